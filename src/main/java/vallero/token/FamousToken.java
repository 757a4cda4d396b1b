/*
 * A Token holding a city, a place-name type and an optional LocIndex, parsed from and printed to a
 * tab-separated line.
 */
package vallero.token;

import vallero.locIndex.LocIndex;

public class FamousToken extends Token{
	
	private static final long serialVersionUID = 1L;

	public FamousToken(String token, String city, int type){
		super(token,type);
		setCity(city);
	}
	
	public FamousToken(String token, String city, int type, int placeNameType){
		super(token,type);
		setCity(city);
		this.placeNameType = placeNameType;
	}
	
	/**
	 * Fields are token, integer type, integer place-name type, city and an optional LocIndex
	 * string handed to LocIndex.format. Fewer than four fields returns null.
	 */
	public static FamousToken format(String f){
		String[] ary = f.split("\t");
		if(ary.length < 4){
			return null;
		}
		String token = ary[0];
		int type = new Integer(ary[1]);
		int placeNameType = new Integer(ary[2]);
		String city = ary[3];
		FamousToken t = new FamousToken(token,city,type,placeNameType);
		if(ary.length > 4){
			LocIndex li = LocIndex.format(ary[4]);
			t.setLocIndex(li);
		}
		return t;
	}
	
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(getToken()).append("\t");
		buf.append(getType()).append("\t");
		buf.append(placeNameType).append("\t");
		// The tab after the city is always written, so a token without a LocIndex ends in a tab.
		// format still sees four fields, because String.split drops the trailing empty string.
		buf.append(getCity()).append("\t");
		if(getLocIndex() != null)
			buf.append(getLocIndex().toString());
		return buf.toString();
	}
	
	private String city;
	private int placeNameType = 0;
	private LocIndex locIndex;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getPlaceNameType() {
		return placeNameType;
	}
	public void setPlaceNameType(int placeNameType) {
		this.placeNameType = placeNameType;
	}

	public LocIndex getLocIndex() {
		return locIndex;
	}

	public void setLocIndex(LocIndex locIndex) {
		this.locIndex = locIndex;
	}
}
