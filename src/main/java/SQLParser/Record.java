package SQLParser;

import java.io.Serializable;
import java.util.ArrayList;

import javax.sql.rowset.RowSetMetaDataImpl;

public class Record extends ArrayList implements Serializable {

	// constructors
	
	public Record() {
		
	}
	
	public Record(ArrayList v){
	
		super(v);
		
	}
	
	public Record(ArrayList v, SelectQuery s, RowSetMetaDataImpl m){
		
		super(v);
	}
	
	/**
	 * Compares only FIELD select columns, position by position. Two nulls count as equal. The
	 * first difference returns false.
	 */
	public boolean isEqual(Record anotherR, SelectClause sc) throws Exception
	{
		// handle errors
		boolean equal = true;
		// All three sizes must match, or comparing by position would read past the end.
		if (sc.size() != this.size()) throw new Exception("Error 1: Could not compare because SelectClause supplied does not match this Record.");
		if (sc.size() != anotherR.size()) throw new Exception("Error 2: Could not compare because SelectClause supplied does not match the Record supplied in the argument.");
		// else proceed
		for (int col=0; col<this.size(); col++)
		{
			SelectToken st = sc.get(col);
			// only plain field columns are compared
			if (st.getType() == SelectTokenTypes.FIELD) {
				Object thisRecVal  = this.get(col);
				Object otherRecVal = anotherR.get(col);
				if (thisRecVal == null && otherRecVal == null) {
					equal = true;
				}
				else if (thisRecVal == null && otherRecVal != null) {
					equal = false;
					break;
				}
				else if (thisRecVal != null && otherRecVal == null) {
					equal = false;
					break;
				}
				else if (!thisRecVal.equals(otherRecVal)) {
					equal = false;
					break;
				}
			}
		}
		return equal;
	}
}
