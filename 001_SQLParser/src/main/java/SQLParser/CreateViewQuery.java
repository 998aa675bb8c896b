package SQLParser;

import java.io.Serializable;

/**
 * Holds a CREATE VIEW statement: the view name plus the SELECT, FROM and WHERE parts of the query
 * after " AS ".
 */
public class CreateViewQuery implements Serializable {
	
	private String name; 
	private SelectClause s = null;
	private FromClause f = null;
	private WhereClause w = null;
	private boolean WHERE_FLAG = false;
	
	public CreateViewQuery(String query) throws Exception {
		
		int asIndex = query.toUpperCase().indexOf(" AS ");
	    // Skips the 12 characters of "CREATE VIEW " and ends at " AS ", found case-insensitively.
	    name = query.substring(12, asIndex);

	    // Store select fields.
		s = new SelectClause(query.substring(asIndex+4));
		// Store tableTokens.
		f = new FromClause(query.substring(asIndex+4));

		// Store the search condition.
		w = new WhereClause(query.substring(asIndex+4));
		// A reference just created with new is never null, so this flag is always set.
		if(w != null)
			this.WHERE_FLAG = true;
	}
	public String getName() { return this.name; }
	public boolean hasWhere() { return this.WHERE_FLAG; }
	
	public String toString() {
		String ans = "CREATE VIEW " + this.name + " AS ";
		ans =  ans + s.toString() + " " + f.toString();
		if(this.WHERE_FLAG)
			ans = ans + " " + w.toString();
		return ans;
	}
	
	public String toString(int driver) {
		String ans = "CREATE VIEW " + this.name + " AS ";
		ans =  ans + s.toString() + " " + f.toString();
		if(this.WHERE_FLAG)
			ans = ans + " " + w.toString();
		return ans;
	}
	
}
