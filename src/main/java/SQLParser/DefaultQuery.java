/*
 * Holds a query string unparsed and returns it unchanged from toString.
 */
package SQLParser;

import java.io.Serializable;

public class DefaultQuery implements Serializable {
	
	private String originalQuery;
	
	public DefaultQuery(String query) {
		this.originalQuery = query;
	}
	
	public String toString() { return originalQuery; }
	
}
