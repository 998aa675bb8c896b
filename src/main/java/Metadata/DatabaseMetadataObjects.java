/*
 * List of DatabaseMetadataObject entries that also carries a result message, empty by default.
 */
package Metadata;

import java.io.Serializable;
import java.util.ArrayList;

public class DatabaseMetadataObjects extends ArrayList<DatabaseMetadataObject> implements Serializable{
        
    public String resultMsg = "";
    
}
