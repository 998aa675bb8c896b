package SQLParser;

import java.io.Serializable;

public class LogicalToken implements Serializable {
   /**
    * Matching ignores case, but setToken stores the token as it was given.
    */
   private String [] allowedLogicalTokens = {"AND", "OR"}; // could expand this list, for example
                                                           // to include XOR, NOT, NAND, etc.  For right
   private String tokenValue=""; // now just these logical operators
   
   // Constructor
   
   public LogicalToken()
   {
	   
   }
   
   public LogicalToken(String token)
   {
	   setToken(token.trim());
   }
   
   // Getter
   public String getLogicalToken()
   {
	   return tokenValue;
   }
   
   // Setter
   public void setToken(String token)
   {
	   for (int i=0; i<this.allowedLogicalTokens.length; i++)
	   {
		   if (token.equalsIgnoreCase(allowedLogicalTokens[i]))
		   {
			   this.tokenValue = token;
			   break;
		   }
	   }
   }
   
   // Other Methods
   
   public boolean equals(LogicalToken lt)
   {
	   // The comparison is case-sensitive, so "and" and "AND" are not equal even though both are
	   // accepted.
	   return (this.getLogicalToken().equals(lt.getLogicalToken()));
   }
   
   public String toString()
   {
	   return tokenValue;
   }
}
