/*
 * Parses a named constraint of the form "CONSTRAINT name body", keeping the name and building a
 * clause for the body according to its leading keyword.
 */
package SQLParser;

import java.io.Serializable;

public class ConstraintClause implements Serializable {

	private String constraintName;
	private Object constraint;
	
	public ConstraintClause(String query) throws Exception{
		query=query.toUpperCase().trim();
		// Offset 11 is the length of "CONSTRAINT " with its trailing space: in "CONSTRAINT PK1
		// PRIMARY KEY (ID)" the name is PK1 and the body is "PRIMARY KEY (ID)".
		int nameIndex=query.indexOf(" ", 11);
		constraintName=query.substring(11, nameIndex).trim();
		query=query.substring(nameIndex+1);
		if(query.indexOf("UNIQUE")==0)
			constraint=new RestrictionClause(query);
		if(query.indexOf("PRIMARY KEY")==0)
			constraint=new RestrictionClause(query);
		if(query.indexOf("FOREIGN KEY")==0)
			constraint=new ForeignKey(query);
		if(query.indexOf("CHECK")==0)
			constraint=new CheckToken(query);
		if(query.indexOf("NOT NULL")==0)
			constraint=new RestrictionClause(query);
	}

	public String getName(){
		return constraintName;
	}
	
	public Object getConstraint(){
		return constraint;
	}
	
	public String toString(){
		return "CONSTRAINT "+constraintName+" "+constraint.toString();
	}
}
