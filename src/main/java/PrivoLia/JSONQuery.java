/*
 * Parses a shell-style call such as db.coll.find({a:1},{b:1}) into a database, collection,
 * function name, a JSONQueryTypes code and VariableValuePair lists, then renders it as call text
 * or SQL. The string constructor splits the dotted prefix and passes the name plus argument text
 * to setFunction. setFunction sets queryType and fills parameters, and also selectFields for find
 * and findOne. toSQL switches on queryType to a private builder that reads those lists. The
 * no-argument constructor leaves queryType at -1, so toSQL then returns "".
 */
package PrivoLia;

import SQLParser.VariableValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSONQuery implements Serializable {

	private int queryType = -1;
	/**
	 * db stays null for two-part calls; only toString and insertOneToSQL read it, and both skip
	 * the prefix then.
	 */
	private String db, collection, function;
	private ArrayList<VariableValuePair> parameters = new ArrayList<VariableValuePair>();
	//for calls to find()/findOne()
	private ArrayList<VariableValuePair> selectFields = new ArrayList<VariableValuePair>();
	
	public JSONQuery(){
		
	}
	
	/**
	 * Splits on the dots before the call's "(", so "coll.func(...)" has two tokens and
	 * "db.coll.func(...)" has three; a dot inside the arguments, as in 1.5, splits nothing. With
	 * four or more tokens nothing is set and no exception is thrown.
	 */
	public JSONQuery(String query) throws Exception
	{
		int argsIndex = query.indexOf("(") == -1 ? query.length() : query.indexOf("(");
		String args = query.substring(argsIndex);
		StringTokenizer st = new StringTokenizer(query.substring(0, argsIndex), ".");
		if(st.countTokens() <= 1){
			throw new Exception("Could not parse JSONQuery.");
		}
		else if(st.countTokens() == 2){
			// With two tokens db stays null, and toString prints no database prefix.
			this.collection = st.nextToken();
			this.setFunction(st.nextToken() + args);
		}
		else if(st.countTokens() == 3){
			this.db = st.nextToken();
			this.collection = st.nextToken();
			this.setFunction(st.nextToken() + args);
		}
	}
	
	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	/**
	 * Tokenizing on "(" makes the first token the name and the next token the argument text up to
	 * a further "(" or the end, e.g. "{a:1, b:2})" for insertOne({a:1, b:2}). Names match
	 * case-insensitively; an unknown name leaves queryType at -1.
	 */
	private void setFunction(String functionAndParams) throws Exception{
		StringTokenizer st = new StringTokenizer(functionAndParams, "(");
		this.function = st.nextToken();
		
		if(this.function.equalsIgnoreCase ("createCollection"))
		{
			this.setQueryType(JSONQueryTypes.CREATE_COLLECTION);
		}
		else if(this.function.equalsIgnoreCase ("aggregate"))
		{
			this.setQueryType(JSONQueryTypes.AGGREGATE);
		}
		else if(this.function.equalsIgnoreCase ("count"))
		{
			this.setQueryType(JSONQueryTypes.COUNT);
		}
		else if(this.function.equalsIgnoreCase ("createIndex"))
		{
			this.setQueryType(JSONQueryTypes.CREATE_INDEX);
		}
		else if(this.function.equalsIgnoreCase ("deleteMany"))
		{
			this.setQueryType(JSONQueryTypes.DELETE_MANY);
		}
		else if(this.function.equalsIgnoreCase ("deleteOne"))
		{
			this.setQueryType(JSONQueryTypes.DELETE_ONE);
		}
		else if(this.function.equalsIgnoreCase ("distinct"))
		{
			this.setQueryType(JSONQueryTypes.DISTINCT);
		}
		else if(this.function.equalsIgnoreCase ("drop"))
		{
			this.setQueryType(JSONQueryTypes.DROP);
		}		
		else if(this.function.equalsIgnoreCase ("explain"))
		{
			this.setQueryType(JSONQueryTypes.EXPLAIN);
		}
		else if(this.function.equalsIgnoreCase ("find"))
		{
			this.setQueryType(JSONQueryTypes.FIND);
		}
		else if(this.function.equalsIgnoreCase ("findOne"))
		{
			this.setQueryType(JSONQueryTypes.FIND_ONE);
		}
		else if(this.function.equalsIgnoreCase ("insertOne"))
		{
			this.setQueryType(JSONQueryTypes.INSERT_ONE);
		}		
		
		// Every other type, -1 included, strips brackets and braces: "{a:1, b:2})" becomes "a:1,
		// b:2" and builds pairs from "a:1" and "b:2". For "drop()" the text is "", and split still
		// returns one empty piece.
		if(this.getQueryType() != JSONQueryTypes.FIND && this.getQueryType() != JSONQueryTypes.FIND_ONE){
			String params = st.nextToken().replaceAll("[(){}]", "").trim();
			//one VariableValuePair per comma-separated parameter
			String[] pst = params.split(",");
			for(String p : pst){
				this.parameters.add(new VariableValuePair(p.trim()));
			}
		}
		else{
			String params = st.nextToken().trim();
			String param1, param2;
			// Group 1 is lazy and ends at the first "}" followed by a comma; group 2 is greedy and
			// runs to the last "}". For "{a:1},{b:1, c:0})" they are "a:1" and "b:1, c:0".
			Matcher m = Pattern.compile("^\\{(.*?)\\}\\s*,\\s*\\{(.*)\\}").matcher(params);
			
			if( m.find() ){
				param1 = m.group(1).trim();
				
				if(!param1.equalsIgnoreCase("")){
					String[] pst1 = param1.split(",");
					for(String p : pst1){
						this.parameters.add(new VariableValuePair(p.trim()));
					}
				}
			}
			
			// Both objects are required: group(2) is read even when find failed, and a Matcher
			// without a match throws IllegalStateException, as for find({a:1}).
			param2 = m.group(2).trim();
			
			if(!param2.equalsIgnoreCase("")){
				String[] pst2 = param2.split(",");
				for(String p : pst2){
					this.selectFields.add(new VariableValuePair(p.trim()));
				}
			}
			
		}
	}
	
	//two jsonqueries are equal if their toString() methods result in equivalent strings.
	public boolean equals(JSONQuery anotherQ)
	{
		// The comparison ignores case, and toString omits selectFields, so finds that differ only
		// in projection are equal. Because it takes a JSONQuery, this overloads rather than
		// overrides Object.equals.
		boolean equal = false;
		if(this.toString().equalsIgnoreCase(anotherQ.toString()))
			equal = true;
		return equal;
	}
	
	/**
	 * Example: db "d", collection "c", function "f", pairs a:1 and b:2 give "d.c.f( { a:1,b:2 } )
	 * "; without a db the text starts at the collection.
	 */
	public String toString()
	{
		String returnString="";
		String comma="";
		returnString += (db == null ? "" : db + ".") + collection + "." + function + "( { ";
		for(int i=0; i<this.parameters.size(); i++)
		{
			returnString+=comma + this.parameters.get(i);
			comma=",";		
		}		
		returnString+=" } ) ";
		return returnString;
	}
	
	/**
	 * Calls with no conversion of their own give an empty string.
	 */
	public String toSQL(){
		String sql = "";
		
		switch(this.getQueryType()){
		case JSONQueryTypes.CREATE_COLLECTION:	sql = this.createCollectionToSQL();
												break;
			
		case JSONQueryTypes.FIND:
		case JSONQueryTypes.FIND_ONE:			sql = this.findToSQL();
												break;
		case JSONQueryTypes.INSERT_ONE:			sql = this.insertOneToSQL();
												break;
		}
		
		return sql;
	}

	/**
	 * Walks parameters twice in one order, so column i pairs with value i: db d, collection c and
	 * variable/value pairs (a,1), (b,2) give "INSERT INTO d.c(a,b) VALUES (1,2 )".
	 */
	private String insertOneToSQL() {
		String sql = "INSERT INTO ";
		
		if(this.db != null)
			sql += this.db + ".";
		
		sql += this.collection + "(";
		String comma = "";
		
		for(VariableValuePair vvp : this.parameters){
			sql += comma + vvp.getVariable();
			comma = ",";
		}
		
		sql += ") VALUES (";
		comma = "";
		
		for(VariableValuePair vvp : this.parameters){
			sql += comma + vvp.getValue();
			comma = ",";
		}
		
		sql += " )";
		
		return sql;
	}

	/**
	 * Only collection is used; db and parameters are ignored.
	 */
	private String createCollectionToSQL() {		
		return "CREATE TABLE " + this.collection + " (_id INT NOT NULL PRIMARY KEY)";
	}
	
	/**
	 * db is not used in FROM, and filters are joined with AND using "=" only. For findOne on c
	 * with select pairs (b,1), (c,0) and filter (a,5), the result is "SELECT b FROM c WHERE a=5
	 * LIMIT 1".
	 */
	private String findToSQL() {
		String sql = "SELECT ", comma = "";
		boolean displayField;
		
		for(VariableValuePair vvp : this.selectFields){
			// A field is kept only when its trimmed value is 1 or true, in any case.
			displayField = (vvp.getValue().trim().equalsIgnoreCase("1") || vvp.getValue().trim().equalsIgnoreCase("true"));
			if(displayField){
				sql += comma + vvp.getVariable();
				comma = ",";
			}
		}
		
		sql += " FROM " + this.collection;
		
		if(!this.parameters.isEmpty()){
			sql += " WHERE ";
			String and = "";
			for(VariableValuePair vvp : this.parameters){
				sql += and + vvp.getVariable() + "=" + vvp.getValue();
				and = " AND ";
			}
		}
		
		if(this.queryType == JSONQueryTypes.FIND_ONE){
			sql += " LIMIT 1";
		}
		
		return sql;
	}
}
