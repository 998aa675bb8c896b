package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * A flat list in source order: the "ON" keyword if present, then ConditionTokens alternating with
 * LogicalTokens.
 */
public class OnClause extends ArrayList implements Serializable {
    
    // Constructors
    
    public OnClause(String onString) throws Exception
    {
        populateOnClauseVector(onString);
    }
    
    public OnClause()
    {
        
    }
    
    // Helper method
    
    private void populateOnClauseVector(String onString) throws Exception
    {
        StringTokenizer st = new StringTokenizer(onString);
        String token = "";
        String condition = "";
        int tokenCount = st.countTokens();
        
        for (int i=0; i<tokenCount; i++)
        {
            token = st.nextToken();
            if (token.equalsIgnoreCase("ON"))
            {
                super.add(token);
            }
            else if (token.equalsIgnoreCase("AND") || token.equalsIgnoreCase("OR"))
            {
                ConditionToken ct = new ConditionToken(condition);
                LogicalToken lt = new LogicalToken(token);
                condition = "";  // reset the condition to an empty string so we can begin building the next one cleanly
                super.add(ct);
                super.add(lt);
            }
            else
            {
                condition = condition + " " + token; // builds up the full condition as a string
            }
        }
        // The last condition is always added, so an empty input still yields one ConditionToken
        // built from "".
        super.add(new ConditionToken(condition)); // adds the last condition on the end
    }
    
    // Setter
    
    public void setOnClause(String onString) throws Exception
    {
        // New tokens are appended, so calling this on a filled clause adds to the existing
        // entries.
        populateOnClauseVector(onString);
    }
    
    // Other Methods
    
    public boolean equals(OnClause oc)
    {
        // The tokens have no equals(Object), so the clauses are compared by their text.
        return this.toString().equals(oc.toString());
    }
    
    public String toString()
    {
        String returnString = "";
        String space = "";
        for (int i=0; i<super.size(); i++)
        {
            returnString = returnString.trim() + space + super.get(i);
            space = " ";
        }
        return returnString;
    }
}
