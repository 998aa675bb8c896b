package Metadata;

import SQLParser.Record;
import SQLParser.Records;

import java.io.Serializable;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * One node's database metadata, copied from its DatabaseMetaData so that it can travel to the
 * client. Rows keep the column order of DatabaseMetaData.getTables and getColumns.
 */
public class DatabaseMetadataObject implements Serializable {

    private final String driverName;
    private final short driverType;
    private final Records tables;
    private final Records columns;

    public DatabaseMetadataObject(DatabaseMetaData dbmd) throws SQLException {
        driverName = dbmd.getDriverName();
        driverType = DBDriverTypes.getDriverType(driverName);
        // Rows are read once here with match-all patterns; the get methods later filter this
        // snapshot instead of asking the database again.
        tables = new Records(dbmd.getTables(null, null, "%", null));
        columns = new Records(dbmd.getColumns(null, null, "%", "%"));
    }

    public String getDriverName() {
        return driverName;
    }

    public short getDriverType() {
        return driverType;
    }

    /**
     * The arguments filter as in DatabaseMetaData.getTables; null matches everything.
     */
    public Records getTablesRecords(String catalog, String schemaPattern, String tableNamePattern, String[] types) {
        Records result = new Records();
        for (Record table : tables) {
            // Index 3 is TABLE_TYPE in getTables rows; a type must equal one entry exactly, case
            // included.
            if (matches(table, catalog, schemaPattern, tableNamePattern)
                    && (types == null || Arrays.asList(types).contains(table.get(3))))
                result.add(table);
        }
        // The source metadata is copied even when no row matched, so callers still see the column
        // layout.
        result.setMetaData(tables.getMetaData());
        return result;
    }

    /**
     * The arguments filter as in DatabaseMetaData.getColumns; null matches everything.
     */
    public Records getColumnsRecords(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) {
        Records result = new Records();
        for (Record column : columns) {
            if (matches(column, catalog, schemaPattern, tableNamePattern, columnNamePattern))
                result.add(column);
        }
        result.setMetaData(columns.getMetaData());
        return result;
    }

    /**
     * Both row kinds start with catalog, schema, table and, for columns, the column name; the
     * catalog is compared whole, the patterns in that order as LIKE patterns.
     */
    private static boolean matches(Record row, String catalog, String... patterns) {
        if (catalog != null && !catalog.equals(row.get(0)))
            return false;
        for (int i = 0; i < patterns.length; i++) {
            if (patterns[i] == null)
                continue;
            // Each % and _ closes the \Q quote, inserts .* or . and reopens the quote, so all
            // other characters stay literal; "T_%" matches "TA" and "TAB".
            String regex = ("\\Q" + patterns[i] + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            // A null cell is compared as the text "null".
            if (!String.valueOf(row.get(i + 1)).matches(regex))
                return false;
        }
        return true;
    }
}
