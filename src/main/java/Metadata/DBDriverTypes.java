/*
 * Catalogues supported database drivers by short codes 0 to 12 and maps each code to a display
 * name, a JDBC driver class name, a URL prefix and a connection URL. The class, prefix and URL
 * lookups return an empty string for unknown codes. Display names are read from getDriverList by
 * position, so each constant's value must equal its name's index there. getDriverType works the
 * other way, turning a driver's reported name into a code, and getURL builds on getPrefix.
 */
package Metadata;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Connection driver with supported protocols for MetaData querying.
 *
 */
public class DBDriverTypes {
    
    /**
     * These values double as positions in getDriverList, so a new driver needs a constant and a
     * name at the same index.
     */
    public final static short ORACLE_SERVER = 0 ;
    public final static short MICROSOFT_SQL_SERVER_2005 = 1 ;
    public final static short MICROSOFT_SQL_SERVER_2017 = 2 ;
    public final static short POSTGRES_SERVER = 3 ;
    public final static short MYSQL_SERVER = 4 ;
    public final static short FIREBIRD_SERVER = 5 ;
    public final static short MONGODB_SERVER = 6 ;
    public final static short H2_SERVER = 7 ;
    public final static short HSQLDB_SERVER = 8 ;
    public final static short DERBY_SERVER = 9 ;
    public final static short SQLITE_SERVER = 10 ;
    public final static short CASSANDRA_SERVER = 11 ;
    public final static short CSV_SERVER = 12 ;
    
    /**
     * Builds a new list on every call, in code order; indexes 0 to 12 match the constants above.
     */
    public static ObservableList<String> getDriverList(){
        return FXCollections.observableArrayList("Oracle Server", "Microsoft SQL Server 2005", "Microsoft SQL Server 2017", "Postgres Server", "MYSQL Server", "Firebird Server", "Mongo DB Server", "H2 DB Server", "Hypersonic SQL Server", "Apache Derby Server", "SQLite Server", "Cassandra Server", "CSV Files");
    }
    
    /**
     * Returns false for every code; the argument is never read.
     */
    public static boolean isInMemory(short dbDriverType){
        boolean result = false;
        
        return result;
    }
    
    /**
     * Looks the name up by position, e.g. 3 gives "Postgres Server". Codes outside 0 to 12, such
     * as -1 from getDriverType, throw IndexOutOfBoundsException.
     */
    public static String getDriverDescription(short driverType){
        return getDriverList().get(driverType);
    }
    
    /**
     * Unknown codes give an empty string. The Mongo entry holds the text "MongoDB Driver", which
     * getDriverType maps back to MONGODB_SERVER.
     */
    public static String getDriverClass(short JDBCDriverType){
        String s;
        switch (JDBCDriverType)
        {
            case ORACLE_SERVER        : s= "oracle.jdbc.OracleDriver"; break;
            case MICROSOFT_SQL_SERVER_2005 : s= "com.microsoft.sqlserver.Driver"; break;
            case MICROSOFT_SQL_SERVER_2017 : s= "com.microsoft.sqlserver.jdbc.SQLServerDriver"; break;
            case POSTGRES_SERVER      : s= "org.postgresql.Driver"; break;
            case MYSQL_SERVER         : s= "com.mysql.jdbc.Driver"; break;
            case FIREBIRD_SERVER      : s= "org.firebirdsql.jdbc.FBDriver"; break;
            case MONGODB_SERVER       : s= "MongoDB Driver"; break;
            case H2_SERVER            : s= "org.h2.Driver"; break;
            case HSQLDB_SERVER        : s= "org.hsqldb.jdbc.JDBCDriver"; break;
            case DERBY_SERVER         : s= "org.apache.derby.jdbc.ClientDriver"; break;
            case SQLITE_SERVER        : s= "org.sqlite.JDBC"; break;
            case CASSANDRA_SERVER     : s= "org.apache.cassandra.cql.jdbc.CassandraDriver"; break;
            case CSV_SERVER           : s= "org.relique.jdbc.csv.CsvDriver"; break;
            default: s= "";
        }
        return s;
    }

    /**
     * Both SQL Server codes share one prefix; getURL appends the rest of the URL to this value.
     */
    public static String getPrefix(short JDBCDriverType){
        String s;
        switch (JDBCDriverType)
        {
            case ORACLE_SERVER        : s= "jdbc:oracle:thin"; break;
            case MICROSOFT_SQL_SERVER_2005 : s= "jdbc:sqlserver"; break;
            case MICROSOFT_SQL_SERVER_2017 : s= "jdbc:sqlserver"; break;
            case POSTGRES_SERVER      : s= "jdbc:postgresql"; break;
            case MYSQL_SERVER         : s= "jdbc:mysql"; break;
            case FIREBIRD_SERVER      : s= "jdbc:firebirdsql"; break;
            case MONGODB_SERVER       : s= "jdbc:mongo"; break;
            case H2_SERVER            : s= "jdbc:h2"; break;
            case HSQLDB_SERVER        : s= "jdbc:hsqldb"; break;
            case DERBY_SERVER         : s= "jdbc:derby"; break;
            case SQLITE_SERVER        : s= "jdbc:sqlite"; break;
            case CASSANDRA_SERVER     : s= "jdbc:cassandra"; break;
            case CSV_SERVER           : s= "jdbc:relique:csv"; break;
            default: s= "";
        }
        return s;
    } 
    
    /**
     * Matches a driver's reported name case-insensitively against fixed names and returns -1 when
     * none matches; a null name throws NullPointerException. No name maps to SQL Server 2005,
     * HSQLDB or Cassandra, so those codes are never returned. Only "H2 DB Server" equals its
     * display text in getDriverList.
     */
    public static short getDriverType(String driverName){
        short driverType = -1;
        
        if(driverName.equalsIgnoreCase("Jaybird JCA/JDBC driver")){
            driverType = DBDriverTypes.FIREBIRD_SERVER;
        }else if(driverName.equalsIgnoreCase("Oracle JDBC")){
            driverType = DBDriverTypes.ORACLE_SERVER;
        }else if(driverName.equalsIgnoreCase("H2 DB Server")){
            driverType = DBDriverTypes.H2_SERVER;
        }else if(driverName.equalsIgnoreCase("Derby")){
            driverType = DBDriverTypes.DERBY_SERVER; 
        }else if(driverName.equalsIgnoreCase("Microsoft SQL JDBC Driver")){
            driverType = DBDriverTypes.MICROSOFT_SQL_SERVER_2017;     
        }else if(driverName.equalsIgnoreCase("MongoDB Driver")){
            driverType = DBDriverTypes.MONGODB_SERVER;   
        }else if(driverName.equalsIgnoreCase("PostgreSQL Native Driver")){
            driverType = DBDriverTypes.POSTGRES_SERVER;    
        }else if(driverName.equalsIgnoreCase("Mysql connector")){
            driverType = DBDriverTypes.MYSQL_SERVER;     
        }else if(driverName.equalsIgnoreCase("SQLlite")){
            driverType = DBDriverTypes.SQLITE_SERVER;
        }else if(driverName.equalsIgnoreCase("CSV JDBC Driver")){
            driverType = DBDriverTypes.CSV_SERVER;    
        }
        
        return driverType;
    }  
    
    public static String getURL(short JDBCDriverType, String host, int port, String db){
        String s;
        switch (JDBCDriverType)
        {
            // jdbc:sqlserver://localhost:1433;DatabaseName=Northwind        
            case ORACLE_SERVER        : s= getPrefix(JDBCDriverType) + ":@" + host + ":" + port + "/" + db; break;
            case MICROSOFT_SQL_SERVER_2005 : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + ";DatabaseName=" + db; break;
            case MICROSOFT_SQL_SERVER_2017 : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + ";databaseName=" + db; break;
            case POSTGRES_SERVER      : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + "/" + db; break;
            case MYSQL_SERVER         : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + "/" + db; break;
            case FIREBIRD_SERVER      : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + "/" + db; break;
            case MONGODB_SERVER       : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + "/" + db; break;
            case H2_SERVER            : s= getPrefix(JDBCDriverType) + ":" + db; break;
            case HSQLDB_SERVER        : s= getPrefix(JDBCDriverType) + ":" + db; break;
            case DERBY_SERVER         : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + "/" + db; break;
            case SQLITE_SERVER        : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + "/" + db; break;
            case CASSANDRA_SERVER     : s= getPrefix(JDBCDriverType) + "://" + host + ":" + port + "/" + db; break;
            case CSV_SERVER           : s= getPrefix(JDBCDriverType) + ":" + db + "?separator=,&fileExtension=.csv"; break;
            default: s= "";
        }
        return s;        
    }
}
