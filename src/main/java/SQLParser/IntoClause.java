/*
 * Reads the target of a SELECT ... INTO: the word after INTO is the table, and the word after IN
 * is the database when IN comes before FROM. The query is upper-cased first, so both names are
 * stored in upper case. toString writes "INTO t IN db" and leaves IN out when no database was
 * read.
 */
package SQLParser;

import java.io.Serializable;

public class IntoClause implements Serializable
{
    private String tableName;
    private String databaseName;
    
    public IntoClause()
    {
        tableName = "";
        databaseName = "";
    }
    public IntoClause(String query)
    {
        tableName = "";
        databaseName = "";
        query = query.toUpperCase().trim();
        int intoIndex = query.indexOf(" INTO ");
        int fromIndex = query.indexOf(" FROM ");

        if(intoIndex != -1)
        {
            // The table name runs to the next space, so a space must follow it; with none the
            // index is -1 and substring throws.
            int nameIndex = query.indexOf(" ", intoIndex+6);
            tableName = query.substring(intoIndex+6, nameIndex);

            int inIndex = query.indexOf(" IN ");
            // When there is no FROM, fromIndex is -1, so no database is read.
            if(inIndex != -1 && inIndex < fromIndex)
            {
                int dataIndex = query.indexOf(" ", inIndex+4);
                databaseName = query.substring(inIndex+4,dataIndex);
            }

        }
    }

    public String getTableName()
    {
        return tableName;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }

    public String toString()
    {
        String ans = "INTO "+tableName;
        if(!databaseName.equals(""))
            ans = ans+" IN "+databaseName;
        return ans;
    }
}
