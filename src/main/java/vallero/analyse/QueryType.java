/*
 * Defines integer codes for the kinds of search query the analyser recognises, grouped by
 * hundreds: single place names 1–16, routes and transit lines in the 100s, crossings in the 200s,
 * door addresses in the 300s, nearby searches in the 400s, and place-name, brand, category and POI
 * combinations from 500 to 807. A composite code is a base plus a single place-name code, so each
 * base reserves the 16 codes after it. A static block fills typeNameMap with a readable Chinese
 * label for each code. getTypeList returns the same codes as a list, and main prints them.
 */
package vallero.analyse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static members, so nothing here needs an instance.
 */
public class QueryType
{
	/**
	 * 查询词类型定义
	 */

	public static int UNKNOWN = 0;

	public static int SECTION_LENGTH = 100;

	/** 单独的地名 */
	public final static int PROVINCE_SINGLE_FULL = 1;// 省-->省全称
	public final static int PROVINCE_SINGLE_SHORT = 2;// 省简称XX-->XX省
	public final static int CITY_SINGLE_FULL = 3;// 市-->市全称
	public final static int CITY_SINGLE_SHORT = 4;// 市简称XX-->XX市
	public final static int COUNTY_SINGLE_FULL = 5;// 区县-->区县全称
	public final static int COUNTY_SINGLE_SHORT = 6;// 区县简称
	public final static int TOWN_SINGLE = 7;// 镇

	public final static int ROAD_SINGLE = 8;// 道路

	public final static int PLACENAME_SINGLE = 9;// 区域名

	public final static int FAMOUSPOI_SINGLE = 10;// 直达词
	public final static int VILLAGE_SINGLE = 11;// 村庄词
	public final static int BLOCK_SINGLE = 12;// 小区

	public final static int BUILDING_SINGLE = 13;// 大厦
	/**
	 * Has the same value as BUILDING_SINGLE; the composite loops below use only
	 * SINGLE_PLACE_NAME_END, not this value.
	 */
	public final static int SINGLE_PLACE_NAME_BASE = 13;
	public final static int ALL_BT_COUNTY = 14;// 大于区县的地名组合
	public final static int ALL_ST_COUNTY = 15;// 小于区县的地名组合
	public final static int FULL_REGION = 16;// 所有的地名 
	/**
	 * Same value as FULL_REGION and the highest single place-name code; it is the upper bound of
	 * every composite loop in the static block and in getTypeList, so each base B covers B+1 to
	 * B+16. Raising it also needs more entries in placeName, or the label loops index past the
	 * array's end, and each widened range must stay below the next fixed code of its group.
	 */
	public final static int SINGLE_PLACE_NAME_END = 16;

	/** 路径类，及其模式识别的返回值 */
	public final static int ROUTE = 100;// 路径
	public final static int SINGLE_ROUTE = 101;// 单目的地名，无分类路径
	public final static int A_RWORD_B_RSIGN = 102;// A到B 寻址模式

	public final static int A_RWORD_B = 103;// A到B
	public final static int X_RWORD_Y_RSIGN = 104;// X到Y 寻址模式
	public final static int X_RWORD_Y = 105;// X到Y
	public final static int A_SPACE_B_ROUTE = 106;// A空格B
	public final static int AB_ROUTE = 107;// AB
	
	public final static int BUSLINE = 111;// 公交线路 
	public final static int CITY_BUSLINE = 112;// 城市名+公交线路
	
	public final static int SUBWAY = 121;// 地铁线路
	public final static int CITY_SUBWAY = 122;// 城市名+地铁线路

	/** 交叉口类，及其模式识别的返回值 */
	public final static int CROSS = 200;// 交叉口
	public final static int SINGLE_CROSS = 201;// XX路口
	public final static int A_CWORD_B_CSIGN = 202;// A路和B路口
	public final static int A_SPACE_B_CSIGN = 203;// A路 B路口
	public final static int AB_CSIGN = 204;// AB路口
	public final static int A_SPACE_B_CROSS = 205;// A路 B路
	public final static int AB_CROSS = 206;// AB路
	public final static int XY_CSIGN = 207;// XY路口

	/** 门址，及其模式识别的返回值 */
	public final static int ROAD_NUMBER = 300;// 门址类
	public final static int FUZZY_ROAD_NUMBER = 301;// 模糊门址类
	public final static int BLOCK_NUMBER = 310;//小区门址
	public final static int BUILDING_NUMBER = 311;//大厦+层号

	/**周边查找*/
	public final static int SURROUND = 400;//周边的查找
	public final static int B_NEARBY_A_TOWNVILLAGE = 401;//A附近的B
	public final static int B_NEARBY_A_PLACEROAD = 402;//A附近的B
	public final static int SURROUND_A_AT_B = 403;//A(B店)
	public final static int B_NEARBY_A_PLACENAME = 404;//A附近的B(地名)
	public final static int B_NEARBY_A_POI = 405;//A附近的B(POI)
	
	
	/**
	 * Base for a place name followed by an ordinary query word: code = 500 + place-name code,
	 * giving 501–516; for example a city short name (4) gives 504, labelled "市简称+普通查询词".
	 */
	public final static int LOCATIONNAME_DEFAULT_BASE = 500;

	/**
	 * Same scheme with a space between the place name and the query word: 531–546, clear of the
	 * 500 range and of BRAND_SINGLE at 600.
	 */
	public final static int LOCATIONNAME_SPACE_DEFAULT_BASE = 530;
	/**
	 * 品牌词
	 */
	public final static int BRAND_SINGLE = 600;

	/**
	 * Place name plus brand word, 611–626; for example a county full name (5) gives 615.
	 */
	public final static int LOCATIONNAME_BRAND_BASE = 610;

	/**
	 * Place name, space, brand word: 641–656, below CROSS_BRAND at 670.
	 */
	public final static int LOCATIONNAME_SPACE_BRAND_BASE = 640;

	public final static int CROSS_BRAND = 670 ; //交叉口 +品牌词

	public final static int CROSS_SPACE_BRAND = 671 ; //交叉口+ 空格+品牌词 

	/**
	 * 所有分类词
	 */
	public final static int CATEGORY_SINGLE = 700;

	/**
	 * Place name plus category word, 711–726.
	 */
	public final static int LOCATIONNAME_CATEGORY_BASE = 710;

	/**
	 * Place name, space, category word: 741–756, below CROSS_CATEGORY at 770.
	 */
	public final static int LOCATIONNAME_SPACE_CATEGORY_BASE = 740;

	public final static int CROSS_CATEGORY = 770; //交叉口 + 分类词 

	public final static int CROSS_SPACE_CATEGORY = 771; //交叉口+ 空格+分类词 
	
	public final static int CATEGORY_NEARBY = 780; //周边+分类词

	/**
	 * POI 类型
	 */
	public final static int POI_PLACE_CATEGORY = 801; //地名+分类词 --POI
	public final static int FUZZY_PLACE_CATEGORY = 802; //地名+分类词 --可能是POI或者分类
	public final static int POI_ROAD_CATEGORY = 803; //道路+分类词 --POI
	public final static int PLAIN_POI = 805; //POI

	public final static int POI_MAIN_SUB = 806; //主子节点数据
	
	public final static int SUBWAY_PNNAME = 807;
	
	/**
	 * Larger than every code defined in this class, the highest being SUBWAY_PNNAME at 807.
	 */
	public final static int MAX_TYPE = 900;

	/**
	 * Lookup from type code to display label, filled once by the static initialiser below. It is a
	 * public, non-final HashMap, so any code can read or change it, and get returns null for a
	 * code with no entry.
	 */
	public static HashMap<Integer, String>
			typeNameMap =
					new HashMap<Integer, String>();
	static
	{
		// Labels for the single place-name codes, indexed by the code itself. Slot 0 is null and
		// is never read, because every composite loop starts at base + 1, so the index i - base
		// runs from 1 to 16.
		String[]
				placeName =
						{
								null,//0
								"省全称",//1
								"省简称",//2
								"市全称",//3
								"市简称",//4
								"区县全称",//5
								"区县简称",//6
								"乡镇",//7
								"道路",//8
								"区域名",//9
								"直达词",//10
								"村庄",//11
								"小区",//12
								"大厦",//13
								"大于区县地名组合",//14
								"小于区县地名组合",//15
								"混合区域组合"};//16

		// These labels for codes 1–16 repeat the strings in placeName, so a changed label has to
		// be edited in both places to keep the single and composite names consistent.
		typeNameMap.put(new Integer(UNKNOWN), "普通查询词");//未知
		typeNameMap.put(new Integer(PROVINCE_SINGLE_FULL), "省全称");//省-->省全称
		typeNameMap.put(new Integer(PROVINCE_SINGLE_SHORT), "省简称");//省简称XX-->XX省
		typeNameMap.put(new Integer(CITY_SINGLE_FULL), "市全称");//市-->市全称
		typeNameMap.put(new Integer(CITY_SINGLE_SHORT), "市简称");//市简称XX-->XX市
		typeNameMap.put(new Integer(COUNTY_SINGLE_FULL), "区县全称");//区县-->区县全称
		typeNameMap.put(new Integer(COUNTY_SINGLE_SHORT), "区县简称");//区县简称
		typeNameMap.put(new Integer(TOWN_SINGLE), "乡镇");//镇

		typeNameMap.put(new Integer(ROAD_SINGLE), "道路");//道路

		typeNameMap.put(new Integer(PLACENAME_SINGLE), "区域名");//区域名

		typeNameMap.put(new Integer(FAMOUSPOI_SINGLE), "直达词");//直达词
		typeNameMap.put(new Integer(VILLAGE_SINGLE), "村庄");//村庄词
		typeNameMap.put(new Integer(BLOCK_SINGLE), "小区");//小区

		typeNameMap.put(new Integer(BUILDING_SINGLE), "大厦");//大厦
		typeNameMap.put(new Integer(ALL_BT_COUNTY), "大于区县地名组合");//大于区县地名组合
		typeNameMap.put(new Integer(ALL_ST_COUNTY), "小于区县地名组合");//小于区县地名组合
		typeNameMap.put(new Integer(FULL_REGION), "混合区域组合");//混合区域组合

		/** 路径模式识别的返回值 */

		typeNameMap.put(new Integer(ROUTE), "寻址");//路径
		typeNameMap.put(new Integer(SINGLE_ROUTE), "单目的地寻址");//单目的地名，无分类路径
		typeNameMap.put(new Integer(A_RWORD_B_RSIGN), "A到B 寻址方式 (A,B均能识别)");//A到B 寻址模式
		typeNameMap.put(new Integer(A_RWORD_B), "A到B(A,B均能识别)");//A到B
		typeNameMap.put(new Integer(X_RWORD_Y), "X到Y(X,Y未能识别)");//X到Y
		typeNameMap.put(new Integer(X_RWORD_Y_RSIGN), "X到Y 寻址方式 (X,Y未能识别)");//X到Y 寻址模式
		typeNameMap.put(new Integer(A_SPACE_B_ROUTE), "A空格B(寻址)");//A空格B
		typeNameMap.put(new Integer(AB_ROUTE), "AB(寻址)");//AB
		typeNameMap.put(new Integer(BUSLINE), "公交车线路"); //公交车线路
		typeNameMap.put(new Integer(CITY_BUSLINE), "城市+公交车线路组合"); //城市+公交车线路组合 
		typeNameMap.put(new Integer(SUBWAY), "地铁线路"); //地铁线路
		typeNameMap.put(new Integer(CITY_SUBWAY), "城市+地铁线路组合"); //城市+地铁线路组合 

		/** 交叉口模式识别的返回值 */
		typeNameMap.put(new Integer(CROSS), "交叉口");//交叉口
		typeNameMap.put(new Integer(SINGLE_CROSS), "单路路口");//XX路口
		typeNameMap.put(new Integer(A_CWORD_B_CSIGN), "A路(和,与,于)B路路口");//A路和B路口
		typeNameMap.put(new Integer(A_SPACE_B_CSIGN), "A路空格B路路口");//A路 B路口
		typeNameMap.put(new Integer(AB_CSIGN), "A路B路路口");//AB路口
		typeNameMap.put(new Integer(A_SPACE_B_CROSS), "A路空格B路");//A路 B路
		typeNameMap.put(new Integer(AB_CROSS), "A路B路");//AB路
		typeNameMap.put(new Integer(XY_CSIGN), "X路Y路路口(X,Y中有未识别)");//XY路口

		/** 门址，模式识别的返回值 */
		typeNameMap.put(new Integer(ROAD_NUMBER), "门址");// 门址
		typeNameMap.put(new Integer(FUZZY_ROAD_NUMBER), "模糊门址");// 模糊门址
		typeNameMap.put(new Integer(BLOCK_NUMBER), "小区门址");// 小区门址
		typeNameMap.put(new Integer(BUILDING_NUMBER), "大厦+层号");// 大厦+层号
		
		typeNameMap.put(new Integer(SURROUND), "周边查找");// 周边查找
		typeNameMap.put(new Integer(B_NEARBY_A_TOWNVILLAGE), "A附近的B(镇村)");// A附近的B
		typeNameMap.put(new Integer(B_NEARBY_A_PLACEROAD), "A附近的B(道路)");// A附近的B
		typeNameMap.put(new Integer(SURROUND_A_AT_B), "A(B店)");//A(B店)
		typeNameMap.put(new Integer(B_NEARBY_A_PLACENAME), "A附近的B(地名)");// A附近的B
		typeNameMap.put(new Integer(B_NEARBY_A_POI), "A附近的B(POI)");// A附近的B

		// Trace: i runs from 501 to 516; for i = 503 the index is 3, so code 503 is labelled
		// "市全称+普通查询词". The other five loops follow the same pattern with their own base and
		// suffix.
		for (int i = LOCATIONNAME_DEFAULT_BASE + 1; i <= LOCATIONNAME_DEFAULT_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			typeNameMap.put(new Integer(i), placeName[i - LOCATIONNAME_DEFAULT_BASE] + "+普通查询词");
		}

		for (int i = LOCATIONNAME_SPACE_DEFAULT_BASE + 1; i <= LOCATIONNAME_SPACE_DEFAULT_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			typeNameMap.put(new Integer(i), placeName[i - LOCATIONNAME_SPACE_DEFAULT_BASE] + "+ 空格 + 普通查询词");
		}

		typeNameMap.put(new Integer(BRAND_SINGLE), "品牌词");

		for (int i = LOCATIONNAME_BRAND_BASE + 1; i <= LOCATIONNAME_BRAND_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			typeNameMap.put(new Integer(i), placeName[i - LOCATIONNAME_BRAND_BASE] + "+品牌词");
		}

		for (int i = LOCATIONNAME_SPACE_BRAND_BASE + 1; i <= LOCATIONNAME_SPACE_BRAND_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			typeNameMap.put(new Integer(i), placeName[i - LOCATIONNAME_SPACE_BRAND_BASE] + "+ 空格 + 品牌词");
		}
		typeNameMap.put(new Integer(CROSS_BRAND), "交叉口  + 品牌词"); //交叉口 +品牌词

		typeNameMap.put(new Integer(CROSS_SPACE_BRAND), "交叉口 + 空格 + 品牌词"); //交叉口+ 空格+品牌词 

		typeNameMap.put(new Integer(CATEGORY_SINGLE), "分类词");

		for (int i = LOCATIONNAME_CATEGORY_BASE + 1; i <= LOCATIONNAME_CATEGORY_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			typeNameMap.put(new Integer(i), placeName[i - LOCATIONNAME_CATEGORY_BASE] + "+ 分类词");
		}

		for (int i = LOCATIONNAME_SPACE_CATEGORY_BASE + 1; i <= LOCATIONNAME_SPACE_CATEGORY_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			typeNameMap.put(new Integer(i), placeName[i - LOCATIONNAME_SPACE_CATEGORY_BASE] + "+ 空格 + 分类词");
		}

		typeNameMap.put(new Integer(CROSS_CATEGORY), "交叉口  + 分类词"); //交叉口 +分类词

		typeNameMap.put(new Integer(CROSS_SPACE_CATEGORY), "交叉口 + 空格 + 分类词"); //交叉口+ 空格+分类词 
		
		typeNameMap.put(new Integer(CATEGORY_NEARBY), "周边 + 分类词"); //周边+分类词 

		typeNameMap.put(new Integer(POI_PLACE_CATEGORY), " 地名+分类词 -- POI");
		typeNameMap.put(new Integer(FUZZY_PLACE_CATEGORY),
				" 地名+分类词 --可能是POI或分类");
		typeNameMap.put(new Integer(POI_ROAD_CATEGORY), " 道路+分类词  -- POI");
		typeNameMap.put(new Integer(PLAIN_POI), " POI");
		typeNameMap.put(new Integer(POI_MAIN_SUB), " 主节点-子节点");
		typeNameMap.put(new Integer(SUBWAY_PNNAME), "地名+地铁站");
	}

	/**
	 * Builds a new list on each call, so changes a caller makes to it do not affect later calls.
	 * It holds the same codes that the static block labels, grouped in the same order, so it can
	 * drive iteration over typeNameMap.
	 */
	public static ArrayList<Integer> getTypeList()
	{
		ArrayList<Integer> list = new ArrayList<Integer>();
		// UNKNOWN comes first, so index 0 of the list is code 0.
		list.add(new Integer(UNKNOWN));
		list.add(new Integer(PROVINCE_SINGLE_FULL));
		list.add(new Integer(PROVINCE_SINGLE_SHORT));
		list.add(new Integer(CITY_SINGLE_FULL));
		list.add(new Integer(CITY_SINGLE_SHORT));
		list.add(new Integer(COUNTY_SINGLE_FULL));
		list.add(new Integer(COUNTY_SINGLE_SHORT));
		list.add(new Integer(TOWN_SINGLE));
		list.add(new Integer(ROAD_SINGLE));
		list.add(new Integer(PLACENAME_SINGLE));
		list.add(new Integer(FAMOUSPOI_SINGLE));
		list.add(new Integer(VILLAGE_SINGLE));
		list.add(new Integer(BLOCK_SINGLE));
		list.add(new Integer(BUILDING_SINGLE));
		list.add(new Integer(ALL_BT_COUNTY));
		list.add(new Integer(ALL_ST_COUNTY));
		list.add(new Integer(FULL_REGION));

		list.add(new Integer(ROUTE));
		list.add(new Integer(SINGLE_ROUTE));
		list.add(new Integer(A_RWORD_B_RSIGN));
		list.add(new Integer(A_RWORD_B));
		list.add(new Integer(X_RWORD_Y));
		list.add(new Integer(X_RWORD_Y_RSIGN));
		list.add(new Integer(A_SPACE_B_ROUTE));
		list.add(new Integer(AB_ROUTE));
		list.add(new Integer(BUSLINE)); //公交车线路 
		list.add(new Integer(CITY_BUSLINE)); //城市+公交车线路
		list.add(new Integer(SUBWAY)); //地铁线路 
		list.add(new Integer(CITY_SUBWAY)); //城市+地铁线路

		list.add(new Integer(CROSS));
		list.add(new Integer(SINGLE_CROSS));
		list.add(new Integer(A_CWORD_B_CSIGN));
		list.add(new Integer(A_SPACE_B_CSIGN));
		list.add(new Integer(AB_CSIGN));
		list.add(new Integer(A_SPACE_B_CROSS));
		list.add(new Integer(AB_CROSS));
		list.add(new Integer(XY_CSIGN));

		list.add(new Integer(ROAD_NUMBER));
		list.add(new Integer(FUZZY_ROAD_NUMBER));
		list.add(new Integer(BLOCK_NUMBER));
		list.add(new Integer(BUILDING_NUMBER));

		list.add(new Integer(SURROUND));
		list.add(new Integer(B_NEARBY_A_TOWNVILLAGE));
		list.add(new Integer(B_NEARBY_A_PLACEROAD));
		list.add(new Integer(SURROUND_A_AT_B));
		list.add(new Integer(B_NEARBY_A_PLACENAME));
		list.add(new Integer(B_NEARBY_A_POI));

		// These loops must use the same bases and bound as the labelling loops, or the list and
		// typeNameMap stop matching.
		for (int i = LOCATIONNAME_DEFAULT_BASE + 1; i <= LOCATIONNAME_DEFAULT_BASE
				+ SINGLE_PLACE_NAME_END; i++)

		{
			list.add(new Integer(i));
		}

		for (int i = LOCATIONNAME_SPACE_DEFAULT_BASE + 1; i <= LOCATIONNAME_SPACE_DEFAULT_BASE
				+ SINGLE_PLACE_NAME_END; i++)

		{
			list.add(new Integer(i));
		}
		list.add(new Integer(BRAND_SINGLE));
		for (int i = LOCATIONNAME_BRAND_BASE + 1; i <= LOCATIONNAME_BRAND_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			list.add(new Integer(i));
		}
		for (int i = LOCATIONNAME_SPACE_BRAND_BASE + 1; i <= LOCATIONNAME_SPACE_BRAND_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			list.add(new Integer(i));
		}
		list.add(new Integer(CROSS_BRAND)); //交叉口 +品牌词

		list.add(new Integer(CROSS_SPACE_BRAND)); //交叉口+ 空格+品牌词 

		list.add(new Integer(CATEGORY_SINGLE));
		for (int i = LOCATIONNAME_CATEGORY_BASE + 1; i <= LOCATIONNAME_CATEGORY_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			list.add(new Integer(i));
		}
		for (int i = LOCATIONNAME_SPACE_CATEGORY_BASE + 1; i <= LOCATIONNAME_SPACE_CATEGORY_BASE
				+ SINGLE_PLACE_NAME_END; i++)
		{
			list.add(new Integer(i));
		}

		list.add(new Integer(CROSS_CATEGORY)); //交叉口 +分类词

		list.add(new Integer(CROSS_SPACE_CATEGORY)); //交叉口+ 空格+分类词 
		
		list.add(new Integer(CATEGORY_NEARBY)); //周边+分类词 
		
		list.add(new Integer(POI_PLACE_CATEGORY));
		list.add(new Integer(FUZZY_PLACE_CATEGORY));
		list.add(new Integer(POI_ROAD_CATEGORY));
		list.add(new Integer(PLAIN_POI));
		list.add(new Integer(POI_MAIN_SUB));
		list.add(new Integer(SUBWAY_PNNAME));
		return list;
	}

	/**
	 * Prints each code from getTypeList on its own line, in list order.
	 */
	public static void main(String[] argv)
	{
		ArrayList<Integer> typelist = QueryType.getTypeList();
		for (Integer i : typelist)
		{
			System.out.println(i);
		}
	}
}
