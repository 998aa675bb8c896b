/*
 * Checked exception holding just a message string, passed to Exception.
 */
package Messages;

public class UnknownRequestException extends Exception {
	
	public UnknownRequestException(String s)
	{
		super(s);
	}

}
