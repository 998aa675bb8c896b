package SQLParser;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.rowset.RowSetMetaDataImpl;

/**
 * The rows of one result, with the metadata that describes their columns.
 */
public class Records extends ArrayList<Record> implements Serializable {

	private RowSetMetaDataImpl metaData;

	/**
	 * Leaves metaData null; a caller that builds rows by hand supplies it through setMetaData.
	 */
	public Records() {
	}

	/**
	 * Reads every row of the result set, and a serializable copy of its column metadata.
	 */
	public Records(ResultSet rs) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		metaData = new RowSetMetaDataImpl();
		// The count must be set before the per-column setters, which reject a column index above
		// it.
		metaData.setColumnCount(rsmd.getColumnCount());
		for (int col = 1; col <= rsmd.getColumnCount(); col++) {
			metaData.setColumnName(col, rsmd.getColumnName(col));
			metaData.setColumnLabel(col, rsmd.getColumnLabel(col));
			metaData.setColumnDisplaySize(col, rsmd.getColumnDisplaySize(col));
			metaData.setColumnType(col, rsmd.getColumnType(col));
			metaData.setColumnTypeName(col, rsmd.getColumnTypeName(col));
		}
		while (rs.next()) {
			Record record = new Record();
			for (int col = 1; col <= rsmd.getColumnCount(); col++)
				record.add(rs.getObject(col));
			add(record);
		}
		// The result set is closed here, so the caller must not read from it afterwards.
		rs.close();
	}

	public void setMetaData(RowSetMetaDataImpl m) {
		metaData = m;
	}

	public RowSetMetaDataImpl getMetaData() {
		return metaData;
	}
}
