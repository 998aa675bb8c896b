/*
 * Parses a HAVING condition into the logical clause inherited from WhereClause. setHavingClause
 * finds HAVING outside parentheses, cuts the text at the earliest following WHEN, ORDER BY or
 * LIMIT, and passes it to setClause. toString adds the HAVING keyword only when that clause holds
 * items.
 */
package SQLParser;

import java.io.Serializable;

public class HavingClause extends WhereClause implements Serializable
{
    public HavingClause()
    {
        super();
    }

    public HavingClause(String query) throws Exception
    {
        super();
        setHavingClause(query);
    }

    public void setHavingClause(String query) throws Exception
    {
        int havingClauseIndex = SQLQuery.indexOfOutside(query, " HAVING ", 0);
        // Without a top-level HAVING the logical clause stays empty.
        if(havingClauseIndex != -1)
        {
            int endIndex = query.length();
            // The condition ends at the first WHEN, ORDER BY or LIMIT after HAVING.
            int whenClauseIndex = query.toUpperCase().indexOf(" WHEN ", havingClauseIndex);
            if(whenClauseIndex != -1 && whenClauseIndex < endIndex)
            {
                endIndex = whenClauseIndex;
            }

            int orderByIndex = query.toUpperCase().indexOf(" ORDER BY ", havingClauseIndex);
            if(orderByIndex != -1 && orderByIndex < endIndex)
            {
                endIndex = orderByIndex;
            }

            int limitIndex = query.toUpperCase().indexOf(" LIMIT ", havingClauseIndex);
            if(limitIndex != -1 && limitIndex < endIndex)
            {
                endIndex = limitIndex;
            }

            // Adding 8 skips " HAVING ".
            String s = query.substring(havingClauseIndex+8, endIndex);
            super.getLogicalClause().setClause(s);
        }
    }

    public String toString()
    {
        String having = "";
        if(super.getLogicalClause().size()>0)
        {
            having = "HAVING ";
        }
        return having + super.getLogicalClause().toString();
    }
}
