package com.bluejaydbjdbc;

import java.sql.SQLException;

import javax.sql.rowset.RowSetMetaDataImpl;

/**
 * Stand-in for the server driver's result set, with the members the client calls.
 */
public interface ResultSet extends java.sql.ResultSet {

    /**
     * The current row as a SQLParser.Record.
     */
    Object getObject() throws SQLException;

    @Override
    RowSetMetaDataImpl getMetaData() throws SQLException;
}
