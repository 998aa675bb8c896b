/*
 * Pins down how the SQL parser writes statements back as text, so any change in its output shows
 * up as a changed string. Most cases parse a statement with SQLQuery and compare the trimmed
 * toString with the expected text. Others check single clauses, token types, equality between
 * parsed queries, and the text toString gives when passed a number. The expected strings show the
 * written form's conventions: AS, OUTER, INNER and ASC are made explicit, CREATE TABLE and ALTER
 * TABLE text is upper-cased with spaces around parentheses, and the space after commas in select
 * and group lists is dropped.
 */
package SQLParser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Statements that the parser once wrote back with another meaning, or threw on.
 */
class SQLQuerySlipsTest {

    /**
     * Trims before comparing, and uses the input SQL as the failure message.
     */
    private static void assertWritten(String expected, String sql) throws Exception {
        assertEquals(expected, new SQLQuery(sql).toString().trim(), sql);
    }

    @Test
    void whereConditions() throws Exception {
        // Each input here must come back unchanged, whether it uses NOT, subqueries, arithmetic in
        // SET, BETWEEN, <>, quoted spaces or IN lists.
        assertWritten("SELECT name FROM emp WHERE NOT name = 'Ann'", "SELECT name FROM emp WHERE NOT name = 'Ann'");
        assertWritten("SELECT name FROM emp WHERE id IN (SELECT id FROM dept WHERE NOT title = 'x')",
                "SELECT name FROM emp WHERE id IN (SELECT id FROM dept WHERE NOT title = 'x')");
        assertWritten("UPDATE emp SET salary = salary * 1.1 + bonus * 2 WHERE id = 1",
                "UPDATE emp SET salary = salary * 1.1 + bonus * 2 WHERE id = 1");
        // The AND inside BETWEEN must stay with it and not be read as a second condition after the
        // OR.
        assertWritten("SELECT name FROM emp WHERE id = 2 OR salary BETWEEN 10 AND 300",
                "SELECT name FROM emp WHERE id = 2 OR salary BETWEEN 10 AND 300");
        assertWritten("SELECT name FROM emp WHERE name LIKE 'A%' AND salary BETWEEN 10 AND 300",
                "SELECT name FROM emp WHERE name LIKE 'A%' AND salary BETWEEN 10 AND 300");
        assertWritten("SELECT name FROM emp WHERE id <> 1", "SELECT name FROM emp WHERE id <> 1");
        assertWritten("SELECT name FROM emp WHERE name = 'small box'", "SELECT name FROM emp WHERE name = 'small box'");
        assertWritten("UPDATE emp SET name = 'Bob' WHERE id IN (1, 2)", "UPDATE emp SET name = 'Bob' WHERE id IN (1, 2)");
    }

    @Test
    void joins() throws Exception {
        // LEFT and RIGHT gain OUTER, a bare JOIN becomes INNER JOIN, and table and subquery
        // aliases gain AS. A quoted string with a space in the ON clause is kept whole.
        assertWritten("SELECT name FROM emp LEFT OUTER JOIN dept ON emp.id = dept.id",
                "SELECT name FROM emp LEFT JOIN dept ON emp.id = dept.id");
        assertWritten("SELECT name FROM emp AS e RIGHT OUTER JOIN dept AS d ON e.id = d.id",
                "SELECT name FROM emp e RIGHT JOIN dept d ON e.id = d.id");
        assertWritten("SELECT e.name FROM emp AS e, dept AS d WHERE e.id = d.id", "SELECT e.name FROM emp e, dept d WHERE e.id = d.id");
        assertWritten("SELECT a.x FROM a INNER JOIN b ON b.city = 'New York'", "SELECT a.x FROM a JOIN b ON b.city = 'New York'");
        assertWritten("SELECT COUNT(*) FROM (SELECT d FROM emp GROUP BY d) AS x", "SELECT COUNT(*) FROM (SELECT d FROM emp GROUP BY d) x");
        // Inside the subquery the default ascending order is written out as ASC, and the LIMIT
        // stays inside the parentheses.
        assertWritten("SELECT d FROM (SELECT d FROM emp ORDER BY d ASC LIMIT 3) AS x WHERE d > 1",
                "SELECT d FROM (SELECT d FROM emp ORDER BY d LIMIT 3) AS x WHERE d > 1");
        assertWritten("SELECT x FROM (SELECT x FROM a) AS s, b WHERE s.x = b.x", "SELECT x FROM (SELECT x FROM a) AS s, b WHERE s.x = b.x");
    }

    @Test
    void selectListGroupingAndHaving() throws Exception {
        // Aliases gain AS, and the space after commas is dropped. GROUP BY keeps the order it was
        // given, even when it differs from the select list.
        assertWritten("SELECT MAX(salary) AS m FROM emp", "SELECT MAX(salary) m FROM emp");
        assertWritten("SELECT DISTINCT(name) FROM emp", "SELECT DISTINCT(name) FROM emp");
        assertWritten("SELECT dept FROM emp GROUP BY dept LIMIT 5", "SELECT dept FROM emp GROUP BY dept LIMIT 5");
        assertWritten("SELECT dept,COUNT(*) FROM emp GROUP BY dept HAVING COUNT(*) > 1 LIMIT 5",
                "SELECT dept, COUNT(*) FROM emp GROUP BY dept HAVING COUNT(*) > 1 LIMIT 5");
        assertWritten("SELECT CASE WHEN a > 1 THEN 1 ELSE 0 END,dept FROM emp GROUP BY dept HAVING COUNT(*) > 1",
                "SELECT CASE WHEN a > 1 THEN 1 ELSE 0 END, dept FROM emp GROUP BY dept HAVING COUNT(*) > 1");
        assertWritten("SELECT dept,job,COUNT(*) FROM emp GROUP BY job,dept", "SELECT dept, job, COUNT(*) FROM emp GROUP BY job, dept");
        // SelectClause on its own takes the select list out of an INSERT ... SELECT and stops
        // before FROM.
        assertEquals("SELECT a", new SelectClause("INSERT INTO t2 SELECT a FROM t1").toString());
        assertWritten("SELECT RAND() FROM emp", "SELECT RAND() FROM emp");

        // The alias n is given without AS, and the second item is a string literal containing a
        // dash. WHERE_FLAG records that a WHERE clause was found.
        SelectQuery sq = new SelectQuery("SELECT COUNT(*) n, 'a-b' FROM emp WHERE id = 1");
        assertEquals(SelectTokenTypes.FUNCTION, sq.getSelectClause().get(0).getType());
        assertEquals("n", sq.getSelectClause().get(0).getAlias());
        assertEquals(SelectTokenTypes.STRING, sq.getSelectClause().get(1).getType());
        assertTrue(sq.WHERE_FLAG);
    }

    @Test
    void insertValuesWithTheWordSelect() throws Exception {
        // The word select inside a quoted value must not start a SELECT. Only the space after the
        // comma is dropped.
        assertWritten("INSERT INTO t VALUES (1,'please select one')", "INSERT INTO t VALUES (1, 'please select one')");
    }

    @Test
    void createViewsTablesAndKeys() throws Exception {
        // Views keep their WHERE text, and ORDER BY gains ASC as in subqueries. CREATE TABLE is
        // upper-cased with spaced parentheses, including CHECK and FOREIGN KEY clauses, and column
        // names that start with keywords, such as PRIMARY_PHONE and CHECKIN, stay whole.
        assertWritten("CREATE VIEW v2 AS SELECT name FROM emp WHERE name = 'Ann'", "CREATE VIEW v2 AS SELECT name FROM emp WHERE name = 'Ann'");
        assertWritten("CREATE VIEW v3 AS SELECT dept,COUNT(*) FROM emp GROUP BY dept ORDER BY dept ASC LIMIT 3",
                "CREATE VIEW v3 AS SELECT dept, COUNT(*) FROM emp GROUP BY dept ORDER BY dept LIMIT 3");
        assertWritten("CREATE TABLE P ( ID INT, PRIMARY_PHONE VARCHAR(20), CHECKIN DATE, C INT CHECK (C > 0) )",
                "CREATE TABLE p (id INT, primary_phone VARCHAR(20), checkin DATE, c INT CHECK (c > 0))");
        assertWritten("CREATE TABLE P4 ( ID INT, DID INT, FOREIGN KEY (DID) REFERENCES DEPT (ID) )",
                "CREATE TABLE p4 (id INT, did INT, FOREIGN KEY(did) REFERENCES dept(id))");
        assertWritten("CREATE TABLE P5 ( DID INT, FOREIGN KEY (DID) REFERENCES DEPT (ID) ON DELETE CASCADE )",
                "CREATE TABLE p5 (did INT, FOREIGN KEY (did) REFERENCES dept (id) ON DELETE CASCADE)");
        // A trailing semicolon with a space before it is dropped, while a procedure body ending in
        // GO is written back with a semicolon.
        assertWritten("CREATE TABLE P6 ( A INT, B INT )", "CREATE TABLE p6 (a INT, b INT) ;");
        assertWritten("CREATE PROCEDURE goods AS SELECT name FROM goods GO;", "CREATE PROCEDURE goods AS SELECT name FROM goods GO");
    }

    @Test
    void alterDropAndLoad() throws Exception {
        // ALTER TABLE is upper-cased, with a space before the type's parentheses.
        assertWritten("ALTER TABLE EMP ADD COLUMN PRICE DECIMAL (10,2)", "ALTER TABLE emp ADD COLUMN price DECIMAL(10,2)");
        assertWritten("ALTER TABLE EMP ADD COLUMN NICK VARCHAR (20) NOT NULL", "ALTER TABLE emp ADD COLUMN nick VARCHAR(20) NOT NULL");
        assertWritten("DROP TABLE IF EXISTS emp", "DROP TABLE IF EXISTS emp");
        // The trailing comma after TERMINATED BY is dropped, and toString with 3 gives the same
        // text as the default.
        SQLQuery load = new SQLQuery("LOAD DATA INFILE 'a.csv' INTO TABLE emp TERMINATED BY ',',");
        assertEquals("LOAD DATA INFILE 'a.csv' INTO TABLE emp TERMINATED BY ','", load.toString());
        assertEquals(load.toString(), load.toString(3));
    }

    @Test
    void comparisons() throws Exception {
        // Queries that differ only by a UNION, a subquery in FROM, a WHERE clause or an extra
        // WHERE condition must not be equal, while two identical ON clauses are.
        assertFalse(new UnionQuery("SELECT a FROM t").equals(new UnionQuery("SELECT a FROM t UNION SELECT b FROM u")));
        assertFalse(new SelectQuery("SELECT a FROM t").equals(new SelectQuery("SELECT a FROM (SELECT a FROM u) AS x")));
        assertFalse(new SelectQuery("SELECT a FROM t").equals(new SelectQuery("SELECT a FROM t WHERE b = 1")));
        assertFalse(new SelectQuery("SELECT a FROM t WHERE b = 1").equals(new SelectQuery("SELECT a FROM t WHERE b = 1 AND c = 2")));
        assertTrue(new OnClause("ON a.id = b.id").equals(new OnClause("ON a.id = b.id")));
    }

    @Test
    void perDatabaseText() throws Exception {
        // With 6, statements come out as collection calls. An INSERT without a column list gives
        // empty text, and the AND group inside OR becomes one document in the $or array.
        assertEquals("db.emp.insertOne( { id: 1, name: 'Ann' } )", new SQLQuery("INSERT INTO emp (id, name) VALUES (1, 'Ann')").toString(6));
        assertEquals("db.emp.updateMany( { id: 1 }, { $set: { name: 'Bob' } } )", new SQLQuery("UPDATE emp SET name = 'Bob' WHERE id = 1").toString(6));
        assertEquals("", new SQLQuery("INSERT INTO emp VALUES (1, 'Ann')").toString(6));
        assertEquals("db.emp.find( { $or: [ { id: 1, name: 'Ann' }, { id: 2 } ] }, { name: 1 } )",
                new SQLQuery("SELECT name FROM emp WHERE id = 1 AND name = 'Ann' OR id = 2").toString(6));
        // With 5, ALTER COLUMN gets TYPE before the new type.
        assertEquals("ALTER TABLE EMP ALTER COLUMN NAME TYPE VARCHAR (50)", new SQLQuery("ALTER TABLE emp ALTER COLUMN name VARCHAR(50)").toString(5));
        // The LIMIT moves by type: 2 writes TOP after DISTINCT, 9 appends FETCH FIRST ... ROWS
        // ONLY, and 5 writes FIRST before DISTINCT.
        SQLQuery limited = new SQLQuery("SELECT DISTINCT name FROM emp LIMIT 5");
        assertEquals("SELECT DISTINCT TOP 5 name FROM emp", limited.toString(2));
        assertEquals("SELECT DISTINCT name FROM emp FETCH FIRST 5 ROWS ONLY", limited.toString(9));
        assertEquals("SELECT FIRST 5 DISTINCT name FROM emp", limited.toString(5));
        assertEquals("Cassandra Server", Metadata.DBDriverTypes.getDriverDescription(Metadata.DBDriverTypes.CASSANDRA_SERVER));
        assertEquals("CSV Files", Metadata.DBDriverTypes.getDriverDescription(Metadata.DBDriverTypes.CSV_SERVER));
    }
}
