/*
 * Splits one WHERE-style condition into a left side, an operator and a right side, and prints it
 * as SQL or as a MongoDB filter entry. decomposeConditionToken finds the operator that starts
 * earliest in the text and joins NOT with the operator after it. It then picks a parser for the
 * right side from the operator: BetweenClause, SubQuery, LikeClause or AnyAllClause, else a
 * FieldToken with plain text as fallback. HAS_SUBQUERY records whether the right side carries a
 * nested select; getSubquery exposes it and replaceSubquery clears it once a caller has
 * substituted that select.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.Arrays;

public class ConditionToken implements Serializable {

	private Object		left;
	private String	
						operator;
	private Object 	
						right;
	/**
	 * True only while the right side is a SubQuery or AnyAllClause that reports a nested select;
	 * replaceSubquery resets it.
	 */
	private boolean 
						HAS_SUBQUERY= false;
	
	public ConditionToken(){
	}
	
	public ConditionToken(String condition) throws Exception{
		setConditionToken(condition);
	}
	
	private void decomposeConditionToken(String condition) throws Exception{
		// Two-character operators come before their one-character prefixes, so at equal positions
		// the longer one wins. Word operators carry surrounding spaces so they are not matched
		// inside names.
		String[] allOperators={"<=", ">=", "!=", "<>", "<", ">", "=", " LIKE ", " BETWEEN ", " IN ", "EXISTS ", " NOT ", " IS NULL", " IS NOT NULL"};

		int beginIndex=0;
		int endIndex=-1;
		int tmpIndex=-1;
		int i=0;
		int indice=0;
		// Keeps the smallest match position. A later operator replaces the current one only when
		// it starts strictly earlier, so ties go to the one listed first: for "A <= 5", both "<="
		// and "<" match at 2 and "<=" is kept. While nothing has matched yet, endIndex follows
		// each -1 result.
		for(i=0; i<allOperators.length; i++){
			tmpIndex=condition.toUpperCase().indexOf(allOperators[i]);
			if(endIndex==-1){
				endIndex=tmpIndex;
				indice=i;
			}
			else
			if(endIndex>tmpIndex && tmpIndex!=-1){
				endIndex=tmpIndex;
				indice=i;
			}
		}
		if(endIndex==-1)
			throw new Exception("The string supplied as argument can not be decomposed into <Left> <Operator> <Right>." +
					" Operators allowed are: "+ Arrays.toString(allOperators) );
		this.operator=allOperators[indice].trim();
		// word operators are matched with a leading space, so step past it
		if(this.operator.equalsIgnoreCase("LIKE") ||
				this.operator.equalsIgnoreCase("BETWEEN") ||
				this.operator.equalsIgnoreCase("IS NOT NULL") ||
				this.operator.equalsIgnoreCase("IN") || 
				this.operator.equalsIgnoreCase("NOT") ||
				this.operator.equalsIgnoreCase("IS NULL"))
			endIndex++;
			
		// For " NOT ", a second search starting at the space after NOT finds the next operator,
		// giving for example "NOT IN" or "NOT LIKE". In "A NOT IN (1,2)", endIndex is 2 and the
		// right side starts at 2 plus the length of "NOT IN", which is 8, so exactly one space
		// must separate the two words.
		if(this.operator.equalsIgnoreCase("NOT")){
				// need to find if there's another operator, and if there is then get it
				i=0;
				indice=0;
				int endIndex2=-1;
				tmpIndex=-1;
				int notIndex=condition.toUpperCase().indexOf(" NOT ");
				for(i=0; i<allOperators.length; i++){
					tmpIndex=condition.toUpperCase().indexOf(allOperators[i], notIndex+4);
					if(endIndex2==-1){
						endIndex2=tmpIndex;
						indice=i;
					}
					else
					if(endIndex2>tmpIndex && tmpIndex!=-1){
						endIndex2=tmpIndex;
						indice=i;
					}
				}		
				if(endIndex2==-1)
					throw new Exception("The string supplied as argument can not be decomposed into <Left> <Operator> <Right>." +
							" Operators allowed are: "+ Arrays.toString(allOperators) );	
				this.operator=this.operator+" "+allOperators[indice].trim();
		}

		    // The left side is everything before the operator. Quoted text stays a String; other
		    // text becomes a FieldToken when it parses as one.
		    String leftToken=condition.substring(beginIndex,endIndex).trim();
		    if(leftToken.startsWith("\""))
		    	this.setLeft(leftToken);
		    else
		    try {
		    	this.setLeft(new FieldToken(leftToken));
		    } catch(Exception e){
		    	// not a field: keep the raw text
		    	this.setLeft(leftToken);
		    }
		    // Slicing by the operator's length works because endIndex now points at the operator's
		    // first character: for "X >= 3" it is 2, so the right side is taken from 4.
		    String tmpRight=condition.substring(endIndex+this.operator.length()).trim();		    
		    if(tmpRight.startsWith("\""))
		    	this.setRight(tmpRight);
		    else
		    {
		    	Object oRight=new Object();
		    	   // The operator decides how the right side is parsed; a right side opening with ANY
		    	   // or ALL is checked only when no keyword operator matched.
		    	   if(this.operator.equals("BETWEEN") || this.operator.equals("NOT BETWEEN")){
		    		   oRight=new BetweenClause(tmpRight.trim());
		    	   }
		    	   else
		    		   if(this.operator.equals("IN") || this.operator.equals("NOT IN") || this.operator.equals("NOT EXISTS") || this.operator.equals("EXISTS")){
		    			   oRight=new SubQuery(tmpRight.trim());
		    			   SubQuery tempsq=(SubQuery)oRight;
		    			   this.HAS_SUBQUERY=tempsq.hasSubquery();
		    		   }
		    		  
		    		   else
			    		   if(this.operator.equals("LIKE") || this.operator.equals("NOT LIKE"))
			    			   oRight=new LikeClause(tmpRight.trim());		    		   
			    		   else
					    	   if(tmpRight.toUpperCase().startsWith("ANY ")||tmpRight.toUpperCase().startsWith("ALL ")){
				    			   oRight=new AnyAllClause(tmpRight.trim());
				    			   AnyAllClause a=(AnyAllClause)oRight;
				    			   this.HAS_SUBQUERY=a.hasSubquery();
				    		   }
		    		   else 	    	
				    	   try{
				    		   oRight = new FieldToken(tmpRight.trim());		    		   
				    	   } catch (Exception e){
				    		   // not a field: keep the raw text
				    		   oRight = tmpRight.trim();
				    	   }	    					    	
		    	this.setRight(oRight);
		    }
	}

	public void setLeft(Object o) throws Exception{
		// Only the exact classes FieldToken and String are accepted, compared by class name, so a
		// subclass of FieldToken is rejected; a null argument throws from getClass.
		if(o.getClass().getName().equalsIgnoreCase("SQLParser.FieldToken") || o.getClass().getName().equalsIgnoreCase("java.lang.String"))
			this.left=o;
		else throw new Exception ("Object can not be cast to String or FieldToken");
	}
	
	public void setOperator(String operator){
		this.operator=operator;
	}
	
	public void setRight(Object o) throws Exception{
		// Uses the same exact-class check as setLeft, widened to the four clause types that the
		// decomposer can produce for the right side.
		if(o.getClass().getName().equalsIgnoreCase("SQLParser.FieldToken") ||
				o.getClass().getName().equalsIgnoreCase("java.lang.String") ||
				o.getClass().getName().equalsIgnoreCase("SQLParser.BetweenClause") ||
				o.getClass().getName().equalsIgnoreCase("SQLParser.SubQuery") ||
				o.getClass().getName().equalsIgnoreCase("SQLParser.LikeClause")||
				o.getClass().getName().equalsIgnoreCase("SQLParser.AnyAllClause"))
			this.right=o;
		else throw new Exception ("Invalid value: Object can not be cast to String or FieldToken");		
	}
	
	/**
	 * Hands the replacement text to the SubQuery or AnyAllClause on the right. The class-name
	 * tests ignore case, so "SQLParser.Subquery" matches the SubQuery class. The flag is cleared
	 * in every case, so getSubquery returns null afterwards.
	 */
	public void replaceSubquery(String s){
		  if (this.right.getClass().getName().equalsIgnoreCase("SQLParser.Subquery")){
			  SubQuery sq=(SubQuery)this.right;
			  sq.replaceSelectQuery(s);
			  this.right=sq;
		  }
   	   else
   		   if(this.right.getClass().getName().equalsIgnoreCase("SQLParser.AnyAllClause")){
   			   AnyAllClause a=(AnyAllClause)this.right;
   			   a.replaceSubQuery(s);
   			   this.right=a;
   		   }
		 this.HAS_SUBQUERY=false;  
	}
	
	/**
	 * Returns a new plain Object instead of null when no left side is set, so the null tests in
	 * toString always pass.
	 */
	public Object getLeft(){
		Object left=new Object();
		if (this.left!=null)
			left=this.left;
		return left;
	}
	
	/**
	 * Yields the nested select only while HAS_SUBQUERY is set, and null otherwise.
	 */
	public SelectQuery getSubquery(){
		if(HAS_SUBQUERY){
			if(this.right.getClass().getName().equalsIgnoreCase("SQLParser.Subquery")){
				   SubQuery s=(SubQuery)this.right;
				   return s.getSelectQuery();
			   }
			else if(this.right.getClass().getName().equalsIgnoreCase("SQLParser.AnyAllClause")){
				AnyAllClause a=(AnyAllClause)this.right;
				return a.getSubQuery().getSelectQuery();
			}
		}
		return null;
	}
	
	public String getOperator(){
		String operator="";
		if (this.operator!=null)
			operator=this.operator;
		return operator;
	}
	
	public Object getRight(){
		Object right=new Object();
		if (this.right!=null)
			right=this.right;
		return right;
	}
	
	public boolean hasSubquery(){
		return this.HAS_SUBQUERY;
	}

	public void setConditionToken(String condition) throws Exception{
		this.decomposeConditionToken(condition);
	}
	
	/**
	 * An overload, not an override of Object.equals, so code calling equals(Object) does not reach
	 * it. Both sides are compared by their toString text and the operator ignoring case.
	 */
	public boolean equals(ConditionToken ct){
		return this.left.toString().equals(ct.getLeft().toString()) && this.operator.equalsIgnoreCase(ct.getOperator()) && this.right.toString().equals(ct.getRight().toString()) ;
				
	}
	
	public String toString (){
		String s="";
		if(this.getLeft()!=null)
			s=s.concat(this.getLeft().toString());
		if(this.getOperator()!=null)
			s=s.concat(" "+this.getOperator().toString()+" ");
		if(this.getRight()!=null)
			s=s.concat(this.getRight().toString());
		return s.trim();
	}
	
	//This function implementes mongoDB queries: http://docs.mongodb.org/manual/reference/method/db.collection.find/
	//It literally converts each side of this conditionToken and added to the filter and returns it
	public String toString (int driver){
		// Emits one MongoDB filter entry, and only when the left side is a FieldToken. "=" and
		// LIKE give "field: value"; comparison operators wrap the value in $lt, $ne, $gt, $lte or
		// $gte; IN and NOT IN use $in and $nin with the SubQuery's MongoDB form. With a left field
		// named AGE, operator ">" and a right side printing as 30, the result is "AGE: { $gt: 30
		// }". Other operators add nothing after "field: ".
		if(driver==DBDriverTypes.MONGODB_SERVER){
		String s="";
			if(this.getLeft()!=null){
				Object o = this.getLeft();
				if (o.getClass().getName().equalsIgnoreCase("SQLParser.FieldToken")){
					FieldToken ft=(FieldToken)o;
					s=s+ft.getFieldName()+": ";
					if(operator.equals("=")|| operator.equalsIgnoreCase("LIKE")){
						s=s+this.right.toString();
					}
					else if(operator.equals("<")){
						s=s+"{ "+"$lt"+": "+this.right.toString()+" }";
					}
					else if(operator.equals("!=")){
						s=s+"{ "+"$ne"+": "+this.right.toString()+" }";
					}
					else if(operator.equals(">")){
						s=s+"{ "+"$gt"+": "+this.right.toString()+" }";
					}
					else if(operator.equals("<=")){
						s=s+"{ "+"$lte"+": "+this.right.toString()+" }";
					}
					else if(operator.equals(">=")){
						s=s+"{ "+"$gte"+": "+this.right.toString()+" }";
					}
					else if(operator.equals("IN")){
						SubQuery sq = (SubQuery)this.right;
						s=s+"{ "+"$in"+": "+sq.toString(driver)+" }";
					}
					else if(operator.equals("NOT IN")){
						SubQuery sq = (SubQuery)this.right;
						s=s+"{ "+"$nin"+": "+sq.toString(driver)+" }";
					}
				}
				
			}
						return s.trim();
		}
		 else{
			return toString();
		}
	}
}
