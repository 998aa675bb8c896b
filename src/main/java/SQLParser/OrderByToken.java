/*
 * Holds one ORDER BY entry: a FieldToken and a direction stored as the short constants ASCENDING
 * or DESCENDING. The string setter accepts ASC, DESC, ASCENDING or DESCENDING in any case, the int
 * setter accepts only the two constants, and both throw SelectClauseFormatException otherwise;
 * getOrder and toString render the direction back as "ASC" or "DESC".
 */
package SQLParser;

import java.io.Serializable;

public class OrderByToken implements Serializable {
	
	private FieldToken fieldName=null;
	private int order = DEFAULT_SORT_ORDER;
	
	/**
	 * Declared before ASCENDING yet still 1, because a static final short set from a constant
	 * expression is a compile-time constant.
	 */
	public static final short DEFAULT_SORT_ORDER = OrderByToken.ASCENDING;
	public static final short ASCENDING = 1;
	public static final short DESCENDING = 2;
	
	// Constructors
	
	public OrderByToken()
	{
		
	}
	
	public OrderByToken(String fieldName) throws Exception
	{
		this.setFieldToken(new FieldToken(fieldName));
		this.setOrder(OrderByToken.ASCENDING);
	}
	
	public OrderByToken(String fieldName, String order) throws Exception
	{
		this.setFieldToken(new FieldToken(fieldName));
		this.setOrder(order);
	}
	
	// Getters
	
	public FieldToken getFieldToken()
	{
		return fieldName;
	}
	
	public String getOrder()
	{
		String s;
		// Any stored value other than DESCENDING reads as "ASC".
		if (order == OrderByToken.DESCENDING)
		{
			s = "DESC";
		}
		else s = "ASC";
		
		return s;
	}
	
	public int getOrderIntValue()
	{
		return order;
	}
	
	// Setters
	
	public void setFieldToken(FieldToken fieldToken) throws Exception
	{
		fieldName = fieldToken;
	}
	
	public void setOrder(String o) throws SelectClauseFormatException
	{
		order = OrderByToken.DEFAULT_SORT_ORDER;
		o = o.trim();
		if (o.equalsIgnoreCase("ASC"))
		{
			order = OrderByToken.ASCENDING;
		}
		else if (o.equalsIgnoreCase("DESC"))
		{
			order = OrderByToken.DESCENDING;
		}
		else if (o.equalsIgnoreCase("ASCENDING"))
		{
			order = OrderByToken.ASCENDING;
		}
		else if (o.equalsIgnoreCase("DESCENDING"))
		{
			order = OrderByToken.DESCENDING;
		}
		else throw new SelectClauseFormatException("Can not interpret ORDER BY direction. " + 
				         	"Expecting ASC or DESC, but found "+o);
	}
	
	public void setOrder(int order) throws SelectClauseFormatException
	{
		if (order == OrderByToken.ASCENDING || order == OrderByToken.DESCENDING) 
		{
			this.order = order;
		}
		else throw new SelectClauseFormatException("Can not interpret ORDER BY direction. " +
						"Expecting OrderByToken.ASCENDING or OrderByToken.DESCENDING, "+
						"but found "+order);
	}
	
	// Other methods

	public String toString()
	{
		// A token made by the no-argument constructor has a null FieldToken, so setFieldToken must
		// be called before this.
		return this.getFieldToken().toString() + " " + this.getOrder();
	}
}
