/*
 * Maps java.sql.Types codes to SQL type names and decides whether values of a type are written
 * with quotes. typeIsText and typeIsNumeric are both derived from the quoting rule, so all three
 * methods give answers that agree.
 */
package SQLParser;

public class FieldType {
	public static String getTypeString(int type) {
		// Codes with no case keep this empty string.
		String typeString = "";
		switch(type) {
			
				
			case java.sql.Types.BIGINT:
				typeString="BIGINT";
				break;
				
			case java.sql.Types.BINARY:
				typeString="BINARY";
				break;
			
			case java.sql.Types.BIT:
				typeString="BIT";
				break;
			
			case java.sql.Types.BLOB:
				typeString="BLOB";
				break;
				
			case java.sql.Types.BOOLEAN:
				typeString = "BOOLEAN";
				break;
			
			case java.sql.Types.CHAR:
				typeString="CHAR";
				break;
				
			case java.sql.Types.CLOB:
				typeString="CLOB";
				break;
				
			case java.sql.Types.DATALINK:
				typeString="DATALINK";
				break;
					
			case java.sql.Types.DECIMAL:
				typeString="DECIMAL";
				break;
				
			case java.sql.Types.DISTINCT:
				typeString="DISTINCT";
				break;
				
			case java.sql.Types.DOUBLE:
				typeString="DOUBLE";
				break;
				
			case java.sql.Types.FLOAT:
				typeString="FLOAT";
				break;
				
			// ROWID is printed as INTEGER, the same name INTEGER gets.
			case java.sql.Types.ROWID:
			case java.sql.Types.INTEGER:
				typeString="INTEGER";
				break;
					
			case java.sql.Types.JAVA_OBJECT:
				typeString="JAVA_OBJECT";
				break;
				
			case java.sql.Types.LONGNVARCHAR:
				typeString="LONGNVARCHAR";
				break;
	
			case java.sql.Types.LONGVARBINARY:	
				typeString="LONGVARBINARY";
				break;
			
			case java.sql.Types.LONGVARCHAR:	
				typeString="LONGVARCHAR";
				break;

			case java.sql.Types.NCHAR:
				typeString="NCHAR";
				break;
			
			case java.sql.Types.NCLOB:
				typeString="NCLOB";
				break;
				
			case java.sql.Types.NULL:
				typeString="NULL";
				break;
				
			case java.sql.Types.OTHER:
				typeString="OTHER";
				break;
				
			case java.sql.Types.NUMERIC:
				typeString="NUMERIC";
				break;
				
			case java.sql.Types.NVARCHAR:
				typeString="NVARCHAR";
				break;
			
			case java.sql.Types.REAL:	
				typeString="REAL";
				break;
			
			case java.sql.Types.REF:
				typeString="REF";
				break;
				
			case java.sql.Types.SMALLINT:
				typeString="SMALLINT";
				break;
				
			// DATE, TIME and TIMESTAMP are all printed as VARCHAR, so the type name alone no
			// longer separates them from text.
			case java.sql.Types.DATE:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:
			case java.sql.Types.VARCHAR:	
				typeString="VARCHAR";
				break;
			
			case java.sql.Types.STRUCT:
				typeString="STRUCT";
				break;

			case java.sql.Types.SQLXML:	
				typeString="SQLXML";
				break;	
				
			case java.sql.Types.TINYINT:
				typeString="TINYINT";
				break;
				
			case java.sql.Types.VARBINARY:
				typeString="VARBINARY";
				break;
				
			case java.sql.Types.ARRAY:
				typeString="ARRAY";
				break;
				
			default:
			
			
		}
		
		return typeString;
	}
	
	public static boolean typeRequiresQuotes(int type) {
		// Quoting is the starting value, so only the codes listed before the first break are
		// written bare: numeric types, BIT, NULL, the binary types, BOOLEAN and JAVA_OBJECT.
		boolean requiresQuotes=true;
		switch(type) {
			
			case java.sql.Types.ROWID:
			case java.sql.Types.INTEGER:
			case java.sql.Types.BIGINT:
			case java.sql.Types.BIT:
			case java.sql.Types.DECIMAL:	
			case java.sql.Types.DOUBLE:
			case java.sql.Types.FLOAT:
				
			case java.sql.Types.NUMERIC:
			case java.sql.Types.REAL:	
			case java.sql.Types.SMALLINT:
			case java.sql.Types.TINYINT:
			
			case java.sql.Types.NULL:
			case java.sql.Types.BINARY:
			case java.sql.Types.LONGVARBINARY:
			case java.sql.Types.VARBINARY:
			case java.sql.Types.BOOLEAN:
			case java.sql.Types.JAVA_OBJECT:
				
				requiresQuotes=false;
				break;
				
			// These cases fall through into the default, so they give the same result as any
			// unlisted code, which is true.
			case java.sql.Types.BLOB:

			case java.sql.Types.CHAR:
			case java.sql.Types.CLOB:
			case java.sql.Types.DATE:
			case java.sql.Types.DATALINK:
				
			case java.sql.Types.DISTINCT:
			case java.sql.Types.LONGNVARCHAR:	
			case java.sql.Types.LONGVARCHAR:	
			case java.sql.Types.NCHAR:
			case java.sql.Types.NCLOB:

			case java.sql.Types.NVARCHAR:
			case java.sql.Types.REF:
			case java.sql.Types.STRUCT:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:
			case java.sql.Types.VARCHAR:
			
			case java.sql.Types.OTHER:	
			case java.sql.Types.ARRAY:	
			case java.sql.Types.SQLXML:
			
			default:
				requiresQuotes=true;
				break;
		}
		
		return requiresQuotes;
	}
	
	/**
	 * Being numeric means not needing quotes, so BOOLEAN, NULL, BINARY and JAVA_OBJECT also count
	 * as numeric here.
	 */
	public static boolean typeIsNumeric(int type) {
		return !typeIsText(type);
	}

	public static boolean typeIsText(int type) {
		return typeRequiresQuotes(type);
	}
	
}
