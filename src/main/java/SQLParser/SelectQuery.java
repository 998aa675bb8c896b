package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

/**This class has methods to return the 
 * selected columns, the source tables, 
 * the search condition, the group by columns,
 * the having conditions and the order by
 * columns
 * 
 *
 */
public class SelectQuery extends SQLQuery implements Serializable{

	private SelectClause s = new SelectClause();
	private IntoClause i = new IntoClause();
	private FromClause f = new FromClause();
	private WhereClause w = new WhereClause();
	private GroupByClause g = new GroupByClause();
	private HavingClause h = new HavingClause();
	private OrderByClause o = new OrderByClause();
	private LimitClause l = new LimitClause();

	//predicates
	public boolean HAS_SUBQUERY = false;
	public boolean IS_SUBQUERY = false;
        public boolean ERROR_FLAG = false;
	public boolean INTO_FLAG = false;
	public boolean WHERE_FLAG = false;
	public boolean GROUPBY_FLAG = false;
	public boolean HAVING_FLAG = false;
	public boolean ORDERBY_FLAG = false;
        public boolean LIMIT_FLAG = false;
	public boolean JOIN_FLAG = false;
	public boolean FUNCTION_FLAG = false;
		
	private static final short DEFAULT_SELECT_QUERY_TYPE = SelectQueryTypes.COMPLEX_QUERY;
	private short selectQueryType = DEFAULT_SELECT_QUERY_TYPE;
	
	/**
	 * Constructs an object of type SelectQuery without any initialization
	 *
	 */
	public SelectQuery(){
	}
	
	
	/**
	 * Creates a SelectQuery object and parses the query passed as an argument.
	 * Anything from the first semicolon on is ignored.
	 */	
	public SelectQuery(String selectQuery) throws Exception {
		// Only the first semicolon matters; "SELECT a FROM t; DROP x" is parsed as "SELECT a FROM
		// t" and the rest is dropped before any clause sees it.
		int semiC = selectQuery.indexOf(";");
		
		if (semiC != -1) {
			selectQuery = selectQuery.substring(0, semiC);
		}
		this.setSelectQuery(selectQuery);
		
		// The SELECT type is set only by this constructor; the no-argument constructor and
		// setSelectQuery leave the inherited type as it was.
		super.setQueryType(SQLQueryTypes.SELECT);
	}
	
	/**
	 * Sets the clauses of this SelectQuery object from the
	 * parsed selectQuery 
	 */	
	public void setSelectQuery(String selectQuery) throws Exception{

		//Creates all clause objects and sets them.  
		//Also sets the flags for the ones included, after clearing those of an earlier query.
		INTO_FLAG = WHERE_FLAG = JOIN_FLAG = GROUPBY_FLAG = HAVING_FLAG = ORDERBY_FLAG = FUNCTION_FLAG = LIMIT_FLAG = false;
		s = new SelectClause(selectQuery);
		
		// Every clause object is built from the whole query string, so each clause finds its own
		// keyword; the order here only matters for the checks that read earlier clauses.
		i = new IntoClause(selectQuery);
		// An empty table name means no INTO clause was found.
		if (!i.getTableName().equals("")){
			INTO_FLAG = true;
		}
		
		f = new FromClause(selectQuery);
		if (f.containsJoinClause){
			JOIN_FLAG = true;
		}
		
		w = new WhereClause(selectQuery);
		if (w.getLogicalClause().size() > 0){
			WHERE_FLAG = true;
		}
		
		g = new GroupByClause(selectQuery);
		if (g.size() > 0){
			GROUPBY_FLAG = true;
		}
		
		h = new HavingClause(selectQuery);
		if (h.getLogicalClause().size() > 0){
			HAVING_FLAG = true;			
		} 	
		
		o = new OrderByClause(selectQuery);	
		if (o.size() > 0){
			ORDERBY_FLAG = true;
		}
		
		if (s.containsAnyFunction()) {
			FUNCTION_FLAG = true;
		}
		
		// The group-by check runs only when the select list has a function; without one, a
		// mismatched GROUP BY is accepted.
		if (s.containsAnyFunction() && !validSelectAndGroupByClauses(s, g)) {
			throw new Exception("ERROR:  Fields in the GROUP BY clause must also appear in the SELECT clause");
		}
		
		l = new LimitClause(selectQuery);
		// Integer.MAX_VALUE is the "no limit" value, so an explicit limit of exactly that value is
		// treated as absent.
		if (l.getLimit() != Integer.MAX_VALUE){
			LIMIT_FLAG = true;
		}
		
		// Must run after f and w are assigned, because it reads their subquery state.
		setHasSubquery();		
	}
        
        /**
         * Recomputes HAS_SUBQUERY from the current FROM and WHERE clauses, so it can also clear
         * the flag.
         */
        public void setHasSubquery(){
            
            w.setHasSubquery();         //check in Where clause        
            f.setHasSubquery();         //check in From clause      
            
            if (f.hasSubquery() || w.hasSubquery()) {
                    this.HAS_SUBQUERY = true;
            } else {
                    this.HAS_SUBQUERY = false;
            }	
        }
	
	/**
	 * Unlike the FROM and WHERE setters, the other setters do not update any flag, so flags can
	 * disagree with a swapped-in clause.
	 */
	public void setSelectClause(SelectClause s){
		this.s = s;
	}
	public void setFromClause(FromClause f){
		this.f = f;
                setHasSubquery();
	}
	public void setWhereClause(WhereClause w){
		this.w = w;
                setHasSubquery();
	}

	public void setGroupByClause(GroupByClause g){
		this.g = g;
	}
	
	public void setHavingClause(HavingClause h){
		this.h = h;
	}

	public void setOrderByClause(OrderByClause o){
		this.o = o;
	}
	
	public void setLimitClause(LimitClause l){
		this.l = l;
	}
	
	public SelectClause getSelectClause(){
		return this.s;
	}

	public FromClause getFromClause(){
		return this.f;
	}

	public WhereClause getWhereClause(){
		return this.w;
	}
		
	public GroupByClause getGroupByClause(){
		return this.g;
	}

	public HavingClause getHavingClause(){
		return this.h;
	}
	
	public OrderByClause getOrderByClause(){
		return this.o;
	}
	
	public short getSelectQueryType(){
		return this.selectQueryType;
	}
        
        public LimitClause getLimitClause(){
            return this.l;
        }
	
	/**
         * checks if the SELECT and GROUP BY clauses are valid
         */
public boolean validSelectAndGroupByClauses(SelectClause selectClause, GroupByClause groupByClause) throws Exception {
    //check if SelectClause and GroupByClause are valid
    //that the Strings in the GroupByClause must match non-aggregates in the SelectClause
    //here's where we will test that they do
    boolean valid = true;
    if (!groupByClause.isEmpty()){
        for (int i = 0; i < selectClause.size(); i++) {
            //get the SelectToken at i
            FieldToken selectFieldToken = selectClause.get(i).getFieldToken();
            if (!selectFieldToken.isAFunction()) { //not an aggregate
                // The field must be one of the GROUP BY fields, in any order.
                boolean grouped = false;
                for (FieldToken groupByFieldToken : groupByClause) {
                    if (groupByFieldToken.getFieldName().equalsIgnoreCase(selectFieldToken.getFieldName()) ||
                            groupByFieldToken.getFieldName().equalsIgnoreCase(selectFieldToken.getAlias())) {
                        grouped = true;
                    }
                }
                if (!grouped) {
                    valid = false;
                    return valid;
                }
            }
        }
    }

	return valid;
}
	
	/**
	 * Read in a SelectQuery object to compare to this 
	 * SelectQuery object
	 */
	public boolean equals(SelectQuery sq){
		boolean equals = false;
		if (this.getSelectClause().equals(sq.getSelectClause()) && 
		this.i.toString().equals(sq.i.toString()) &&
		this.getFromClause().equals(sq.getFromClause()) &&
		this.getWhereClause().equals(sq.getWhereClause()) &&
		this.getGroupByClause().equals(sq.getGroupByClause()) &&
		this.getHavingClause().equals(sq.getHavingClause()) &&
		this.getOrderByClause().equals(sq.getOrderByClause())&&
                this.getLimitClause().equals(sq.getLimitClause())
                ){
			equals = true;
		}
		return equals;
	}
	
	@Override
	public String toString(){
		// This is the generic form. The limit is written with the LimitClause's own text, and
		// empty SELECT, INTO and FROM parts are left out.
		String returnString = "";
		if (s.size() != 0){
			returnString = s.toString();
	
		}
		if (!i.getTableName().equals("")){
			returnString += " " + i.toString();
		}
		if (!f.getTableList().isEmpty()){
			returnString += " " + f.toString();
		}

		if (w != null) {
			returnString += " " + w.toString(); 	
		}
		if (g != null) {
			returnString += " " + g.toString();	
		}
		// HAVING is printed only when it has a logical clause. WHERE, GROUP BY and ORDER BY are
		// printed whenever present and depend on their own toString being empty when unused; the
		// space collapse below removes the gaps.
		if (h.getLogicalClause() != null) {
			returnString += " " + h.toString();	
		}
		if (o != null) {
			returnString += " " + o.toString();	
		}
		if (l.getLimit() != Integer.MAX_VALUE){
                        returnString += " " + l.toString();
                }
		
		//ensure there's only one space between Strings
		while (returnString.contains("  ")) {
			returnString = returnString.replaceAll("  ", " ");
		}
		
		return returnString.trim();	
	}
        
    @Override
	public String toString(int driver) {
        if (driver == DBDriverTypes.FIREBIRD_SERVER) {
            String returnString = "";

		if (this.s != null) {
			returnString = "SELECT ";
			
			//here we insert the limit as FIRST n, which comes before DISTINCT
			if(this.l.getLimit() != Integer.MAX_VALUE){
				returnString += " FIRST " + l.getLimit() + " ";
			}
			
			//if containsDistinct is set adjust query; a DISTINCT(...) field writes it itself
			if (s.containsDistinct() && !s.containsDistinctFunction()) {
				returnString += "DISTINCT ";	
			}
			
			returnString += this.s.toString(driver);
			
                        
		}
		if (!this.i.getTableName().equals("")){
			returnString += " " + this.i.toString();
		}
		if (this.f != null) {
			returnString += " " + this.f.toString();	
		}
		if (this.w != null) {
			returnString += " " + this.w.toString(); 	
		}
		if (this.g != null) {
			returnString += " " + this.g.toString();	
		}
		if (this.h != null) {
			returnString += " " + this.h.toString();	
		}
		if (o != null) {
			returnString += " " + this.o.toString();	
		}

		
		//ensure there's only one space between Strings
		while (returnString.contains("  ")) {
			returnString = returnString.replaceAll("  ", " ");
		}
        
        	return returnString.trim();
        }else if(driver == DBDriverTypes.MICROSOFT_SQL_SERVER_2005 || driver == DBDriverTypes.MICROSOFT_SQL_SERVER_2017){
            String returnString = "";

		if (this.s != null) {
			returnString = "SELECT ";
			
			//if containsDistinct is set adjust query; a DISTINCT(...) field writes it itself
			if (s.containsDistinct() && !s.containsDistinctFunction()) {
				returnString += "DISTINCT ";	
			}
			
			//here we insert the limit as TOP n
			if(this.l.getLimit() != Integer.MAX_VALUE){
				returnString += " TOP " + l.getLimit() + " ";
			}
			
			returnString += this.s.toString(driver);
			
                        
		}
		if (!this.i.getTableName().equals("")){
			returnString += " " + this.i.toString();
		}
		if (this.f != null) {
			returnString += " " + this.f.toString();	
		}
		if (this.w != null) {
			returnString += " " + this.w.toString(); 	
		}
		if (this.g != null) {
			returnString += " " + this.g.toString();	
		}
		if (this.h != null) {
			returnString += " " + this.h.toString();	
		}
		if (o != null) {
			returnString += " " + this.o.toString();	
		}

		
		//ensure there's only one space between Strings
		while (returnString.contains("  ")) {
			returnString = returnString.replaceAll("  ", " ");
		}
        
        	return returnString.trim();
        }
        else if (driver == DBDriverTypes.ORACLE_SERVER || driver == DBDriverTypes.DERBY_SERVER) {
        	String returnString = "";
	
        	if (s.size() != 0){
	      returnString = s.toString();
        	}

        	if (!this.i.getTableName().equals("")){
			returnString += " " + this.i.toString();
		}
		if (!f.getTableList().isEmpty()){
	       returnString += " " + f.toString();
        	}


        	if (w != null) {
		returnString += " " + w.toString(); 	
        	}
           	
		if (this.g != null) {
			returnString += " " + this.g.toString();	
		}
		
		if (this.h != null) {
			returnString += " " + this.h.toString();	
		}

	        if (o != null) {
		returnString += " " + o.toString();	
        	}

		if (l.getLimit() != Integer.MAX_VALUE) {
			returnString += " FETCH FIRST " + l.getLimit() + " ROWS ONLY";	
		}

		//ensure there's only one space between Strings
		while (returnString.contains("  ")) {
			returnString = returnString.replaceAll("  ", " ");
		}
        
        	return returnString.trim();
        }
        else if (driver == DBDriverTypes.MONGODB_SERVER) {
        	String returnString = "";
        
              if (!f.toString().equals("")) {
        		// The find call is opened only when FROM is non-empty, but the closing " }" and "
        		// )" are always added, so an empty FROM gives unbalanced output.
        		returnString = returnString + "db." + f.toString(driver) + ".find( { ";
              }

        	      if (!w.toString().equals("")) {
        		returnString = returnString + w.toString(driver);
              }

              returnString = returnString + " }"; 		

        	      if (!s.toString(driver).equals("")) {
        		returnString = returnString + s.toString(driver);
              }

        
        	returnString = returnString + " )";
        
        	return returnString;
        } 
        else {
        	return this.toString();
        }
	}
	
}
