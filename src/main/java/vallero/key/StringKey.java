/*
 * Wraps a plain query string as a Key: getString returns the stored text unchanged and toString
 * shows it inside a String(...) label.
 */
package vallero.key;

public class StringKey extends Key{
	private static final long serialVersionUID = 1L;
	
	private String key;
	
	@Override
	public String getClassName() {
		return "String";
	}
	
	public StringKey(String keyString){
		this.setKey(keyString);
	}
	
	@Override
	public String toString(){
		return " String("+getKey()+") ";
	}
	@Override
	public String getString() {
		return getKey();
	}
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}
}
