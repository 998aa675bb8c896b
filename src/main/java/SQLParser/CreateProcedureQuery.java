package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses "CREATE PROCEDURE name AS body GO" and keeps the body as a parsed query.
 */
public class CreateProcedureQuery implements Serializable {
	
	private String name;
	private ArrayList<String> parameters = new ArrayList<String>();
	private SQLQuery query;
	
	public CreateProcedureQuery(String query) throws Exception{
		
		int asIndex=query.toUpperCase().indexOf(" AS ");
		// GO counts only as a whole word after AS, not as the start of a name such as GOODS.
		Matcher go=Pattern.compile("\\sGO\\b").matcher(query.toUpperCase());
		int goIndex=go.find(asIndex+1) ? go.start() : -1;
		if (asIndex==-1)
			throw new Exception("Create procedure query missing keyword AS");
		if (goIndex==-1)
			throw new Exception("Create procedure query missing keyword GO");
		// Skips the 17 characters of "CREATE PROCEDURE " to reach the name, which ends at " AS ".
		name=query.substring(17, asIndex);

		// The body lies between " AS " and the first word GO after it.
		this.query=new SQLQuery(query.substring(asIndex+3, goIndex).trim());
	}

	public String getName(){
		return name;}
	public SQLQuery getQuery(){ 
		return query;
	}
	public String toString(){
		String ans="CREATE PROCEDURE "+name;
		ans=ans+" AS "+query.toString()+" GO;";
		return ans;
	}
    
    /**
     * Ignores the driver and renders the same as toString.
     */
    public String toString(int driver){
            String ans="CREATE PROCEDURE "+name;
            ans=ans+" AS "+query.toString()+" GO;";
            return ans;
    }
}
