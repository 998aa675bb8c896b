/*
 * Checked exception SQLQuery throws when a query's type cannot be determined.
 */
package SQLParser;

public class SQLQueryFormatException extends Exception {
	public SQLQueryFormatException(String s) {
		super(s);
	}
}
