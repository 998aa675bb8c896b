package com.bluejaydbjdbc;

import Metadata.DatabaseMetadataObject;
import Metadata.DatabaseMetadataObjects;

import java.sql.SQLException;
import java.util.List;

/**
 * Stand-in for the server's side of a connection: it holds one connection to each node.
 */
class NodeConnection extends StandIn {

    private final List<java.sql.Connection> nodes;

    NodeConnection(List<java.sql.Connection> nodes) {
        this.nodes = nodes;
    }

    public Statement createStatement() {
        return new NodeStatement(nodes).as(Statement.class);
    }

    public DatabaseMetadataObjects requestMetadata() throws SQLException {
        DatabaseMetadataObjects objects = new DatabaseMetadataObjects();
        for (java.sql.Connection node : nodes)
            objects.add(new DatabaseMetadataObject(node.getMetaData()));
        return objects;
    }

    public void close() throws SQLException {
        for (java.sql.Connection node : nodes)
            node.close();
    }
}
