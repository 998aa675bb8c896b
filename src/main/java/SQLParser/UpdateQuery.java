package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateQuery implements Serializable{
	
	private String tableName = "";
	private final ArrayList<ConditionToken> set = new ArrayList<ConditionToken>();
	private WhereClause wc = null;
	
	/**
	 * a query is the full update Query; anything after the first
	 * semi-colon is ignored
	 */
	public UpdateQuery(String query)throws Exception{
		int semiC = query.indexOf(";");
		if(semiC != -1){
			query = query.substring(0,semiC);
		}
		int commaIndex;
		// The table name is taken from index 7, just past "UPDATE ", up to " SET "; a query
		// without " SET " makes setIndex -1 and substring fails.
		int setIndex = query.toUpperCase().indexOf(" SET ");
		tableName = query.substring(7,setIndex);
		int whereIndex = query.toUpperCase().indexOf(" WHERE ");
		if(whereIndex == -1){
			whereIndex = query.length();
		}
		else{
			// The full query is passed; WhereClause finds " WHERE " on its own.
			wc = new WhereClause(query);
		}
		// Moves past " SET" so the first assignment starts at the space before it.
		setIndex += 4;
		while(setIndex < (whereIndex)){
			// Each comma splits assignments; a comma inside a value also splits it, and a comma
			// after WHERE ends the last assignment at WHERE.
			commaIndex = query.indexOf(",",setIndex);
			if(commaIndex == -1 || commaIndex > whereIndex){
				commaIndex = whereIndex;
			}
			ConditionToken ct = new ConditionToken(query.substring(setIndex,commaIndex));
			set.add(ct);
			setIndex = commaIndex + 1;
		}
	}
	
	public WhereClause getWhereClause(){
		return wc;
	}
	
	public String getTableName(){
		return tableName;
	}
	
	public ArrayList<ConditionToken> getSet(){
		return set;
	}
	
	public String toString(){
		String ans = "UPDATE " + tableName + " SET ";
		for(ConditionToken i :set){
			ans += i.toString() + ", ";
		}
		// Removes the trailing ", " added after the last assignment.
		ans = ans.substring(0,ans.length()-2);
		if(wc != null){
			ans = ans + " " + wc.toString();
		}
		return ans;
	}
	
	public String toString(int driver){
		// Driver 6 emits a MongoDB updateMany call with the where clause as the filter and the
		// assignments under $set.
		if(driver == DBDriverTypes.MONGODB_SERVER){
			String ans = "db." + tableName + ".updateMany( { ";
			//insert the where clause
			ans += (wc != null ? wc.toString(driver) : "") + " }, "; 
			ans += "{ $set: { ";
			for(ConditionToken i :set){
				ans += i.toString(driver) + ", ";
			}
			ans = ans.substring(0,ans.length()-2);
			ans = ans + " } } )";
			return ans;
		}
		else{
			return toString();
		}
	}
	
}
