package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class represents a field as would be found in the {@link SelectClause}, {@link InsertQuery} or {@link UpdateQuery}
 * components of a parsed {@link SQLStatement}. The {@link FieldToken} contains methods for getting field properties and 
 * represents how to access the field (the tableName, or potentially an alias of the tableName is needed in some circumstances).
 */
public class FieldToken implements Serializable {	
	private String tableSpace = "";
	private String tableName = "";
	private String fieldName = "";
	private String alias = "";
	private int fieldType = 0;
	private Object value = null;
	/**
	 * Defaults of 20 for column size and 3 for decimal digits apply until set.
	 */
	private int columnsize = 20;
	private int decimaldigits = 3;
	private boolean isNullable = true;
	boolean is_autoIncrement = false;
	
	public FieldToken() {}
	
	public FieldToken(String fieldName) throws SelectClauseFormatException{
		// Quoted text and anything Double.parseDouble accepts are literals, not fields, and are
		// rejected.
		if(fieldName.startsWith("'"))//the FieldToken cannot be a String Literal
			throw new SelectClauseFormatException("Input String starts with a quote, cannot be cast to FieldToken");
		if(isNumeric(fieldName))
			throw new SelectClauseFormatException("Input String is numeric, cannot be cast to FieldToken");
		parseFieldString(fieldName);
	}
	
	public FieldToken(String name, String alias) throws SelectClauseFormatException {
		setFieldName(name);
		if(alias != null)
			setAlias(alias);
	}
	
	public FieldToken(String tableName, String fieldName, String alias)  throws SelectClauseFormatException{
		setTableName(tableName);
		setFieldName(fieldName);
		if(alias != null)
			setAlias(alias);
	}
	
	public FieldToken(String name, String alias, int type)  throws SelectClauseFormatException{
		setFieldName(name);
		setAlias(alias);
		setFieldType(type);
	}
	
	public FieldToken(String name, String alias, int type, Object value)  throws SelectClauseFormatException{
		setFieldName(name);
		setAlias(alias);
		setFieldType(type);
		setValue(value);
	}
	
	/**
	 * @return the tableSpace
	 */
	public String getTableSpace() {
		return tableSpace;
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		// With no alias set, the field name serves as the alias.
		if(alias.equalsIgnoreCase(""))
			return fieldName;
		return alias;
	}
	
	/**
	 * @return the fieldType
	 */
	public int getType() {
		return fieldType;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}
	
	/**
	 * @return the columnsize
	 */
	public int getColumnSize() {
		return columnsize;
	}
	
	/**
	 * @return the decimaldigits
	 */
	public int getDecimalDigits() {
		return decimaldigits;
	}
	
	/**
	 * @return boolean value indicating if the field is nullable
	 */
	public boolean getIsNullable() {
		return isNullable;
	}
	
	/**
	 * @return boolean value indicating if the field is auto-incremented
	 */
	public boolean getIsAutoIncrement() {
		return is_autoIncrement;
	}
	
	/**
	 * Hashes the printed form, which includes the alias, so tokens equal under equalsIgnoreCase
	 * may hash differently.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}
	
	/**
	 * Sets the tableSpace used with this field
	 * @param tableSpace
	 */
	public void setTableSpace(String tableSpace) {
		this.tableSpace = tableSpace.trim();
	}
	
	/**
	 * Sets the table that this field belongs to.
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName.trim();
	}
	
	/**
	 * Sets the field name.
	 * @param fieldName
	 * @throws SelectClauseFormatException
	 */
	public void setFieldName(String fieldName) throws SelectClauseFormatException {
		
		// Splits on dots: "f", "t.f" or "s.t.f" set field, table and tablespace; a name with four
		// or more parts is rejected.
		StringTokenizer st = new StringTokenizer(fieldName, ".");
		int stSize = st.countTokens();
		switch(stSize) {
		case 1:
			// A single part is kept untrimmed, unlike the last part in the two- and three-part
			// cases.
			this.fieldName = fieldName;
			break;
		case 2:
			setTableName(st.nextToken());
			this.fieldName = st.nextToken().trim();
			break;
		case 3:
			setTableSpace(st.nextToken());
			setTableName(st.nextToken());
			this.fieldName = st.nextToken().trim();
			break;
		default:
			throw new SelectClauseFormatException("Error setting field name. Too many dots in field name.");
		}
	}
	
	/**
	 * Sets the alias
	 * @param alias
	 */
	public void setAlias(String alias) {
		this.alias = alias.trim();
	}

	/**
	 * Sets the field type
	 * @param fieldType - an integer constant taken from {@link java.sql.Types}.
	 */
	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}
	
	/**
	 * Sets the value of the field.
	 * @param value - an Object to associate with this field's value.
	 */
	public void setValue(Object value) {
		this.value = value;
	}
	
	/**
	 * Sets the column size of the field.
	 * @param colSize - the column size to set.
	 */
	public void setColumnSize(int colSize) {
		this.columnsize = colSize;
	}
	
	/**
	 * Sets the number of decimal digits of the field.
	 * @param decDigits - the number of decimal digits to set.
	 */
	public void setDecimalDigits(int decDigits) {
		this.decimaldigits = decDigits;
	}
	
	/**
	 * Sets flag denoting if the field is nullable.
	 * @param isNullable - isNullable the isNullable value to set
	 */
	public void setIsNullable(boolean isNullable) {
		this.isNullable = isNullable;
	}
	
	/**
	 * Sets flag denoting if the field is auto-incremented.
	 * @param isAutoInc - isAutoInc the isAutoIncrement value to set
	 */
	public void setIsAutoIncrement(boolean isAutoInc) {
		this.is_autoIncrement = isAutoInc;
	}
	
	/**
	 * Sets the meat of this {@link FieldToken}.
	 * @param fieldString
	 * @throws SelectClauseFormatException
	 */
	private void parseFieldString(String fieldString) throws SelectClauseFormatException {
		fieldString = fieldString.trim();
		
		//Split the Parameters that are separated by spaces
		//but rejoin quoted strings
		ArrayList<String> ft = new ArrayList<String>();
		// Each match is either a double-quoted run, kept whole with its quotes, or a run of
		// non-space characters.
		String regex = "\"([^\"]*)\"|(\\S+)";
		Matcher m = Pattern.compile(regex).matcher(fieldString);
		while (m.find()) {
		    if (m.group(1) != null) {
		        ft.add("\"" + m.group(1) + "\"");
		    } else {
		        ft.add(m.group(2));
		    }
		}
		// Inputs of five or more words are not a field and are rejected.
		switch(ft.size())
		{
			case 1:
			{
				
				// The trimmed whole string is used here, so a quoted name keeps its quotes and
				// spaces.
				setFieldName(fieldString);
				break;
			}
			
			case 2:
			{
				String s1 = ft.get(0);
				String s2 = ft.get(1);
				// With DISTINCT the two words together form the field name and the column itself
				// becomes the alias, as "DISTINCT a" gives alias "a".
				if(s1.equalsIgnoreCase("DISTINCT")) {
					setFieldName(s1+" "+s2);
					setAlias(s2);
				}
				else {
					setFieldName(s1);
					setAlias(s2);
				}
				break;
			}
			case 3:
			{	
				String s1 = ft.get(0);
				String s2 = ft.get(1);
				String s3 = ft.get(2);
				if(s1.equalsIgnoreCase("DISTINCT")) {
					setFieldName(s1+" "+s2);
					setAlias(s3);
				}
				else
					if(s2.equalsIgnoreCase("AS")) {
						setFieldName(s1);
						setAlias(s3);
					}
			    else
			    	throw new SelectClauseFormatException("Malformed String for Field Token");
				break;
			}
			case 4:
			{
				String s1 = ft.get(0);
				String s2 = ft.get(1);
				String s3 = ft.get(2);
				String s4 = ft.get(3);
				// Four words are accepted only as "DISTINCT name AS alias"; the third word is not
				// checked.
				if(s1.equalsIgnoreCase("DISTINCT")) {
					setFieldName(s1+" "+s2);
					setAlias(s4);
				}
				else
					throw new SelectClauseFormatException("Expected DISTINCT in field, but did not find it.");
				break;
			}
			default:
				throw new SelectClauseFormatException("Malformed String for Field Token");
		}
		
	}
	
	/** This {@link FieldToken} is equal to another instance if the {@link FieldToken}
	 * has the same tableName, fieldName, and alias.
	 * @param ft
	 * @return result of test for field equality.
	 */
	public boolean equals(FieldToken ft) {
		return ft.getTableName().equalsIgnoreCase(this.getTableName()) && ft.getFieldName().equalsIgnoreCase(this.getFieldName()) && this.getAlias().equalsIgnoreCase(ft.getAlias());
	}
	
	/** This {@link FieldToken} is equal to another instance if the {@link FieldToken}
	 * has the same tableName and fieldName (alias not considered).
	 * @param ft
	 * @return result of test for field equality.
	 */
	public boolean equalsIgnoreCase(FieldToken ft) {
		return ft.getTableName().equalsIgnoreCase(this.getTableName()) && ft.getFieldName().equalsIgnoreCase(this.getFieldName());
	}
	
	private boolean isNumeric(String s){
		boolean returnValue = false;
		try
		{
			Double.parseDouble(s);
			returnValue = true;
		}
		catch(NumberFormatException e)
		{
			returnValue = false;
		}
		return returnValue;
	}
	
	public boolean isAFunction() {
		return (this.getFieldName().toUpperCase().startsWith("AVG(") 
		|| this.getFieldName().toUpperCase().startsWith("COUNT(") 
		|| this.getFieldName().toUpperCase().startsWith("MAX(") 
		|| this.getFieldName().toUpperCase().startsWith("MIN(") 
		|| this.getFieldName().toUpperCase().startsWith("COALESCE(") 
		|| this.getFieldName().toUpperCase().startsWith("ABS(")
		|| this.getFieldName().toUpperCase().startsWith("CEILING(")
		|| this.getFieldName().toUpperCase().startsWith("FLOOR(")
		|| this.getFieldName().toUpperCase().startsWith("RAND(")
		|| this.getFieldName().toUpperCase().startsWith("ROUND(")
		|| this.getFieldName().toUpperCase().startsWith("SUM(") 
		|| this.getFieldName().toUpperCase().startsWith("COALESCE(")
		|| this.getFieldName().toUpperCase().startsWith("DISTINCT("));
	}
	
	/**
	 * Returns Function.UNDEFINED for any name not starting with one of the listed calls, including
	 * several that isAFunction accepts.
	 */
	public short getFunction() {
		short f = Function.UNDEFINED;
		if(this.getFieldName().toUpperCase().startsWith("AVG("))
			f = Function.AVG;
		else if(this.getFieldName().toUpperCase().startsWith("COUNT("))
			f = Function.COUNT;
		else if(this.getFieldName().toUpperCase().startsWith("MAX("))
			f = Function.MAX;
		else if(this.getFieldName().toUpperCase().startsWith("MIN("))
			f = Function.MIN;
		else if(this.getFieldName().toUpperCase().startsWith("COALESCE("))
			f = Function.COALESCE;
		else if(this.getFieldName().toUpperCase().startsWith("SUM("))
			f = Function.SUM;
		return f;
	}
	
	/**
	 * Prints as tablespace.table.field AS alias, leaving out empty parts.
	 */
	public String toString(){
		String returnString = fieldName;
		if(!this.tableName.trim().equalsIgnoreCase("")){
			returnString =  this.tableName.concat(".").concat(returnString);
		}
		if(!this.tableSpace.trim().equalsIgnoreCase("")){
			returnString =  this.tableSpace.concat(".").concat(returnString);
		}
		if(!this.alias.trim().equalsIgnoreCase("")){
			returnString = returnString.concat(" AS "+this.alias);
		}
		return returnString;
	}
	
}
