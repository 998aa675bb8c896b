/*
 * Serializable holder for database login details that stores host, port, username and password as
 * byte arrays and returns each either raw or as a String; the port is kept as its decimal text.
 * Two flags, the authentication result and DDL permission, start false and change only through
 * their setters or the three-argument constructor. Equality compares the four credential fields as
 * strings, while hashing uses only the username, so equal objects always hash alike.
 */
package Login;

import java.io.Serializable;

/**
 * Holds information needed for logging on to a Database Host.
 * 
 * Information is stored as a Byte Array.
 */
public class LoginInfo implements Serializable{
	
	private byte[] host = null;
	private byte[] port = null;
	private byte[] username = null;
	private byte[] password = null;
	private boolean validLogin = false;
	private boolean ddlEnabled = false;
	
	public LoginInfo(byte[] h, byte[] port, byte[] u, byte[] p){
		this.setHost(h);
		this.setPort(port);
		this.setUsername(u);
		this.setPassword(p);
	}
        
        /**
         * Leaves host and port null, so getHostString and getPortInt throw NullPointerException on
         * such an instance; toString prints them as empty and equals returns false.
         */
        public LoginInfo(String u, String p){
            this.setUsername(u.getBytes());
            this.setPassword(p.getBytes());            
        }
        
        public LoginInfo(String u, String p, boolean ddl){
            this.setUsername(u.getBytes());
            this.setPassword(p.getBytes());
            this.ddlEnabled = ddl;
        }
	
	/**
	 * The port is stored as text: 5432 becomes the bytes of "5432", and getPortInt parses them
	 * back to 5432.
	 */
	public LoginInfo(String h, int port, String u, String p){
		byte [] eh = h.getBytes();
		byte [] ep = Integer.valueOf(port).toString().getBytes();
		byte [] eu = u.getBytes();
		byte [] epass = p.getBytes();
		
		this.setHost(eh);
		this.setPort(ep);
		this.setUsername(eu);
		this.setPassword(epass);
	}
	
	public byte[] getHost(){
		return host;
	}
	
	public String getHostString(){
		return new String(this.host);
	}
	
	public byte[] getPort(){
		return port;
	}
	
	public int getPortInt(){
		return Integer.valueOf(new String(port));
	}
	
	public byte[] getUsername(){
		return username;
	}
	
	public String getUsernameString(){
		return new String(this.username);
	}
	
	public byte[] getPassword(){
		return password;
	}
	
	public String getPasswordString(){
		return new String(this.password);
	}

        public boolean isDDLEnabled(){
            return ddlEnabled;
        }        
        
	public boolean userAuthenticated(){
		return validLogin;
	}
	
	public void setHost(byte[] h){
		host = h;
	}
	
	public void setPort(byte[] p){
		port = p;
	}
	
	public void setUsername(byte[] u){
		username = u;
	}
	
	public void setPassword(byte[] p){
		password = p;
	}
	
	public void setAuthentication(boolean a){
		validLogin = a;
	}

	public void setDDL(boolean ddl){
		ddlEnabled = ddl;
	}
        
	@Override
	public boolean equals(Object o){
            boolean equals = false;
            // Both flags are ignored. A null field on this side yields false, while the other
            // object's fields are read through its String getters.
            if (!(o instanceof LoginInfo))
                return false;
            LoginInfo anotherLI = (LoginInfo) o;
		
		// Compare original data with new data
		if (this.host != null && this.getHostString().equals(anotherLI.getHostString())
			&& this.port != null && this.getPortInt() == anotherLI.getPortInt()
			&& this.username != null && this.getUsernameString().equals(anotherLI.getUsernameString())
			&& this.password != null && this.getPasswordString().equals(anotherLI.getPasswordString()))
			equals = true;
		
            return equals;
	}

	@Override
	public int hashCode(){
            return username == null ? 0 : this.getUsernameString().hashCode();
	}
	
	@Override
	public String toString(){
            String s = "LoginInfo: h=" + (this.host == null ? "" : this.getHostString()) + 
			" port=" + (this.port == null ? "" : this.getPortInt()) +
			" u=" + this.getUsernameString() +
			" p=****" +
			" v=" + this.userAuthenticated();
	
            return s;
	}
	
}
