/*
 * Holds one union operator, accepting only UNION or UNION ALL in any case and keeping the caller's
 * spelling after trimming.
 */
package SQLParser;

import java.io.Serializable;

public class UnionToken implements Serializable{
	private final String DEFAULTUNIONTYPE = "UNION";
	private final String[] allowedUnionTokens = new String[]{"UNION ALL","UNION"};
	private String tokenValue = DEFAULTUNIONTYPE;
	
	public UnionToken(String token) throws Exception{
		if(validToken(token)){
			setToken(token.trim());
		}
		else{
			throw new Exception("Unrecognized Union Token:"+token);
		}
	}
	/**
	 * made private because it should NEVER be called from outside...
	 * @param token
	 */
	private boolean validToken(String token){
		boolean valid = false;
		// Matching uses the untrimmed text, so surrounding spaces make a token invalid even though
		// the stored value is trimmed.
		for(int i=0;i<allowedUnionTokens.length && !valid;i++){
			if(token.equalsIgnoreCase(allowedUnionTokens[i])){
				valid = true;
			}
		}
		return valid;
	}
	public String getLogicalToken(){
		return tokenValue;
	}
	private void setToken(String token){
		tokenValue = token;
	}
	
	/**
	 * Compares the stored text with case, unlike isUnion and isUnionAll, which ignore it.
	 */
	public boolean equals(UnionToken lt){
		return getLogicalToken().equals(lt.getLogicalToken());
	}
	
	public boolean isUnion(){
		return (tokenValue.equalsIgnoreCase("UNION"));
	}
	public boolean isUnionAll(){
		return (tokenValue.equalsIgnoreCase("UNION ALL"));
	}
	public String toString(){
		return tokenValue;
	}
}
