/*
 * Parses CASE ... WHEN ... THEN ... ELSE ... END [AS alias] into CaseClause objects, the ELSE
 * value and the alias, then collects operands and results into parameters. The string constructor
 * calls setParameters last because it reads the clauses. After the no-argument constructor,
 * parameters stay empty until setParameters runs once the clauses and ELSE value are set.
 */
package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseStatement implements Serializable {
	private ArrayList<CaseClause> cases;
	private ArrayList<String> parameters;
	private String caseElse;
	private String alias;
	
	public CaseStatement()
	{
		cases=new ArrayList<CaseClause>();
		parameters = new ArrayList<String>();
		caseElse="";		
		alias="";
	}
	
	public CaseStatement(String query) throws Exception
	{
		cases= new ArrayList<CaseClause>();
		parameters=new ArrayList<String>();
		
		caseElse="";
		alias="";
				
		int caseIndex=query.toUpperCase().indexOf("CASE ");
		int endIndex=query.toUpperCase().indexOf(" END");
		
		// Without both "CASE " and " END" nothing is parsed, yet setParameters still adds the
		// empty ELSE value, leaving parameters as [""].
		if(caseIndex!=-1 && endIndex!=-1)
		{
			int whenIndex=query.toUpperCase().indexOf(" WHEN ");
			int elseIndex=query.toUpperCase().indexOf(" ELSE ");
			if(elseIndex==-1)
			{	throw new Exception("Case statement missing else clause");
			}
			if(whenIndex==-1)
			{	throw new Exception("Case statement missing when clause");
			}
			//looping to generate the clauses
			while(whenIndex<elseIndex)
			{	int whenIndex2= query.toUpperCase().indexOf(" WHEN ", whenIndex+1);
				if(whenIndex2==-1) whenIndex2=elseIndex;
				
				CaseClause cc = new CaseClause(query.substring(whenIndex, whenIndex2));
				cases.add(cc);
				whenIndex=whenIndex2+1;
			}
			// For "... ELSE 'z' END AS lbl", +5 skips " ELSE" and trim drops the following space,
			// giving the ELSE value "'z'" and the alias "lbl".
			caseElse=query.substring(elseIndex+5,endIndex).trim();
				
			int asIndex=query.toUpperCase().indexOf(" AS ");
			int fromIndex=query.toUpperCase().indexOf(" FROM ");
			if(fromIndex==-1) fromIndex=query.length();
			
			if(asIndex!=-1)
			{	alias=query.substring(asIndex+3,fromIndex).trim();
			}
		}		
		this.setParameters();
	}
	
	public void setCaseClause(CaseClause cc)
	{	cases.add(cc);
	}
	
	public void setCaseElse(String elseValue)
	{	caseElse=elseValue;
	}
	
	public void setAlias(String aliasName)
	{	this.alias=aliasName;
	}	
	
	/**
	 * Appends the non-empty left and right operands and the THEN value of each clause, then the
	 * ELSE value: two clauses with both operands give 2*3+1 = 7 entries. The list is never
	 * cleared, so a repeated call adds the entries again.
	 */
	public void setParameters()
	{	ArrayList<CaseClause> caseClauses = this.cases;
		
		for (CaseClause clause : caseClauses)
		{
			String right = clause.getConditionToken().getRight().toString();
			String left = clause.getConditionToken().getLeft().toString();
			String then = clause.getThen();
			
			if(!left.equals(""))
				this.parameters.add(left);
			
			if(!right.equals(""))
				this.parameters.add(right);
			
			this.parameters.add(then);		
		}
		
		this.parameters.add(caseElse);
	}
	
	public CaseClause getCaseClause(int index)
	{	return cases.get(index);
	}			

	public ArrayList<CaseClause> getCases()
	{	return cases;
	}	
	
	public String getElse()
	{	return caseElse;
	}

	public String getAlias(){
		return alias;
	}
	
	public ArrayList<String> getParameters(){
		return parameters;
	}
	
	public String toString()
	{	String ans="CASE ";
		
		for(CaseClause clause : cases)
		{
			ans+=clause.toString()+" ";
		}
		
		ans+="ELSE "+caseElse;
		
		ans+=" END";
		
		if(!alias.equals(""))
		{	ans+=" AS "+alias;
		}
		
		ans=ans.trim();
		
		return ans;
	}
}
