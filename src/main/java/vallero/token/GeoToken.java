/*
 * A Token for geographic names that may carry a GeoInfo pair of province and city codes, a
 * place-name type and a LocIndex. format and toString handle the tab-separated line form. The
 * static type numbers and one-character codes form pairs, and TokenType copies three of those
 * pairs into its codeMap.
 */
package vallero.token;

import java.io.Serializable;

import vallero.locIndex.LocIndex;

public class GeoToken extends Token {

	private static final long serialVersionUID = 1L;
	/**
	 * TokenType maps the first three of these types to their codes; CATEGORY_TYPE is not put into
	 * that map.
	 */
	public static int SHANGQUAN_TYPE = 3000;
	public static int RAILSTATION_TYPE = 3001;
	public static int UNIVERSITY_TYPE = 3002;	
	public static int CATEGORY_TYPE = 3003;
	
	public final static String SHANGQUAN_CODE = "商";
	public final static String RAILSTATION_CODE = "火";
	public final static String UNIVERSITY_CODE = "学";
	public final static String CATEGORY_CODE = "类";
	

	/**
	 * Holds a province code and a city code with no setters; toString in the outer class reads the
	 * fields directly.
	 */
	public static final class GeoInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		long proCode;
		long cityCode;

		public long getProCode() {
			return proCode;
		}

		public long getCityCode() {
			return cityCode;
		}

		public GeoInfo(long proCode, long cityCode) {
			this.proCode = proCode;
			this.cityCode = cityCode;
		}
	}
	


	public GeoToken(String token, int tokenType) {
		super(token, tokenType);
	}

	public GeoToken(String token, int tokenType, int placeNameType) {
		super(token, tokenType);
		this.placeNameType = placeNameType;
	}

	public GeoToken(String token, int tokenType, int placeNameType, LocIndex locIndex) {
		super(token, tokenType);
		this.placeNameType = placeNameType;
		setLocIndex(locIndex);
	}

	/**
	 * Fields are token, type, place-name type, then optionally province code, city code and a
	 * LocIndex string. Fewer than three fields returns null.
	 */
	public static GeoToken format(String f) {
		String[] ary = f.split("\t");
		if (ary.length < 3) {
			return null;
		}
		String token = ary[0];
		int type = new Integer(ary[1]);
		int pNType = new Integer(ary[2]);
		GeoToken t = new GeoToken(token, type, pNType);
		// Codes are read only when at least five fields exist, and GeoInfo is kept only if both
		// are non-zero. For example, "X\t1\t2\t11\t0" has city code 0, so info stays null.
		if (ary.length > 4) {
			long proCode = new Long(ary[3]);
			long cityCode = new Long(ary[4]);
			if (proCode != 0 && cityCode != 0) {
				GeoInfo info = new GeoInfo(proCode, cityCode);
				t.setInfo(info);
			}
		}
		if (ary.length > 5) {
			LocIndex li = LocIndex.format(ary[5]);
			if (li != null)
				t.setLocIndex(li);
		}
		return t;
	}

	public GeoToken(String token, int tokenType, GeoInfo info) {
		super(token, tokenType);
		setInfo(info);
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(getToken()).append("\t");
		buf.append(getType()).append("\t");
		buf.append(getPlaceNameType());
		if (getInfo() != null) {
			buf.append("\t");
			buf.append(getInfo().proCode).append("\t");
			buf.append(getInfo().cityCode);
		}else{
			// Writing zeros keeps the line at five fields even without info, and format reads
			// those zeros back as no GeoInfo.
			buf.append("\t");
			buf.append("0").append("\t");
			buf.append("0");
		}
		if (getLocIndex() != null)
			buf.append("\t").append(getLocIndex().toString());
		
		return buf.toString();
	}

	private GeoInfo info;
	private int placeNameType = 0;
	private LocIndex locIndex;

	public GeoInfo getInfo() {
		return info;
	}

	public void setInfo(GeoInfo info) {
		this.info = info;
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
	
	/**
	 * True only when GeoInfo exists and its city code equals -13. format yields this from a line
	 * whose fifth field is -13 and whose province code is non-zero.
	 */
	public boolean isDimingJianCheng(){
		if(info == null)
			return false;
		if(info.getCityCode() == -13L){
			return true;
		}
		return false;
	}

}
