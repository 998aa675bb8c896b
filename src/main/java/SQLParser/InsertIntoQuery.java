package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds either a VALUES clause or a SELECT source; SELECT_FLAG says which one is set.
 */
public class InsertIntoQuery implements Serializable
{
    private InsertIntoClause intoClause;
    private SelectQuery selectQuery;
    private InsertValuesClause insertClause;
    public boolean SELECT_FLAG = false;

    public InsertIntoQuery()
    {
        super();
    }

    public InsertIntoQuery(String insertQuery) throws Exception
    {
        super();

        // Puts spaces around parentheses so " VALUES " and " SELECT " can be found even when a "("
        // touches them.
        insertQuery = insertQuery.trim().replaceAll("[(]", " ( ").replaceAll("[)]", " ) ");
        // Anything after the first semicolon is dropped.
        int semiC = insertQuery.indexOf(";");
        if(semiC != -1)
        {
            insertQuery = insertQuery.substring(0, semiC);
        }
        setInsertQuery(insertQuery);
    }
    
    public InsertIntoQuery(String tableName, ArrayList insertInto, ArrayList values)
    {
        super();
        intoClause = new InsertIntoClause(tableName, insertInto);
        insertClause = new InsertValuesClause(values);
    }

    public InsertIntoClause getInsertIntoClause()
    {
        return intoClause;
    }

    public InsertValuesClause getInsertValuesClause()
    {
        return insertClause;
    }

    public SelectQuery getSelectQuery()
    {
        return selectQuery;
    }

    public void setInsertQuery(String insertQuery) throws Exception
    {
        intoClause = new InsertIntoClause(insertQuery);

        // It takes rows from a SELECT only when SELECT comes before any VALUES.
        int selectIndex = insertQuery.toUpperCase().indexOf(" SELECT ");
        int valuesIndex = insertQuery.toUpperCase().indexOf(" VALUES ");
        if(selectIndex != -1 && (valuesIndex == -1 || selectIndex < valuesIndex))
        {
            selectQuery = new SelectQuery(insertQuery.substring(selectIndex));
            SELECT_FLAG = true;
        }
        else
            insertClause = new InsertValuesClause(insertQuery);
    }

    public String toString()
    {
        String ans = intoClause.toString()+" ";
        if(SELECT_FLAG)
        {
            System.out.println(selectQuery.toString());
            ans = ans + selectQuery.toString();
        }
        else
        {
            ans = ans + insertClause.toString();
        }
        return ans;

    }
    /**
     * Driver 6 writes an insertOne call that pairs column i with value i. It needs as many values
     * as columns; without a column list, or from a SELECT, it gives an empty string.
     */
    public String toString(int driver){
        if(driver == DBDriverTypes.MONGODB_SERVER){
            // Values without column names, or rows from a SELECT, have no driver 6 equivalent.
            if(SELECT_FLAG || intoClause.size() == 0)
                return "";
            String ans = "db." + intoClause.getTableName() + ".insertOne( { ";
            for(int i =0; i < intoClause.size(); i++){
                ans = ans + intoClause.get(i) + ": ";
                ans = ans + insertClause.get(i) + ", ";
            }
            // Removes the last ", ".
            ans = ans.substring(0, ans.length()-2);
            ans = ans + " } )";
            return ans;

        }
        return this.toString();
    }
}
