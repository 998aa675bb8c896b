/*
 * Keeps a column default taken from its text and prints it after DEFAULT, or prints nothing when
 * no value is set.
 */
package SQLParser;

import java.io.Serializable;

public class DefaultToken implements Serializable {
	
	private Object dv;
	
	public DefaultToken() {}
	public DefaultToken(String def) {
		// "DEFAULT 0" splits into two words and keeps "0"; any word after the second is ignored.
		String[] arr = def.split(" ");
		if (arr.length == 1)
			this.dv = arr[0];
		else
			this.dv = arr[1]; 
	}
	
	public Object getDefault() { return this.dv; }
	
	public String toString() { 
		if(dv != null)
			return "DEFAULT " + this.dv; 
		else
			return "";
	}
	
}
