/*
 * Holds a token's text and an int type code, both set through the setters by the constructor; it
 * is Serializable, so tokens can be written out whole.
 */
package vallero.token;

import java.io.Serializable;

/**
 * 所有词典token的基类：token的文字及其类型(见TokenType)
 */
public class Token implements Serializable{
	private static final long serialVersionUID = 1L;

	private String token;
	private int type;

	public Token(String token, int type){
		this.setToken(token);
		this.setType(type);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
