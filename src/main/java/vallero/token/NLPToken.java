/*
 * Holds fixed word lists for route, search-stopword, surrounding-search and crossing phrases, plus
 * lookup sets of subway names, bus-line words and bus-line name characters, all built once when
 * the class loads. toTokens wraps the four phrase lists into NLPToken objects, each tagged with
 * its list's TokenType and a conflict type of 0. format and toString convert a token to and from
 * one tab-separated line of token, type and conflict type.
 */
package vallero.token;

import java.util.ArrayList;
import java.util.HashSet;

public class NLPToken extends Token {

	private static final long serialVersionUID = 1L;

	//路线相关词汇
	public static String[] ROUTE_TOKENS = new String[] {"从", "到", "去", "至", "-", "去往", "怎么去", "如何去",
		"打车", "开车", "自驾", "坐车",
		"坐火车", "怎么坐", "怎么坐车", "怎么坐公交", "怎么坐公交车", "怎么坐公车", "怎样坐车", "怎样坐公交", "怎样坐公交车", "怎样坐公车",
		"客车", "汽车", 
		"坐公交", "坐地铁", 
		"坐几路公交", "坐几路公交车",
		"有多少公里", "多少公里", 
		"地铁站", "地铁线路" , "地铁", "轻轨",
		"号地铁站", "号地铁线路", "号地铁", 
		"号线地铁站", "号线地铁线路", "号线地铁", 
		"路线", "的路线", "路路线",
		"路车", "路车站", "路车公交站", "路起点站", "起点", "路始发站", "始发站", "路终点站", "终点站", "路终点", "路总站", "总站", 
			"路公交总站", "路公交车总站", "路公车总站", 
			"路公交起点站", "公交起点站", "路公交始发站", "公交始发站", "路公交终点站", "公交终点站", 
			"路公交车起点站", "公交车起点站", "路公交车始发站", "公交车始发站", "路公交车终点站", "公交车终点站", 
			"路公交起点", "公交起点", "路公交始发", "公交始发", "路公交终点", "公交终点",
			"路公交车起点", "公交车起点", "路公交车始发", "公交车始发", "路公交车终点", "公交车终点", 
		"公交", "路公交", "路公车", "公车", 
		"路公车路线", "路公车行车路线", "路公车行车路线图", "路公车行车线路", "路公车行车线路图", 
		"路区间", 
		"公交车", "路公交车", "公交车路线", "路公交车路线", "路公交车线路", 
		"公交线", "路公交线", 
		"公交站", "路公交站", "公交站点", "路公交站点", "公交车站点", "路公交车站点",
		"行车路线图", "路行车路线图", "路行车路线图", 
			"公交行车路线图", "路公交行车路线图", "路公交车行车路线图", 
			"路公交车行车线路图", "路公交车行车线路", "路公交车行车路线", "公交车行车路线", 
			"公交车行车线路图",
		"公交路线", "路公交路线", "路公交路线图", 
			"公交线路", "路公交线路", "路公交线路图", 
			"公交车站", "路公交车站",
		"起点至终点途径路线", "路起点至终点途径路线",
		"路公交车站台", "路公交站台", "路公车站台", "公交车站台", "公车站台",	"公交站台", "路公交车站站台", "路公交站站台", "路公车站站台", "公交车站站台", "公车站站台",	"公交站站台",
		"机票", "火车票", "车票", "步行", "路程", "列车时刻表", 
		"最近线路", "最近线路规划", "最近路线",
	};
	//搜索停用词
	public static String[]  SEARCH_STOPWORDS_TOKENS = new String[] {"旁", "怎么", "多少",
		"多少公里", "多少钱",
		"网站", "官网", 
		"预约", "买票", "卖票", "查询",
		"离", "票价", "电话", "时刻表", "门票",
		"费用", "价格", "门户网",
			
		"在那", "在哪", "在那里", "在哪里", "在哪儿", 
		"在什么地方",
		"再那", "再哪", "再那里", "再哪里", "再哪儿", 
		"再什么地方",
		"哪个", "那个", "哪边", "那边",
		
		"导航", "地址", "卫星", "街景", "三维", "位置", 
		"导游", "3D地图",
		"地理位置", "新址", 
		"地图", "交通地图", "市区地图", "省市及县地图",
		"省市及区县地图", "省市地图", "区划图",
		"市及县地图", "最新地图", "地区地图",
		
		"多远", "多久", "有多远",
		
		"游玩路线", "观光路线",
		"怎么走", "旅游攻略", "周边游", "自驾游",
		
		"的地图", "的地方", "的位置", "的地址", "的地点",
		"院内", 
		"东侧", "西侧", "南侧", "北侧", "内侧", "外侧",
	};
	//实时检索周围词汇
	public static String[] SEARCH_SURROUND_TOKENS = new String[] {"附近", "周边", "周围", "旁边",	"最近",
		"有没有", "有哪些", "有那些", "有什么", "哪里有", "哪里有好的",	"哪有", "哪有卖", "哪有好的",
		"附近哪些", "附近那些", "附近哪有", "附近哪里", "附近哪里有", "附近哪里可以", "附近那里", "附近那里有", "附近那里可以", 
		"附近的", "周边的", "周围的", "旁边的", "最近的", "附件的", "附件找",
		"离我最近的", "离我最近得", "我最近的", "我周边的", "我旁边的", "我附近的", "我周围的",
		"附近得", "周边得", "周围得", "旁边得", "最近得",	
		"附近有哪些", "附近有那些", "附近有没有", "附近有没有好的", 
		"附近好的", 		"附近好点的", "附近好些的", "附近好一些的",  
		"附近不错的", "附近还不错的", "附近可以的", "附近还可以的", 
		"附近那块的", "附近那块好的", "附近那边的", "附近那边好的", 
		"那片儿的", "那片的", "那边的", "那边儿的", "那块的", "那块儿的", "上的",

	};
	
	//路口token
	public static String[] CROSS_TOKENS = new String[] {"交口", "路口",
		"交叉", "交叉处", "交叉口", "交叉口处", "交叉点", "交叉路口",
		"交汇", "交汇处", "交汇口", "交汇点", "交汇路口",
		"交界处", "交界",
		"交接处", "交接",
		"十字路口", "丁字路口",
		"的交口", "的路口", "的交叉", "的交叉处", "的交叉口", "的交叉口处", "的交叉点", "的交叉路口",
		"的交汇", "的交汇处", "的交汇口", "的交汇点", "的交汇路口",
		"的交界处", "的交界",
		"的交接处", "的交接",
		"的十字路口", "的丁字路口",
		"与", "于", "和", "跟",
	};
	
	/**
	 * Filled from CROSS_TOKENS by the static block below. Java runs static initializers in source
	 * order, so the array is already assigned when the loop reads it. Repeated words collapse into
	 * one entry, and membership checks do not scan the array.
	 */
	public static HashSet<String> crossWordsSet = new HashSet<String>();
	static {
		for(String crossWord : CROSS_TOKENS) {
			crossWordsSet.add(crossWord);
		}
	}

	//地铁名词
	public static HashSet<String> subwayNameHashset = getSubwayName();
	/**
	 * Builds a fresh set on every call, so the public field holds the copy made at class load. A
	 * later call returns a separate set that does not share changes with it. Lines are listed in
	 * both Chinese-numeral and Arabic-digit spellings, so either form of a numbered line matches.
	 */
	public static HashSet<String> getSubwayName() {
		HashSet<String> subwayWordHashset = new HashSet<String>();

		String[] subwayWords = {
				"一号线", "二号线", "三号线","四号线", "五号线", "六号线",
				"七号线", "八号线", "九号线", "十号线", "十一号线",
				"十二号线", "十三号线", "十四号线", "十五号线",
				"十六号线", "十七号线",	"十八号线", "十九号线",
				"二十号线", "二十一号线", "二十二号线", "二十三号线",
				"1号线", "2号线", "3号线", "4号线", "5号线",
				"6号线", "7号线", "8号线", "9号线", "10号线",
				"11号线", "12号线", "13号线", "14号线", "15号线",
				"16号线", "17号线", "18号线", "19号线", "20号线",
				"21号线", "22号线", "23号线",
				"八通线",
				"昌平线",
				"房山线",
				"大兴线",
				"亦庄线",
				"机场线",
				"APM",
				"S1号线",
				"S2号线",
				"三号线支线",
				"3号线支线",
				
		};
		
		for(String word: subwayWords) {
			subwayWordHashset.add(word);
		}
		return subwayWordHashset;
	}	
	
	//公交名词
	public static HashSet<String> buslineWordHashset = getBuslineWord();
	/**
	 * Covers the same bus words as ROUTE_TOKENS, but its subway entries carry a "SubWay_" prefix.
	 * Only input already carrying that prefix matches them. The repeated "路行车路线图" ends up as a
	 * single set entry.
	 */
	public static HashSet<String> getBuslineWord() {
		HashSet<String> buslineWord = new HashSet<String>();
	String[] buslineNames =  {
		"路线", "的路线", "路路线",
		"路车",  "路车站", "路车公交站", "路起点站", "起点站", "路始发站", "始发站", "路终点站", "终点站", "路终点", "路总站", "总站", "路公交总站", "路公交车总站", "路公车总站", "路公交起点站", "公交起点站", "路公交始发站", "公交始发站", "路公交终点站", "公交终点站", "路公交车起点站", "公交车起点站", "路公交车始发站", "公交车始发站", "路公交车终点站", "公交车终点站", "路公交起点", "公交起点", "路公交始发", "公交始发", "路公交终点", "公交终点", "路公交车起点", "公交车起点", "路公交车始发", "公交车始发", "路公交车终点", "公交车终点", 
		"公交", "路公交", "路公车", "公车", 
		"路公车路线", "路公车行车路线", "路公车行车路线图", "路公车行车线路", "路公车行车线路图", 
		"路区间", 
		"公交车", "路公交车", "公交车路线", "路公交车路线", "路公交车线路", 
		"公交线", "路公交线", 
		"公交站", "路公交站", "公交站点", "路公交站点", "公交车站点", "路公交车站点",
		"行车路线图",  "路行车路线图", "路行车路线图", 
		"公交行车路线图", "路公交行车路线图", 
		"路公交车行车路线图", "路公交车行车线路图", 
		"路公交车行车线路", "路公交车行车路线", 
		"公交车行车路线", "公交车行车线路图",
		"公交路线", "路公交路线", "路公交路线图", "公交线路", "路公交线路", "路公交线路图", "公交车站", "路公交车站",
		"起点至终点途径路线", "路起点至终点途径路线",
		"路公交车站台", "路公交站台", "路公车站台", "公交车站台", "公车站台",	"公交站台", "路公交车站站台", "路公交站站台", "路公车站站台", "公交车站站台", "公车站站台",	"公交站站台",

	    
		"SubWay_地铁站", "SubWay_地铁线路", "SubWay_地铁", "SubWay_轻轨",
		"SubWay_号地铁站", "SubWay_号地铁线路", "SubWay_号地铁", 
		"SubWay_号线地铁站", "SubWay_号线地铁线路", "SubWay_号线地铁", 
	};
	for(String word: buslineNames) {
		buslineWord.add(word);
	}
	return buslineWord;
	}	
	
	//公交路线名词中可能用到的字
	public static HashSet<Character> buslineNameHashset = getBuslineCharacter();
	/**
	 * Contains digits, Chinese numerals, a few extra characters and uppercase ASCII letters only.
	 * A lowercase letter such as 'k' is not a member. The repeated '快' collapses into one entry.
	 */
	public static HashSet<Character> getBuslineCharacter() {
		HashSet<Character> buslineCharacter = new HashSet<Character>();
		char[] buslineChar = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
			'零', '一', '二', '三', '四', '五', '六', '七', '八', '九', 
			'环', '快', '快',
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
			
		};
		for(char c : buslineChar) {
			buslineCharacter.add(c);
		}
		return buslineCharacter;
	}	
	
	
	
	
	//conflict Type：NLP token与Api token事发生的冲突类型
	private int conflictType = 0;

	public NLPToken(String token, int type, int conflictType) {
		super(token, type);
		setConflictType(conflictType);
	}

	/**
	 * Concatenates the four lists in a fixed order: route, stopwords, surround, cross. Capacity is
	 * reserved for their combined length, so the list does not regrow. A word found in two lists,
	 * such as "多少公里" in both ROUTE_TOKENS and SEARCH_STOPWORDS_TOKENS, yields two separate tokens
	 * with different types.
	 */
	public static ArrayList<NLPToken> toTokens() {
		ArrayList<NLPToken> tokens = new ArrayList<NLPToken>();
		tokens.ensureCapacity(
				ROUTE_TOKENS.length + 
				SEARCH_STOPWORDS_TOKENS.length + 
				SEARCH_SURROUND_TOKENS.length + 
				CROSS_TOKENS.length);
		//token 类型值从 Integer.MAX_VALUE 依次递减：路线、搜索停用词、周围词、路口词
		tokens.addAll(toTokens(ROUTE_TOKENS, TokenType.ROUTE));
		tokens.addAll(toTokens(SEARCH_STOPWORDS_TOKENS, TokenType.SEARCH_STOPWORDS));
		tokens.addAll(toTokens(SEARCH_SURROUND_TOKENS, TokenType.SEARCH_SURROUND));
		tokens.addAll(toTokens(CROSS_TOKENS, TokenType.CROSS));
		return tokens;
	}
	
	/**
	 * Produces one token per array element, in array order, keeping duplicates. Each token gets
	 * the given type and conflict type 0.
	 */
	private static ArrayList<NLPToken> toTokens(String[] strTokens, int type) {
		ArrayList<NLPToken> tokens = new ArrayList<NLPToken>();
		tokens.ensureCapacity(strTokens.length);
		for(int i = 0; i < strTokens.length; i++) {
			tokens.add(new NLPToken(strTokens[i], type, 0));
		}
		return tokens;
	}
	
	/**
	 * Parses the form written by toString, and fields beyond the third are ignored. For example,
	 * "公交\t5\t0" gives token "公交", type 5 and conflict type 0. String.split drops trailing empty
	 * fields, so "公交\t5\t" yields two fields and returns null. A non-numeric type or conflict
	 * field throws NumberFormatException.
	 */
	public static NLPToken format(String line) {
		String[] fields = line.split("\t");
		if(fields.length < 3) {
			return null;
		}
		String token = fields[0];
		int type = new Integer(fields[1]);
		return new NLPToken(token, type, new Integer(fields[2]));
	}
	
	/**
	 * Writes the token, type and conflict type joined by tabs, which format reads back. The round
	 * trip holds only when the token text itself contains no tab.
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(getToken()).append("\t");
		buf.append(getType()).append("\t");
		buf.append(getConflictType());
		
		return buf.toString();
	}


	public int getConflictType() {
		return conflictType;
	}

	/**
	 * Accepts any int without checking it, so the meaning of each value is left to the callers.
	 */
	public void setConflictType(int conflictType) {
		this.conflictType = conflictType;
	}
	
}
