package SQLParser;

import java.io.Serializable;

public class LoadQuery implements Serializable {
	private String fileName = "";
	private String tableName = "";
	private String delimiter = "";
	private final String terminator = "\n";
	
	public LoadQuery(String query) {
		// format = LOAD DATA INFILE 'fileName' INTO TABLE tableName [ TERMINATED BY 'terminator'], FIELDS TERMINATED BY 'delimiter';";
		
		int startIndex = 0;
		int endIndex = 0;
		
		// The opening quote is skipped by the +1, so fileName is the text between the first pair
		// of single quotes. A query with no quote gives indexOf -1, startIndex 0, and the
		// substring then throws.
		startIndex = query.indexOf("'")+1;
		endIndex = query.indexOf("'", startIndex);
		this.fileName = query.substring(startIndex, endIndex).trim();
		// Skips the closing quote plus " INTO TABLE" (1 + 11 = 12 characters), so the table name
		// starts right after it.
		startIndex = endIndex + 12;   // 12 is length of "' INTO TABLE"
		
		endIndex = query.indexOf(" TERMINATED BY ");  // if " TERMINATED BY " exists, look here, else
		if (endIndex == -1) {
			endIndex = query.length();              //  in case there is no " TERMINATED BY " field, look here
		}
		this.tableName = query.substring(startIndex, endIndex).trim();

		// The delimiter is read only when " TERMINATED BY " was found. It runs between the quotes
		// after that phrase, so a missing closing quote makes the substring throw.
		if (endIndex != query.length()) {
			startIndex = query.indexOf("'", endIndex) + 1;
			endIndex = query.indexOf("'", startIndex);
			this.delimiter = query.substring(startIndex, endIndex);		
		}
	}
	public String getFileName() {
		return this.fileName;
	}
	public String getTableName() {
		return this.tableName;
	}
	public String getDelimiter() {
		return this.delimiter;
	}
	public String toString() {
		String s = "";
		
		s = "LOAD DATA INFILE '"+fileName+"' INTO TABLE " + tableName;
		// The TERMINATED BY part is written back only when a delimiter was parsed.
		if (!delimiter.equals("")) s = s + " TERMINATED BY '"+ delimiter +"'";
			
		return s;
	}
}
