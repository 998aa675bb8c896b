/*
 * Short codes for statement kinds; SQLQuery stores one as its queryType and switches on it to
 * choose a parser and a printer.
 */
package SQLParser;

public class SQLQueryTypes {
	
	public final static short CREATE = 1; 
	public final static short ALTER = 2;
	public final static short DROP = 3;
	public final static short TRUNCATE = 4; 
	public final static short RENAME = 5; 
	public final static short SELECT = 6; 
	public final static short INSERT = 7;
	public final static short UPDATE = 8;
	public final static short DELETE = 9;
	public final static short MERGE = 10;
	public final static short LOCK_TABLE = 11;
	public final static short CALL = 12;
	public final static short EXPLAIN_PLAN = 13;
	public final static short GRANT = 14;
	public final static short REVOKE = 15;
	public final static short ANALYZE = 16;
	public final static short AUDIT = 17;
	public final static short COMMENT = 18;
	public final static short COMMIT = 19;
	public final static short ROLLACK = 20;
	public final static short SAVEPOINT = 21;
	public final static short SET_TRANSACTION = 22;
	public final static short ALTER_SESSION = 23;
	public final static short SET_ROLE = 24;
	/**
	 * ERROR is the starting type of a new SQLQuery and what determineQueryType returns for
	 * unrecognised text.
	 */
	public final static short ERROR = -1;
	/**
	 * Codes from 100 up mark kinds that SQLQuery detects other than by a standard statement
	 * keyword: LOAD, UNION and the two metadata request kinds.
	 */
	public final static short LOADQUERYTYPE=100;
	public final static short UNIONQUERYTYPE = 101;
	public final static short DATABASEMETADATAQUERYTYPE = 102;
	public final static short DATABASEMETADATAINFOQUERYTYPE = 103;
	
}
