package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

/**
 * Parses ALTER TABLE for column changes (ADD, DROP, ALTER, RENAME) or delegates constraint
 * changes.
 */
public class AlterQuery implements Serializable 
{	private String tableName; // table to be altered
	private String commandType;// ADD or DROP or ALTER
	private AlterConstraintQuery aq;
	private String columnName; //if add/drop/alter a column
	private String newColumnName;	//if here than alter table t1 rename column c1 to c2
	private String dataType;
	private String typeSize; // such as "20" or "10,2"
	private String columnOptions; // what follows the size, such as NOT NULL
	
	public AlterQuery(String query) throws Exception
	{
		tableName="";
		commandType="";
		columnName="";
		newColumnName="";
		dataType="";
		typeSize="";
		columnOptions="";
		
		//get rid of the ";"
		int semiC=query.indexOf(";");
		if(semiC!=-1)
		{	query=query.substring(0,semiC);
		}
		query=query.toUpperCase();

		int alterIndex=query.indexOf("ALTER TABLE");
		if(alterIndex==-1)
		{	throw new Exception("Alter table query mising 'alter table' keyword");
		}

		// The 12 skips "ALTER TABLE " including its trailing space; the table name must follow
		// after exactly one space.
		int tableIndex=alterIndex+12;
		int commandIndex=query.indexOf(" ",tableIndex);
		
		// Throws when nothing follows the table name, because commandIndex is -1.
		tableName=query.substring(tableIndex,commandIndex);

		int columnIndex=query.indexOf(" COLUMN ",commandIndex+1);
		//check if not alter a column
		if(columnIndex==-1) //this is a constraint alter
		{
			// The remainder, still starting with a space, is handed over; AlterConstraintQuery
			// trims it.
			String alter=query.substring(commandIndex);
			
			aq= new AlterConstraintQuery(alter);
		}
		else
		{	//it is an alter on a column
			commandType=query.substring(commandIndex+1,columnIndex);
			// The 8 skips " COLUMN ", so the column name starts at columnIndex+8.
			int dataIndex=query.indexOf(" ",columnIndex+8);
			if(dataIndex==-1) //drop column column_name
			{	columnName=query.substring(columnIndex+8);
			}
			else
			{	//is it being renamed?
				columnName=query.substring(columnIndex+8,dataIndex);
				
				if(commandType.equalsIgnoreCase("RENAME"))
				{	newColumnName=query.substring(dataIndex+3).trim();
				}
				else
				{
					int openIndex = query.indexOf("(",dataIndex);
					int closeIndex = query.indexOf(")",dataIndex);
					if(openIndex==-1) //no size given
					{	dataType=query.substring(dataIndex+1);
					}
					else
					{	
						dataType=query.substring(dataIndex+1,openIndex).trim();
						//determine the type-size; a missing ")" throws on substring.
						typeSize=query.substring(openIndex+1,closeIndex).trim();
						columnOptions=query.substring(closeIndex+1).trim();
					}
				}	
			}
		}
	}
	
	public String getTableName()
	{	return tableName;
	}
	public String getCommandType()
	{	return commandType;
	}
	public String getColumnName()
	{	return columnName;
	}
	public String getDataType()
	{	return dataType;
	}
	public String getTypeSize()
	{	return typeSize;
	}
	public String toString()
	{	String ans="ALTER TABLE "+tableName+" ";
		if(!columnName.equals(""))
		{	ans=ans+commandType+" COLUMN "+columnName;
			if(commandType.equalsIgnoreCase("RENAME"))
			{	ans=ans+" TO "+newColumnName;
			}
			else if(!dataType.equals(""))
			{	ans=ans+" "+dataType;
				if(!typeSize.equals("")) //if a size was specified
				{
					ans=ans+" ("+typeSize+")"; 
				}
				if(!columnOptions.equals(""))
				{
					ans=ans+" "+columnOptions;
				}
			}
		}
		else
		{
			ans=ans+aq.toString();
		}
		
		return ans;
	}
	
	/**
	 * Driver 5 uses "ALTER COLUMN ... TYPE" syntax; driver 6 emits an updateMany document call;
	 * any other driver value uses the plain form.
	 */
	public String toString(int driver)
	{	if(driver==DBDriverTypes.FIREBIRD_SERVER)
		{	String ans= "ALTER TABLE "+tableName;
			
			if(!columnName.equals(""))
			{	if(commandType.equalsIgnoreCase("RENAME"))
				{	ans=ans+" ALTER COLUMN "+columnName;
					ans+=" TO "+newColumnName;
				}
				else if(commandType.equalsIgnoreCase("ALTER"))
				{
					ans=ans+" ALTER COLUMN "+columnName;
					ans+=" TYPE "+dataType;
					if(!typeSize.equals("")) //if a size was specified
					{
						ans=ans+" ("+typeSize+")"; 
					}
				}
				else
				{
					ans=ans+" "+commandType+" "+columnName;
					if(!dataType.equals(""))
					{	ans=ans+" "+dataType;
						if(!typeSize.equals("")) //if a size was specified
						{
							ans=ans+" ("+typeSize+")"; 
						}
						if(!columnOptions.equals(""))
						{
							ans=ans+" "+columnOptions;
						}
					}
				}
				
			}
			else
			{
				ans=ans+" "+aq.toString(driver);
			}
			
			return ans;
		}
		else if (driver == DBDriverTypes.MONGODB_SERVER)
		{
			String ans="";
			
			// Type changes and constraint changes have no driver 6 equivalent and return an empty
			// string.
			if(commandType.equalsIgnoreCase("ALTER") || columnName.equals(""))
				return ans;

			// The empty filter applies to every document. RENAME still passes this check and
			// yields an empty update body.
			ans = "db."+tableName+".updateMany( { }, { "; 

			if(commandType.equalsIgnoreCase("ADD"))
			{	ans += "$set: { " + columnName + ": null }";
			}
			else if(commandType.equalsIgnoreCase("DROP"))
			{	ans += "$unset: { " + columnName + ": \"\" }";
			}
			
			ans+=" } )";
			
			return ans;
		}
			
		return toString();
	}
}
