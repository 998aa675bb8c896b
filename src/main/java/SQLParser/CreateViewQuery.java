package SQLParser;

import java.io.Serializable;

/**
 * Holds a CREATE VIEW statement: the view name plus the whole SELECT query after " AS ".
 */
public class CreateViewQuery implements Serializable {
	
	private String name; 
	private SelectQuery select = null;
	private boolean WHERE_FLAG = false;
	
	public CreateViewQuery(String query) throws Exception {
		
		int asIndex = query.toUpperCase().indexOf(" AS ");
	    // Skips the 12 characters of "CREATE VIEW " and ends at " AS ", found case-insensitively.
	    name = query.substring(12, asIndex);

	    // Store the select query with all of its clauses.
		select = new SelectQuery(query.substring(asIndex+4));
		this.WHERE_FLAG = !select.getWhereClause().toString().isBlank();
	}
	public String getName() { return this.name; }
	public boolean hasWhere() { return this.WHERE_FLAG; }
	
	public String toString() {
		return "CREATE VIEW " + this.name + " AS " + select.toString();
	}
	
	public String toString(int driver) {
		return toString();
	}
	
}
