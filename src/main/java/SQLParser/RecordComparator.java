package SQLParser;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Comparator;

import javax.sql.rowset.RowSetMetaDataImpl;

public class RecordComparator implements Comparator<Record> {

	private SelectQuery sq = null;
	private RowSetMetaDataImpl metadata = null;	
		
	public RecordComparator(SelectQuery s, RowSetMetaDataImpl m){
		
		System.out.println("RecordComparator with " + s.toString());
		this.setSelectQuery(s);
		this.setMetaData(m);
	}
		
	// SETTERS
		
	public void setSelectQuery(SelectQuery o){	
		this.sq = o;
	}
		
	public void setMetaData(RowSetMetaDataImpl o){	
		this.metadata = o;
	}
	
	// OVERRIDDEN METHOD
		
	@Override
	public int compare(Record r1, Record r2) {
		
		int answer = 0;
		
		OrderByClause obc = this.sq.getOrderByClause(); // the clause we need to follow
		
		System.out.println("Comparing two records: " + r1.toString() + " and " + r2.toString());
		
		// Keys are tried in ORDER BY order. Each one is found among the select columns by field
		// name or alias.
		for(int obIndex = 0; obIndex < obc.size(); obIndex++){
			OrderByToken obt = obc.get(obIndex);
			String obFieldName = obt.getFieldToken().getFieldName();
			int obDirection = obt.getOrderIntValue();
			FieldToken obft = obt.getFieldToken();
			
			int fieldPosition = -1; // need to find the column number (index) of this field
			
			// Match the ORDER BY field against the selected fields by name or alias
			for (SelectToken i : sq.getSelectClause()) {
				if (i.getFieldName().equalsIgnoreCase(obft.getFieldName()) ||
					i.getAlias().equalsIgnoreCase(obft.getFieldName())) {
					fieldPosition = sq.getSelectClause().indexOf(i);
					break;
				}
			}
			// A field not named in the select list, as with SELECT *, is found among the result's
			// columns; one that is not in the result cannot order the records.
			try{
				for (int col = 1; fieldPosition == -1 && col <= metadata.getColumnCount(); col++) {
					if (metadata.getColumnName(col).equalsIgnoreCase(obFieldName))
						fieldPosition = col - 1;
				}
			}
			catch(SQLException e){
				System.err.println(e.getMessage());
			}
			if (fieldPosition == -1)
				continue;
			
			int sqlFieldType = Types.VARCHAR; // used if the metadata lookup fails
			try{
				// Metadata columns count from 1.
				sqlFieldType = metadata.getColumnType(fieldPosition+1); // because positions start at one...
			}
			catch(SQLException e){
				System.err.println(e.getMessage());
			}
						
			if(obDirection == OrderByToken.ASCENDING){
				answer = compareVals(r1.get(fieldPosition), r2.get(fieldPosition), sqlFieldType);
			}
			else{
				// Descending order flips the sign of the ascending result, and nulls then sort
				// last.
				answer = reverse(compareVals(r1.get(fieldPosition), r2.get(fieldPosition), sqlFieldType));	
			}
			
			// later ORDER BY fields only break ties
			if(answer != 0){
				break;
			}
		}
		return answer;
	
	}
	
	// HELPER METHODS
	
	//reverses the sign of an integer value
	private int reverse(int val){
		
		int result = val;
		
		if(val < 0){
			result = 1;
		}
		else if(val > 0){
			result = -1;
		}
		
		return result;
	}
	
	private int compareVals(Object o1, Object o2, int dataType){
		
		int result = 0;
		Object a = null;
		Object b = null;
		
		if(o1 == null && o2 == null){
			// A null on either side is decided before the type switch; two nulls are equal.
			return 0;
		}
		else if(o1 == null){
			return -1;	// null values sort first
		}
		else if(o2 == null){
			return 1;
		}
		
		// Each case casts to the Java type named there, so a value of another class throws
		// ClassCastException. Types not listed give 0.
		switch (dataType) { 
			// data types not listed here compare as equal
			case Types.BIGINT:
				a = (long)o1;
				b = (long)o2;
				result = ((Long)a).compareTo((Long)b);
				break;
			
			case Types.BINARY:
				byte[] a_b = (byte[])o1;
				byte[] b_b = (byte[])o2;
				// Byte arrays are compared byte by byte, each byte as an unsigned value.
				result = Arrays.compareUnsigned(a_b, b_b);
				break;
			
			case Types.BIT:
				a = (boolean)o1;
				b = (boolean)o2;
				result = ((Boolean)a).compareTo((Boolean)b);
				break;
				
			case Types.BLOB:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				break;
				
			case Types.BOOLEAN:
				a = (boolean)o1;
				b = (boolean)o2;
				result = ((Boolean)a).compareTo((Boolean)b);
				break;
				
			case Types.CHAR:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				
				break;
				
			case Types.CLOB:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				break;
				
			case Types.DATE: 		
				a = (Date)o1;
				b = (Date)o2;
				result = ((Date)a).compareTo((Date)b);
				break;
				
			case Types.DECIMAL:
				a = (BigDecimal)o1;
				b = (BigDecimal)o2;
				result = ((BigDecimal)a).compareTo((BigDecimal)b);
				break;
				
			case Types.DOUBLE:
				a = (Double)o1;
				b = (Double)o2;
				result = ((Double)a).compareTo((Double)b);
				break;
				
			case Types.FLOAT:
				a = (Double)o1;
				b = (Double)o2;
				result= ((Double)a).compareTo((Double)b);
				break;
				
			case Types.INTEGER:
				a = (int)o1;
				b = (int)o2;
				result = ((Integer)a).compareTo((Integer)b);
				break;
				
			case Types.LONGNVARCHAR:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				
				break;
				
			case Types.LONGVARCHAR:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				break;
				
			case Types.NCHAR:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				break;
				
			case Types.NCLOB:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				break;
				
			case Types.NUMERIC: 
				a = (BigDecimal)o1;
				b = (BigDecimal)o2;
				result = ((BigDecimal)a).compareTo((BigDecimal)b);
				break;
				
			case Types.NVARCHAR:
				a = o1.toString();
				b = o2.toString();
				result = ((String)a).compareTo((String)b);
				break;
				
			case Types.REAL: 	
				a = (Float)o1;
				b = (Float)o2;
				result = ((Float)a).compareTo((Float)b);
				break;
				
			case Types.SMALLINT:
				// JDBC gives a SMALLINT as an Integer.
				a = ((Number)o1).shortValue();
				b = ((Number)o2).shortValue();
				result = ((Short)a).compareTo((Short)b);
				break;
				
			case Types.TIME:
				a = (Time)o1;
				b = (Time)o2;
				result = ((Time)a).compareTo((Time)b);
				break;
				
			case Types.TIME_WITH_TIMEZONE:
				a = (Time)o1;
				b = (Time)o2;
				result = ((Time)a).compareTo((Time)b);
				break;
			
			case Types.TIMESTAMP:
				a = (Timestamp)o1;
				b = (Timestamp)o2;
				result = ((Timestamp)a).compareTo((Timestamp)b);
				break;
				
			case Types.TIMESTAMP_WITH_TIMEZONE:
				a = (Timestamp)o1;
				b = (Timestamp)o2;
				result = ((Timestamp)a).compareTo((Timestamp)b);
				break;
				
			case Types.TINYINT:
				a = (int)o1;
				b = (int)o2;
				result = ((Integer)a).compareTo((Integer)b);
				break;
				
			case Types.VARCHAR:
				a = o1.toString();
				b = o2.toString();
				
				result = ((String)a).compareTo((String)b);
				break;
				
		}
		
		// The result is narrowed to -1, 0 or 1, which reverse relies on.
		if(result < 0){
			result = -1;
		}
		else if(result > 0){
			result = 1;
		}
		
		return result;
	}
}
