package SQLParser;

/**
 * These are short codes for the select query types. SelectQuery defaults to COMPLEX_QUERY, and
 * nothing in it changes that value.
 */
public class SelectQueryTypes {	
	//most basic form of query - no order by, grouby, joins or subqueries
	public static final short SIMPLE_SELECT_QUERY = 0;
		
	//this is subclass of simple select query was of the type:  SELECT * FROM.
	public static final short SELECT_ALL_QUERY = 1;
	
	//SELECT QUERY WITHOUT GROUPBY OR SUBQUERY BUT WITH ORDERBY
	public static final short SELECT_QUERY_WITH_ORDERBY = 2;
	
	//simple select query containing dyadic aggregate functions or a group by clause 
	public static final short SELECT_QUERY_WITH_GROUPBY = 3;
	
	//select query without subqueries but with a groupby and order by
	public static final short SELECT_QUERY_WITH_GROUPBY_AND_ORDERBY = 4;
		
	//one select query unioned together with another select query
	public static final short UNION_QUERY = 5;

	//a query which contains joins or subqueries
	public static final short COMPLEX_QUERY = 6;
}
