/*
 * Parses the upper-cased ADD or DROP part of a constraint change into a command, constraint type,
 * optional name and, for ADD, a Constraint, then writes it back as SQL. DROP names the constraint
 * (DROP CONSTRAINT PK1) or gives its type (DROP PRIMARY KEY). constraint stays null for DROP; both
 * toString methods read it only for ADD.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

public class AlterConstraintQuery implements Serializable 
{	private String commandType;
	private String constraintType;
	private String constraintName;
	private Constraint constraint;
	
	public AlterConstraintQuery(String query) throws Exception
	{	commandType = "";
		constraintType = "";
		constraintName = "";

		query=query.toUpperCase();
		query=query.trim();
		int constraintIndex;
		constraintIndex = query.indexOf(" ");
		
		// Text with no space gives constraintIndex -1, and substring(0,-1) throws
		// StringIndexOutOfBoundsException.
		commandType=query.substring(0,constraintIndex);

		if(commandType.equalsIgnoreCase("DROP"))
		{	//determine if dropping the constraint by name or by details
			if(query.indexOf(" UNIQUE")==-1 && query.indexOf(" NOT NULL")==-1 && 
					query.indexOf(" PRIMARY KEY")==-1 && query.indexOf(" FOREIGN KEY")==-1 && query.indexOf(" CHECK")==-1)
			{	//dropping by name if it has 'constraint ....'
				if(!query.contains(" CONSTRAINT "))
				{	throw new Exception("Invalid syntax for altering constraints");
				}
				// For "DROP CONSTRAINT PK1", constraintIndex is 4, nameIndex is 15 and the name is
				// "PK1".
				int nameIndex=query.indexOf(" ",constraintIndex+1);
				
				constraintType="CONSTRAINT";
				constraintName=query.substring(nameIndex).trim();				
			}
			else
			{	
				// For example, "DROP PRIMARY KEY" keeps "PRIMARY KEY" as the type.
				constraintType=query.substring(constraintIndex).trim();
			}
		}		
		else if(commandType.equalsIgnoreCase("ADD"))
		{	if(query.contains(" CONSTRAINT "))
			{	int nameIndex=query.indexOf(" CONSTRAINT ")+12;
				// The 12 added on the line above skips the 12 characters of " CONSTRAINT ", so
				// nameIndex points at the name's first letter.
				int typeIndex=query.indexOf(" ",nameIndex);
				
				constraintName=query.substring(nameIndex,typeIndex);
				
				//determine contraint type
				int openIndex=query.indexOf("(");
				// For "ADD CONSTRAINT PK1 PRIMARY KEY (ID)" the type is "PRIMARY KEY", and
				// Constraint receives " PRIMARY KEY (ID)".
				constraintType=query.substring(typeIndex,openIndex).trim();
					
				constraint= new Constraint(query.substring(typeIndex));
			}
			else
			{
				int nameIndex= query.indexOf(" ",constraintIndex+1);
				int openIndex=query.indexOf("(",nameIndex);						
				// For "ADD UNIQUE (A)" the type is "UNIQUE"; without "(", openIndex is -1 and
				// substring throws.
				constraintType=query.substring(constraintIndex,openIndex).trim();
				constraint= new Constraint(query.substring(constraintIndex));
			}
		}
		else
		{
			throw new Exception("Invalid operator. Supported are ADD and DROP");
		}
	}
			
	public String toString()
	{	if(!constraintName.equals("")) //named constraint
		{	String ans=commandType+" CONSTRAINT "+constraintName;
			if(commandType.equals("ADD"))
			{	ans=ans+" "+constraint.toString();
			}
			return ans;
		}
		
		String ans= commandType;
		if(commandType.equals("ADD"))
		{	ans=ans+" "+constraint.toString();
		}
		else
		{	ans=ans+" "+constraintType;
		}
		return ans;
	}
	
	/**
	 * For Firebird each branch builds the same text as toString(); every other driver value calls
	 * toString() directly.
	 */
	public String toString(int driver)
	{	if(driver==DBDriverTypes.FIREBIRD_SERVER)
		{	String ans = commandType+" ";
			if(!constraintName.equals("")) //named constraint
			{	ans=ans+"CONSTRAINT "+constraintName;
				if(commandType.equals("ADD"))
				{	ans=ans+" "+constraint.toString();
				}
			}
			else
			{	if(commandType.equals("ADD"))
				{	ans=ans+constraint.toString();
				}
				else
				{	ans=ans+constraintType;
				}
			}
			return ans;
		}
		return toString();
	}

}
