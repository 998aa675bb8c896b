package SQLParser;

import java.io.Serializable;

/**
 * A "variable=value" or "variable:value" pair, split at the first '=' or ':' and trimmed. Text
 * with neither is all variable, with an empty value.
 */
public class VariableValuePair implements Serializable {

	private String variable;
	private String value = "";

	public VariableValuePair(String pair) {
		// The ':' to '=' swap is only used for the search, so whichever separator comes first
		// wins: "a:b=c" gives variable "a" and value "b=c".
		int split = pair.replace(':', '=').indexOf('=');
		if (split == -1) {
			variable = pair.trim();
		} else {
			variable = pair.substring(0, split).trim();
			value = pair.substring(split + 1).trim();
		}
	}

	public String getVariable() {
		return variable;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return variable + ":" + value;
	}
}
