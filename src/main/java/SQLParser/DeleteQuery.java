/*
 * Parses a DELETE statement. The text is cut at the first semicolon and checked for the DELETE
 * keyword anywhere in it, then the whole text goes to FromClause and WhereClause, which each pick
 * out their own part. toString joins the two parts behind "DELETE".
 */
package SQLParser;

import java.io.Serializable;

public class DeleteQuery implements Serializable {
	
	private FromClause f;
	private WhereClause w;
	
	public DeleteQuery(String deleteQuery) throws Exception {
		// Remove everything after the first semicolon (ignore)
		int semiC = deleteQuery.indexOf(";");
		if(semiC != -1){
			deleteQuery = deleteQuery.substring(0, semiC);
		}
		
		int beginIndex = deleteQuery.toUpperCase().indexOf("DELETE");
		if(beginIndex == -1)
			throw new Exception("Delete query does not contain the keyword 'DELETE'");
		
		
		// Store tableTokens.
		f = new FromClause(deleteQuery);
		
		// Store the search condition.
		w = new WhereClause(deleteQuery);
	}
	
	public WhereClause getWhereClause() {
		return w;
	}
	
	public FromClause getFromClause() {
		return f;
	}
	
	public String toString(){
		String returnString;
		returnString = "DELETE " + this.f.toString() + " " + this.w.toString();
		return returnString;
	}
}
