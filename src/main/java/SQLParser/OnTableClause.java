/*
 * Parses an index target such as "ON t (a, b);" into an upper-cased table name and column list;
 * toString rebuilds the SQL and toString(int) gives MongoDB index keys like "A: 1, B: 1".
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.util.ArrayList;

public class OnTableClause {
	private String tableName = "";
	private final ArrayList<String> columnList = new ArrayList<String>();
	
	OnTableClause(String query) throws Exception {
		int semiC = query.indexOf(";");
		
		if(semiC != -1) {
			query = query.substring(0,semiC);
		}
		
		// Upper-casing here makes every stored name upper case, so "t" comes back as "T".
		query = query.toUpperCase().trim();
		
		int onIndex = query.indexOf("ON ");
		int openIndex = query.indexOf("(");
		int closeIndex = query.indexOf(")");
		
			
		this.tableName = query.substring(onIndex +3, openIndex).trim();
		// Each pass takes the text after the current "(" or comma up to the next comma, or up to
		// ")" when none is left; "(A, B)" yields "A" then "B".
		while (openIndex < closeIndex) {
			
			int commaIndex = query.indexOf(",",openIndex+1);
			if(commaIndex == -1) {
				commaIndex = closeIndex;
			}
		
			
			columnList.add(query.substring(openIndex+1, commaIndex).trim());
			openIndex = commaIndex;
			
			
		}
		
	}
	
	public String getTableName() {
		return this.tableName;
	}
	
	public String getColumnName(int i) {
		return columnList.get(i);
	}
	
	public String toString(){
		String ans = "ON "+ this.tableName + " (";
		for (String i : columnList) {
			ans = ans + i + ", ";
		}
		ans = ans.substring(0,ans.length()-2);
		ans = ans + ")";
		return ans;
	}
	
	public String toString(int driver) {
		
		// driver type 6 gets the MongoDB index form
		if(driver==DBDriverTypes.MONGODB_SERVER) {
			String ans = "";
			for (String i : columnList) {
				ans = ans + i + ": 1, ";
			}
			ans = ans.substring(0,ans.length()-2);
		
			return ans;
		}
		
		return toString();
	}
}
