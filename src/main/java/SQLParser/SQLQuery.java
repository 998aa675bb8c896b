/*
 * Wraps one SQL statement. The string constructor normalises whitespace, classifies the statement
 * by its first word or by a UNION or metadata marker, and parses it into the matching object held
 * in SQLQueryObject. toString and toString(driver) switch on queryType to cast that object back
 * and print it, so the type and the object must stay in step. Queries built from a SelectQuery or
 * UnionQuery take their original text from that object's toString. selectedNodes and the
 * metadata-request flag are kept for callers, who set and read them.
 */
package SQLParser;

import Metadata.DatabaseMetadataQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class SQLQuery implements Serializable {

	/**
	 * Starts as ERROR, and the no-argument constructor leaves it so; toString then returns an
	 * empty string.
	 */
	private int queryType = SQLQueryTypes.ERROR;
	private String originalQuery = "";
	/**
	 * Its runtime class follows queryType, so changing the type through setQueryType alone can
	 * make the casts in toString fail.
	 */
	private Object SQLQueryObject;
	private ArrayList<Boolean> selectedNodes = new ArrayList<Boolean>();

	/**
	 * Flag for a database metadata query request.
	 */
	private boolean MT_DATABASE_METADATA_QUERY_REQUEST = false;

	/**
	 * Leaves the parsed object null; no setter replaces it afterwards, only the type and the text.
	 */
	public SQLQuery() {
		return;
	}

	/**
	 * originalQuery is text regenerated by the object's toString, not what a user typed.
	 */
	public SQLQuery(SelectQuery selectQuery) {
		SQLQueryObject = selectQuery;
		setOriginalQuery(selectQuery.toString());
		setQueryType(SQLQueryTypes.SELECT);
	}

	public SQLQuery(UnionQuery unionQuery) {
		SQLQueryObject = unionQuery;
		setOriginalQuery(unionQuery.toString());
		setQueryType(SQLQueryTypes.UNIONQUERYTYPE);
	}

	public SQLQuery(String query) throws Exception {
		query = query.trim();
		query = query.replaceAll("\n", " ");
		query = query.replaceAll("\t", " ");
		// replaceAll makes one pass, so a run of three spaces only shrinks to two; e.g. "a   b"
		// becomes "a  b".
		query = query.replaceAll("  ", " ");
		originalQuery = query;
		// This local shadows the field, which setQueryType assigns below.
		int queryType = determineQueryType(query);
		// Reached only when no test in determineQueryType matched; e.g. "SHOW TABLES" ends here.
		if (queryType == SQLQueryTypes.ERROR) {
			throw new SQLQueryFormatException("Invalid SQL Query, missing FROM keyword and is not DATABASEMETADATA request:" + query);
		}
		setQueryType(queryType);
		// Any exception a parser throws propagates out of this constructor, so no half-built query
		// escapes.
		switch (queryType) {
		case SQLQueryTypes.CREATE:
			SQLQueryObject = new CreateQuery(query);
			break;
		case SQLQueryTypes.ALTER:
			SQLQueryObject = new AlterQuery(query);
			break;
		case SQLQueryTypes.DROP:
			SQLQueryObject = new DropQuery(query);
			break;
		case SQLQueryTypes.TRUNCATE:
			SQLQueryObject = new TruncateQuery(query);
			break;
		case SQLQueryTypes.INSERT:
			SQLQueryObject = new InsertIntoQuery(query);
			break;
		case SQLQueryTypes.DELETE:
			SQLQueryObject = new DeleteQuery(query);
			break;
		case SQLQueryTypes.UPDATE:
			SQLQueryObject = new UpdateQuery(query);
			break;
		case SQLQueryTypes.SELECT:
			SQLQueryObject = new SelectQuery(query);
			break;
		case SQLQueryTypes.EXPLAIN_PLAN:
		case SQLQueryTypes.LOCK_TABLE:
		case SQLQueryTypes.MERGE:
		case SQLQueryTypes.CALL:
			SQLQueryObject = new DefaultQuery(query);
			break;
		case SQLQueryTypes.LOADQUERYTYPE:
			SQLQueryObject = new LoadQuery(query);
			break;
		case SQLQueryTypes.COMMIT:
			SQLQueryObject = new CommitQuery();
			break;
		case SQLQueryTypes.ROLLACK:
			SQLQueryObject = new RollbackQuery();
			break;
		case SQLQueryTypes.UNIONQUERYTYPE:
			SQLQueryObject = new UnionQuery(query);
			break;
		case SQLQueryTypes.DATABASEMETADATAQUERYTYPE:
			SQLQueryObject = new DatabaseMetadataQuery(query);
			break;
		// DATABASEMETADATAINFOQUERYTYPE is the one code determineQueryType can return that lands
		// here.
		default:
			SQLQueryObject = new DefaultQuery(query);
			break;
		}
	}

	public int getQueryType() {
		return queryType;
	}

	public ArrayList<Boolean> getSelectedNodes() {
		return selectedNodes;
	}

	public String getOriginalQuery() {
		return originalQuery;
	}

	/**
	 * Keeps the caller's list itself, so later changes through either reference are shared.
	 */
	public void setSelectedNodes(ArrayList<Boolean> selectedNodes) {
		this.selectedNodes = selectedNodes;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public void setOriginalQuery(String query) {
		originalQuery = query;
	}

	/**
	 * Finds a keyword, such as " GROUP BY ", at or after from but outside any parentheses or
	 * quotes, so that the clauses of a subquery are not taken for the outer query's. Returns -1
	 * when there is none.
	 */
	static int indexOfOutside(String query, String keyword, int from) {
		// Only the query is upper-cased, so the keyword must already be in upper case to match.
		String upper = query.toUpperCase();
		int depth = 0;
		boolean quoted = false;
		// Scanning starts at 0 even when from is larger, so quotes and parentheses before from
		// still count; e.g. in "SELECT (A FROM B) FROM C" the " FROM " at 9 is at depth 1 and is
		// skipped, and 17 is returned.
		for (int i = 0; i < upper.length(); i++) {
			char c = upper.charAt(i);
			// A doubled quote inside a literal toggles twice, leaving the quoted state as it was.
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			else if (!quoted && depth == 0 && i >= from && upper.startsWith(keyword, i))
				return i;
		}
		return -1;
	}

	/**
	 * Order matters: first-word keywords win over the UNION test, so "INSERT ... UNION ..." stays
	 * INSERT, while any other text containing " UNION " is a union even when it starts with
	 * SELECT. CONN.GETDATABASEMETADATA is tested before the DATABASEMETADATA it contains.
	 */
	public int determineQueryType(String query) {
		int queryType;
		StringTokenizer st = new StringTokenizer(query);
		// nextToken throws NoSuchElementException on empty or all-blank text, so such input never
		// yields ERROR.
		String firstToken = st.nextToken().toUpperCase();
		if (firstToken.equals("CREATE")) {
			queryType = SQLQueryTypes.CREATE;
		} else if (firstToken.equals("ALTER")) {
			queryType = SQLQueryTypes.ALTER;
		} else if (firstToken.equals("EXPLAIN")) {
			queryType = SQLQueryTypes.EXPLAIN_PLAN;
		} else if (firstToken.equals("DROP")) {
			queryType = SQLQueryTypes.DROP;
		} else if (firstToken.equals("TRUNCATE")) {
			queryType = SQLQueryTypes.TRUNCATE;
		} else if (firstToken.equals("UPDATE")) {
			queryType = SQLQueryTypes.UPDATE;
		} else if (firstToken.equals("DELETE")) {
			queryType = SQLQueryTypes.DELETE;
		} else if (firstToken.equals("INSERT")) {
			queryType = SQLQueryTypes.INSERT;
		} else if (firstToken.equals("LOAD")) {
			queryType = SQLQueryTypes.LOADQUERYTYPE;
		} else if (firstToken.equals("COMMIT")) {
			queryType = SQLQueryTypes.COMMIT;
		} else if (firstToken.equals("ROLLBACK")) {
			queryType = SQLQueryTypes.ROLLACK;
		} else if (query.toUpperCase().contains(" UNION ")) {
			queryType = SQLQueryTypes.UNIONQUERYTYPE;
		} else if (firstToken.equals("SELECT")) {
			queryType = SQLQueryTypes.SELECT;
		} else if (query.toUpperCase().contains("CONN.GETDATABASEMETADATA")) {
			queryType = SQLQueryTypes.DATABASEMETADATAQUERYTYPE;
		} else if (query.toUpperCase().contains("DATABASEMETADATA")) {
			queryType = SQLQueryTypes.DATABASEMETADATAINFOQUERYTYPE;
		} else {
			queryType = SQLQueryTypes.ERROR;
		}
		return queryType;
	}

	/**
	 * Sets the database metadata query request flag.
	 * 
	 * @param b
	 */
	public void setMT_DATABASE_METADATA_QUERY_REQUEST(boolean b) {
		MT_DATABASE_METADATA_QUERY_REQUEST = b;
	}

	/**
	 * Gets the database metadata query request flag.
	 * 
	 * @return
	 */
	public boolean isMT_DATABASE_METADATA_QUERY_REQUEST() {
		return MT_DATABASE_METADATA_QUERY_REQUEST;
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections still use identity; it matches
	 * on type plus text ignoring case, e.g. "select a from t" equals "SELECT A FROM T".
	 */
	public boolean equals(SQLQuery anotherQ) {
		boolean equal = false;
		if (getQueryType() == anotherQ.getQueryType()
				&& getOriginalQuery().equalsIgnoreCase(
						anotherQ.getOriginalQuery())) {
			equal = true;
		}
		return equal;
	}

	public String toString() {
		String returnString = "";
		switch (getQueryType()) {
		case SQLQueryTypes.CREATE:
			CreateQuery cq = (CreateQuery) SQLQueryObject;
			returnString = cq.toString();
			break;
		case SQLQueryTypes.ALTER:
			AlterQuery aq = (AlterQuery) SQLQueryObject;
			returnString = aq.toString();
			break;
		case SQLQueryTypes.DROP:
			DropQuery dq = (DropQuery) SQLQueryObject;
			returnString = dq.toString();
			break;
		case SQLQueryTypes.TRUNCATE:
			TruncateQuery tq = (TruncateQuery) SQLQueryObject;
			returnString = tq.toString();
			break;
		case SQLQueryTypes.INSERT:
			InsertIntoQuery iq = (InsertIntoQuery) SQLQueryObject;
			returnString = iq.toString();
			break;
		case SQLQueryTypes.DELETE:
			DeleteQuery delq = (DeleteQuery) SQLQueryObject;
			returnString = delq.toString();
			break;
		case SQLQueryTypes.UPDATE:
			UpdateQuery uq = (UpdateQuery) SQLQueryObject;
			returnString = uq.toString();
			break;
		case SQLQueryTypes.SELECT:
			SelectQuery sq = (SelectQuery) SQLQueryObject;
			returnString = sq.toString();
			break;
		case SQLQueryTypes.LOADQUERYTYPE:
			LoadQuery lq = (LoadQuery) SQLQueryObject;
			returnString = lq.toString();
			break;
		case SQLQueryTypes.UNIONQUERYTYPE:
			UnionQuery uqt = (UnionQuery) SQLQueryObject;
			returnString = uqt.toString();
			break;
		case SQLQueryTypes.DATABASEMETADATAQUERYTYPE:
			DatabaseMetadataQuery dmq = (DatabaseMetadataQuery) SQLQueryObject;
			returnString = dmq.toString();
			break;
		case SQLQueryTypes.COMMIT:
		case SQLQueryTypes.ROLLACK:
			returnString = SQLQueryObject.toString();
			break;
		case SQLQueryTypes.EXPLAIN_PLAN:
		case SQLQueryTypes.LOCK_TABLE:
		case SQLQueryTypes.MERGE:
		case SQLQueryTypes.CALL:
			DefaultQuery dfq = (DefaultQuery) SQLQueryObject;
			returnString = dfq.toString();
			break;
		// ERROR and DATABASEMETADATAINFOQUERYTYPE both land here and give an empty string.
		default:
			break;
		}
		return returnString;
	}

	/**
	 * Only some query kinds get driver-specific text; DELETE, UNION, LOAD, COMMIT and ROLLBACK
	 * ignore the driver.
	 */
	public String toString(int driver) throws Exception {
		String returnString = "";
		switch (getQueryType()) {
		case SQLQueryTypes.CREATE:
			CreateQuery cq = (CreateQuery) SQLQueryObject;
			returnString = cq.toString(driver);
			break;
		case SQLQueryTypes.ALTER:
			AlterQuery aq = (AlterQuery) SQLQueryObject;
			returnString = aq.toString(driver);
			break;
		case SQLQueryTypes.DROP:
			DropQuery dq = (DropQuery) SQLQueryObject;
			returnString = dq.toString(driver);
			break;
		case SQLQueryTypes.TRUNCATE:
			TruncateQuery tq = (TruncateQuery) SQLQueryObject;
			returnString = tq.toString(driver);
			break;
		case SQLQueryTypes.INSERT:
			InsertIntoQuery iq = (InsertIntoQuery) SQLQueryObject;
			returnString = iq.toString(driver);
			break;
		case SQLQueryTypes.DELETE:
			DeleteQuery delq = (DeleteQuery) SQLQueryObject;
			returnString = delq.toString();
			break;
		case SQLQueryTypes.UPDATE:
			UpdateQuery uq = (UpdateQuery) SQLQueryObject;
			returnString = uq.toString(driver);
			break;
		case SQLQueryTypes.SELECT:
			SelectQuery sq = (SelectQuery) SQLQueryObject;
			returnString = sq.toString(driver);
			break;
		case SQLQueryTypes.UNIONQUERYTYPE:
			UnionQuery uqt = (UnionQuery) SQLQueryObject;
			returnString = uqt.toString();
			break;
		case SQLQueryTypes.DATABASEMETADATAQUERYTYPE:
			DatabaseMetadataQuery dmq = (DatabaseMetadataQuery) SQLQueryObject;
			returnString = dmq.toString();
			break;
		case SQLQueryTypes.LOADQUERYTYPE:
		case SQLQueryTypes.COMMIT:
		case SQLQueryTypes.ROLLACK:
			returnString = SQLQueryObject.toString();
			break;
		case SQLQueryTypes.EXPLAIN_PLAN:
		case SQLQueryTypes.LOCK_TABLE:
		case SQLQueryTypes.MERGE:
		case SQLQueryTypes.CALL:
			DefaultQuery dfq = (DefaultQuery) SQLQueryObject;
			returnString = dfq.toString();
			break;
		default:
			break;
		}
		return returnString;
	}

	public String toJSON() {
		return "";
	}
}
