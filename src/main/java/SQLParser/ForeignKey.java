/*
 * Holds one foreign key, with a local column, a parent table, a parent key and the
 * ReferencesClause that prints them. It is built either by parsing a "FOREIGN KEY (col) REFERENCES
 * ..." definition or from four separate names. toString prints the column and then the clause, so
 * the parent names printed come from rc, not from the parent fields.
 */
package SQLParser;

import java.io.Serializable;

public class ForeignKey implements Serializable {
	private String TableName = "";
	private String FieldName = "";
	private String ParentTableName = "";
	private String ParentPrimaryKey = "";
	private ReferencesClause rc;
	
	public ForeignKey(String query) throws Exception {
		// The whole definition is uppercased, so every name parsed from it is stored in uppercase.
		query = query.toUpperCase().trim();
		// Searching for "REFERENCE" also matches "REFERENCES", and everything from that word on is
		// passed to ReferencesClause.
		int referenceIndex = query.indexOf("REFERENCE");
		if (referenceIndex == -1)
			throw new Exception("Foreign key definition missing keyword 'REFERENCE'");
		// The column list follows FOREIGN KEY, with or without a space before its parenthesis
		String column = query.substring("FOREIGN KEY".length(), referenceIndex).trim();
		// The first and last characters are taken to be the parentheses. "(CUST_ID)" becomes
		// "CUST_ID".
		this.FieldName = column.substring(1,column.length()-1);
		rc = new ReferencesClause(query.substring(referenceIndex));
		// The parsing constructor never sets TableName, so it stays empty.
		this.setParentTableName(rc.getParentTableName());
		this.setParentPrimaryKey(rc.getParentColumnName());
		
	}
	
	public ForeignKey(String TableName, 
					  String FieldName, 
					  String ParentTableName, 
					  String ParentPrimaryKey 
					  ) {
		setTableName(TableName);
		setFieldName(FieldName);
		setParentTableName(ParentTableName);
		setParentPrimaryKey(ParentPrimaryKey);
		setReferencesClause(ParentTableName, ParentPrimaryKey);
	}
	
	public ReferencesClause getReferencesClause() { return rc; }
	
	public String getTableName() { return this.TableName; }
	public String getFieldName() { return this.FieldName; }
	public String getParentTableName() { return this.ParentTableName; }
	public String getParentPrimaryKey() { return this.ParentPrimaryKey; }
	
	public void setTableName(String TableName) {
		this.TableName = TableName; 
	}
	
	public void setFieldName(String FieldName) {
		this.FieldName = FieldName;
	}
	
	public void setParentTableName(String ParentTableName) {
		// A null parent table is ignored, which keeps the earlier value, at first the empty
		// string.
		if (ParentTableName != null)
			this.ParentTableName = ParentTableName;
	}
	
	public void setParentPrimaryKey(String ParentPrimaryKey) {
		this.ParentPrimaryKey = ParentPrimaryKey;
	}
	
	/**
	 * The clause is rebuilt from scratch. The setters for the two parent fields do not call this,
	 * so changing them alone leaves toString output as it was.
	 */
	public void setReferencesClause(String tableName, String columnName) {
		rc = new ReferencesClause(tableName, columnName);
	}
	
	public String toString() {
		String ans = "FOREIGN KEY (" + this.FieldName + ") " + rc.toString();
		return ans;
	}
	
}
