package vallero.key;

/**
 * 模糊门址Key (查询类型301)：门址前的文字、道路、门牌号、门牌号后的名称及建议城市
 * 如：海淀区中关村大街27号
 */
public class FuzzyRoadNumberKey extends Key{
	private static final long serialVersionUID = 1L;
	
	private String prefix;
	private String road;
	private String number;
	private String name;
	private String city;
	
	@Override
	public String getClassName() {
		return "FuzzyRoadNumber";
	}
	
	public FuzzyRoadNumberKey(String prefix, String road, String number, String name, String city){
		this.setPrefix(prefix);
		this.road = road;
		this.number = number;
		this.setName(name);
		this.setCity(city);
	}
	@Override
	public String getString(){
		return road+number;
	}
	
	@Override
	public String toString(){
		return " FuzzyRoadNumber("+getPrefix()+","+road+","+number+","+getName()+","+getCity()+") ";
	}
	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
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

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

}
