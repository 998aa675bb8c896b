/*
 * Classifies a table-level constraint by the keyword its uppercased text starts with and builds
 * the matching clause object; getType returns that keyword and toString delegates to the clause.
 */
package SQLParser;

import java.io.Serializable;

public class Constraint implements Serializable {

	private String type;
	private Object constraint;
	
	public Constraint(String query) throws Exception{
		query=query.toUpperCase().trim();
		// The prefixes exclude one another, so at most one branch runs; when none matches, type
		// and constraint stay null.
		if(query.indexOf("CONSTRAINT")==0){
			type="CONSTRAINT";
			constraint=new ConstraintClause(query);
		}
		if(query.indexOf("UNIQUE")==0){
			type="UNIQUE";
			constraint=new RestrictionClause(query);
		}
		if(query.indexOf("PRIMARY KEY")==0){
			type="PRIMARY KEY";
			constraint=new RestrictionClause(query);
		}
		if(query.indexOf("FOREIGN KEY")==0){
			type="FOREIGN KEY";
			constraint=new ForeignKey(query);
		}
		if(query.indexOf("CHECK")==0){
			type="CHECK";
			constraint=new CheckToken(query);
		}
		if(query.indexOf("NOT NULL")==0){
			type="NOT NULL";
			constraint=new RestrictionClause(query);
		}
	}
	
	public String getType(){
		return type;
	}
	
	public Object getConstraint(){
		return constraint;
	}
	
	public String toString(){
				return constraint.toString();
	}
}
