/*
 * Parses a table constraint such as "PRIMARY KEY (A, B)" into an upper-cased type and the column
 * names listed between the first "(" and the first ")", and can rebuild that text from them.
 */
package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;

public class RestrictionClause implements Serializable {
	private String type;// Primary Key, Unique, Foreign Key, Default.
	private final ArrayList<String> columns = new ArrayList<String>();

	public RestrictionClause(String query) throws Exception {
		int i = 0;
		query = query.toUpperCase();

		int openIndex = query.indexOf("(");
		int closeIndex = query.indexOf(")");

		if (openIndex != -1 && closeIndex != -1) {
			type = query.substring(0, openIndex).trim();

			// keep only the comma separated column list inside the parentheses
			query = query.substring(openIndex + 1, closeIndex);

			int length = query.length();
			int lastComma = 0;
			// Each pass takes the text from one past the previous comma up to the next comma or
			// the end; e.g. "A, B" gives "A" at 0..1, then " B" at 2..4, trimmed to "B", while
			// "()" gives no columns.
			while (i < length) {
				lastComma = i;
				i = query.indexOf(",", i);
				if (i == -1)
					i = length;
				columns.add(query.substring(lastComma, i).trim());
				i++;
			}
		}
		else {
			throw new Exception(
					"Restriction constraint definition missing parenthesis");
		}
	}

	public String getColumn(int i) {
		return columns.get(i);
	}

	public String getType() {
		return type;
	}

	public String toString() {
		String ans = type + " (";
		
		for (String i : columns) {
			ans += i + ", ";
		}
		ans = ans.substring(0, ans.length() - 2);
		ans += ")";
		
		return ans;
	}

}
