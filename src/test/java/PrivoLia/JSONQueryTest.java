/*
 * Checks how JSONQuery turns collection calls into SQL. createCollection gives a table keyed on
 * _id, insertOne gives an INSERT, and find and findOne give a SELECT whose first argument builds
 * the WHERE and whose second gives the columns. Fields marked 0 are left out, an empty filter
 * drops the WHERE, a leading db. is ignored, and count and deleteOne produce empty text.
 */
package PrivoLia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JSONQueryTest {

    private static String sql(String json) throws Exception {
        return new JSONQuery(json).toSQL();
    }

    @Test
    void callsBecomeSql() throws Exception {
        assertEquals("CREATE TABLE emp (_id INT NOT NULL PRIMARY KEY)", sql("emp.createCollection()"));
        assertEquals("INSERT INTO emp(id,name) VALUES (1,'Ann' )", sql("emp.insertOne({id:1, name:'Ann'})"));
        assertEquals("SELECT name FROM emp WHERE id=1", sql("db.emp.find({id:1},{name:1})"));
        assertEquals("SELECT name FROM emp WHERE id=1 LIMIT 1", sql("emp.findOne({id:1},{name:1})"));
    }

    @Test
    void findFilters() throws Exception {
        assertEquals("SELECT name FROM emp", sql("emp.find({},{name:1, id:0})"));
        assertEquals("SELECT name FROM emp WHERE id=1 AND name='Ann'", sql("emp.find({id:1, name:'Ann'},{name:1})"));
        assertEquals("SELECT name FROM emp WHERE price=1.5", sql("db.emp.find({price:1.5},{name:1})"));
    }

    @Test
    void callsWithoutConversionGiveNoSql() throws Exception {
        assertEquals("", sql("emp.count({id:1})"));
        assertEquals("", sql("emp.deleteOne({id:1})"));
    }
}
