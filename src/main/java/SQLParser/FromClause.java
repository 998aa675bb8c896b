/*
 * Turns the text after FROM, up to the first of WHERE, GROUP BY, ORDER BY or LIMIT found outside
 * parentheses, into a chain of JoinClause nodes. It also keeps a flat list of each node's left
 * entry, a TableToken or SubQuery, in chain order. The list and the chain describe the same
 * tables: addTable and replaceTable update both, while setJoinClause swaps only the chain.
 * populateLists sets containsJoinClause and HAS_SUBQUERY from the list, and replaceTable
 * recomputes the subquery flag. toString writes the chain back as SQL, and toString(int) gives a
 * bare collection name for the MongoDB driver type.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;

public class FromClause implements Serializable
{
    public boolean containsJoinClause = false;
    private ArrayList<Object> tablesList;
    private JoinClause jc; 
    private boolean HAS_SUBQUERY;
 
    public FromClause(){
        tablesList = new ArrayList<>();
        jc = new JoinClause();
        HAS_SUBQUERY = false;
    }
    
    public FromClause(String query) throws Exception
    {   
        tablesList = new ArrayList<>();
        jc = new JoinClause();
        HAS_SUBQUERY = false;

        
        // Newlines become spaces and each pair of spaces becomes one in a single pass, so keyword
        // searches such as " FROM " can rely on single spaces; a run of three spaces still leaves
        // two.
        query = query.strip();
        query = query.replaceAll("\n", " ");
        query = query.replaceAll("  ", " ");
        int fromIndex = query.toUpperCase().indexOf(" FROM ");
        // Keywords inside a subquery, in parentheses, must not end the clause.
        int whereIndex = SQLQuery.indexOfOutside(query, " WHERE ", 0);
        int groupByIndex = SQLQuery.indexOfOutside(query, " GROUP BY ", 0);
        int orderByIndex = SQLQuery.indexOfOutside(query, " ORDER BY ", 0);
        int limitIndex = SQLQuery.indexOfOutside(query, " LIMIT ", 0);

        /*
        if the FROM keyword does not exist, but the query begins with from, that means that the fromClause is the first string so it is omitted
        */
        if(fromIndex==-1)
        {
            // A query that starts with FROM has no space before the keyword, so " FROM " is not
            // found there; any other query without FROM is rejected.
            if(!query.trim().toUpperCase().startsWith("FROM "))
            {
                throw new Exception("Invalid SQL Query, missing FROM keyword");
            }
            // Here FROM sits at index 0, and the +5 below skips "FROM ".
            fromIndex = query.toUpperCase().indexOf("FROM");
        }
        //determines where the from clause ends
        int endIndex;
        // The end is the first of WHERE, GROUP BY, ORDER BY and LIMIT that is present, checked in
        // that order, else the end of the text.
        if(whereIndex != -1)
        {
            endIndex = whereIndex;
        }
        else if(groupByIndex != -1)
        {
            endIndex = groupByIndex;
        }
        else if(orderByIndex != -1)
        {
            endIndex = orderByIndex;
        }
        else if(limitIndex != -1)
        {
            endIndex = limitIndex;
        }
        else
        {
            endIndex = query.length();
        }
       
        // Skipping five characters drops " FROM", and populateLists trims the space that follows.
        // For "SELECT a FROM t WHERE x=1", fromIndex is 8 and WHERE is at 15, so substring(13, 15)
        // is " t".
        String s = query.substring(fromIndex+5, endIndex);
       
        populateLists(s);
    }

    public FromClause(TableToken tableToken)
    {
        tablesList = new ArrayList<>();
        jc = new JoinClause();
        HAS_SUBQUERY = false;
        addTable(tableToken);
    }

    /**
     * Parses the text into a new join chain, then collects each node's left entry in chain order,
     * so "a, b" gives two entries and sets containsJoinClause. HAS_SUBQUERY is set when any entry
     * is a SubQuery; neither flag is set back to false here.
     */
    public void populateLists(String s) throws Exception
    {   
        s = s.trim();
        jc = new JoinClause(s);
        
        JoinClause temp = jc;
        if(temp.getLeft()!=null)
           tablesList.add(temp.getLeft());
        while(temp.getRight() != null)
        {
           temp=temp.getRight();
           tablesList.add(temp.getLeft());
        }
        
        if(getTableList().size()>1)
            containsJoinClause = true;
        for(Object o:getTableList()){
            if(o.getClass().getName().equalsIgnoreCase("SQLParser.SubQuery")){
                HAS_SUBQUERY = true;
            }
        }
    }

	//replaces all instances of the table with the name o with the new table n
    public void replaceTable(Object o, Object n){
    	// Every list entry whose toString matches, ignoring case, is replaced, while the chain's
    	// replaceTable changes only its first match.
    	for(int i =0; i<=tablesList.size() && i != tablesList.size(); i++){
    		if(tablesList.get(i).toString().equalsIgnoreCase(o.toString())){
    			tablesList.set(i, n);
    		}
    	}
    	jc.replaceTable(o, n);
    	// The replacement may add or remove a SubQuery, so the flag is recomputed from the list.
    	setHasSubquery();
    }

    //appends newly parsed table to the join clause and appends to the table list
    public void addTable(Object o)
    {
        // The chain links the new entry to its last node with INNER JOIN, or takes it as the first
        // entry when the chain has none yet.
        tablesList.add(o);
        jc.addTable(o);
    }

    /**
     * Only the chain is replaced; the table list and both flags keep their old values.
     */
    public void setJoinClause(JoinClause jc)
    {
        this.jc = jc;
    }

    /**
     * True as soon as one list entry's class is exactly SQLParser.SubQuery, otherwise false.
     */
    public void setHasSubquery(){
        for(Object o: tablesList){
            if(o.getClass().getName().equals("SQLParser.SubQuery")){
                HAS_SUBQUERY = true;
                return;
            } 
        }
        HAS_SUBQUERY = false;
    }

    /**
     * Returns the list itself, so changes made through it alter this clause's table list but not
     * the join chain.
     */
    public ArrayList<Object> getTableList()
    {
        return tablesList;
    }

    public Object getTableToken(int index)
    {
        return tablesList.get(index);
    }

    public boolean hasSubquery(){
        return HAS_SUBQUERY;
    }

    public JoinClause getJoinClause()
    {
        return jc;
    }

    /**
     * Compares tables in order. Entries that are not TableTokens fall into the catch and are
     * compared as SubQueries by their select queries; a table against a subquery is unequal.
     */
    public boolean equals(FromClause fc)
    {
        boolean equals = true;
        ArrayList thisTableList = this.getTableList();
        ArrayList fcTableList = fc.getTableList();
        if(thisTableList.size() != fcTableList.size())
        {
            equals = false;
        }
        else
        {
           // Checking the flag in the condition stops the loop after the first differing position.
           for(int i=0; i<thisTableList.size() && equals; i++)
           {
               try
               {
                   // The cast throws ClassCastException when either entry is not a TableToken,
                   // which sends the pair to the catch.
                   TableToken this_tt = (TableToken) thisTableList.get(i);
                   TableToken fc_tt = (TableToken) fcTableList.get(i);
                   if(!this_tt.equals(fc_tt))
                      equals = false;
               }
               catch(Exception e) 
               {
                   // A table and a subquery at the same position differ.
                   if(!(thisTableList.get(i) instanceof SubQuery) || !(fcTableList.get(i) instanceof SubQuery))
                   {
                       equals = false;
                       continue;
                   }
                   SubQuery this_tt = (SubQuery) thisTableList.get(i);
                   SubQuery fc_tt = (SubQuery) fcTableList.get(i);
                  if(!this_tt.getSelectQuery().equals(fc_tt.getSelectQuery()))
                     equals = false;
               }    
           }     
        }
        return equals;
    }

    public String toString()
    {
        String returnString = "FROM ";
        returnString = returnString + jc.toString();
        return returnString;
    }
    /**
     * For the MongoDB driver type only a single TableToken yields text, its name; several entries,
     * or one entry that is not a TableToken, give an empty string. Any other driver gets the SQL
     * text of toString().
     */
    public String toString(int driver){
        if(driver==DBDriverTypes.MONGODB_SERVER){
            if(tablesList.size()==1){
                try{
                    TableToken tt = (TableToken)getTableToken(0);
                    return tt.getName();
                } catch(Exception e){
                    return "";
                }
            }
            return "";



        }
        return toString();
    }
}
