/*
 * Holds the LIMIT row count, read from the number after a LIMIT found outside parentheses, and
 * Integer.MAX_VALUE when the query has none.
 */
package SQLParser;

import java.io.Serializable;

public class LimitClause implements Serializable
{
    private int rowLimit;

    public LimitClause()
    {
        rowLimit = Integer.MAX_VALUE;
    }
    public LimitClause(int limit)
    {
        setLimit(limit);
    }

    public LimitClause(String query)
    {
        rowLimit = Integer.MAX_VALUE;
        query = query.toUpperCase().trim();
        int limitIndex = SQLQuery.indexOfOutside(query, " LIMIT ", 0);
        if(limitIndex != -1)
        {
            // The number runs from after " LIMIT " (7 characters) to the next space or the end;
            // "... LIMIT 10" gives 10, and text that is not an integer makes parseInt throw
            // NumberFormatException.
            int numIndex = query.indexOf(" ", limitIndex+7);
            if(numIndex == -1)
            {
                numIndex = query.length();
            }
            String num = query.substring(limitIndex+7, numIndex);
            rowLimit = Integer.parseInt(num);
        }
    }

    public void setLimit(int limit)
    {
        rowLimit = limit;
    }

    public int getLimit()
    {
        return rowLimit;
    }


    /**
     * Two clauses are equal when they hold the same row count.
     */
    public boolean equals(LimitClause lc)
    {
        if(this.rowLimit == lc.rowLimit)
            return true;
        return false;
    }

    /**
     * A clause without a LIMIT prints "LIMIT 2147483647".
     */
    public String toString()
    {
        return "LIMIT "+rowLimit;
    }
}
