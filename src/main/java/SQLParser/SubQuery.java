/*
 * Holds a parenthesised part of a SQL statement either as a nested SelectQuery, when its text
 * contains "SELECT ", or as a list of trimmed comma-separated values. toString rebuilds the
 * parenthesised text with an optional " AS alias", and the MongoDB form renders only the value
 * list, as an array.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;

public class SubQuery implements Serializable {
	private SelectQuery sq;
	private ArrayList<Object> values = new ArrayList<Object>();
	private String alias = "";
	private boolean HAS_SUBQUERY = false;
	
	public SubQuery() {
		
	}
	
	public SubQuery(String query) throws Exception {
		query = query.trim();
		
		// Only text that both starts with "(" and ends with ")" is accepted; the outer pair is
		// removed before the SELECT check.
		if ((query.indexOf("(")==0) && (query.charAt(query.length()-1)==')')) {
			query = query.substring(1, query.length()-1);
			query = query.trim();
			
			//check query contains subquery
			if (query.toUpperCase().contains("SELECT ")) {
				this.sq = new SelectQuery(query);
				HAS_SUBQUERY = true;
			}
			else {
				// For "(1, 2, 3)" the list becomes "1", "2", "3".
				String [] arr = query.split(",");
				for (String i : arr) {
					values.add(i.trim());
				}
			}
		}
		else {
			throw new Exception("Subquery clause not enclosed in paranthesis");	
		}
	}
	
	/**
	 * Constructor to be used when we have an aliased subquery
	 * e.g.:  select distinct customer.customer_id from customer, payment where customer.customer_id in (SELECT payment.customer_id as id from payment) as q
	 * @param query
	 * @param alias
	 * @throws Exception
	 */
	public SubQuery(String query, String alias) throws Exception {
		this.alias = alias;
		
		// Unlike the one-argument constructor, this one does not strip surrounding parentheses.
		query = query.trim();
		
		//check query contains subquery
		if (query.toUpperCase().contains("SELECT ")) {
			this.sq = new SelectQuery(query);
			HAS_SUBQUERY = true;
		}
		else {
			String [] arr = query.split(",");
			for (String i : arr) {
				values.add(i.trim());
			}
		}	
	}
	
	public void setSelectQuery(SelectQuery sq) {
		this.sq = sq;
	}
	
	public void replaceSelectQuery(String s) {
		// Clearing sq and adding s to values makes toString print s in place of the nested query.
		this.sq = null;
		this.values.add(s);
		this.HAS_SUBQUERY = false;
	}
	
	public SelectQuery getSelectQuery() {
		return sq;
	}
	
	public Object getValue(int i) {
		return this.values.get(i);
	}
	
	public boolean hasSubquery() {
		return this.HAS_SUBQUERY;
	}
		
	@Override
	public String toString() {
		String ans = "(";
		
		// Values take precedence over the nested query, so "a" and "b" print as "(a, b)" once the
		// trailing ", " is cut.
		if (!this.values.isEmpty()) {
			for (Object i : values) {
				ans = ans + i.toString() + ", ";
			}
			ans = ans.substring(0, ans.length()-2);
		}
		else {
			ans = ans + sq.toString();
		}
		
		ans = ans + ")";
		
		if (!alias.equals("")) {
			ans = ans + " AS " + alias;	
		}
		
		return ans;
	}

	public String toString(int driver) {
		if (driver == DBDriverTypes.MONGODB_SERVER) {
			String ans = "";
			
			// A nested query gives an empty string; only a value list becomes "[ 1, 2 ]".
			if (!this.HAS_SUBQUERY) {
				ans += "[ ";
				for (Object o : values) {
					ans += o.toString() + ", ";
				}
				ans = ans.substring(0, ans.length() - 2);
				ans += " ]";
			}
			
			return ans;
		}
		else {
			return this.toString();
		}
	}
}
