/*
 * Handles CREATE statements: it cuts the text at the first semicolon, reads the word after CREATE,
 * and builds the matching query object for DB, TABLE, INDEX, PROCEDURE or VIEW. toString delegates
 * to that object, and toString(int) first casts it according to the stored type.
 */
package SQLParser;

import java.io.Serializable;

public class CreateQuery implements Serializable {

	private String type;
	private Object createQuery;

	public CreateQuery(String query) throws Exception {

		type = "";
		int semiC = query.indexOf(";");
		if (semiC != -1)
			query = query.substring(0, semiC);
		// Views and procedures keep the original text, so that their literals keep their case.
		String original = query;
		query = query.toUpperCase();
		int createIndex = query.indexOf("CREATE");

		if (createIndex == -1) {

			throw new Exception("Create query missing 'create' keyword");

		}

		// Offset 7 skips "CREATE ". The type word ends at a space or "(", and a type word that
		// runs to the end of the text makes charAt throw.
		int position = createIndex + 7;

		while (query.charAt(position) != ' ' && query.charAt(position) != '(') {

			type = type + query.charAt(position);
			position++;
		}
		if (type.equalsIgnoreCase("db")) {

			createQuery = new CreateDBQuery(query);
		} else if (type.equalsIgnoreCase("table")) {

			createQuery = new CreateTableQuery(query);
		} else if (type.equalsIgnoreCase("index")
				|| type.equalsIgnoreCase("unique")) {

			createQuery = new CreateIndexQuery(query);
		}
		else if (type.equalsIgnoreCase("procedure")) {
			
			createQuery = new CreateProcedureQuery(original);
		}
		else if (type.equalsIgnoreCase("view")) {
			
			createQuery= new CreateViewQuery(original);
		}
		else {

			throw new Exception(
					"Unsupported create type. Supported types are: table, DB, index");
		}

	}

	public String getType() {
		return type;
	}

	public Object getCreateQuery() {
		return createQuery;

	}
	
	public String toString() {
		
		return createQuery.toString();
	}
	
	/**
	 * Types are checked in turn. Because the constructor throws for any other type, the final
	 * branch receives a CreateViewQuery.
	 */
	public String toString(int driver) throws Exception {
		if(type.equalsIgnoreCase("TABLE")){
			CreateTableQuery tq= (CreateTableQuery) this.createQuery;
			return tq.toString(driver);
		}
		if(type.equalsIgnoreCase("INDEX")||
				type.equalsIgnoreCase("UNIQUE")){
			CreateIndexQuery iq= (CreateIndexQuery) this.createQuery;
			return iq.toString(driver);
		}
		if(type.equalsIgnoreCase("DB")){
			CreateDBQuery dbq= (CreateDBQuery) this.createQuery;
			return dbq.toString(driver);
		}
		if(type.equalsIgnoreCase("PROCEDURE")) {
			CreateProcedureQuery pq = (CreateProcedureQuery) this.createQuery;
			return pq.toString(driver);
		}
		// the only remaining type is a view
		else{
			CreateViewQuery vq= (CreateViewQuery) this.createQuery;
			return vq.toString(driver);
		}
	}

}
