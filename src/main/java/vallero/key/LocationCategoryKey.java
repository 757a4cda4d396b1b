/*
 * Key pairing a location key with a category word, plus a category level and a brand flag that the
 * constructors set in different combinations.
 */
package vallero.key;

/**
 * <pre>
 * (地点词 + 分类词)类型
 */
public class LocationCategoryKey extends Key {

	private static final long serialVersionUID = 1L;
	private Key location;
	private String category;
	private int categoryLevel;
	private boolean isBrand;

	public String getClassName() {
		return "LocationCategory";
	}

	public String getString() {
		// Java string concatenation appends "null" when category is unset, while a null location
		// throws NullPointerException.
		return getLocation().getString() + getCategory();
	}

	/**
	 * key对象的参数化创建，此处创建多个方便使用
	 * 
	 * @param loc
	 * @param category
	 */
	public LocationCategoryKey(Key loc, String category) {
		// Constructors that omit level or brand leave categoryLevel at 0 and isBrand false, the
		// field defaults.
		this.setLocation(loc);
		this.setCategory(category);
	}

	public LocationCategoryKey(Key loc, String category, int level) {
		this.setLocation(loc);
		this.setCategory(category);
		this.setCategoryLevel(level);
	}

	public LocationCategoryKey(Key loc, String category, int level, boolean isBrand) {
		this.setLocation(loc);
		this.setCategory(category);
		this.setCategoryLevel(level);
		this.setBrand(isBrand);
	}

	public LocationCategoryKey(Key loc, String category, boolean isBrand) {
		this.setLocation(loc);
		this.setCategory(category);
		this.setBrand(isBrand);;
	}

	public String toString() {
		// Prints location, category, level and brand in that order.
		return " LocationCategory(" + this.getLocation().toString() + "," + getCategory() + ","
				+ getCategoryLevel() + "," + isBrand() + ") ";
	}

	public Key getLocation() {
		return location;
	}

	public void setLocation(Key location) {
		this.location = location;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getCategoryLevel() {
		return categoryLevel;
	}

	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public boolean isBrand() {
		return isBrand;
	}

	public void setBrand(boolean isBrand) {
		this.isBrand = isBrand;
	}
}
