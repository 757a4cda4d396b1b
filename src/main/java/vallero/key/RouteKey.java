package vallero.key;

/**
 * 路線:有兩個終點
 */
public class RouteKey extends Key{
	private static final long serialVersionUID = 1L;
	
	private Key from;
	private Key to;
	private String routeWords;
	
	@Override
	public String getClassName() {
		return "Route";
	}
	
	/**
	 * from and to must both be non-null for toString. getString reads to alone.
	 */
	public RouteKey(Key from, Key to ,String routeWords){
		this.setFrom(from);
		this.setTo(to);
		this.setRouteWords(routeWords);
	}
	
	@Override
	public String toString(){
		return " Route("+getFrom().toString()+","+getTo().toString()+","+getRouteWords()+") ";
	}
	@Override
	public String getString() {
		return getTo().getString();
	}
	/**
	 * @return the from
	 */
	public Key getFrom() {
		return from;
	}

	/**
	 * @param from the from to set
	 */
	public void setFrom(Key from) {
		this.from = from;
	}

	/**
	 * @return the to
	 */
	public Key getTo() {
		return to;
	}

	/**
	 * @param key the to to set
	 */
	public void setTo(Key key) {
		this.to = key;
	}

	/**
	 * @return the routeWords
	 */
	public String getRouteWords() {
		return routeWords;
	}

	/**
	 * @param routeWords the routeWords to set
	 */
	public void setRouteWords(String routeWords) {
		this.routeWords = routeWords;
	}
}
