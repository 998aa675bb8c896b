/*
 * Short codes naming message kinds: login and logoff, DML and DDL queries, metadata requests,
 * error statuses, and result-set style cursor moves, property reads and column getters. All values
 * are distinct, with gaps at 4–10, 25, 39 and 49–99.
 */
package Messages;

public final class MessageTypes {

	/**
	 * This is the only negative code, and the same value Message stores as its header before the
	 * constructor's argument replaces it.
	 */
	public static final short MT_ERROR = -1;
	/**
	 * Each response code is its request code plus one: 0/1, 2/3, 11/12, 13/14 and 15/16.
	 */
	public static final short MT_LOGIN_REQUEST  = 0;
	public static final short MT_LOGIN_RESPONSE = 1;
	public static final short MT_LOGOFF_REQUEST  = 2;
	public static final short MT_LOGOFF_RESPONSE = 3;
	
	
	public static final short MT_DML_QUERY_REQUEST       = 11;
	public static final short MT_DML_QUERY_RESPONSE      = 12;
	public static final short MT_DDL_QUERY_REQUEST       = 13;
	public static final short MT_DDL_QUERY_RESPONSE      = 14;
	
	
	public static final short MT_DATABASE_METADATA_REQUEST = 15;
	public static final short MT_DATABASE_METADATA_RESPONSE = 16;
	
	public static final short MT_METADATA_QUERY_REQUEST = 17;
        
        /**
         * GET_OBJECT at 18 is separate from the indexed and labelled object getters at 100 and
         * 101.
         */
        public static final short GET_OBJECT = 18;
        
        public static final short SET_SELECTED_NODES = 19;
	
	/**
	 * These error-status responses are separate from MT_ERROR.
	 */
	public static final short MT_BAD_REQUEST_RESPONSE = 20;
	public static final short MT_UNAUTHORIZED_RESPONSE = 21;
	public static final short MT_FORBIDDEN_RESPONSE = 22;
	
        public static final short CLOSE = 23;
	public static final short WAS_NULL = 24;
        public static final short NEXT = 26;
        public static final short PREVIOUS = 27;
        public static final short FIRST = 28;
        public static final short LAST = 29;
        public static final short AFTER_LAST = 30;
        public static final short BEFORE_FIRST = 31;
        public static final short MOVE_TO_CURRENT_ROW = 32;
        public static final short MOVE_TO_INSERT_ROW = 33;
        public static final short IS_FIRST = 34;
        public static final short IS_BEFORE_FIRST = 35;
        public static final short IS_LAST = 36;
        public static final short IS_AFTER_LAST = 37;
        
        /**
         * Codes 38 and 40 to 48 cover row and result-set properties; 39 is unassigned.
         */
        public static final short GET_ROW = 38;
        public static final short GET_TYPE = 40;
        public static final short GET_CONCURRENCY = 41;
        public static final short GET_STATEMENT = 42;
        public static final short GET_CURSOR_NAME = 43;
        public static final short GET_FETCH_DIRECTION = 44;
        public static final short GET_FETCH_SIZE = 45;
        
        public static final short GET_METADATA = 46;
        public static final short GET_WARNINGS = 47;
        public static final short CLEAR_WARNINGS = 48;
        
        /**
         * Column getters come in pairs from 100 to 123. The even code reads by column index and
         * the next odd code reads the same type by label, e.g. GET_INT_BY_INDEX 112 and
         * GET_INT_BY_LABEL 113.
         */
        public static final short GET_OBJECT_BY_INDEX = 100;
	public static final short GET_OBJECT_BY_LABEL = 101;
        public static final short GET_STRING_BY_INDEX = 102;
	public static final short GET_STRING_BY_LABEL = 103;
	public static final short GET_DATE_BY_INDEX = 104;
	public static final short GET_DATE_BY_LABEL = 105;
        public static final short GET_TIMESTAMP_BY_INDEX = 106;
	public static final short GET_TIMESTAMP_BY_LABEL = 107;
        
        public static final short GET_DOUBLE_BY_INDEX = 108;
	public static final short GET_DOUBLE_BY_LABEL = 109;
        public static final short GET_FLOAT_BY_INDEX = 110;
	public static final short GET_FLOAT_BY_LABEL = 111;
        public static final short GET_INT_BY_INDEX = 112;
	public static final short GET_INT_BY_LABEL = 113;
        public static final short GET_LONG_BY_INDEX = 114;
	public static final short GET_LONG_BY_LABEL = 115;
        public static final short GET_SHORT_BY_INDEX = 116;
	public static final short GET_SHORT_BY_LABEL = 117;
        
        public static final short GET_REF_BY_INDEX = 118;
	public static final short GET_REF_BY_LABEL = 119;
        public static final short GET_URL_BY_INDEX = 120;
	public static final short GET_URL_BY_LABEL = 121;
        public static final short GET_ROWID_BY_INDEX = 122;
	public static final short GET_ROWID_BY_LABEL = 123;
}
