/*
 * Upper-cases CHECK (condition) and parses the text between the first "(" and the first ")" into a
 * LogicalClause.
 */
package SQLParser;

import java.io.Serializable;

public class CheckToken implements Serializable 
{	private LogicalClause lc;
	public CheckToken()
	{	
	}
	
	//CHECK (age>=18)
	public CheckToken(String check) throws Exception
	{	check=check.toUpperCase();
		
		int checkIndex=check.indexOf("CHECK");
		if(checkIndex==-1)
		{	throw new Exception("Check clause does not contain keywork CHECK");
		}
		
		// For example, "check (age>=18)" passes "AGE>=18".
		int openIndex=check.indexOf("(")+1;
		int closeIndex=check.indexOf(")");
		
		lc=new LogicalClause(check.substring(openIndex,closeIndex));
	}
	
	public LogicalClause getLogicalClause()
	{	return lc;
	}
		
	public String toString()
	{	String ans="CHECK ("+lc.toString()+")";
		return ans;
	}
}
