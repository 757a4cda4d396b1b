package vallero.key;

/**
 * 用來解決連接道路找门牌號/附屬建築
 * 連接XXX之錯，XXXX/XXXX大樓
 * 如：常興捷運站周圍的97號
 */
public class RoadNumberKey extends Key{
	private static final long serialVersionUID = 1L;
	
	private LocationKey road;
	private String number;
	private String name;
	
	@Override
	public String getClassName() {
		return "RoadMember";
	}
	
	/**
	 * road must be non-null before getString or toString is called, as both read it directly.
	 */
	public RoadNumberKey(LocationKey road, String number, String name){
		this.setRoad(road);
		this.setNumber(number);
		this.setName(name);;
	}
	@Override
	public String getString(){
		return getRoad().getString()+getNumber();
	}
	
	@Override
	public String toString(){
		return " RoadNumber("+getRoad().toString()+","+getNumber()+","+getName()+") ";
	}
	/**
	 * @return the road
	 */
	public LocationKey getRoad() {
		return road;
	}

	/**
	 * @param road the road to set
	 */
	public void setRoad(LocationKey road) {
		this.road = road;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
