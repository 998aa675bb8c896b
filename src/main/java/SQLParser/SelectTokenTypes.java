package SQLParser;

public class SelectTokenTypes {
	
	/**
	 * Type codes are kept in SelectToken.type.
	 */
	public static final short FIELD = 1;
	
	public static final short STRING = 2;
	
	public static final short CASE = 3;
	
	//a subselect instead of a case statement
	public static final short SUBSELECT = 4;
	
	public static final short FUNCTION = 5;
	
	public static final short WILDCARD = 6;
	
	public static final short CALCULATION = 7;

    public static final short COMPLEX = 8;
	
}
