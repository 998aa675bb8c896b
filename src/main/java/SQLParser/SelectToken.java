package SQLParser;

import Metadata.DBDriverTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**A class to represent field tokens
 * from the select clause		
 * 
 *
 */
public class SelectToken implements Serializable{

	private short type = SelectTokenTypes.STRING;    //the type of token
	private String function = "";             //a function token
	private String alias = "";
	private String string = "";
	private CaseStatement cs;
	private FieldToken ft;
	private CalculationToken ct;
	private ArrayList<String> parameters = new ArrayList<String>();
	
	public SelectToken(){
		
	}
	/**
	 * Tokens start as type STRING; each setter below changes the type and replaces the alias.
	 */
	public SelectToken(FieldToken ft) throws Exception {
		setFieldToken(ft);
	}
	
	public SelectToken(String name, String alias) throws Exception {
		this.ft = new FieldToken(name, alias);
		this.alias = alias;
                type = SelectTokenTypes.FIELD;
	}
	
	/**
	 * Takes a String and creates the correct type
	 * of SelectToken from it
	 */
	public SelectToken(String selectToken) throws Exception {
		//the string can be a string, a function, a case statement,
		//a calculation or a field name.

		selectToken = selectToken.trim();
		
		//if the selectToken is a case statement run it through that
		if (selectToken.toUpperCase().indexOf("CASE ") == 0){
			CaseStatement cs = new CaseStatement(selectToken);
			setCaseStatement(cs);
		}
		else if ((selectToken.contains("+") || selectToken.contains("-") || selectToken.contains("*") || selectToken.contains("/"))
				&& !selectToken.matches("(?i)(\\w+\\(\\s*\\*\\s*\\)|'[^']*')(\\s+(AS\\s+)?\\w+)?")) {
			//the selectToken is a calculation; a call such as COUNT(*) or a quoted string is not
			CalculationToken ct = new CalculationToken(selectToken);
			setCalculationToken(ct);
		}

		//should be the only possibilities left are field, function or string
		else {
			FieldToken ft;
			try {
				ft = new FieldToken(selectToken);
				if (ft.isAFunction()) {
					setFunction(selectToken);
				}
				else {
					setFieldToken(ft);
				}
			}
			catch(Exception e) {
				//the select token is just a string! and not null
                                type=SelectTokenTypes.STRING;
				string = selectToken;
			}
		}
	}
	
	/**
	 * Sets the type of this SelectToken 
	 * to be a CaseStatement and sets the 
	 * pointer to the CaseStatement
	 */
	public void setCaseStatement(CaseStatement cs){
		this.cs = cs;
                type = SelectTokenTypes.CASE;
		// The case statement's parameter list is shared with it, not copied.
		this.parameters = cs.getParameters();
		this.alias = cs.getAlias();
	}
	
	public void setCalculationToken(CalculationToken ct){
		this.ct = ct;
                type = SelectTokenTypes.CALCULATION;
		this.alias = ct.getAlias();
    }

    /**
     * Sets the type of this SelectToken to
     * be a FieldToken and sets the pointer to it
     */
    public void setFieldToken(FieldToken ft) {
        this.ft = ft;
        type = SelectTokenTypes.FIELD;
        alias = ft.getAlias();
    }

    /**
     * Sets this SelectToken to be a SelectToken of type FUNCTION
     * and sets the function pointer, the parameters of the function 
     * and if it's an aliased function it sets the alias variable.
     */
    public void setFunction(String selectToken) throws Exception {
        type = SelectTokenTypes.FUNCTION;
        int openIndex = selectToken.indexOf("(");
        this.function = selectToken.substring(0, openIndex);

        int closeIndex = selectToken.indexOf(")");

        //search for an alias, written with or without AS after the call
        String alias = selectToken.substring(selectToken.lastIndexOf(")") + 1).trim();
        if (alias.toUpperCase().startsWith("AS ")) {
            alias = alias.substring(3).trim();
        }
        this.alias = alias;

        //parse all the parameters.  Can be fields or strings but not functions
        openIndex++;
        while (openIndex < closeIndex) {
            int commaIndex = selectToken.indexOf(",", openIndex);
            // The last parameter ends at closeIndex. A comma found after ")" is also capped to
            // closeIndex by the loop bound on the next turn.
            if (commaIndex == -1) { //this is the closeIndex
                commaIndex = closeIndex;
            }
            String field = selectToken.substring(openIndex, commaIndex);
            field = field.trim();
            parameters.add(field);
            openIndex = commaIndex + 1;
        }
    }

    public void setAlias(String s){
    	// The alias is pushed down to CASE, CALCULATION and FIELD tokens. Function tokens keep it
    	// only in this object.
    	if (this.type == SelectTokenTypes.CASE){
    		cs.setAlias(s);
    	}
    	else if (this.type == SelectTokenTypes.CALCULATION){
    		ct.setAlias(s);
    	}
    	else if (this.type == SelectTokenTypes.FIELD){
    		ft.setAlias(s);
    	}

    	this.alias = s;
    }
    
    public ArrayList<String> getParameters(){
    	return this.parameters;
    }

    /**
     * Gets a complete String representation of Type 5 SelectTokens
     * instead of just the function.  If this SelectToken is not of type
     * 5 then we just return the UO
     */
    public String getFieldName() {
    	if (this.type == SelectTokenTypes.CASE){
    		return this.cs.toString();
    	}
        else if (type == SelectTokenTypes.FUNCTION) {
            String ans = function + "(";
            Iterator<String> i = this.parameters.iterator();
            while (i.hasNext()){
                ans += i.next() + ", ";
            }
            // Removes the trailing ", "; with no parameters there is none, so "F(" stays.
            if (!this.parameters.isEmpty())
                ans = ans.substring(0, ans.length()-2);
            ans += ")";    
            return ans;
        }
        //added for calculation token
        else if (type == SelectTokenTypes.CALCULATION) {
        	return this.ct.getCalculationString();
        }        
        else if (type == SelectTokenTypes.STRING) {
            return this.string;
        }
        else {
            //the underlying object is a fieldToken
            return ft.getFieldName();
        }
    }

    public String getAlias() {
        return alias;
    }

    public short getType() {
        return type;
    }

    /**
     * returns this SelectToken into its corresponding 
     * FieldToken if it can be a field token, otherwise 
     * returns a FieldToken with a fieldname which is a String
     * and a null alias
     */
    public FieldToken getFieldToken() throws SelectClauseFormatException {
        // Non-field tokens are wrapped into a new FieldToken named by getFieldName() with a null
        // alias. Changes to it do not affect this token.
        if (type == SelectTokenTypes.FIELD) {
            return this.ft;
        } else {
            FieldToken ft = new FieldToken(getFieldName(), null);
            return ft;
        }
    }

    public CaseStatement getCaseStatement() {
        return cs;
    }
    
    public CalculationToken getCalculationToken(){
    	return ct;
    }

    @Override
    public String toString() {
    	if (type == SelectTokenTypes.CASE){
    		return this.getCaseStatement().toString();
    	}
        else if (type == SelectTokenTypes.FUNCTION) {
            String ans = getFieldName();
            if (!alias.equals("")) {
                ans = ans + " AS " + alias;
            }
            return ans;
        }
        else if (type == SelectTokenTypes.CALCULATION){
        	return this.getCalculationToken().toString();
        }
        else if (type == SelectTokenTypes.STRING) {
        	return this.string;
        }
        else {
            //the underlying object is a fieldToken
            return ft.toString();
        }       
    }
    
    public String toString(int driver) {
        if (driver == DBDriverTypes.MONGODB_SERVER) {
	        String returnString = "";	
	        
             //only fields are projected
	        if (type == SelectTokenTypes.FIELD) {
        		returnString = returnString + this.getFieldName() + ": 1";
	        }
	        
	        return returnString;
        }
        else {
        	return this.toString();
        }

    }
}
