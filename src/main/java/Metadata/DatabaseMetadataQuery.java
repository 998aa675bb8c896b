package Metadata;

import SQLParser.SQLQuery;

import java.io.Serializable;

/**
 * A metadata query, kept as its original query text.
 */
 
public class DatabaseMetadataQuery extends SQLQuery implements Serializable{
    
    private final String originalQuery;
    
    public DatabaseMetadataQuery(String query){
        originalQuery = query;
    }

    @Override
    public String toString(){
        // Returns the stored query text unchanged, including null when null was given.
        return originalQuery;
    }    
}
