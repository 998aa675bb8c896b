/*
 * Parses one "WHEN condition THEN value" piece into a ConditionToken and THEN text.
 */
package SQLParser;

import java.io.Serializable;

//WHEN condition THEN expression
public class CaseClause implements Serializable {
	private ConditionToken when;
	private String then;
	
	public CaseClause()
	{
		
	}
	
	public CaseClause(String query) throws Exception
	{
		query=query.trim();
		int thenIndex=query.toUpperCase().indexOf(" THEN ");
		if(thenIndex==-1)
		{	throw new Exception("Case clause missing THEN keyword");
		}
		
		// The trimmed text must start with "WHEN ", whose five characters are skipped: "WHEN a=1
		// THEN 'x'" gives "a=1". thenIndex+5 leaves one space, which trim removes.
		when = new ConditionToken(query.substring(5, thenIndex));
		then = query.substring(thenIndex+5).trim();
	}
	
	public void setConditionToken(ConditionToken conditionToken)
	{	this.when = conditionToken;
	}
	
	public void setThen(String thenValue)
	{	this.then=thenValue;
	}
	
	public ConditionToken getConditionToken()
	{	return when;
	}
	
	public String getThen()
	{	return then;
	}
	
	public String toString()
	{	return "WHEN "+when.toString()+" THEN "+then;
	}
}
