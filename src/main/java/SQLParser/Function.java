/*
 * Named short codes for SQL functions, 0 for undefined and 1 to 13 for ABS through DISTINCT, each
 * value distinct, so a function can be stored and compared as one short.
 */
package SQLParser;

public class Function
{
    public static final short UNDEFINED = 0;
    public static final short ABS = 1;
    public static final short AVG = 2;
    public static final short CEILING = 3;
    public static final short COUNT = 4;
    public static final short FLOOR = 5; 
    public static final short MAX = 6;
    public static final short MIN = 7;
    public static final short RAND = 8;
    public static final short ROUND = 9;
    public static final short SIGN = 10;
    public static final short SUM = 11;
    public static final short COALESCE = 12;
    public static final short DISTINCT = 13;

}
