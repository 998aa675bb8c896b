/*
 * Splits a DROP statement into the object type, an optional IF EXISTS, the name and an optional ON
 * table by word position. toString(int) rewrites table drops for MongoDB and database drops for
 * Cassandra.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

/**
 * The {@link DropQuery} class contains methods for parsing query strings with DROP command
 */
public class DropQuery implements Serializable {
	
	private String type = "";
	private String name = "";
	private String tableName = "";
	private String ifExists = "";
	
	public DropQuery(String query) throws Exception {
		// Remove everything after the first semicolon (ignore)
		int semiC = query.indexOf(";");
		if(semiC != -1){
			query = query.substring(0, semiC);
		}
		
		int dropIndex = query.toUpperCase().indexOf("DROP ");
		// The keyword must sit at position 0 in any letter case, so leading spaces also cause an
		// exception.
		if(dropIndex != 0)
			throw new Exception("Drop query does not begin with keyword 'DROP'");
			
		// The text is split on single spaces, so doubled spaces produce empty words and shift
		// every position below.
		String[] arr = query.split(" ");
		
		this.type = arr[1];
		// "IF EXISTS" before the name moves the name two words on.
		int nameIndex = 2;
		// Requiring more than four words ensures a name follows IF EXISTS.
		if (arr.length > 4 && arr[2].equalsIgnoreCase("IF") && arr[3].equalsIgnoreCase("EXISTS")) {
			ifExists = "IF EXISTS ";
			nameIndex = 4;
		}
		this.name = arr[nameIndex];
		
		// The table is taken two words after the name. "DROP INDEX i ON t" splits into [DROP,
		// INDEX, i, ON, t], so the table is arr[4].
		int onIndex = query.toUpperCase().indexOf(" ON ");
		if (onIndex != -1)
			tableName = arr[nameIndex + 2];
	}
	
	public String getType() { return type; }
	public String getName() { return name; }
	public void setName(String n) { name = n; }
	public String getTableName() { return tableName; }
	
	public String toString() {
		String ans = "DROP " + this.type + " " + this.ifExists + this.name;
		if(!tableName.equalsIgnoreCase(""))
			ans = ans + " ON " + tableName; 
		return ans;
	}
	
	public String toString(int driver) {
		
		// For MongoDB, types other than TABLE skip this branch and fall through to the plain SQL
		// string at the end.
		if (driver == DBDriverTypes.MONGODB_SERVER){
			if (this.type.equalsIgnoreCase("TABLE")){
				String ans = "db." + this.name + ".drop()";
				return ans;
			}
		}
		else if (driver == DBDriverTypes.CASSANDRA_SERVER){
			if (this.type.equalsIgnoreCase("DB"))
				return "DROP KEYSPACE " + this.name;
			else
				return this.toString();
		}
		return this.toString();
	}
}
