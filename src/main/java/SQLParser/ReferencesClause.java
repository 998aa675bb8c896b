package SQLParser;

import java.io.Serializable;

public class ReferencesClause implements Serializable {
	private String parentTableName;
	private String parentColumnName;
	private String actions = "";
	
	/**
	 * Upper-cases the whole clause, so parsed names come back upper-case. Takes "REFERENCES T
	 * (C)", and keeps whatever follows the column list, such as "ON DELETE CASCADE".
	 */
	public ReferencesClause(String query) {
		query = query.toUpperCase().trim();
		
		// Points just past "REFERENCES"; the following space is left for trim to remove.
		int nameIndex = query.indexOf("REFERENCES ") + "REFERENCES".length();
		int openIndex = query.indexOf("(");
		parentTableName = query.substring(nameIndex, openIndex).trim();
		int closeIndex = query.indexOf(")", openIndex);
		parentColumnName = query.substring(openIndex+1, closeIndex).trim();
		actions = query.substring(closeIndex+1).trim();
	}
	
	public ReferencesClause(String tableName, String columnName) {
		parentColumnName = columnName;
		parentTableName = tableName;
	}
	
	public String getParentTableName() {
		return parentTableName;
	}
	
	public String getParentColumnName() {
		return parentColumnName;
	}
	
	public String toString() {
		return ("REFERENCES " + parentTableName + " (" + parentColumnName + ") " + actions).trim();
	}
}
