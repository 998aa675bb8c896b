package com.bluejaydbjdbc;

import SQLParser.Records;

import javax.sql.rowset.RowSetMetaDataImpl;

/**
 * Stand-in for the server's rows of one query, read with a cursor.
 */
class NodeResultSet extends StandIn {

    private final Records records;
    private int row = -1;

    NodeResultSet(Records records) {
        this.records = records;
    }

    public boolean next() {
        return ++row < records.size();
    }

    public Object getObject() {
        return records.get(row);
    }

    public RowSetMetaDataImpl getMetaData() {
        return records.getMetaData();
    }

    public void close() {
    }
}
