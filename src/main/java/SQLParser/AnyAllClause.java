/*
 * Splits an upper-cased ANY or ALL operand into its first three characters and a SubQuery over the
 * rest, tracking whether that subquery still awaits replacement.
 */
package SQLParser;

import java.io.Serializable;

public class AnyAllClause implements Serializable {
	private String keyword; //can be either ANY or ALL
	private SubQuery subquery;
	private boolean HAS_SUBQUERY=false;
	
	public AnyAllClause(String query) throws Exception
	{	query=query.toUpperCase();
		query=query.trim();
		keyword=query.substring(0,3);
		subquery=new SubQuery(query.substring(3));
		
		if(subquery.hasSubquery()) 
		{	HAS_SUBQUERY=true;
		}
	}
	
	public String getKeyword()
	{	return keyword;
	}
	public SubQuery getSubQuery()
	{	return subquery;
	}
	public boolean hasSubquery()
	{	return HAS_SUBQUERY;
	}
	public void replaceSubQuery(String selectQuery)
	{	subquery.replaceSelectQuery(selectQuery);
		// Cleared whatever SubQuery now reports, so hasSubquery returns false after any
		// replacement.
		HAS_SUBQUERY=false;
	}
	
	public String toString()
	{	return keyword+" "+subquery.toString();
	}
}
