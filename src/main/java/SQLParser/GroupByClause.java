/*
 * Holds the GROUP BY columns as a list of FieldTokens. The constructor hands the query to
 * setGroupByClause, which finds GROUP BY outside parentheses and cuts the text at the earliest
 * following HAVING, WHEN, ORDER BY or LIMIT. populateLists then splits that text on commas.
 * toString writes the list back as "GROUP BY a,b", and a query without GROUP BY leaves the list
 * empty.
 */
package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupByClause extends ArrayList<FieldToken> implements Serializable
{
    public GroupByClause()
    {
        super();
    }

    public GroupByClause(String query) throws SelectClauseFormatException
    {
        super();
        setGroupByClause(query);
    }

    /**
     * Each comma-separated piece becomes one trimmed FieldToken; for "a, b" the first pass ends at
     * the comma at index 1 and the second at the end of the text, which stops the loop. Empty text
     * yields no fields.
     */
    private void populateLists(String s) throws SelectClauseFormatException
    {
        s = s.trim();
        int beginIndex = 0;
        int commaIndex = s.indexOf(",");
        int endIndex = beginIndex;

        while(endIndex != s.length())
        {
            if(commaIndex==-1)
            {
                endIndex = s.length();
            }
            else
            {
                endIndex = commaIndex;
            }

            String name = s.substring(beginIndex, endIndex);
            FieldToken ft = new FieldToken(name.trim());

            super.add(ft);
            beginIndex = endIndex+1;
            commaIndex = s.indexOf(",", beginIndex);
        }
    }

    public void setGroupByClause(String query) throws SelectClauseFormatException
    {
        // The clause ends at HAVING, WHEN, ORDER BY or LIMIT, whichever of them comes first after
        // GROUP BY.
        int beginIndex = SQLQuery.indexOfOutside(query, " GROUP BY ", 0);
        if(beginIndex != -1)
        {
            // These keyword searches start at GROUP BY, but unlike it they do not skip
            // parenthesized text.
            int havingClauseIndex = query.toUpperCase().indexOf(" HAVING ", beginIndex);
            int whenClauseIndex = query.toUpperCase().indexOf(" WHEN ", beginIndex);
            int orderByIndex = query.toUpperCase().indexOf(" ORDER BY ", beginIndex);
            int limitIndex = query.toUpperCase().indexOf(" LIMIT ", beginIndex);
            int endIndex = query.length();


            if(havingClauseIndex != -1)
            {
                endIndex = havingClauseIndex;
            }

            if(whenClauseIndex != -1 && whenClauseIndex < endIndex)
            {
                endIndex = whenClauseIndex;
            }

            if(orderByIndex != -1 && orderByIndex < endIndex)
            {
                endIndex = orderByIndex;
            }

            if(limitIndex != -1 && limitIndex < endIndex)
            {
                endIndex = limitIndex;
            }

            // Adding 10 skips " GROUP BY ".
            String s = query.substring(beginIndex+10, endIndex);
            populateLists(s);
        }
    }

    public String toString()
    {
        String returnString = "";
        String groupBy = "GROUP BY ";
        String comma = "";

        for(int i=0; i<super.size(); i++)
        {
            // The prefix is added only on the first pass and the comma from the second on, so for
            // a and b this gives "GROUP BY a" then "GROUP BY a,b"; an empty list gives an empty
            // string.
            returnString = groupBy + returnString + comma + super.get(i).toString().trim();
            groupBy = "";
            comma = ",";
        }

        return returnString;
    }

    /**
     * Gives ArrayList's bracketed, comma-separated form of the FieldTokens rather than SQL.
     */
    public String listToString()
    {
        return super.toString();
    }
}
