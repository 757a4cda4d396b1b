/*
 * Collects the file names of the dictionaries and data files. Callers append them directly to a
 * directory path, as ErFilterSegementer.open and the SegmenterV2 constructor do, so that path must
 * carry its own trailing separator. The fields are static but not final, so assigning one at
 * runtime changes the name that every later caller builds.
 */
package vallero.segment;

/**
 * 字典文件路径等配置信息，统一放在这里。
 * 
 * 
 */
public class SegmenterFile {
	// base tire
	public static String TRIE_FILE = "TRIE";

	// term index
	public static String TERM_FILE = "TERM";

	// path for version 2 trie
	public static String VERSION_2_CIKU = "dicmap.bin";

	/**
	 * The SegmenterV2 constructor reads this together with VERSION_2_CIKU from the same directory
	 * to build its DicTree.
	 */
	public static String VERSION_2_LIB = "Library";

	// special tire for ErFilter
	public static String ER_FILTER_TRIE_FILE = "ER_FILTER_TRIE";

	// term index for ErFilter
	public static String ER_FILTER_TERM_FILE = "ER_FILTER_TERM";

	public static String COUNTY_CODE_PATH = "COUNTY_CODE";

	public static String DETAIL_TOKENS_FILE = "DETAIL_TOKENS";

	public static String S_TOKENS_FILE = "S_TOKENS";

	
	public static String G_TOKENS_FILE = "G_TOKENS";

	public static String NLP_TOKENS_FILE = "NLP_TOKENS";

	public static String POS_OFFSET_FILE = "POS_OFFSET";

	public static String FAMOUS_TOKEN_FILE = "FAMOUS_TOKENS";
	//村名信息
	public static String VILLAGE_TOKEN_FILE = "VILLAGE_TOKENS";
	
	// POI文件
	public static String POI_PALCE_CATEGORY = "PC";

	// POI模糊数据
	public static String FUZZY_PALCE_CATEGORY = "PC.FUZZY";

	// 道路POI数据
	public static String POI_ROAD_CATEGORY = "RPC";

	// 品牌词

	public static String BRAND = "BRANDWORD.TXT";

	public static String CATEGORY = "CATEGORYWORD.TXT";
	// 品类词
	public static String CATEGORYWORD = "CATEGORY_SET";

	// 品类词归档文档
	public static String EXAMED_CATE_FILE = "EXAMED_CATE_FILE.TXT";
	
	// 待归档文档
	public static String UNEXAMED_PN_FILE = "UNEXAMED_PN_FILE.TXT";

	// 语义节点文件

	public static String CONTAINDE = "CONTAIN_DE";

	public static String SUBNODE = "SUBNODENAME";

	public static String AFTERNUM = "AFTERNUM";

	public static String MAINBRANCH = "MAINBRANCH";

	public static String FANTIJIANTI = "FAN_JIAN";


	// query结果map文件
	public static String QUERYMAP = "QUERYMAP";

	public static String REGULAPMAP = "REGULAPMAP";
	
	//不带省市区信息的POI
	public static String PLAIN_POI = "PLAIN";
	
	// 行政区Map信息
	public static String CITY_CODE_FILE = "CITYCODE";

	public static String PRO_CODE_FILE = "PROVCODE";

	public static String SHANGEQUAN_FILE = "shangquan.txt";

	public static String RAILSTATION_FILE = "railway_station.txt";
	
	public static String UNIVERSITY_FILE = "universities.txt";

	public static String SUFFIX_FILE_NAME = "SUFFIX_WORD";

}
