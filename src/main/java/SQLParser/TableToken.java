package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**This class represents a database table in the from clause
 * 
 *
 */
public class TableToken implements Serializable{
	private String name = "";
	private String alias = "";
	private int rowcount = 0;
	private ArrayList PKs = new ArrayList();	//Primary Keys
	private ArrayList columns = new ArrayList();
	private ArrayList FKs = new ArrayList(); //Foreign Keys
	
	public TableToken() {
		
	}
	/**
	 * This constructor takes one, two or three tokens.
	 * If it takes one token it sets that token to be its name.  If
	 * it takes two tokens it sets the first to be its name
	 * and the second to be its alias.  Three tokens must be
	 * of the form name AS alias.
	 * @param fullName String which may consist of one to three tokens
	 */
	public TableToken(String fullName) throws Exception {
		// Tokens are split on whitespace. "emp e" and "emp AS e" both give name emp and alias e;
		// zero or four or more tokens throw an exception.
		StringTokenizer st = new StringTokenizer(fullName);
		int tokenCount = st.countTokens();
		
		if (tokenCount == 1) {
			//this is the name of the token
			this.setName(fullName.trim());	
		}
		else if (tokenCount == 2) {
			String name = st.nextToken();
			String alias = st.nextToken();
			this.setName(name.trim());
			this.setAlias(alias.trim());
		}
		else if (tokenCount == 3) {
			String name = st.nextToken();
			String as = st.nextToken();
			if (!as.trim().equalsIgnoreCase("AS")) {
				throw new Exception("Error: TableToken unrecognized input String: " + fullName);
			}
			String alias = st.nextToken();
			this.setName(name.trim());
			this.setAlias(alias.trim());
		}
		else {
			throw new Exception("Error: TableToken unrecognized input String: " + fullName);
		}
	}
	
	public TableToken(String name, String alias) {
		this.setName(name);
		this.setAlias(alias);
	}

	public String getName() {
		return this.name;
	}
        
        public int getRowCount() {
            return this.rowcount;
        }
	
	public String getAlias() {
		return this.alias;
	}
	
	public ArrayList getColumns() {
		return this.columns;
	}
	public ArrayList getPrimaryKeys() {
		return this.PKs;
	}
	public ArrayList getForeignKeys(){
		return this.FKs;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setAlias(String alias) {
		// Null and blank aliases are both stored as "", so getAlias() never returns null after
		// this.
		String tAlias = null;
		if (alias == null) {
			tAlias = "";
		}
		else if (alias.trim().equals("")) {
			tAlias = "";
		}
		else {
			tAlias = alias;
		}
		this.alias = tAlias;
	}
        public void setRowCount(int rc) {
            this.rowcount = rc;
        }
	public void setColumns(ArrayList cols) {
		this.columns = cols;
	}
	public void setPrimaryKeys(ArrayList PKs) {
		this.PKs = PKs;
	}
	public void setForeignKeys(ArrayList FKs){
		this.FKs = FKs;
	}
	public boolean equals(TableToken tt) {
		boolean equals = false;
		// The aliases are compared with == against "". This holds only when both hold the same ""
		// instance, as set by setAlias or the field's initial value. A table with an alias never
		// equals one without.
		if (this.getAlias() == "" && tt.getAlias() == "") {
			if (this.getName().equals(tt.getName())) {
				equals = true;
			}
		}
		else if (this.getAlias() != "" && tt.getAlias() != "") {
			if (tt.getName().equals(this.getName()) && tt.getAlias().equals(this.getAlias())){ 	
				equals = true;
			}
		}
		return equals;
	}
	
	@Override
	public String toString(){
		String returnString = "";
		if (this.getAlias() == null || this.getAlias().trim().equals("")) {
			returnString = this.getName();	
		}
		else {
			returnString = this.getName() + " AS " + this.getAlias();
		}
		return returnString;
	}
}
