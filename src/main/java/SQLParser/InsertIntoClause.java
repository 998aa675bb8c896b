/*
 * Holds the target table of an INSERT, with its optional column names as the list elements. The
 * parsing constructor cuts the query at VALUES, or at SELECT when there is no VALUES. It then
 * reads the table name, and the comma-separated columns between the first "(" and ")". With no
 * parenthesis left, the whole remainder after "INSERT INTO " is the table name. toString writes
 * the target back as SQL.
 */
package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class InsertIntoClause extends ArrayList<String> implements Serializable
{
    private String tableName;

    public InsertIntoClause(String query) throws Exception
    {
        super();
        int beginIndex = 0;
        int endIndex = 0;
        int insertIndex = query.toUpperCase().indexOf("INSERT INTO ");
        if(insertIndex == -1)
        {
            throw new Exception("INSERT query does not contain the keywords INSERT INTO");
        }

        int valuesIndex = query.toUpperCase().indexOf(" VALUES ");
        int selectIndex = query.toUpperCase().indexOf(" SELECT ");
        if(valuesIndex == -1 && selectIndex == -1)
        {
            throw new Exception("INSERT query does not contain values to be inserted");
        }
        
        if(valuesIndex == -1)
        {
            valuesIndex = selectIndex;
        }

        // Cutting here leaves only the target part, so a "(" in the values is never mistaken for a
        // column list.
        query = query.substring(0, valuesIndex);
        if(query.contains("("))
        {
           beginIndex = query.indexOf("(")+1;
           endIndex = query.indexOf(")");
           // Offset 12 is the length of "INSERT INTO " counted from index 0, so this branch needs
           // the query to start with those words. For "INSERT INTO t (a,b) VALUES (1,2)" the name
           // is "t" and the columns are "a,b".
           tableName = query.substring(12, beginIndex-1).trim();
           populateList(query.substring(beginIndex, endIndex));
        }
        else
        {
           beginIndex = query.toUpperCase().indexOf("INSERT INTO ")+12;
           endIndex = query.length();
           // "INSERT INTO t VALUES (1)" is cut to "INSERT INTO t", giving the name "t".
           tableName = query.substring(beginIndex, endIndex);
        }
    }

    public InsertIntoClause(String tableName, ArrayList<String> insertInto)
    {
        super();
        this.tableName = tableName;

        for(int i=0; i<insertInto.size(); i++)
        {
            super.add(insertInto.get(i));
        }
    }

    public void populateList(String s)
    {
       // StringTokenizer merges adjacent commas, so no empty names are added, and each name is
       // trimmed.
       StringTokenizer st = new StringTokenizer(s, ",");
       while(st.hasMoreTokens())
       {
           String token = st.nextToken().trim();
           super.add(token);
       }
    }

    public String getTableName()
    {
        return tableName;
    }

    public String toString()
    {
        // The column list is written in parentheses only when there is one, as in "INSERT INTO t
        // (a,b)".
        String returnString = "INSERT INTO "+tableName;
        String comma = "";
        if(super.size()>0)
            returnString = returnString+" (";
        for(int i=0; i<super.size(); i++)
        {
            returnString = returnString + comma + super.get(i);
            comma = ",";
        }
        if(super.size()>0)
            returnString = returnString+")";
        return returnString;
    }
}
