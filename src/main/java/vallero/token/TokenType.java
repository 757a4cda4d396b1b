/*
 * Integer type constants for tokens, mostly distinct single bits, plus a static codeMap from each
 * type to a one-character code. Region levels, places, roads, categories and POIs use powers of
 * two (1 << 3 is not assigned), while route, stopword, surround and cross types sit just below
 * Integer.MAX_VALUE. codeMap is filled once at class initialisation and also takes three GeoToken
 * types.
 */
package vallero.token;

import java.util.HashMap;

public class TokenType {
	public static int DEFAULT = 0;
	public static final int PROVINCE = 1;
	public static final int CITY = 1 << 1;
	public static final int COUNTY = 1 << 2;
	public static final int TOWN = 1 << 4;
	public static final int VILLAGE = 1 << 5;
	public static final int BLOCK = 1 << 6;

	public static final int BIG_BUILDING = 1 << 7;
	public static final int FAMOUS_POI = 1 << 12;
	public static final int PLACENAME = 1 << 13;

	public static final int ROAD = 1 << 16;
	public static final int CHILD_PART = 1 << 15;
	
	public static final int SUBWAYNAME = 1 << 14;
	/**
	 * Value 16385 combines SUBWAYNAME's bit 14 with PROVINCE's bit 0. A test like (t & SUBWAYNAME)
	 * != 0 therefore also matches bus lines, and == tells the two apart.
	 */
	public static final int BUSLINENAME = (1 << 14) | 1;

	public static final int CATEGORY = 1 << 17;
	public static final int POI = 1 << 18;
	
	public static final int ROUTE = Integer.MAX_VALUE;
	
	public static final int SEARCH_STOPWORDS = Integer.MAX_VALUE - 1;
	public static final int SEARCH_SURROUND = Integer.MAX_VALUE - 2;
	public static final int CROSS = Integer.MAX_VALUE - 3;
	
	/**
	 * SHORT_BIT is Integer.MIN_VALUE, the sign bit alone, and ERASE_SHORT_BIT is its complement.
	 * So t | SHORT_BIT sets the flag and t & ERASE_SHORT_BIT clears it. ERASE_SHORT_BIT has the
	 * same value as ROUTE.
	 */
	public static final int SHORT_BIT = -Integer.MAX_VALUE - 1;
	public static final int ERASE_SHORT_BIT = Integer.MAX_VALUE;
	
	/**
	 * HashMap.put overwrites on a repeated key. With the values at class initialisation, all 23
	 * keys put below are distinct.
	 */
	public static HashMap<Integer,String> codeMap = new HashMap<Integer,String>();
	
	public final static String PROVINCE_CODE = "0";
	public final static String CITY_CODE = "1";
	public final static String COUNTY_CODE = "2";
	public final static String TOWN_CODE = "3";
	public final static String VILLAGE_CODE = "4";
	public final static String BLOCK_CODE = "5";
	public final static String ROAD_CODE = "6";
	public final static String BIG_BUILDING_CODE = "7";
	public final static String FAMOUS_POI_CODE = "8";
	public final static String PLACENAME_CODE = "9";
	public final static String DEFAULT_CODE = "A";
	public final static String SUBWAYNAME_CODE = "B";
	public final static String BUSLINENAME_CODE = "C";
	public final static String CATEGORY_CODE = "D";
	public final static String ROUTE_CODE = "E";
	public final static String SEARCH_STOPWORDS_CODE = "F";
	public final static String SEARCH_SURROUND_CODE = "G";
	public final static String CROSS_CODE = "H";
	public final static String CHILD_PART_CODE = "I";
	public final static String POI_CODE = "J";
	
	
	static{
		codeMap.put(PROVINCE, PROVINCE_CODE);
		codeMap.put(CITY, CITY_CODE);
		codeMap.put(COUNTY, COUNTY_CODE);
		codeMap.put(TOWN, TOWN_CODE);
		codeMap.put(VILLAGE, VILLAGE_CODE);
		codeMap.put(BLOCK, BLOCK_CODE);
		codeMap.put(ROAD, ROAD_CODE);
		codeMap.put(BIG_BUILDING, BIG_BUILDING_CODE);
		codeMap.put(FAMOUS_POI, FAMOUS_POI_CODE);
		codeMap.put(PLACENAME, PLACENAME_CODE);
		codeMap.put(DEFAULT, DEFAULT_CODE);
		codeMap.put(SUBWAYNAME, SUBWAYNAME_CODE);
		codeMap.put(BUSLINENAME, BUSLINENAME_CODE);
		codeMap.put(CATEGORY, CATEGORY_CODE);
		codeMap.put(ROUTE, ROUTE_CODE);
		codeMap.put(SEARCH_STOPWORDS, SEARCH_STOPWORDS_CODE);
		codeMap.put(SEARCH_SURROUND, SEARCH_SURROUND_CODE);
		codeMap.put(CROSS,CROSS_CODE);
		codeMap.put(CHILD_PART,CHILD_PART_CODE);
		codeMap.put(POI,POI_CODE);
		
		// Reading these non-final GeoToken fields makes GeoToken initialise first, so TokenType
		// receives their values as they stand at that moment.
		codeMap.put(GeoToken.SHANGQUAN_TYPE, GeoToken.SHANGQUAN_CODE);
		codeMap.put(GeoToken.RAILSTATION_TYPE, GeoToken.RAILSTATION_CODE);
		codeMap.put(GeoToken.UNIVERSITY_TYPE, GeoToken.UNIVERSITY_CODE);
	}
	
}
