package vallero.key;

//眺望,望,景,島
/**
 * 周圍館舍查詢 :周围的望...理论上会查询的开头信息(地标),摇望炸鸡,大安森林公园望
 */
public class SurroundKey extends Key{
	private static final long serialVersionUID = 1L;
	
	private Key center;
	private Key query;
	private String frontString;
	private boolean isUserRequireSurround;
	
	@Override
	public String getClassName() {
		return "Surroud";
	}
	
	/**
	 * Leaves isUserRequireSurround false. Use the four-argument form to set it.
	 */
	public SurroundKey(Key center, Key query, String frontString){
		this.setCenter(center);
		this.setQuery(query);
		this.setFrontString(frontString);
	}
	
	public SurroundKey(Key center, Key query, String frontString,boolean requireSurround){
		this.setCenter(center);
		this.setQuery(query);
		this.setFrontString(frontString);
		this.setUserRequireSurround(requireSurround);
	}
	
	@Override
	public String toString(){
		// center and query must both be non-null here and in getString.
		return " Surround("+getCenter().toString()+","+getQuery().toString()+",UserRequireSurround: "+isUserRequireSurround+") ";
	}
	@Override
	public String getString() {
		return getCenter().getString() + getQuery().getString();
	}
	/**
	 * @return the center
	 */
	public Key getCenter() {
		return center;
	}
	/**
	 * @param center the center to set
	 */
	public void setCenter(Key center) {
		this.center = center;
	}
	/**
	 * @return the query
	 */
	public Key getQuery() {
		return query;
	}
	/**
	 * @param query the query to set
	 */
	public void setQuery(Key query) {
		this.query = query;
	}
	/**
	 * @return the frontString
	 */
	public String getFrontString() {
		return frontString;
	}
	/**
	 * @param frontString the frontString to set
	 */
	public void setFrontString(String frontString) {
		this.frontString = frontString;
	}
	
	/**
	 * @return the isUserRequireSurround
	 */
	public boolean isUserRequireSurround() {
		return isUserRequireSurround;
	}
	/**
	 * @param isUserRequireSurround the isUserRequireSurround to set
	 */
	public void setUserRequireSurround(boolean isUserRequireSurround) {
		this.isUserRequireSurround = isUserRequireSurround;
	}
	
}
