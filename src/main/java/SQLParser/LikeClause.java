/*
 * Stores a quoted LIKE pattern together with the 0-based positions of its '_' and '%' characters,
 * kept as boxed integers in two lists.
 */
package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;

public class LikeClause implements Serializable
{
    private String pattern;
    private final ArrayList undefineds;
    private final ArrayList wildcards;

    public LikeClause(String query) throws Exception
    {
        pattern = "";
        undefineds = new ArrayList();
        wildcards = new ArrayList();

        int openIndex = query.indexOf("'");
        int closeIndex = query.indexOf("'", openIndex+1);
        // This only checks that two quotes appear somewhere in the text.
        if(openIndex == -1 || closeIndex == -1)
        {
            throw new Exception("Like clause missing quotation marks '' ");
        }

         // The pattern is the text without its first and last characters, so the query should be
         // exactly the quoted pattern; "'a_%'" gives "a_%", undefineds [1] and wildcards [2].
         pattern = query.substring(1, query.length()-1);
         int x = 0;
         for(char i: pattern.toCharArray())
         {
            if(i == '_')
               undefineds.add(x);
            if(i=='%')
                wildcards.add(x);
            x++;
         }
    }

    public ArrayList getUndefineds()
    {
        return undefineds;
    }

    public ArrayList getWildcards()
    {
        return wildcards;
    }

    public String toString()
    {
        return "'"+pattern+"'";
    }
}
