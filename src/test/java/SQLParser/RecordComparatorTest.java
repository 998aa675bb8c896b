/*
 * Checks RecordComparator ordering and Record.isEqual on records and column metadata built by
 * hand, so no database is needed.
 */
package SQLParser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.rowset.RowSetMetaDataImpl;

import org.junit.jupiter.api.Test;

class RecordComparatorTest {

    /**
     * Copies the values into an ArrayList, so the record can hold nulls and be changed.
     */
    static Record record(Object... values) {
        return new Record(new ArrayList<>(Arrays.asList(values)));
    }

    /**
     * Sets only names and SQL types, with column numbers starting at 1 as JDBC requires. names
     * must have at least as many entries as types.
     */
    static RowSetMetaDataImpl metaData(String[] names, int... types) throws Exception {
        RowSetMetaDataImpl m = new RowSetMetaDataImpl();
        m.setColumnCount(types.length);
        for (int col = 1; col <= types.length; col++) {
            m.setColumnName(col, names[col - 1]);
            m.setColumnType(col, types[col - 1]);
        }
        return m;
    }

    @Test
    void sortsByOrderByKeys() throws Exception {
        SelectQuery sq = new SelectQuery("SELECT id, name FROM emp ORDER BY name DESC, id");
        List<Record> rows = new ArrayList<>(List.of(record(3, "Ann"), record(1, "Bob"), record(2, "Ann")));
        rows.sort(new RecordComparator(sq, metaData(new String[] { "ID", "NAME" }, Types.INTEGER, Types.VARCHAR)));
        // name DESC puts Bob first, then the two Ann rows are ordered by id ascending, 2 before 3.
        assertEquals(List.of(record(1, "Bob"), record(2, "Ann"), record(3, "Ann")), rows);
    }

    @Test
    void nullsSmallintsAndUnselectedKeys() throws Exception {
        RowSetMetaDataImpl m = metaData(new String[] { "DEPT", "NAME", "LEVEL" }, Types.VARCHAR, Types.VARCHAR, Types.SMALLINT);
        List<Record> rows = new ArrayList<>(List.of(record(null, "Cy", 1), record("a", "Al", 2), record(null, "Bo", 3)));
        rows.sort(new RecordComparator(new SelectQuery("SELECT dept, name FROM emp ORDER BY dept, name"), m));
        // A null dept sorts before "a", and the two null rows are then ordered by name, Bo before
        // Cy.
        assertEquals(List.of(record(null, "Bo", 3), record(null, "Cy", 1), record("a", "Al", 2)), rows);

        // The SMALLINT column sorts descending by number, 3, 2, 1, whatever the dept and name
        // values are.
        rows.sort(new RecordComparator(new SelectQuery("SELECT * FROM emp ORDER BY level DESC"), m));
        assertEquals(List.of(record(null, "Bo", 3), record("a", "Al", 2), record(null, "Cy", 1)), rows);
    }

    @Test
    void equalityOverSelectColumns() throws Exception {
        SelectClause sc = new SelectQuery("SELECT id, name FROM emp").getSelectClause();
        // Nulls in the same column count as equal.
        assertTrue(record(1, null).isEqual(record(1, null), sc));
        assertFalse(record(1, "Ann").isEqual(record(1, "Bob"), sc));
    }
}
