/*
 * Stateless ROLLBACK statement whose text is always "rollback".
 */
package SQLParser;

import java.io.Serializable;

public class RollbackQuery implements Serializable{
	
	public RollbackQuery(){
		
	}
	public String toString(){
		return "rollback";
	}
}
