/*
 * Parses one column definition from a CREATE TABLE column list, such as "ID INT PRIMARY KEY", into
 * a name, a type, an optional size and a flag for each constraint keyword, and prints it back as
 * SQL. The constructor does all the parsing on an uppercased copy, and the getters only read what
 * it set. CHECK, DEFAULT and REFERENCES parts go to their own token classes, whose toString output
 * is appended when the column is printed. toString(int) rewrites VARCHAR as TEXT for Cassandra.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

public class ColumnClause implements Serializable {

	private String fieldName;
	private String fieldType;
	private String fieldSize;
	private boolean isPrimary;
	private boolean isNotNull;
	private boolean isUnique;
	private boolean isForeign;
	private boolean hasCheck;
	private boolean hasDefault;
    
    private DefaultToken value;
	private CheckToken check;
    private ReferencesClause reference;
	
    /**
     * The input needs a space after the name, or indexOf returns -1 and substring throws. Keyword
     * tests are plain substring searches, so a keyword found inside another word also sets its
     * flag.
     */
    public ColumnClause(String column) throws Exception{
    	fieldName="";
    	fieldType="";
    	fieldSize="";
    	isPrimary=false;
    	isNotNull=false;
    	isUnique=false;
    	isForeign=false;
    	hasCheck=false;
    	hasDefault=false;
    	column=column.toUpperCase().trim();
    	int nameIndex=column.indexOf(" ");
    	fieldName=column.substring(0 , nameIndex);
    	int openIndex=column.indexOf("(" , nameIndex);
    	// Treats a "(" within 13 characters of the name, with only the type word before it, as the
    	// type's size; "NAME VARCHAR(20)" gives type "VARCHAR" and size "20".
    	if(openIndex-nameIndex>=0 && openIndex-nameIndex<14 && column.substring(nameIndex, openIndex).trim().indexOf(" ")==-1){
    		int closeIndex=column.indexOf(")", openIndex);
            fieldType=column.substring(nameIndex+1 , openIndex);
            fieldSize=column.substring(openIndex+1 , closeIndex).trim();
    	} else{
    		// Without a size, the type is the word after the name, or all the remaining text when
    		// nothing follows it.
    		int typeIndex=column.indexOf(" " , nameIndex+1);
            if (typeIndex!=-1)
    		  fieldType=column.substring(nameIndex+1 , typeIndex);
            else
                fieldType=column.substring(nameIndex+1);
    	}
    	// The keywords are looked for after the name only.
    	column=column.substring(nameIndex);
    	// PRIMARY implies NOT NULL and UNIQUE, so all three flags are set.
    	if(column.indexOf("PRIMARY")!=-1){
    		isPrimary=true;
    		isNotNull=true;
    		isUnique=true;
    	}
    	if(column.indexOf("NOT NULL")!=-1){
    		isNotNull=true;
    	}
    	if(column.indexOf("UNIQUE")!=-1){
    		isUnique=true;
        }
        if (column.indexOf("CHECK") != -1) {
			// The check text runs from CHECK up to and including the first ")" after it, as in
			// "CHECK (AGE>0)".
			int startIndex = column.indexOf("CHECK");
			int endIndex = column.indexOf(")", startIndex);
			String check = column.substring(startIndex, endIndex + 1);
			this.check = new CheckToken(check);
			hasCheck = true;
		}
    	if(column.indexOf("DEFAULT")!=-1){
    		int startIndex = column.indexOf("DEFAULT");

			String s = column.substring(startIndex);
			// The default is the single word after DEFAULT, so in "DEFAULT 0 NOT NULL" it is "0".
			String[] arr = s.split(" ");
			value = new DefaultToken(arr[1]);

			hasDefault = true;
    	}
    	if(column.indexOf("REFERENCES")!=-1){
    		int startIndex = column.indexOf("REFERENCES");
			// As with CHECK, the text is cut at the first ")" after the keyword, so "REFERENCES
			// T(ID)" is kept whole.
			int closePIndex = column.indexOf(")", startIndex);
			reference = new ReferencesClause(column.substring(startIndex, closePIndex + 1));
			isForeign = true;
    	}

	}
	
	public boolean isPrimary() {
		return isPrimary;
	}

	public boolean isNotNull() {
		return isNotNull;
	}

	public boolean isUnique() {
		return isUnique;
	}

	public boolean hasDefault() {
		return hasDefault;
	}

	public boolean isForeign() {
		return isForeign;
	}

	public boolean hasCheck() {
		return hasCheck;
	}

	public String getField() {
		return fieldName;
	}

	public String getType() {
		return fieldType;
	}

	/**
	 * Returns a message string instead of a size when none was given, so callers get either the
	 * size text or that message.
	 */
	public Object getSize() {
		if(fieldSize.equals(""))
			return "Field does not have user-defined type";
		return fieldSize;
	}

	public CheckToken getCheck() {
		return check;
	}

	public DefaultToken getDefault() {
		return value;
	}

	public ReferencesClause getReference() {
		return reference;
    }
    
    public void setFieldType(String type){
        fieldType = type;
    }
	
	public String toString() {
		String ans="";
		ans=fieldName+" "+fieldType;
		if(!fieldSize.equals("")){
			ans=ans+"("+fieldSize+")";
		}
		// For a primary key, UNIQUE and NOT NULL are left out because PRIMARY KEY sets both again
		// when the text is parsed.
		if(isPrimary){
			ans=ans+" PRIMARY KEY";
		}

		else{

			if(isUnique)
				ans=ans+" UNIQUE";
			if(isNotNull)
				ans=ans+" NOT NULL";
		}
		if(isForeign)
			ans=ans+" "+reference.toString();
		if(hasCheck)
			ans=ans+" "+check.toString();
		if(hasDefault)
			ans=ans+" "+value.toString();
		return ans;
    }
    
    public String toString(int driver) throws Exception{
        if (driver == DBDriverTypes.CASSANDRA_SERVER && fieldType.equalsIgnoreCase("VARCHAR")) {
            // The VARCHAR-to-TEXT change is made on a copy parsed from this column's own text, so
            // this object keeps VARCHAR.
            ColumnClause cc=new ColumnClause(this.toString());
            cc.setFieldType("TEXT");
            return cc.toString();
        } else
            return this.toString();
    }
	
}
