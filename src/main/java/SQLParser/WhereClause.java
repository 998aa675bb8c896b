/*
 * Extracts the condition text after WHERE, up to any GROUP BY, ORDER BY or LIMIT, and parses it
 * into a chain of LogicalClause nodes. It also records whether the clause opens with NOT and
 * whether any condition holds a subquery. The editing methods walk that chain, matching conditions
 * by the text of their right operand, and then refresh the subquery flag through setHasSubquery.
 * toString rebuilds the SQL text, and toString(int) gives the MongoDB filter form.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;

public class WhereClause implements Serializable{
	private LogicalClause logicalClause = new LogicalClause();
	private boolean HAS_NOT = false;
	private boolean HAS_SUBQUERY = false;
	
	public WhereClause(){
	}
	
	public WhereClause(String query)throws Exception{
		query = query.replaceAll("\n"," ");
		setWhereClause(query);
	}
	
	public void setWhereClause(String query)throws Exception{
		int beginIndex = SQLQuery.indexOfOutside(query, " WHERE ", 0);
		// Also accepts text that starts with the keyword itself.
		if(beginIndex == -1 && query.toUpperCase().indexOf("WHERE ")==0){
			beginIndex = 0;
		}
		if(beginIndex == -1){
			//no where clause, just return
			return ;
		}
		else{
			// After a " WHERE " match this points at the space after the keyword, which the NOT
			// test needs; for "SELECT a FROM t WHERE NOT x=1" the match is at 15, the start is 21,
			// and dropping four characters leaves " x=1".
			beginIndex = beginIndex + 6;
		}
		int endIndex;
		// Only a NOT that opens the clause is taken, and the word alone is dropped.
		if(query.toUpperCase().startsWith(" NOT ", beginIndex)){
			HAS_NOT = true;
			query = query.substring(0, beginIndex) + query.substring(beginIndex + 4);
		}
		// The clause ends at the first of GROUP BY, ORDER BY or LIMIT after it and outside any
		// subquery, in that priority, else at the end of the query.
		endIndex = SQLQuery.indexOfOutside(query, " GROUP BY ", beginIndex);
		endIndex = (endIndex==-1 ? SQLQuery.indexOfOutside(query, " ORDER BY ", beginIndex) : endIndex);
		endIndex = (endIndex==-1 ? SQLQuery.indexOfOutside(query, " LIMIT ", beginIndex) : endIndex);
		endIndex = (endIndex==-1 ? query.length() : endIndex);
		String s = query.substring(beginIndex,endIndex);
		logicalClause = new LogicalClause(s);
		if(logicalClause.hasSubquery()){
			HAS_SUBQUERY = true;
		}
	}
	
	/**
	 * Collects operands from every condition along the chain whose class is exactly
	 * SQLParser.FieldToken, left before right, so subclasses are skipped.
	 */
	public ArrayList<FieldToken> getFields(){
		ArrayList<FieldToken> fields = new ArrayList<FieldToken>();
		if(logicalClause == null || logicalClause.getLeft() == null){
			return fields;
		}
		LogicalClause temp = logicalClause;
		ConditionToken ct = temp.getLeft();
		if(((ct.getLeft().getClass().getName()).equals("SQLParser.FieldToken"))){
			FieldToken tt = (FieldToken)ct.getLeft();
			fields.add(tt);
		}
		if(((ct.getRight().getClass().getName()).equals("SQLParser.FieldToken"))){
			FieldToken tt = (FieldToken)ct.getRight();
			fields.add(tt);
		}
		while(temp.getRight() != null){
			temp = temp.getRight();
			ct = temp.getLeft();
			if(((ct.getLeft().getClass().getName()).equals("SQLParser.FieldToken"))){
				FieldToken tt = (FieldToken)ct.getLeft();
				fields.add(tt);
			}
			if(((ct.getRight().getClass().getName()).equals("SQLParser.FieldToken"))){
				FieldToken tt = (FieldToken)ct.getRight();
				fields.add(tt);
			}
		}
		return fields;
	}
	
	public LogicalClause getLogicalClause(){
		return logicalClause;
	}
	
	/**
	 * Every condition whose right operand reads as sq in parentheses, case ignored, has its
	 * subquery replaced by s.
	 */
	public void replaceSubSelect(SelectQuery sq, String s){
		LogicalClause temp = logicalClause;
		if(temp.getLeft().getRight().toString().equalsIgnoreCase(("(" + sq.toString() + ")"))){
			temp.getLeft().replaceSubquery(s);
		}
		while(temp.getRight() != null){
			temp = temp.getRight();
			if(temp.getLeft().getRight().toString().equalsIgnoreCase(("(" + sq.toString() + ")"))){
				temp.getLeft().replaceSubquery(s);
			}
		}
		setHasSubquery();
	}
	
	/**
	 * A match at the head makes the next node the head, which leaves the clause null when that
	 * condition was alone.
	 */
	public void removeSubSelect(SelectQuery sq){
		LogicalClause temp = logicalClause;
		if(temp.getLeft().getRight().toString().equalsIgnoreCase(("(" + sq.toString() + ")"))){
			logicalClause = temp.getRight();
			setHasSubquery();
			return ;
		}
		while(temp != null && temp.getRight() != null){
			LogicalClause temp2 = temp.getRight();
			if(temp2.getLeft().getRight().toString().equalsIgnoreCase(("(" + sq.toString() + ")"))){
				// The predecessor takes over the removed node's operator and successor.
				temp.setOperator(temp2.getOperator());
				temp.setRight(temp2.getRight());
			}
			temp = temp.getRight();
		}
		setHasSubquery();
	}
	
	public void setHasSubquery(){
		if(logicalClause == null){
			HAS_SUBQUERY = false;
			return ;
		}
		logicalClause.setHasSubquery();
		HAS_SUBQUERY = logicalClause.hasSubquery();
	}
	public boolean hasSubquery(){
		return HAS_SUBQUERY;
	}
	
	public void add(LogicalToken lt, LogicalClause lc){
		logicalClause.add(lt,lc);
	}
	
	/**
	 * logicalClause starts non-null and becomes null only when removeSubSelect drops a sole head
	 * condition, so only then does this succeed.
	 */
	public void addFirst(ConditionToken ct)throws Exception{
		if(logicalClause==null){
			logicalClause = new LogicalClause(ct);
		}
		else{
			throw new Exception("Can not insert a first ConditionToken into a non-empty WhereClause"); 
		}
	}
	
	/**
	 * The NOT flag is not part of the comparison.
	 */
	public boolean equals(WhereClause wc){
		boolean equals = false;
		if(getLogicalClause() == null && wc.getLogicalClause() == null){
			equals = true;
		}
		else if(getLogicalClause() != null && wc.getLogicalClause() != null && getLogicalClause().equals(wc.getLogicalClause())){
			equals = true;
		}
		return equals;
	}
	
	public String toString(){
		// An empty clause renders as a single space; otherwise the text opens with WHERE, or with
		// WHERE NOT when parsing dropped an opening NOT.
		String where = " ";
		String lcString = "";
		if(logicalClause != null && logicalClause.size()>0){
			where = "WHERE ";
			if(HAS_NOT){
				where = "WHERE NOT ";
			}
			lcString = logicalClause.toString(); 
		}
		return where.concat(lcString);
	}
	
	public String toString(int driverType){
		// The MongoDB form is the bare clause text with no WHERE or NOT, and is empty when the
		// clause is null.
		if(driverType ==DBDriverTypes.MONGODB_SERVER){
			String ans = "";
			if(logicalClause!=null){
				return logicalClause.toString(driverType);
			}
			return ans;
		}
		else{
			return toString();
		}
	}
}
