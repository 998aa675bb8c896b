package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

/**
 * A right-leaning chain of condition tokens: left holds one ConditionToken, operator joins it to
 * the clause in right, and open and close keep any parentheses stripped from the left side.
 */
public class LogicalClause implements Serializable{
   private String open = "";
   private ConditionToken left = null;
   private String close = "";
   private LogicalToken operator = null;
   private LogicalClause right = null;
   private boolean HAS_SUBQUERY = false;
   
   // Constructor
   public LogicalClause()
   {
   }
   
   public LogicalClause(String clause) throws Exception
   {
	   setClause(clause);
   }
   
   public LogicalClause(ConditionToken ct)
   {
	   this.left = ct;
	   HAS_SUBQUERY = left.hasSubquery();
   }
   
   public void setClause(String clause) throws Exception
   {
	   if (clause.trim().equalsIgnoreCase("")) return;
	   
	   int falseIndex = 0;
	   
	   // The next section is needed to handle the fact that " BETWEEN x AND y" breaks the "AND" tokenizing method.
	   int betweenIndex = clause.toUpperCase().indexOf(" BETWEEN ");
	   if(betweenIndex != -1 && !clause.toUpperCase().substring(0, betweenIndex).matches(".*\\s(AND|OR)\\s.*")) {
		   // When the first condition is a BETWEEN, the search for the first AND or OR starts after
		   // the " AND " that follows it, since that AND belongs to "BETWEEN x AND y" and not to
		   // the chain. For "a BETWEEN 1 AND 5 OR b=2" the split is then at OR.
		   falseIndex =  clause.toUpperCase().indexOf(" AND ", betweenIndex);
	   }
	   
	   int andIndex = clause.toUpperCase().indexOf(" AND ", falseIndex+1);
	   int orIndex = clause.toUpperCase().indexOf(" OR ", falseIndex+1);
	   
	   if (andIndex == -1 && orIndex == -1)
	   {
		   /* 
			*  Since we're here, we have a single ConditionToken.
			*/
		   
		   int closeIndex = clause.indexOf(")");
		   int openIndex = clause.indexOf("(");
		   
		   /*	Logic for determining how to handle open/close parens:
		    * 	if clause contains any open parens and there is a close there, then ignore them, since we
		    *		have a single condition token here.
		    * 	if clause contains close paren, then it should go in the instance variable
		    *		if clause contains no more parens, then close index is going to be the end of the clause
		    */
		   if (openIndex!=-1 && closeIndex!=-1) {
			   openIndex = 0;
			   closeIndex = clause.trim().length();
		   }
		   else if (closeIndex!=-1) {
			   this.close = ")";
		   }
		   else { // clause contains no close paren -- set close index to end of string
			   closeIndex = clause.trim().length();
		   }
		   // closeIndex comes from the untrimmed clause but is used on the trimmed one. With
		   // leading spaces the cut can land a few characters off.
		   this.left = new ConditionToken(clause.trim().substring(0, closeIndex));
	   }
	  
	   else if (andIndex != -1 && orIndex == -1 || 
	            andIndex != -1 && orIndex !=-1 && andIndex < orIndex) {
		   
		   /*
		    * 	Since we're here, we have at least two ConditionTokens connected by at least one "AND."
		    */
		   int openIndex = clause.indexOf("(");
		   int closeIndex = clause.indexOf(")");
		   
		   // A parenthesised group that both opens and closes before the AND stays inside the left
		   // token. Otherwise each paren found before the AND is recorded on its own and removed
		   // from the token text.
		   if (openIndex!=-1 && openIndex < andIndex && closeIndex!=-1 && closeIndex < andIndex) {
			   openIndex = 0;
			   closeIndex = andIndex;
		   }
		   else {
			   if (openIndex!=-1 && openIndex < andIndex) {
				   this.open = "(";
				   openIndex++; // to eliminate the first open paren from the left string
			   }
			   else openIndex = 0;
			
			   if (closeIndex!=-1 && closeIndex < andIndex) {
				   this.close = ")";
			   }  
			   else closeIndex = andIndex;  // no close paren before the logical AND
		   }
		   
		   // whatever we set the openIndex and closeIndex to, chop the stuff inside those ranges
		   // and make it is the left ConditionToken
		   this.left = new ConditionToken(clause.substring(openIndex, closeIndex).trim());
		   
		   // now that the left ConditionToken exists, we know that the logical operator is an AND
		   this.operator = new LogicalToken("AND");
		   
		   // the right side of the string shouldn't need to know or care that we just made any of this ridiculous
		   // hacking and slashing to the left side.  It should be able to handle itself.
		   this.right = new LogicalClause(clause.substring(andIndex +4).trim());
		   // the 4 there is because " AND" is four characters.
	   }
	   
	   else { // OR is the next logical operator moving left to right
		   int openIndex = clause.indexOf("(");
		   int closeIndex = clause.indexOf(")");
		   
		   // Same paren handling as the AND branch, measured against the OR position.
		   if (openIndex!=-1 && openIndex < orIndex && closeIndex!=-1 && closeIndex < orIndex) {
			   openIndex = 0;
			   closeIndex = orIndex;
		   }
		   else {
			   if (openIndex!=-1 && openIndex < orIndex) {
				   this.open = "(";
				   openIndex++; // to eliminate the first open paren from the left string
			   }
			   else openIndex = 0;
			
			   if (closeIndex!=-1 && closeIndex < orIndex) {
				   this.close = ")";
			   }  
			   else closeIndex = orIndex;  // no close paren before the logical OR
		   }
		   
		   // whatever we set the openIndex and closeIndex to, chop the stuff inside those ranges
		   // and make it the left ConditionToken
		   this.left = new ConditionToken(clause.substring(openIndex, closeIndex).trim());
		   
		   // now that the left ConditionToken exists, we know that the logical operator is an OR
		   this.operator = new LogicalToken("OR");
		   
		   // the right side of the string shouldn't need to know or care that we just made any of this ridiculous
		   // hacking and slashing to the left side.  It should be able to handle itself.
		   this.right = new LogicalClause(clause.substring(orIndex+3).trim());	
		   // the 3 there is because " OR" is three characters.
	   }
	   
	   // Recomputed after the right side is built, because the flag depends on every left token in
	   // the chain.
	   setHasSubquery();
   }
   
   public void setOperator(LogicalToken lt)
   {
	   this.operator = lt;
   }
   
   public void setLeft(ConditionToken ct)
   {
	   this.left = ct;
   }
   
   
   public void setRight(LogicalClause lc)
   {
	   this.right = lc;
   }

   /**
    * Sets the flag if any left token along the right chain reports a subquery. A null left on this
    * node means an empty clause, so the flag is false.
    */
   public void setHasSubquery()
   {
	   if (this.left == null) {
		   this.HAS_SUBQUERY = false;
		   return;
	   }
	   else if (this.left.hasSubquery()) {
		   this.HAS_SUBQUERY = true;
		   return;
	   }
	   else {
		   LogicalClause temp = this;
		   while (temp.right != null) {
			   temp = temp.right;
			   if (temp.left != null && temp.left.hasSubquery()) {
				   this.HAS_SUBQUERY = true;
				   return;
			   }
		   }
		   // if we have made it here then there's no subquery in this LogicalClause
		   this.HAS_SUBQUERY = false;
	   }
   }
   
   // Getters
   
   public ConditionToken getLeft()
   {
	   return left;
   }
   
   public LogicalToken getOperator()
   {
	   return operator;
   }
   
   public LogicalClause getRight()
   {
	   return right;
   }
   
   public boolean hasSubquery() {
	   return HAS_SUBQUERY;
   }
   
   /**
    * Recursive search along the chain, comparing each left token with ConditionToken.equals.
    */
   public boolean contains(ConditionToken ct){
	   boolean contains;
	   
	   if (this.getLeft() == null) {
		   contains = false;
	   }
	   else if (this.getLeft().equals(ct)) {
		   contains = true;
	   }
	   else if (this.getRight() == null) {
		   contains = false;
	   }
	   else {
		   contains = this.right.contains(ct);
	   }
	   
	   return contains;
   }
   
   public boolean hasNext() {
	   return right != null;
   }
   
   // Other Methods
   
   public void add(LogicalToken lt, LogicalClause lc)
   {
	   if (this.right == null)
	   {
		   this.operator = lt;
		   this.right = lc;
	   }
	   else this.right.add(lt, lc);
	   // recursive calls until we find the end of the logical clause list
   }
   
   public boolean equals(LogicalClause anotherLC)
   {
	   boolean equals = false;
	   
	   // Each part is compared only when both sides have it, so an empty clause or a single
	   // condition against a chained clause is unequal.
	   if (this.getLeft() == null && anotherLC.getLeft() == null &&
		    this.getOperator() == null && anotherLC.getOperator() == null &&
		    this.getRight() == null &&   anotherLC.getRight() == null) {
		   equals = true;
	   }
	   else if (this.getLeft() != null && anotherLC.getLeft() != null &&
	            this.getOperator() == null && anotherLC.getOperator() == null &&
	            this.getRight() == null &&   anotherLC.getRight() == null &&
	            this.getLeft().equals(   anotherLC.getLeft())) {
		   equals = true;
	   }
	   else if (this.getLeft() != null && anotherLC.getLeft() != null &&
			    this.getOperator() != null && anotherLC.getOperator() != null &&
			    this.getRight() != null && anotherLC.getRight() != null &&
			    this.getLeft().equals(anotherLC.getLeft()) &&
			    this.getOperator().equals(anotherLC.getOperator()) &&
			    this.getRight().equals(anotherLC.getRight())) {
		equals = true;
	   }
	   return equals;
   }
   
   /**
    * Counts condition tokens. A clause with a null left counts as 0 even if it has a right part.
    */
   public int size()
   {
	   int size;
	   
	   if (this.left == null) {
		   size = 0;
	   }
	   else if (right == null) {
		   size = 1;
	   }
	   else size = 1 + right.size();
	   
	   return size;
   }
   
   public String toString()
   {
	   String s = "";
	   if (left != null)
	   {
		   s = s.concat(open + left.toString() + close);
	   }
	   if (operator != null)
	   {
		   s = s.concat(" " + operator.toString() + " ");
	   }
	   if (right != null)
	   {
		   s = s.concat(right.toString());
	   }  // the recursive call handles the right side for us
	   return s.trim();
   }
   
	public String toString(int driverType) {
		
		// driver type 6 gets the MongoDB form; any other driver uses the default toString.
		if(driverType!=DBDriverTypes.MONGODB_SERVER) {
			return toString();
		}
		
		// Operators should only be AND on MONGODB and since all clauses will be separated by a comma in JSON,
		// we will ignore AND. If we see 'OR', we'll mark it clearly
		String ans = "";
		if (this.left == null) {  // the end case
			return ans;
		} else if (this.operator == null) {
			ans = ans + this.left.toString(driverType);
		}
		else if (this.operator.toString().equalsIgnoreCase("OR")) {
			// An OR wraps only this left token and the whole remaining right chain. "a OR b AND c"
			// gives $or: [ { a }, { b, c } ].
			ans = ans + "$or: [ ";
			ans = ans + "{ " + this.left.toString(driverType) + " }, { "+this.right.toString(driverType)+" } ]";
		} else {
			// AND binds tighter than OR, so this token joins the first group of an $or on its right:
			// "a AND b OR c" gives $or: [ { a, b }, { c } ].
			String rightString = this.right.toString(driverType);
			if (rightString.startsWith("$or: [ { "))
				ans = "$or: [ { " + this.left.toString(driverType) + ", " + rightString.substring("$or: [ { ".length());
			else
				ans = ans + this.left.toString(driverType) +", "+ rightString;
		}
		
		return ans;
		
	}	
}
