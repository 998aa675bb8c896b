package com.bluejaydbjdbc;

import Metadata.DatabaseMetadataObjects;

import java.sql.SQLException;

/**
 * Stand-in for the server driver's connection, with the members the client calls.
 */
public interface Connection extends java.sql.Connection {

    @Override
    Statement createStatement() throws SQLException;

    DatabaseMetadataObjects requestMetadata() throws SQLException;
}
