package com.bluejaydbjdbc;

import SQLParser.RecordComparator;
import SQLParser.Records;
import SQLParser.SelectQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the server's side of a statement: an INSERT goes to the next selected node in
 * turn, every other statement to each selected node.
 */
class NodeStatement extends StandIn {

    private final List<java.sql.Connection> nodes;
    private ArrayList<Boolean> selectedNodes;
    private int nextInsertNode = 0;

    NodeStatement(List<java.sql.Connection> nodes) {
        this.nodes = nodes;
    }

    public void setSelectednodes(ArrayList<Boolean> selectedNodes) {
        this.selectedNodes = selectedNodes;
    }

    /**
     * Every node until setSelectednodes is called.
     */
    private List<java.sql.Connection> selected() {
        List<java.sql.Connection> result = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            if (selectedNodes == null || (i < selectedNodes.size() && selectedNodes.get(i)))
                result.add(nodes.get(i));
        }
        return result;
    }

    public int executeUpdate(String sql) throws SQLException {
        List<java.sql.Connection> targets = selected();
        if (sql.trim().toUpperCase().startsWith("INSERT") && !targets.isEmpty())
            targets = List.of(targets.get(nextInsertNode++ % targets.size()));
        int count = 0;
        for (java.sql.Connection node : targets) {
            try (java.sql.Statement st = node.createStatement()) {
                count += st.executeUpdate(sql);
            }
        }
        return count;
    }

    /**
     * The selected nodes' rows, one after another, then sorted by the ORDER BY of a SELECT.
     */
    public ResultSet executeQuery(String sql) throws SQLException {
        Records records = new Records();
        for (java.sql.Connection node : selected()) {
            try (java.sql.Statement st = node.createStatement()) {
                Records rows = new Records(st.executeQuery(sql));
                records.addAll(rows);
                records.setMetaData(rows.getMetaData());
            }
        }
        SelectQuery query;
        try {
            query = new SelectQuery(sql);
        } catch (Exception e) {
            query = null;
        }
        if (query != null && !query.getOrderByClause().isEmpty())
            records.sort(new RecordComparator(query, records.getMetaData()));
        return new NodeResultSet(records).as(ResultSet.class);
    }
}
