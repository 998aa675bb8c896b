/*
 * Holds one arithmetic select-list entry: the expression text and an optional alias, both trimmed.
 * The one-argument constructor splits at " AS " in any case. Both constructors reject text
 * containing none of +, -, * or /. getAlias falls back to the expression, and equals and
 * equalsIgnoreCase compare through the getters.
 */
package SQLParser;

import java.io.Serializable;

public class CalculationToken implements Serializable {
	private String calculation="";
	private String alias="";
	
	public CalculationToken()
	{
		
	}
	
	public CalculationToken(String fieldString) throws SelectClauseFormatException
	{	String calcString;
		String aliasString;
		String asString=" AS ";
		// For example, "a+b as total" gives the expression "a+b" and the alias "total", while
		// "price*2" gives the alias "".
		int asIndex = fieldString.toUpperCase().indexOf(asString);
		//if give alias
		if(asIndex==-1)
		{	//no alias
			calcString=fieldString;
			aliasString="";
		}
		else
		{	//alias given
			calcString=fieldString.substring(0, asIndex);
			aliasString=fieldString.substring(asIndex+asString.length());
		}

		//set alias
		this.setAlias(aliasString);
		
		// Only the expression part is checked, so "a AS x+y" is rejected even though its alias has
		// a "+".
		if(!calcString.contains("+")&&!calcString.contains("-")&&!calcString.contains("*")&&!calcString.contains("/"))
			throw new SelectClauseFormatException("Input String cannot be cast to CalculationToken");
			
		//set calculation string
		this.setCalculationString(calcString);
	}
	
	public CalculationToken(String fieldString, String alias) throws SelectClauseFormatException
	{	//check to see that input string contains a calculation
		if(!fieldString.contains("+")&&!fieldString.contains("-")&&!fieldString.contains("*")&&!fieldString.contains("/"))
			throw new SelectClauseFormatException("Input String cannot be cast to CalculationToken");
		
		//set calculation string
		this.setCalculationString(fieldString);
		
		//set alias
		this.setAlias(alias);
	}
	
	public String getCalculationString()
	{	return calculation;
	}
	
	public String getAlias()
	{	if(alias.equalsIgnoreCase(""))
		{	return this.calculation;
		}
		return alias;
	}
	
	//hash based on the string form
	public int hashCode()
	{	return toString().hashCode();
	}
	
	public void setCalculationString(String calculation)
	{	this.calculation=calculation.trim();
	}
	
	public void setAlias(String alias)
	{	this. alias=alias.trim();
	}
	
	@Override
	public boolean equals(Object o)
	{	if(!(o instanceof CalculationToken))
			return false;
		CalculationToken other = (CalculationToken) o;
		// The comparison goes through getAlias, so a token "a+b" with no alias equals one whose
		// alias is "a+b".
		return ( other.getCalculationString().equals(this.getCalculationString()) && other.getAlias().equals(this.getAlias()) );
	}

	public boolean equalsIgnoreCase(CalculationToken other) 
	{	return ( other.getCalculationString().equalsIgnoreCase(this.getCalculationString()) && other.getAlias().equalsIgnoreCase(this.getAlias()) );
	}
	
	public String toString()
	{
		String returnString=this. calculation;
		
		// " AS " is added only for a non-blank alias, so "price*2" prints just "price*2".
		if(!this.alias.trim().equalsIgnoreCase(""))
			returnString=returnString.concat(" AS "+this.alias);
		
		return returnString;
	}
}
