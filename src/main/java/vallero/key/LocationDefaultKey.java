/*
 * Key joining a LocationKey with a plain trailing string; getString places the location's text
 * first, and toString prints both in the same order.
 */
package vallero.key;

public class LocationDefaultKey extends Key {

	private static final long serialVersionUID = 1L;

	public LocationDefaultKey(LocationKey place, String defaultString) {
		this.setPlace(place);
		this.setDefaultString(defaultString);
	}

	/**
	 * Typed as LocationKey, narrower than the Key held by the other composite keys.
	 */
	private LocationKey place;

	public String getClassName() {
		return "LocationDefault";
	}

	public String getString() {
		return getPlace().getString() + getDefaultString();
	}

	public String toString() {
		return " LocationDefualt(" + this.getPlace().toString() + "," + getDefaultString() + ") ";
	}

	private String defaultString;

	public LocationKey getPlace() {
		return place;
	}

	public void setPlace(LocationKey place) {
		this.place = place;
	}

	public String getDefaultString() {
		return defaultString;
	}

	public void setDefaultString(String defaultString) {
		this.defaultString = defaultString;
	}

}
