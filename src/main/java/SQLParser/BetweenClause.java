package SQLParser;

import java.io.Serializable;

//class used to decompose a BETWEEN a AND b clause.  a and b can be field names, quoted strings, or numbers
public class BetweenClause implements Serializable {
	private Object lowBound, highBound;
	
	public BetweenClause(String query)
	{
		// Expects exactly "low AND high" separated by single spaces; a quoted bound containing a
		// space splits into extra tokens. Fewer than three tokens throws.
		String[] arr = query.split(" ");
		this.lowBound = arr[0];
		this.highBound = arr[2];
	}
	
	public Object getLowBound(){
	 	return this.lowBound.toString();
	}
	
	public Object getHighBound(){
		return this.highBound.toString();
	}
	
	public String toString(){
		return(this.lowBound.toString() + " AND " + this.highBound.toString());
	}
}
