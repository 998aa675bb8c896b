/*
 * Checked exception thrown when text cannot be parsed into a SelectClause.
 */
package SQLParser;

public class SelectClauseFormatException extends Exception {
	public SelectClauseFormatException(String s) {
		super(s);
	}
}
