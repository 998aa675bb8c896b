/*
 * Parses CREATE [UNIQUE] INDEX name ON ..., keeping the name and a UNIQUE flag and passing the ON
 * part to OnTableClause; prints the statement as SQL or as a MongoDB createIndex call.
 */
package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;

public class CreateIndexQuery implements Serializable {
	
	private String indexName;
	private boolean isUnique;
	private OnTableClause otc;
	
	public CreateIndexQuery(String query) throws Exception{
		indexName="";
		isUnique=false;
		query=query.toUpperCase();
		
		// Removing UNIQUE lets both forms share the "CREATE INDEX" offsets below; every " UNIQUE "
		// in the text is removed.
		if (query.contains(" UNIQUE ")){
			this.isUnique=true;
			query=query.replace(" UNIQUE ", " ");
		}
		int beginIndex=query.indexOf("CREATE INDEX");
        int onIndex=query.indexOf(" ON ");
          if (onIndex==-1)
        	throw new Exception("On table clause does not contain the keyword 'ON' ");
        // Offset 13 skips "CREATE INDEX ". The name runs up to " ON ", and the table clause text
        // starts at that space.
        indexName=query.substring(beginIndex+13, onIndex);
        String otcString=query.substring(onIndex);
		otc=new OnTableClause(otcString);
	}

	public String getIndexName(){
		return indexName;
	}
	
	public boolean isUnique(){
		return isUnique;
	}
	
	public OnTableClause getOTC(){
		return otc;
	}

	public String toString(){
		String ans="CREATE ";
		if(isUnique)
			ans=ans+"UNIQUE ";
		ans=ans+"INDEX "+indexName+" "+otc.toString();
		return ans;
	}

        //This function implementes MongoDB's db.collection.createIndex( keys, options );
     public String toString(int driver){
        if(driver==DBDriverTypes.MONGODB_SERVER){
        // The collection name comes from OnTableClause, and its driver form supplies the key
        // document inside the braces.
        String ans="db."+otc.getTableName()+".createIndex( { ";
        ans=ans+otc.toString(driver)+" } )";
        		return ans;
        }
        else{
        		return toString();
        }
    }

}
