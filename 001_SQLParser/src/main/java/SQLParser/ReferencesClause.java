package SQLParser;

import java.io.Serializable;

public class ReferencesClause implements Serializable {
	private String parentTableName;
	private String parentColumnName;
	
	/**
	 * Upper-cases the whole clause, so parsed names come back upper-case. Expects "REFERENCES T
	 * (C)" with the column list closed by the last character; "REFERENCES T(C) ON DELETE ..."
	 * would cut the wrong span.
	 */
	public ReferencesClause(String query) {
		query = query.toUpperCase().trim();
		
		// Points just past "REFERENCES"; the following space is left for trim to remove.
		int nameIndex = query.indexOf("REFERENCES ") + "REFERENCES".length();
		int openIndex = query.indexOf("(");
		parentTableName = query.substring(nameIndex, openIndex).trim();
		// Drops only the final character, assumed to be the closing parenthesis.
		parentColumnName = query.substring(openIndex+1, query.length() - 1).trim();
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
		return "REFERENCES " + parentTableName + " (" + parentColumnName + ")";
	}
}
