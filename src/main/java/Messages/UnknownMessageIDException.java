/*
 * Checked exception that only passes its message text to Exception.
 */
package Messages;

public class UnknownMessageIDException extends Exception {
	
	public UnknownMessageIDException(String s)
	{
		super(s);
	}

}
