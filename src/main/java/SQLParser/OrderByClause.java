package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderByClause extends ArrayList<OrderByToken> implements Serializable {
	
	// Constructors
	
	public OrderByClause()
	{
		
	}
	
	public OrderByClause(String query) throws Exception
	{
		setOrderByClause(query);
	}
	
	// Helper methods
	
	private void populateLists(String s) throws Exception
	{
		s = s.trim(); // get rid of leading and trailing whitespace,
		
		int beginIndex = 0;
		int commaIndex = s.indexOf(",");
		int endIndex = beginIndex;
		
		// One pass per comma-separated item. An empty string gives no pass and leaves the list
		// empty.
		while (endIndex < s.length())  // this will produce one pass through the loop on a one-line string
		{
			if (commaIndex == -1)
			{
				// last member of the list runs to the end of the string
				endIndex = s.length();
			}
			else {
				// Set endIndex = to the index of the very next comma. Whether that is the next ',' 
				// or the last one in the string, it's going to be right the same way
				endIndex = commaIndex;
			}
			
			String field = s.substring(beginIndex, endIndex);  // ought to be a field or expression to sort
		
			// Now, get the name
			// Do that by finding the next string of whitespace after the first string of non-whitespace.
			// That should be the field or expression being sorted, regardless of whether it is qualified,
			// it includes an expression, or it is followed by an ASC or DESC.  
			
			String name = getField(field); // should be a string of non-whitespace
			String sortOrder = getSortOrder(field); // should be a string of non-whitespace
			
			// and now add this OrderByToken to self
			super.add(new OrderByToken(name.trim(), sortOrder.trim()));
			beginIndex = endIndex + 1; // for the next pass through the loop
			commaIndex = s.indexOf(",", beginIndex); // for the next pass through the loop	
		}
	}
	
	private String getField(String field) {
		field = field.trim();
		int beginIndex = 0;
		int endIndex = (field.toUpperCase().indexOf(" ")); // set to -1 if there is no space in the field.
		field = field.trim();
		// The field name is the text before the first space, so "price DESC" gives "price".
		endIndex = (endIndex == -1 ? field.length() : endIndex);  // if a space was found, snip off everything after it
		String returnString = field.substring(beginIndex, endIndex).trim();
		return returnString;
	}
	
	private String getSortOrder(String field) {
		field = field.trim();
		int beginIndex = -1;   
		// The longer words are tested first. Either way, the direction taken is everything from
		// the match to the end, so "ASCENDING" is kept whole. With no keyword, "ASC" is used.
		beginIndex = (beginIndex == -1 ? field.toUpperCase().indexOf(" ASCENDING") : beginIndex);
		beginIndex = (beginIndex == -1 ? field.toUpperCase().indexOf(" ASC")       : beginIndex);
		beginIndex = (beginIndex == -1 ? field.toUpperCase().indexOf(" DESCENDING"): beginIndex);
		beginIndex = (beginIndex == -1 ? field.toUpperCase().indexOf(" DESC")      : beginIndex);
		String returnString = "";
		if (beginIndex == -1) returnString = "ASC";
		else returnString = field.substring(beginIndex).trim(); 
		return returnString;
	}
	
	// Setter
	public void setOrderByClause(String query) throws Exception
	{
		// get the original input ready to go
		int beginIndex = SQLQuery.indexOfOutside(query, " ORDER BY ", 0);
		int endIndex = SQLQuery.indexOfOutside(query, " LIMIT ", 0);
		if (endIndex == -1 || beginIndex == -1) // if LIMit is not a part of the whole query, or if
		{										// it is a part of the query, but not of the order-by clause
			endIndex = query.length();
		}
		// With no ORDER BY, begin equals length, so the substring is empty and the clause stays
		// empty. The check below is therefore always true.
		beginIndex = (beginIndex == -1 ? query.length() : beginIndex+10);  // and for the substring to return, begin
													// 10 characters after the blank that precedes "ORDER"
		if (beginIndex != -1) // it should, but ....
		{
			String s = query.substring(beginIndex, endIndex);  // cuts off " ORDER BY " from the string
			// now prepare the input for real work;
			populateLists(s);
		}
	}

	// Other methods
	
	public String toString()
	{
		String returnString = "";
		String orderBy = "ORDER BY ";
		String comma = "";
		for (int i=0; i<super.size(); i++)
		{
			// ORDER BY is put back in front on every pass. It is empty after the first pass, so it
			// appears only once.
			returnString = orderBy + returnString + comma + super.get(i).toString();
			orderBy = "";       // just once, for the first one, and
			comma = ","; // from then on, just the comma, for the others.
		}
		
		return returnString;
	}
}
