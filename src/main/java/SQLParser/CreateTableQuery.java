/*
 * Parses a CREATE TABLE statement into a table name, a list of ColumnClause objects and a list of
 * Constraint objects, then rebuilds the statement as text. The constructor makes two passes over
 * one shared cursor: the first takes comma-separated column definitions and stops at the first
 * entry that opens with a table-constraint keyword, and the second hands every remaining entry to
 * Constraint. Column definitions must therefore come before table constraints. toString(int)
 * changes the output for MongoDB, Cassandra and Firebird and falls back to plain SQL for any other
 * driver.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateTableQuery implements Serializable {
	private String tableName = "";
	private ArrayList<ColumnClause> cts = new ArrayList<ColumnClause>();
	private ArrayList<Constraint> ccs = new ArrayList<Constraint>();
	
	/**
	 * Takes a CREATE TABLE query and parses it into its component parts.
	 * @param query - The query to parse.
	 * @throws Exception - Exception thrown if occurs within called methods.
	 */
	public CreateTableQuery(String query) throws Exception {
		// Remove everything after the first semicolon (ignore)
		int semiC = query.indexOf(";");
		if(semiC != -1){
			query = query.substring(0, semiC);
		}
		query = query.stripTrailing();
		
		// The name is read from character 12 up to the first parenthesis, which assumes the text
		// opens with exactly "CREATE TABLE" and one space; for "CREATE TABLE t (id INT)" the name
		// is "t".
		int endIndex = query.indexOf("(");
		// CREATE TABLE is 12 characters long
		String table = query.substring(12, endIndex);
		
		tableName = table.trim();
		
		int openIndex = query.indexOf("(") + 1;
    	int closeIndex = query.length();
    	while(openIndex < closeIndex) {
    		int paraIndex = query.indexOf("(", openIndex);
    		int commaIndex = query.indexOf(",", openIndex);
    		// A comma inside a type's parentheses must not end the field, so the search resumes
    		// after the matching ")". For "name VARCHAR(20), PRIMARY KEY (id)" this gives "name
    		// VARCHAR(20)".
    		if (paraIndex < commaIndex && paraIndex != -1){
    			int pCloseIndex = query.indexOf(")", paraIndex);
    			commaIndex = query.indexOf(",", pCloseIndex);
    		}
    		// The last entry has no comma, so it ends one character short of the end, which drops
    		// the list's closing parenthesis.
    		if(commaIndex == -1)
    			commaIndex = query.length()-1;
    		String field = query.substring(openIndex, commaIndex).trim();
    		// Breaking leaves openIndex at the start of this entry, so the constraint loop below
    		// parses it again.
    		if (field.toUpperCase().indexOf("CONSTRAINT") == 0)
    			break;
    		else if (field.toUpperCase().matches("UNIQUE\\b.*"))
    			break;
    		else if (field.toUpperCase().indexOf("NOT NULL") == 0)
    			break;
    		else if (field.toUpperCase().indexOf("PRIMARY KEY") == 0)
    			break;
    		else if (field.toUpperCase().indexOf("FOREIGN KEY") == 0)
    			break;
    		else if (field.toUpperCase().matches("CHECK\\b.*"))
    			break;
    		ColumnClause temp = new ColumnClause(field);
    		this.cts.add(temp);
    		openIndex = commaIndex+1;
    	}
    	while(openIndex < closeIndex) {
    		// The search starts one character past openIndex and jumps to the first ")" after it,
    		// so a comma inside "PRIMARY KEY (a, b)" stays inside the constraint.
    		int constraintParIndex = query.indexOf("(", openIndex+1);
    		int constraintClose = openIndex;
    		if (constraintParIndex != -1)
    			constraintClose = query.indexOf(")", constraintParIndex);
    		int commaIndex = query.indexOf(",", constraintClose);
    		if(commaIndex == -1)
    			commaIndex = query.length()-1;
    		String field = query.substring(openIndex, commaIndex).trim();
    		Constraint temp = new Constraint(field);
    		this.ccs.add(temp);
    		openIndex = commaIndex+1;
    	}
	}
	
	public String getTableName() { return this.tableName; }
	public ColumnClause getColumn(int i) { return this.cts.get(i); }
	public Constraint getConstraint(int i) { return this.ccs.get(i); }
	
	public String toString() {
		String returnString;
		returnString = "CREATE TABLE " + tableName + " ( ";
		for(ColumnClause i : cts)
		{
			returnString = returnString + i.toString() + ", ";
		}
		for(Constraint i : ccs)
		{
			returnString = returnString + i.toString() + ", ";
		}
		returnString = returnString.substring(0,returnString.length()-2);
		returnString = returnString + " )";
		return returnString;
	}
	
	/**
	 * MongoDB gets only a createCollection call with no columns. Cassandra and Firebird pass the
	 * driver to each column, but constraints are always printed as plain SQL.
	 */
	public String toString(int driver) throws Exception {
		
		String returnString;
		if (driver == DBDriverTypes.MONGODB_SERVER){
			String ans = "db.createCollection(\"" + this.tableName + "\")";
			return ans;
		}
		else if (driver == DBDriverTypes.CASSANDRA_SERVER){
			returnString = "CREATE TABLE " + tableName + " ( ";
			for(ColumnClause i : cts)
			{
				returnString = returnString + i.toString(driver) + ", ";
			}
			for(Constraint i : ccs)
			{
				returnString = returnString + i.toString() + ", ";
			}
			returnString = returnString.substring(0,returnString.length()-2);
			returnString = returnString + " )";
			return returnString;
		}
		else if (driver == DBDriverTypes.FIREBIRD_SERVER){
			returnString = "CREATE TABLE " + tableName + " ( ";
			for(ColumnClause i : cts)
			{
				returnString = returnString + i.toString(driver) + ", ";
			}
			for(Constraint i : ccs)
			{
				returnString = returnString + i.toString() + ", ";
			}
			returnString = returnString.substring(0,returnString.length()-2);
			returnString = returnString + " )";
			return returnString;
		}
		else
			return this.toString();
	}
}
