/*
 * Parses SQL text into a chain of SELECT queries joined by UNION or UNION ALL. Each node holds one
 * select, the operator after it and the rest of the chain as another node. The string constructor
 * drops text from the first semicolon and any trailing ORDER BY, which is kept only on the head
 * node. It then splits at the earliest union keyword and recurses, and add, size, contains, equals
 * and toString walk the chain from head to tail.
 */
package SQLParser;

import java.io.Serializable;

public class UnionQuery implements Serializable{
	private SelectQuery left = null;
	private UnionToken operator = null;
	private UnionQuery right = null;
	private OrderByClause obc = null;
	
	public UnionQuery(String query) throws Exception{
		int semiC = query.indexOf(";");
		if(semiC != -1){
			query = query.substring(0,semiC);
		}
		
		if(query.contains(" ORDER BY ")){
			int ob = query.indexOf(" ORDER BY ");
			// The clause text keeps its leading space and the ORDER BY keyword, while the select
			// part loses them.
			obc = new OrderByClause(query.substring(ob));
			query = query.substring(0,ob);
		}
		
		setUnionQuery(query);
	}
	public UnionQuery(SelectQuery sq){
		left = sq;
	}
	public UnionQuery(){
		
	}
	private void setUnionQuery(String query)throws Exception{
		// Blank text leaves every field null, giving a node of size 0.
		if(query.trim().equalsIgnoreCase("")){
			return ;
		}
		
		int beginIndex = 0;
		int unionIndex = query.toUpperCase().indexOf(" UNION ");
		int unionAllIndex = query.toUpperCase().indexOf(" UNION ALL ");
		if(unionIndex ==-1 && unionAllIndex==-1){
			//it is regular select statement
			left = new SelectQuery(query.trim());
		}
		else if(unionIndex !=-1 && unionAllIndex ==-1 || (unionIndex!=-1 && unionAllIndex != -1 && unionIndex < unionAllIndex)){
			left = new SelectQuery(query.substring(beginIndex,unionIndex).trim());
			operator = new UnionToken("UNION");
			// 7 is the length of " UNION "; for "A UNION B" the index is 1 and the remainder
			// starts at 8, "B".
			beginIndex = unionIndex + 7;
			right = new UnionQuery(query.substring(beginIndex).trim());
		}
		else{
			left = new SelectQuery(query.substring(beginIndex,unionAllIndex).trim());
			operator = new UnionToken("UNION ALL");
			// 10 is the length of " UNION ALL"; trim removes the space after it.
			beginIndex = unionAllIndex + 10;
			right = new UnionQuery(query.substring(beginIndex).trim());
		}
	}
	
	public void setLeft(SelectQuery sq){
		left = sq;
	}
	public void setOrderByClause(OrderByClause obc){
		this.obc = obc;
	}
	
	public SelectQuery getLeft(){
		return left;
	}
	public UnionToken getOperator(){
		return operator;
	}
	public UnionQuery getRight(){
		return right;
	}
	
	public OrderByClause getOrderByClause(){
		return obc;
	}
	
	/**
	 * Compares each left select with sq down the chain, stopping at the first match or at the
	 * tail.
	 */
	public boolean contains(SelectQuery sq){
		boolean contains;
		if(getLeft() == null){
			contains = false;
		}
		else if(getLeft().equals(sq)){
			contains = true;
		}
		else if(getRight() == null){
			contains = false;
		}
		else{
			contains = right.contains(sq);
		}
		
		return contains;	
	}
	
	public boolean hasNext(){
		return (right != null);
	}
	
	/**
	 * Appends uq at the tail, so the operator goes on the last node, whose right is still empty.
	 */
	public void add(UnionToken ut, UnionQuery uq){
		if(right == null){
			operator = ut;
			right = uq;
		}else{
			right.add(ut, uq);
		}
	}
	
	/**
	 * Two nodes match when both are empty, when both hold one equal select, or when their selects,
	 * operators and right chains all match recursively; the ORDER BY clause is not compared.
	 */
	public boolean equals(UnionQuery uq){
		boolean equals = false;
		
		if(getLeft() == null && uq.getLeft() == null && getOperator() == null && uq.getOperator() == null &&
				getRight() == null && uq.getRight() == null){
			equals = true;
		}
		else if(getLeft() != null && uq.getLeft() != null && getOperator() == null && uq.getOperator() == null
				&& getRight() == null && uq.getRight() == null && getLeft().equals(uq.getLeft())){
			equals = true;
		}
		else if(getLeft() != null && uq.getLeft() != null && getOperator() != null && uq.getOperator() != null
				&& getRight() != null && uq.getRight() != null && getLeft().equals(uq.getLeft())
				&& getOperator().equals(uq.getOperator()) && getRight().equals(uq.getRight())){
			equals = true;
		}
		
		return equals;
	}
	
	public int size(){
		int size;
		if(left == null){
			//no select in this query
			size = 0;
		}
		else if(right == null){
			//only one select that is left
			size = 1;
		}
		else{
			//right has some selects
			size = right.size() + 1;
		}
		return size;
	}
	
	public String toString(){
		String s = "";
		if(left != null){
			s = s.concat(left.toString());
		}
		if(operator != null){
			s = s.concat(" " + operator.toString() + " ");
		}
		if(right != null){
			s = s.concat(right.toString());
		}
		if(obc != null){
			s = s.concat(" "+obc.toString());
		}
		
		return s.trim();
	}
}
