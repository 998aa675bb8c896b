/*
 * Checks the driver catalogue lookups, and DatabaseMetadataObject filtering against a real
 * in-memory database holding one table and one view. The filters follow DatabaseMetaData rules: a
 * null argument matches everything, % and _ act as wildcards, and the types array selects rows by
 * their table type. The same objects are then wrapped in a message to check that the header and
 * data come back as given.
 */
package Metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Messages.Message;
import Messages.MessageTypes;
import SQLParser.Record;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MetadataTest {

    @Test
    void driverCatalogue() {
        short type = DBDriverTypes.getDriverType("PostgreSQL Native Driver");
        assertEquals(DBDriverTypes.POSTGRES_SERVER, type);
        assertEquals("org.postgresql.Driver", DBDriverTypes.getDriverClass(type));
        assertEquals("jdbc:postgresql://h:5432/db", DBDriverTypes.getURL(type, "h", 5432, "db"));
        assertEquals("Postgres Server", DBDriverTypes.getDriverDescription(type));
        // An unknown driver name maps to -1.
        assertEquals(-1, DBDriverTypes.getDriverType("no such driver"));
    }

    @Test
    void nodeTablesAndColumnsByType() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:metadatatest", "sa", "")) {
            c.createStatement().execute("CREATE TABLE t1 (id INT, name VARCHAR(9))");
            c.createStatement().execute("CREATE VIEW v1 AS SELECT name FROM t1");
            DatabaseMetadataObjects objects = new DatabaseMetadataObjects();
            objects.add(new DatabaseMetadataObject(c.getMetaData()));
            DatabaseMetadataObject node = objects.get(0);

            // Rows keep the standard column order, so index 2 is TABLE_NAME for tables, and for
            // columns COLUMN_NAME is at 3 and TYPE_NAME at 5.
            assertEquals("T1", names(node.getTablesRecords(null, null, null, new String[] { "TABLE" }), 2));
            assertEquals("V1", names(node.getTablesRecords(null, "PUBLIC", "V%", null), 2));
            // T1 exists but is not a system table, so the type filter leaves no rows.
            assertEquals(0, node.getTablesRecords(null, null, "T1", new String[] { "SYSTEM TABLE" }).size());
            assertEquals("ID NAME", names(node.getColumnsRecords(null, "PUBLIC", "T1", null), 3));
            assertEquals("VARCHAR", node.getColumnsRecords(null, null, "T1", "NAME").get(0).get(5));

            Message m = new Message(MessageTypes.MT_DATABASE_METADATA_RESPONSE, objects);
            assertEquals(MessageTypes.MT_DATABASE_METADATA_RESPONSE, m.getHeader());
            assertEquals(objects, m.getData());
        }
    }

    /**
     * Joins one column from every row with single spaces, so the row order shows in the result.
     */
    private static String names(java.util.List<Record> rows, int column) {
        return rows.stream().map(r -> String.valueOf(r.get(column))).collect(Collectors.joining(" "));
    }
}
