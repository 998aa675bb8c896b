/*
 * Represents a COMMIT statement; it holds no state and prints as "commit".
 */
package SQLParser;

import java.io.Serializable;

public class CommitQuery implements Serializable {

	public CommitQuery(){
		
	}
	
	public String toString(){
		return "commit";
	}
	
}
