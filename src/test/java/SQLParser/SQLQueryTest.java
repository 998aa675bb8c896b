/*
 * Checks that SQLQuery sorts statements into SQLQueryTypes constants and writes them back as text.
 * Text comes back both in its default form and through toString(int) for a numbered target. Each
 * case parses the input, then compares the type and the trimmed default text. Text that fits no
 * known statement must throw SQLQueryFormatException.
 */
package SQLParser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SQLQueryTest {

    /**
     * Parses sql, then checks the type code and the default text. sql is passed as the failure
     * message, so a failing case names the input that broke it.
     */
    private static void assertWritten(int type, String expected, String sql) throws Exception {
        SQLQuery q = new SQLQuery(sql);
        assertEquals(type, q.getQueryType(), sql);
        // Only the default toString() output is trimmed here, so leading or trailing whitespace
        // from the writer does not fail a case.
        assertEquals(expected, q.toString().trim(), sql);
    }

    @Test
    void classifiesAndWritesBack() throws Exception {
        // The default writer upper-cases names in CREATE and ALTER and pads the column list, e.g.
        // emp becomes EMP and (id INT ...) becomes ( ID INT ... ).
        assertWritten(SQLQueryTypes.CREATE, "CREATE TABLE EMP ( ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL )",
                "CREATE TABLE emp (id INT PRIMARY KEY, name VARCHAR(20) NOT NULL)");
        assertWritten(SQLQueryTypes.CREATE, "CREATE INDEX I1 ON EMP (NAME)", "CREATE INDEX i1 ON emp (name)");
        assertWritten(SQLQueryTypes.ALTER, "ALTER TABLE EMP ADD COLUMN AGE INT", "ALTER TABLE emp ADD COLUMN age INT");
        assertWritten(SQLQueryTypes.DROP, "DROP TABLE emp", "DROP TABLE emp");
        assertWritten(SQLQueryTypes.TRUNCATE, "TRUNCATE TABLE emp", "TRUNCATE TABLE emp");
        // INSERT and SELECT lists come back with no space after commas, so (id, name) is written
        // (id,name).
        assertWritten(SQLQueryTypes.INSERT, "INSERT INTO emp (id,name) VALUES (1,'Ann')", "INSERT INTO emp (id, name) VALUES (1, 'Ann')");
        assertWritten(SQLQueryTypes.UPDATE, "UPDATE emp SET name = 'Bob' WHERE id = 1", "UPDATE emp SET name = 'Bob' WHERE id = 1");
        assertWritten(SQLQueryTypes.DELETE, "DELETE FROM emp WHERE id = 1", "DELETE FROM emp WHERE id = 1");
        // A bare alias such as emp e is written back with AS, and the explicit DESC is kept.
        assertWritten(SQLQueryTypes.SELECT,
                "SELECT e.name,d.title FROM emp AS e INNER JOIN dept AS d ON e.dept = d.id WHERE e.id > 1 ORDER BY e.name DESC LIMIT 5",
                "SELECT e.name, d.title FROM emp e INNER JOIN dept d ON e.dept = d.id WHERE e.id > 1 ORDER BY e.name DESC LIMIT 5");
        assertWritten(SQLQueryTypes.SELECT, "SELECT dept,COUNT(*) FROM emp GROUP BY dept HAVING COUNT(*) > 1",
                "SELECT dept, COUNT(*) FROM emp GROUP BY dept HAVING COUNT(*) > 1");
        assertWritten(SQLQueryTypes.SELECT, "SELECT name FROM emp WHERE id IN (SELECT id FROM dept)",
                "SELECT name FROM emp WHERE id IN (SELECT id FROM dept)");
        assertWritten(SQLQueryTypes.SELECT, "SELECT CASE WHEN id > 1 THEN 'a' ELSE 'b' END FROM emp",
                "SELECT CASE WHEN id > 1 THEN 'a' ELSE 'b' END FROM emp");
        assertWritten(SQLQueryTypes.UNIONQUERYTYPE, "SELECT name FROM emp UNION SELECT title FROM dept",
                "SELECT name FROM emp UNION SELECT title FROM dept");
        assertWritten(SQLQueryTypes.LOADQUERYTYPE, "LOAD DATA INFILE 'a.csv' INTO TABLE emp", "LOAD DATA INFILE 'a.csv' INTO TABLE emp");
        // Keywords given in lower case come back upper case from the default writer; ROLLACK is
        // the constant's name as it stands.
        assertWritten(SQLQueryTypes.COMMIT, "commit", "COMMIT");
        assertWritten(SQLQueryTypes.ROLLACK, "rollback", "ROLLBACK");
    }

    @Test
    void rejectsUnknownText() {
        // Parsing text that matches no statement kind is expected to fail in the constructor.
        assertThrows(SQLQueryFormatException.class, () -> new SQLQuery("FETCH everything"));
    }

    @Test
    void writesPerDatabase() throws Exception {
        SQLQuery q = new SQLQuery("SELECT name FROM emp ORDER BY name LIMIT 5");
        // With 0, LIMIT 5 becomes FETCH FIRST 5 ROWS ONLY, and the implied ascending order is
        // written out as ASC.
        assertEquals("SELECT name FROM emp ORDER BY name ASC FETCH FIRST 5 ROWS ONLY", q.toString(0));
        // With 1, the limit moves in front of the column list as TOP 5.
        assertEquals("SELECT TOP 5 name FROM emp ORDER BY name ASC", q.toString(1));
        // With 5, ALTER drops the COLUMN keyword while still upper-casing names.
        assertEquals("ALTER TABLE EMP ADD AGE INT", new SQLQuery("ALTER TABLE emp ADD COLUMN age INT").toString(5));
        // With 3, COMMIT comes back lower case, unlike the default writer. These results are
        // compared untrimmed.
        assertEquals("commit", new SQLQuery("COMMIT").toString(3));
    }
}
