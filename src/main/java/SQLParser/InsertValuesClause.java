/*
 * Holds the values of an INSERT ... VALUES as a list of strings. The string constructor pads
 * parentheses with spaces and takes the text after " VALUES " between the first "(" and the last
 * ")". It splits that text on commas, and toString writes it back as "VALUES (1,2)".
 */
package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class InsertValuesClause extends ArrayList<String> implements Serializable
{
    public InsertValuesClause()
    {
        super();
    }
    
    public InsertValuesClause(String query) throws Exception
    {
        super();
        // Padding means "VALUES(1)" still matches " VALUES ".
        query = query.trim().replaceAll("[(]", " ( ").replaceAll("[)]", " ) ");
        int valuesIndex = query.toUpperCase().indexOf(" VALUES ");
        if(valuesIndex == -1)
        {
            throw new Exception("INSERT query does not contain the keyword VALUES");
        }

        // Adding 8 skips " VALUES ".
        query = query.substring(valuesIndex+8);
        int beginIndex = query.indexOf("(")+1;
        // Using the last ")" keeps any parentheses inside the values in the text.
        int endIndex = query.lastIndexOf(")");
        populateList(query.substring(beginIndex, endIndex));
    }

    public InsertValuesClause(ArrayList<String> insertValues)
    {
       super();

       for(int i=0; i<insertValues.size(); i++)
        {
            super.add(insertValues.get(i));
        }
    }

    public void populateList(String s)
    {
       // StringTokenizer merges adjacent commas, so no empty values are added, and each value is
       // trimmed.
       StringTokenizer st = new StringTokenizer(s, ",");
       while(st.hasMoreTokens())
       {
           String token = st.nextToken().trim();
           super.add(token);
       }
    }

    public String toString()
    {
        // An empty list gives "VALUES ()".
        String returnString = "VALUES (";
        String comma = "";
        for(int i=0; i<super.size(); i++)
        {
            returnString = returnString + comma + super.get(i);
            comma = ",";
        }

        returnString = returnString + ")";
        return returnString;
    }
}
