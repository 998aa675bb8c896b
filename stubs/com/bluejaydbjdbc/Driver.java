package com.bluejaydbjdbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the server's JDBC driver: instead of reaching the server, a connection opens the
 * nodes named in nodes.properties itself, handing each the login's user and password.
 */
public class Driver implements java.sql.Driver {

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public java.sql.Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        Properties settings = new Properties();
        try (InputStream in = Driver.class.getResourceAsStream("nodes.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new SQLException("Could not read nodes.properties", e);
        }
        ArrayList<java.sql.Connection> nodes = new ArrayList<>();
        try {
            for (String nodeUrl : settings.getProperty("nodes").split(",")) {
                java.sql.Connection node = DriverManager.getConnection(nodeUrl.trim(), info);
                node.setAutoCommit(false);
                nodes.add(node);
            }
        } catch (SQLException e) {
            for (java.sql.Connection node : nodes)
                node.close();
            throw e;
        }
        return new NodeConnection(nodes).as(Connection.class);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:bluejaydb:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }
}
