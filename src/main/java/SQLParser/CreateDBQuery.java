/*
 * Holds the database name from a CREATE DB statement and prints it back, either as SQL or as a
 * Cassandra CREATE KEYSPACE.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

public class CreateDBQuery implements Serializable{
	
	private String dbName;
	
	public CreateDBQuery(String query) throws Exception {
		dbName = "";

		// Offset 10 skips "CREATE DB " exactly, so the name is all the text after it.
		dbName = query.substring(10);

	}
	
	public String getDBName(){
		return dbName;
	}

	public String toString(){
		
		return "CREATE DB "+dbName;
	}
        
    public String toString(int driver){
        if (driver == DBDriverTypes.CASSANDRA_SERVER) {
            String ans="CREATE KEYSPACE " + dbName;
            ans+=" WITH replication = {'class':'SimpleStrategy', 'replication_factor' : 1};";
            return ans;
        } else
            return "CREATE DB "+dbName;
    }
}
