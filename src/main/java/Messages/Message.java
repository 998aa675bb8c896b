/*
 * Serializable envelope that pairs a short header code with any payload object; only the
 * constructor sets them, since the setters are private, and toString prints both.
 */
package Messages;

import java.io.Serializable;

public class Message implements Serializable {
	private short messageType;
	private Object data;
	
	public Message(	short header,
									Object d){
		messageType = -1;
		data = null;
		
		setHeader(header);
		setData(d);
	}
	
	private void setHeader(short h){
		messageType = h;
	}
	
	private void setData(Object d){
		data = d;
	}
	
	public short getHeader(){
		return messageType;
	}
	
	public Object getData(){
		return data;
	}
	
	@Override
	public String toString(){
		return "DDSMessage={header:" + Short.toString(messageType) + 	", data:" + String.valueOf(data) + "}";
	}
	
}
