package SQLParser;

import java.io.Serializable;

/**
 * HAVING condition stored in the logical clause inherited from WhereClause.
 */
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
        int havingClauseIndex = query.toUpperCase().indexOf(" HAVING ");
        if(havingClauseIndex != -1)
        {
            int endIndex = query.length();
            // WHEN and ORDER BY are searched from the start of the query, not after HAVING.
            int whenClauseIndex = query.toUpperCase().indexOf(" WHEN ");
            if(whenClauseIndex != -1 && whenClauseIndex < endIndex)
            {
                endIndex = whenClauseIndex;
            }

            int orderByIndex = query.toUpperCase().indexOf(" ORDER BY ");
            if(orderByIndex != -1 && orderByIndex < endIndex)
            {
                endIndex = orderByIndex;
            }

            // Skips " HAVING ", which is eight characters.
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
        // Without any conditions this prints nothing.
        return having + super.getLogicalClause().toString();
    }
}
