package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The select list itself: one SelectToken per field, kept in query order.
 */
public class SelectClause extends ArrayList<SelectToken> implements Serializable {

	/**
	 * Distinctness option: DISTINCT | (default)ALL. This refers to which
	 * records/rows to return ... only those that are DISTINCT or ALL.
	 */
	private boolean DISTINCT = false;

	public SelectClause() {
		super();
	}

	public SelectClause(String query) throws SelectClauseFormatException, Exception {
		super();
		populateLists(query);
	}

	/**
	 * DISTINCT refers to which records/rows to return ... only those that are
	 * DISTINCT or ALL records. The default is to show ALL. If distinct is true,
	 * then set to only show DISTINCT records.
	 * 
	 * @param distinct
	 */
	public void setDistinct(boolean distinct) {
		DISTINCT = distinct;
	}

	/**
	 * Whether the (SELECT) clause is DISTINCT or default of ALL
	 * 
	 * @return
	 */
	public boolean containsDistinct() {
		return DISTINCT;
	}

	/**
	 * Determines if this SelectClause contains a "*" field
	 * 
	 * @return true, iff this SelectClause contains a "*" field
	 */
	public boolean containsSelectStar() {
		return stream().anyMatch(st -> st.getFieldName().equals("*") || st.getFieldName().endsWith(".*"));
	}

	/**
	 * Determines if this SelectClause contains a COUNT function
	 * 
	 * @return true, iff this SelectClause contains COUNT function
	 */
	public boolean containsCountFunction() {
		return containsFunction("COUNT(");
	}

	/**
	 * Determines if this SelectClause contains an ABS function
	 * 
	 * @return true, iff this SelectClause contains ABS function
	 */
	public boolean containsAbsFunction() {
		return containsFunction("ABS(");
	}

	/**
	 * Determines if this SelectClause contains a CEILING function
	 * 
	 * @return true, iff this SelectClause contains CEILING function
	 */
	public boolean containsCeilingFunction() {
		return containsFunction("CEILING(");
	}

	/**
	 * Determines if this SelectClause contains a FLOOR function
	 * 
	 * @return true, iff this SelectClause contains FLOOR function
	 */
	public boolean containsFloorFunction() {
		return containsFunction("FLOOR(");
	}

	/**
	 * Determines if this SelectClause contains a RAND function
	 * 
	 * @return true, iff this SelectClause contains RAND function
	 */
	public boolean containsRandFunction() {
		return containsFunction("RAND(");
	}

	/**
	 * Determines if this SelectClause contains a ROUND function
	 * 
	 * @return true, iff this SelectClause contains ROUND function
	 */
	public boolean containsRoundFunction() {
		return containsFunction("ROUND(");
	}

	/**
	 * Determines if this SelectClause contains a COALESCE function
	 * 
	 * @return true, iff this SelectClause contains COALESCE function
	 */
	public boolean containsCoalesceFunction() {
		return containsFunction("COALESCE(");
	}

	/**
	 * Determines if this SelectClause contains a SUM function
	 * 
	 * @return true, iff this SelectClause contains SUM function
	 */
	public boolean containsSumFunction() {
		return containsFunction("SUM(");
	}

	/**
	 * Determines if this SelectClause contains a MAX function
	 * 
	 * @return true, iff this SelectClause contains MAX function
	 */
	public boolean containsMaxFunction() {
		return containsFunction("MAX(");
	}

	/**
	 * Determines if this SelectClause contains a MIN function
	 * 
	 * @return true, iff this SelectClause contains MIN function
	 */
	public boolean containsMinFunction() {
		return containsFunction("MIN(");
	}

	/**
	 * Determines if this SelectClause contains a AVERAGE function
	 * 
	 * @return true, iff this SelectClause contains AVERAGE function
	 */
	public boolean containsAverageFunction() {
		return containsFunction("AVG(");
	}

	/**
	 * Determines if this SelectClause contains a DISTINCT function
	 * 
	 * @return true, iff this SelectClause contains DISTINCT function
	 */
	public boolean containsDistinctFunction() {
		return containsFunction("DISTINCT(");
	}

	/**
	 * Substring match on the upper-cased field name, so "MYCOUNT(" also counts as COUNT.
	 */
	private boolean containsFunction(String fct) {
		boolean contains = false;
		SelectToken st;
		for (int i = 0; i < super.size(); i++) {
			st = super.get(i);
			if (st.getFieldName().toUpperCase().contains(fct.toUpperCase())) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public boolean containsAnyFunction() {
		// Includes the DISTINCT flag itself, so a plain SELECT DISTINCT counts as having a
		// function.
		return containsAverageFunction() || containsCountFunction() 
				|| containsDistinct() || containsMaxFunction()
				|| containsMinFunction() || containsSumFunction()
				|| containsCoalesceFunction() || containsAbsFunction()
				|| containsFloorFunction() || containsCeilingFunction()
				|| containsRandFunction() || containsRoundFunction()
				|| containsDistinctFunction();
	}
	
	/**
	 * Takes a query like ".. SELECT field1, field2...." and adds a
	 * SelectToken for each field of the select list to this SelectClause.
	 */
	public void populateLists(String query) throws SelectClauseFormatException, Exception {
		if (query.isEmpty()) {
			throw new SelectClauseFormatException("Unable to convert an empty String to a SelectClause Object");
		}
		String searchString = "SELECT ";
		// DISTINCT is recognized only when it directly follows the first SELECT; a later "SELECT
		// DISTINCT " in a subquery is ignored.
		if (query.toUpperCase().contains("SELECT DISTINCT ")
				&& query.toUpperCase().indexOf("SELECT ") == query.toUpperCase().indexOf("SELECT DISTINCT ")) {
			DISTINCT = true;
			searchString = "SELECT DISTINCT ";
		}
		int startOfFieldTokens = query.toUpperCase().indexOf(searchString);
		if (startOfFieldTokens == -1) {
			throw new SelectClauseFormatException("Unable to convert String '" + query + "' to a SelectClause Object");
		}
		startOfFieldTokens += searchString.length();
		
		String selectSubstring;
		
		// Check for any INTO keywords after the field list begins
		int intoIndex = query.toUpperCase().indexOf(" INTO ", startOfFieldTokens);
		int fromIndex = query.toUpperCase().indexOf(" FROM ", startOfFieldTokens);
		// An INTO before FROM ends the field list; the +1 keeps the space before INTO, which trim
		// removes.
		if ( (intoIndex < fromIndex) && (intoIndex != -1) ) {
			selectSubstring = query.substring(startOfFieldTokens, intoIndex + 1);
		} else if ( fromIndex == -1 ) {
			selectSubstring = query.substring(startOfFieldTokens);
		} else {
			selectSubstring = query.substring(startOfFieldTokens, fromIndex);
		}
		// Reused as the end of the field list, not as a FROM position.
		fromIndex = selectSubstring.length();
		int lastComma = 0;
		int i = 0;
		SelectToken sc;
		while (i < fromIndex) {
			lastComma = i;
			int openIndex = selectSubstring.indexOf("(", i);
			// Determine where the next "," is
			// We can't just do this blindly because this
			// SELECT field1, field2, ABS(field3, field4), field5
			// has commas contained within the parenthesis
			i = selectSubstring.indexOf(",", i);
			// Only the first parenthesis is checked: "F(A,B)" is kept whole, but a nested or
			// second call with inner commas is split.
			if (openIndex < i && openIndex != -1) {
				// Means that there is a function in here 
				int closeIndex = selectSubstring.indexOf(")", lastComma);
				if (closeIndex > i) {// If the next comma is in parenthesis
					i = selectSubstring.indexOf(",", closeIndex);
				}
			}
			// No further comma: the last field runs to the end of the list.
			if (i == -1) {
				i = fromIndex;
			}
			String selectToken = selectSubstring.substring(lastComma, i).trim();
			sc = new SelectToken(selectToken);
			super.add(sc);
			i++;
		}
		
		// CHECK FOR DISTINCT FUNCTIONS WHICH REQUIRE SETTING containsDistinct==true!
		if (containsDistinctFunction()) {
			DISTINCT = true;
		}
	}

	/** 
	 * Returns a list of the SelectClause's alias content.
	 * 
	 * @return the list of the SelectClause's alias content.
	 */
	public ArrayList getAliasVector() {
		ArrayList localAV = new ArrayList();
		SelectToken sc;
		String alias;
		for (int i = 0; i < super.size(); i++) {
			sc = super.get(i);
			alias = sc.getAlias();
			localAV.add(alias);
		}

		return localAV;
	}

	/** 
	 * Returns a list of the SelectClause's field content.
	 * 
	 * @return the list of the SelectClause's field content.
	 */
	public ArrayList<String> getFieldVector() {
		ArrayList<String> localFV = new ArrayList<String>();
		SelectToken sc;
		String name;
		for (int i = 0; i < super.size(); i++) {
			sc = super.get(i);
			name = sc.getFieldName();
			localFV.add(name);
		}
		return localFV;
	}

	/** 
	 * Used to add a unique SelectToken object into the SelectClause. Does not
	 * add it if a SelectToken with an equal FieldToken is already in this
	 * SelectClause.
	 * 
	 * @param st
	 *            the SelectToken that is to be added to this SelectClause.
	 */
	public void addUnique(SelectToken st) throws Exception {
		SelectToken currentSelectToken;
		boolean found = false;
		Iterator iterator = this.iterator();
		while (iterator.hasNext() && !found) {
			currentSelectToken = (SelectToken) iterator.next();
			// Duplicates are judged by FieldToken equality, not by alias.
			if (currentSelectToken.getFieldToken().equals(st.getFieldToken())) {
				found = true;
			}
		}
		if (!found) {
			super.add(st);
		}
	}

	/**
	 * Used to add a unique FieldToken object into the SelectClause. Does not
	 * add it if a SelectToken with an equal FieldToken is already in this
	 * SelectClause.
	 * 
	 * @param ft
	 *            the FieldToken that is to be added to this SelectClause.
	 */
	public void addUnique(FieldToken ft) throws Exception {
		SelectToken st = new SelectToken();
		st.setFieldToken(ft);
		SelectToken currentSelectToken;
		boolean found = false;
		Iterator iterator = this.iterator();
		while (iterator.hasNext() && !found) {
			currentSelectToken = (SelectToken) iterator.next();
			if (currentSelectToken.getFieldToken().equals(st.getFieldToken())) {
				found = true;
			}
		}
		if (!found) {
			super.add(st);
		}
	}

	/**
	 * Overload compares field names in order; aliases and the DISTINCT flag are ignored.
	 */
	public boolean equals(SelectClause sc) {
		boolean equals = true;
		ArrayList thisFV = this.getFieldVector();
		ArrayList scFV = sc.getFieldVector();
		if (thisFV.size() != scFV.size()) {
			equals = false;
		} else {
			String thisFT;
			String scFT;
			for (int i = 0; (i < thisFV.size()) && equals; i++) {
				thisFT = (String) thisFV.get(i);
				scFT = (String) scFV.get(i);
				if (!thisFT.equals(scFT)) {
					equals = false;
				}
			}
		}
		return equals;
	}

	/**
	 * Converts the SelectClause into a SQL text string.
	 * 
	 * @return a SQL text string equivalent to this SelectClause.
	 */
	public String toString() {
		String returnString = "SELECT ";
		// A DISTINCT(...) field already writes the keyword.
		if (DISTINCT && !containsDistinctFunction()) {
			// Yields a double space, "SELECT  DISTINCT ", which SQL tolerates.
			returnString += " DISTINCT ";
		}
		SelectToken st;
		String comma = "";
		for (int i = 0; i < super.size(); i++) {
			st = super.get(i);
			// Only the select list is emitted; FROM and later clauses belong to the caller.
			returnString += comma + st.toString();
			comma = ",";
		}
		return returnString;
	}

	/**
	 * converts the SelectClause into a SQL text string for a given driver
	 * 
	 * @return
	 */
	public String toString(int driver) {
		String returnString = "";
		String comma = "";
		SelectToken st;
		switch (driver) {
		case DBDriverTypes.MICROSOFT_SQL_SERVER_2005:
		case DBDriverTypes.MICROSOFT_SQL_SERVER_2017:
			for (int i = 0; i < super.size(); i++) {
				st = super.get(i);
				returnString += comma + st.toString();
				comma = ",";
			}
			break;
		// Drivers 1, 2 and 5 emit the bare field list, without the SELECT keyword.
		case DBDriverTypes.FIREBIRD_SERVER:
			for (int i = 0; i < super.size(); i++) {
				st = super.get(i);
				returnString += comma + st.toString();
				comma = ",";
			}
			break;
		case DBDriverTypes.MONGODB_SERVER:
			// Driver 6 emits ", { ... }" from FIELD tokens other than "*", meant to be appended
			// after preceding text. It returns "" when none qualify.
			if (!isEmpty()) {
				returnString += ", ";
				returnString += "{ ";
				boolean empty = true;
				for (SelectToken i : this) {
					if (i.getType() == SelectTokenTypes.FIELD && !i.getFieldName().equals("*"))
					{
						returnString += i.toString(driver) + ", ";
						empty = false;
					}
				}
				if (empty){
					return "";
				}
				// Removes the trailing ", " left by the loop.
				returnString = returnString.substring(0, returnString.length() - 2);
				returnString += " }";
			}
			break;
		default:
			returnString = toString();
			break;
		}
		return returnString;
	}

	/**
	 * Gets value using {@code ArrayList.toString}. This text representation 
	 * cannot be sent to the database directly.
	 * 
	 * @return string representation for debugging purposes
	 */
	public String listToString() {
		return super.toString();
	}
}
