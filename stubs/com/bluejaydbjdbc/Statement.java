package com.bluejaydbjdbc;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Stand-in for the server driver's statement, with the members the client calls.
 */
public interface Statement extends java.sql.Statement {

    /**
     * Index i tells whether the i-th node takes the statements that follow.
     */
    void setSelectednodes(ArrayList<Boolean> selectedNodes) throws SQLException;

    @Override
    ResultSet executeQuery(String sql) throws SQLException;
}
