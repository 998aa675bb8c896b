/*
 * Represents a join as a singly linked chain: each node holds a left entry (a TableToken or a
 * SubQuery), an optional OnClause, the join keyword leading to the next node, and that node as
 * right. The string constructor calls findJoin to locate the first join marker, takes a leading
 * parenthesized subquery with its alias, and reads ON and the left table up to the marker. It then
 * parses the remaining text recursively into right. addTable appends to the chain, replaceTable
 * swaps one left entry, and toString joins the nodes back into SQL.
 */
package SQLParser;

import java.io.Serializable;

public class JoinClause implements Serializable
{
	/**
	 * Working text of the clause; findJoin rewrites it and the constructor shortens it as nodes
	 * are read.
	 */
	private String query;
    private Object left;
    private OnClause oc;
    private String joinType;
    private JoinClause right;

	public JoinClause(){
		left = null;
		oc = null;
		joinType = "";
		right = null;
	}

	//constructs join clauses, accounting for subqueries in parentheses
    public JoinClause(String s) throws Exception
    {
		left = null;
		oc = null;
		joinType = "";
		right = null;
        query = s;
        // endIndex is the index of the first join marker, or the text length when there is none.
        int endIndex = findJoin();
        int openIndex = query.indexOf("(");
        // A subquery is taken only when "(" comes before that marker; a comma or keyword inside
        // the parentheses lies after the "(", so the test still holds.
        if(openIndex < endIndex && openIndex != -1)
        {
            //finds the closing parenthesis matching the first opening one
            int innerOpenIndex = query.indexOf("(", openIndex+1);
            int closeIndex = query.indexOf(")", openIndex);
            // Each "(" found before the current ")" moves the close to the next ")"; for "(a(b)c)"
            // the close moves from 4 to 6.
            while(innerOpenIndex < closeIndex && innerOpenIndex != -1)
            {
                closeIndex = query.indexOf(")", closeIndex+1);
                innerOpenIndex = query.indexOf("(", innerOpenIndex+1);

            }

            String alias = "";
            String nextWord = query.substring(closeIndex+1).trim().split("[\\s,]")[0];
            // Takes the alias after "AS", which begins two characters after ")", as in ") AS x";
            // the alias then starts five characters after ")" and ends at a space or comma.
            if(query.toUpperCase().indexOf("AS", closeIndex)==closeIndex+2)
            {
            	int aliasIndex = closeIndex+5;
                int spaceIndex = query.indexOf(" ", aliasIndex);
                if(spaceIndex == -1){
                	spaceIndex = query.length();
                }
                alias = query.substring(aliasIndex, spaceIndex).replace(",", "");

            }
            // An alias written without AS is the first word after ")", unless that is a join keyword
            // or ON.
            else if(!nextWord.matches("(?i)|LEFT|RIGHT|INNER|OUTER|JOIN|ON"))
            {
                // The empty alternative in the pattern means that nothing after ")", or a comma
                // right after it, gives no alias.
                alias = nextWord;
            }

            // The SubQuery gets the text between the parentheses; the rest, starting with any
            // alias, is searched again because the indexes have shifted.
            left = new SubQuery(query.substring(openIndex+1, closeIndex), alias);
            query = query.substring(closeIndex+1);
            endIndex = findJoin();
        }
        // A comma, also one after a subquery, is rewritten as INNER JOIN.
        if(joinType.equals(","))
        {
            // joinType "," means the comma is the first marker, so replaceFirst changes exactly
            // that comma; "a,b" becomes "a INNER JOIN b", and endIndex 1 is now the space before
            // the new keyword.
            query = query.replaceFirst(",", " INNER JOIN ");
            query = query.replaceAll("  "," ");
        }
        // The leading space lets an ON at the very start match, and the returned index then lands
        // on the "O" in the unpadded text; for "a ON x=y" it is 2.
        int onIndex = (" "+query).toUpperCase().indexOf(" ON ");

        // An ON after the join marker belongs to a later node, so it is left for the recursive
        // parse.
        if(onIndex < endIndex && onIndex != -1)
        {
            oc = new OnClause(query.substring(onIndex, endIndex));
        }
        else
        {
            // With no ON here, the left table runs up to the join marker.
            onIndex = endIndex;
        }
        
        
        // A subquery taken above stays as left; otherwise left is the text before ON or before the
        // join marker.
        if(left == null){
        	String tempLeft = query.substring(0,onIndex);
        	left = new TableToken(tempLeft);
        }
        
        if(joinType != ""){
        	int length = joinType.length();
            if(joinType.equals(",")){
                length = "INNER JOIN".length();
            }
        	// endIndex is the space before the keyword, so adding the keyword length plus one
        	// skips both; for "a INNER JOIN b" that is 1+10+1 = 12, leaving " b" for the next
        	// node.
        	query = query.substring(endIndex+length+1).trim();
        	right = new JoinClause(query);
        }

    }

    /**
     * Returns the index of the earliest marker among LEFT, RIGHT, INNER, OUTER, JOIN and a comma,
     * and sets joinType to the keyword text that starts there; with no marker it returns the text
     * length and sets "". For LEFT OUTER JOIN the LEFT index comes first, so all 15 characters are
     * skipped later.
     */
    private int findJoin(){
        // LEFT and RIGHT joins are written with OUTER, so the keyword length matches joinType.
        query = query.replaceFirst("(?i) LEFT JOIN ", " LEFT OUTER JOIN ").replaceFirst("(?i) RIGHT JOIN ", " RIGHT OUTER JOIN ");
    	int leftIndex = query.toUpperCase().indexOf(" LEFT ");
        int rightIndex = query.toUpperCase().indexOf(" RIGHT ");
        int innerIndex = query.toUpperCase().indexOf(" INNER ");
        int outerIndex = query.toUpperCase().indexOf(" OUTER ");
        int joinIndex = query.toUpperCase().indexOf(" JOIN ");
        int commaIndex = query.toUpperCase().indexOf(",");


        int endIndex = leftIndex;

        if(endIndex != -1 && (rightIndex >= endIndex || rightIndex == -1))
        {
            joinType = "LEFT OUTER JOIN";
        }
        else
        {
            endIndex = rightIndex;
            joinType = "RIGHT OUTER JOIN";
        }

        if(endIndex == -1 || (innerIndex < endIndex && innerIndex != -1))
        {
            endIndex = innerIndex;
            joinType = "INNER JOIN";
        }

        if(endIndex == -1 || (outerIndex < endIndex && outerIndex != -1))
        {
            endIndex = outerIndex;
            joinType = "OUTER JOIN";
        }

        if(endIndex == -1 || (joinIndex < endIndex && joinIndex != -1))
        {
            endIndex = joinIndex;
            joinType = "INNER JOIN";
            // A bare JOIN, in any case, becomes INNER JOIN so the keyword length matches joinType.
            query = query.replaceFirst("(?i) JOIN ", " INNER JOIN ");
        }
        if(endIndex == -1 || (commaIndex < endIndex && commaIndex != -1))
        {
            endIndex = commaIndex;
            joinType = ",";
        }

        if(endIndex == -1)
        {
            endIndex = query.length();
            joinType = "";
        }
        return endIndex;    	
    }

    public void setLeft(Object o) {
    	left = o;
    }
    
    public void setRight(JoinClause jc) {
    	right = jc;
    }
    
    public void setJoin(String s) {
    	joinType = s;
    }
    
    public Object getLeft() {
    	return left;
    }
    
    public JoinClause getRight() {
    	return right;
    }
    
    public OnClause getOnClause(){
		return oc;
    }
    
    /**
     * Walks to the last node; if that node already has a left entry, a new node is linked with
     * INNER JOIN, otherwise the entry fills the empty node.
     */
    public void addTable(Object o) {
    	JoinClause temp = this;
    	for(; temp.getRight()!=null; temp = temp.getRight());
        if(temp.getLeft()!=null){
        	temp.setRight(new JoinClause());
            temp.setJoin("INNER JOIN");
            temp = temp.getRight(); 
        }
        temp.setLeft(o);
    }

	/**
	 * Replaces only the first node whose left entry prints the same text, ignoring case, then
	 * stops.
	 */
	public void replaceTable(Object o, Object n) {
		JoinClause temp = this;
		if(temp.getLeft().toString().equalsIgnoreCase(o.toString()))
		{
			setLeft(n);
			return;
		}
		while(temp.getRight()!=null)
		{
			temp = temp.getRight();
			if(temp.getLeft().toString().equalsIgnoreCase(o.toString()))
			{
				temp.setLeft(n);
				return;
			}
		}
	}
    
    
    /**
     * Rebuilds the clause as left, ON, join keyword, then the right chain; a comma is written
     * straight after its left part, so a comma chain of a and b prints "a, b". Only a
     * SQLParser.SelectQuery entry is wrapped in parentheses; a SubQuery prints through its own
     * toString.
     */
    public String toString()
    {
        String ans = "";
        if (left != null){
            if(left.getClass().getName().equalsIgnoreCase("SQLParser.SelectQuery")){
                ans+=" (" + left.toString() +")";
            } else {
                ans+=" " + left.toString();
            }
        }
    	
        if (oc != null)
            ans += " " + oc.toString();
		
        if (!joinType.equals("")){
            if(joinType.equals(",")){
                ans += ",";
            } else{
                ans += " " + joinType; 
            }
        }
    	
        if (right != null)
            ans += " " + right.toString();
        return ans.trim();
    }
    
}
