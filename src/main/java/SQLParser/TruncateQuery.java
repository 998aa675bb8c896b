/*
 * Parses a TRUNCATE TABLE statement to keep its table name, and writes it back as TRUNCATE TABLE
 * name for every driver.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

public class TruncateQuery implements Serializable{
	private String tableName;
	
	public TruncateQuery (String query) throws Exception {
		query = query.trim();
		int truncateIndex = query.toUpperCase().indexOf("TRUNCATE TABLE ");
		
		if (truncateIndex == -1) {
			throw new Exception("Not in form TRUNCATE TABLE tablename");
		}
		
		// Skips the 14 characters of "TRUNCATE TABLE", so "TRUNCATE TABLE orders" gives "orders";
		// this relies on the keyword starting the trimmed query.
		this.tableName = query.substring(14).trim();
	}
	
	public String getTableName() {
		return this.tableName;
	}
	
	@Override
	public String toString() {
		return "TRUNCATE TABLE " + this.tableName;
	}

	public String toString(int driver) {
		if (driver == DBDriverTypes.FIREBIRD_SERVER) {
			return "TRUNCATE TABLE " + this.tableName;
		}
		else {
			return this.toString();
		}
	}
}
