/*
 * Holds the outcome of analysing one query (raw string, city, search key, token infos, phrases,
 * labels, suggested POI, suffix and type codes) and offers helpers that read these fields
 * together. Every constructor goes through the plain setters, which store the given references, so
 * lists passed in stay shared with the caller. resolveQueryinfo decides by queryType whether
 * resolveProCitySearch splits a leading province or city off the query. getTokenBeforeSuffix and
 * getRequireContinueBound act only once setSuffix has been called, since no constructor sets the
 * suffix.
 */
package vallero.analyse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vallero.key.Key;
import vallero.segment.TrieSegmenter.TokenInfo;
import vallero.token.TokenType;

/** 查询信息的封装 */
public class QueryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 原始查询字符串 */
	private String query;
	/** 所在城市，比如北京市、北京 */
	private String city;
	/** 搜索使用的查询串key */
	private Key searchKey;
	/** 分析得到的结果 */
	private ArrayList<TokenInfo> infos;
	/** 切分得到的所有括号内的字符串 */
	private ArrayList<String> phraseStrings;
	/** 类别词的标签信息 */
	private String contentLabels;
	/** 判别出来的suggestPOI */
	private String suggestPOI;

	/** 分析得到的后缀 */
	private String suffix;
	/** 分析得到的位于后缀之前的token信息 */
	private TokenInfo tokenBeforeSuffix;

	// 两个最高层次的分类，一个是查询类型，一个是子类型
	/** 查询语句类型，详见QueryType */
	private int queryType;
	/** 子查询类型 */
	private int subQueryType;
	/**
	 * Distinct from subQueryType: the constructors fill subType, while subQueryType changes only
	 * through setSubQueryType.
	 */
	private int subType;
	/** 是否是纯POI查询，即不含有BUS,BUSSTATION等，都是含有的话也是false */
	private boolean isPlainPOI = false;

	/**
	 * No constructor sets it, so it stays false unless setContainDE is called.
	 */
	private boolean containDE = false;

	/**
	 * UNKNOWN is what constructors without a subtype argument pass to setSubType. Being 0, it also
	 * equals what the constructors that skip setSubType leave behind.
	 */
	public static final int UNKNOWN = 0;
	public static final int RMI_CATEGORY = 1;
	public static final int NEW_CATEGORY = 2;
	
	/**
	 * Because && binds tighter than ||, each "> base && < limit" pair is a range open at both
	 * ends. The single codes 514, 516, 544, 546, 724, 726, 754 and 756 lie above the limits 505,
	 * 535, 715 and 745. All accepting branches call the same method, so the branching only chooses
	 * between that method's map and null.
	 */
	public HashMap<String,String> resolveQueryinfo(){
		HashMap<String,String> result = new HashMap<String,String>();
		// 以下类型按省、市前缀解析，其余类型返回null
		if(getQueryType() > QueryType.LOCATIONNAME_DEFAULT_BASE && getQueryType() < 505 ||
				getQueryType() > QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE && getQueryType() < 535 || getQueryType() == 514 ||
				getQueryType() == 516 || getQueryType()== 544|| getQueryType()== 546)
		{
			result = resolveProCitySearch();
		}
		else if(getQueryType() > QueryType.LOCATIONNAME_CATEGORY_BASE && getQueryType() < 715||
				getQueryType() > QueryType.LOCATIONNAME_SPACE_CATEGORY_BASE && getQueryType() < 745 || getQueryType() == 724||
				getQueryType() == 726 || getQueryType()== 754|| getQueryType()== 756 ||
				getQueryType()== QueryType.POI_PLACE_CATEGORY || getQueryType()== QueryType.FUZZY_PLACE_CATEGORY || getQueryType()== QueryType.PLAIN_POI ||getQueryType()== QueryType.SUBWAY_PNNAME)
		{
		  result = resolveProCitySearch();
		}
		else if(getQueryType() == QueryType.FULL_REGION || getQueryType() == QueryType.ALL_BT_COUNTY || getQueryType() == QueryType.B_NEARBY_A_TOWNVILLAGE || getQueryType() == QueryType.B_NEARBY_A_PLACEROAD
				|| getQueryType() == QueryType.UNKNOWN)
		{
			result = resolveProCitySearch();
		}
		else
		{
			result = null;
		}
		return result;
	}
	
	/**
	 * Examines only the last token info, which must open the query. Returns an empty map when
	 * infos is null or empty. Returns null when that token is neither a city, a province nor a
	 * municipality name, or does not start the query. Otherwise it returns the name and the rest
	 * of the query after it.
	 */
	public HashMap<String,String> resolveProCitySearch(){
		HashMap<String,String> result = new HashMap<String,String>();
		if(infos == null || infos.size() == 0){
			return result; 
		}
		TokenInfo info = infos.get(infos.size() - 1);

		String tokenName = info.token.getToken();
		// A municipality name passes with or without 市, so "北京" and "天津市" both pass.
		if(tokenName.matches("(北京|上海|天津|重庆)市?") || info.type == TokenType.CITY){
			if(query.startsWith(tokenName)){
				result.put("city", tokenName);
				result.put("afterCity", query.substring(tokenName.length()));
			}
			else{
				return null;
			}
		}
		else if(info.type == TokenType.PROVINCE){
			if(query.startsWith(tokenName)){
				result.put("province", tokenName);
				result.put("afterProvince", query.substring(tokenName.length()));
				// Example: province token 广东 and second-to-last token 广州 of type CITY in query
				// 广东省广州天河. afterProvince is 省广州天河, indexOf gives 3, and 3 - 2 = 1 < 2, so city is
				// 广州 and afterCity is substring(5), 天河. A gap of two or more characters keeps only
				// the province keys.
				if(infos.size() > 1){
					TokenInfo info2 = infos.get(infos.size()-2);
					int index = query.indexOf(info2.token.getToken());
					if((info2.type == TokenType.CITY) && (index - tokenName.length()) < 2){
						result.put("city", info2.token.getToken());
						result.put("afterCity", query.substring(index+info2.token.getToken().length()));
					}
				}
				return result;
			}
			else{
				return null;
			}
		}
		else{
			return null;
		}
		// Reached only from the city branch; the province branch returns its map itself.
		return result;
	}

	/**
	 * Leaves every field at its default: null references, 0 type codes and false flags.
	 */
	public QueryInfo() {
	}

	/**
	 * @param query
	 *            原始查询串
	 * @param searchKey
	 *            搜索使用的searchKey
	 * @param infos
	 *            分析得到的词信息
	 * @param queryType
	 *            查询语句的总体类型
	 * @param subType
	 *            queryType的子类型
	 */
	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType, int subType) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setSubType(subType);
	}

	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType,
			int subType, boolean isPlainPOI) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setSubType(subType);
		setPlainPOI(isPlainPOI);
	}

	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType,
			int subType, boolean isPlainPOI, ArrayList<String> phraseStrings) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setSubType(subType);
		setPlainPOI(isPlainPOI);
		setPhraseStrings(phraseStrings);
	}

	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType,
			int subType, boolean isPlainPOI, ArrayList<String> phraseStrings,
			String contentLabels,String suggestPOI) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setSubType(subType);
		setPlainPOI(isPlainPOI);
		setPhraseStrings(phraseStrings);
		setContentLabels(contentLabels);
		setSuggestPOI(suggestPOI);
	}
	
	/**
	 * Neither this constructor nor the next one sets subType or isPlainPOI, so those keep 0 and
	 * false.
	 */
	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType,
			 ArrayList<String> phraseStrings,
			String contentLabels,String suggestPOI) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setPhraseStrings(phraseStrings);
		setContentLabels(contentLabels);
		setSuggestPOI(suggestPOI);
	}
	
	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType,
			String contentLabels,String suggestPOI) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setContentLabels(contentLabels);
		setSuggestPOI(suggestPOI);
	}
	
	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setSubType(UNKNOWN);
	}

	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType,
			ArrayList<String> phraseStrings) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setSubType(UNKNOWN);
		setPhraseStrings(phraseStrings);
	}
	
	public QueryInfo(String query, Key searchKey,
			ArrayList<TokenInfo> infos, int queryType,boolean isPlainPOI) {
		setQuery(query);
		setSearchKey(searchKey);
		setInfos(infos);
		setQueryType(queryType);
		setSubType(UNKNOWN);
		setPlainPOI(isPlainPOI);
	}
	
	/**
	 * getSearchKey() and getInfos() are dereferenced without checks, so both must be set before
	 * printing. The type is shown as its name from QueryType.typeNameMap followed by the numeric
	 * code.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(getQuery()).append(" \t");
		if (getCity() != null && getCity().length()>0) {
			buf.append("\tcity:" + getCity() + "\t");
		}		
		if (getSuggestPOI() != null && getSuggestPOI().length()>0) {
			buf.append("\tSuggestPOI:" + getSuggestPOI() + "\t");
		}
		buf.append("queryType:")
				.append(QueryType.typeNameMap.get(new Integer(getQueryType())))
				.append("(").append(getQueryType()).append(")").append(" \t");
		buf.append("subType:").append(getSubType()).append(" \t");
		buf.append("is Plain POI:").append(isPlainPOI()).append(" \t");
		buf.append("searchQuery:").append(getSearchKey().toString()).append(
				" \t");
		buf.append("TokenInfos:").append(getInfos().toString());
		buf.append("	suffix:" + getSuffix());
		if (getPhraseStrings() != null && getPhraseStrings().size() > 0)
			buf.append("	" + "Phrase:" + getPhraseStrings().toString());
		if (getContentLabels() != null && getContentLabels().length()>0)
			buf.append("	ContentLabel:" + getContentLabels());
		return buf.toString();
	}

	/**
	 * Same layout as toString, except that a missing city, SuggestPOI, phrase list or label is
	 * written as 空 so each field always appears, and the suffix is left out.
	 */
	public String toStringForExcelDisplay() {
		StringBuffer buf = new StringBuffer();
		buf.append(getQuery()).append(" \t");
		if (getCity() != null && getCity().length()>0) {
			buf.append("\tcity:" + getCity() + "\t");
		}else{
			buf.append("\tcity: 空" + "\t");
		}		
		if (getSuggestPOI() != null && getSuggestPOI().length()>0) {
			buf.append("\tSuggestPOI:" + getSuggestPOI() + "\t");
		}else {
			buf.append("\tSuggestPOI: 空" + "\t");
		}
		buf.append("queryType:")
				.append(QueryType.typeNameMap.get(new Integer(getQueryType())))
				.append("(").append(getQueryType()).append(")").append(" \t");
		buf.append("subType:").append(getSubType()).append(" \t");
		buf.append("is Plain POI:").append(isPlainPOI()).append(" \t");
		buf.append("searchQuery:").append(getSearchKey().toString()).append(
				" \t");
		buf.append("TokenInfos:").append(getInfos().toString());
		if (getPhraseStrings() != null && getPhraseStrings().size() > 0)
			buf.append("	" + "Phrase:" + getPhraseStrings().toString());
		else {
			buf.append("	" + "Phrase: 空");
		}
		if (getContentLabels() != null && getContentLabels().length()>0)
			buf.append("	ContentLabel:" + getContentLabels());
		else {
			buf.append("	ContentLabel: 空");
		}
		return buf.toString();
	}
	/**
	 * Linear scan that returns the first info whose token.getToken() equals the argument, or null.
	 * It compares token text, not term.term().
	 */
	public TokenInfo getStringToken(String token){
		for(TokenInfo info: infos){
			if(info.token.getToken().equals(token)){
				return info;
			}
		}
		return null;
	}
	/**
	 * A value given to setTokenBeforeSuffix takes precedence. Otherwise the first info whose term
	 * text sits directly before the suffix at the end of the query is returned, without being
	 * stored. Example: a query ending in 大街南口 with suffix 南口 matches an info whose term is 大街.
	 */
	public TokenInfo getTokenBeforeSuffix() {
		if (tokenBeforeSuffix != null)
			return tokenBeforeSuffix;

		String suffix = getSuffix();
		if (suffix == null || suffix.length() == 0)
			return null;

		for (TokenInfo info : infos) {
			if (query.endsWith(info.term.term() + suffix)) {
				return info;
			}
		}
		return null;
	}

	public void setTokenBeforeSuffix(TokenInfo toSet) {
		this.tokenBeforeSuffix = toSet;
	}

	/**
	 * Null when queryType lies in the half-open range from CATEGORY_SINGLE up to CATEGORY_SINGLE +
	 * SECTION_LENGTH; otherwise the raw query.
	 */
	public String getTargetPOIAfterValleRo(){
		if (queryType < QueryType.CATEGORY_SINGLE + QueryType.SECTION_LENGTH
				&& queryType >= QueryType.CATEGORY_SINGLE) {
			return null;
		}
		return query;
	}
	
	/**
	 * Returns {start, end} character offsets within the query, or null when no suffix is set or no
	 * token qualifies. Example: a 10-character query with a 2-character suffix gives prefixLen 8,
	 * and a 3-character term ending the prefix with isDimingFull() true yields {5, 8}.
	 */
	public int[] getRequireContinueBound(){
		if(getSuffix() != null){
			int prefixLen = query.length() - suffix.length();
			// A prefix shorter than 4 characters returns {0, prefixLen} without looking at tokens,
			// since bound[0] keeps its default 0. For example, a 4-character query with a
			// 2-character suffix gives {0, 2}.
			if(prefixLen < 4){
				int bound[] = new int[2];
				bound[1] = prefixLen;
				return bound;
			}
			String prefix = query.substring(0, prefixLen);
			if(infos != null){
				for(TokenInfo info: infos){
					if(prefix.endsWith(info.term.term()) && info.isDimingFull()){
						return new int[] { prefixLen - info.term.term().length(), prefixLen};	
					}
				}
			}
		}
		return null;
	}
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Key getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(Key searchKey) {
		this.searchKey = searchKey;
	}

	public ArrayList<TokenInfo> getInfos() {
		return infos;
	}

	public void setInfos(ArrayList<TokenInfo> infos) {
		this.infos = infos;
	}

	public ArrayList<String> getPhraseStrings() {
		return phraseStrings;
	}

	public void setPhraseStrings(ArrayList<String> phraseStrings) {
		this.phraseStrings = phraseStrings;
	}

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public int getSubQueryType() {
		return subQueryType;
	}

	public void setSubQueryType(int subQueryType) {
		this.subQueryType = subQueryType;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public boolean isPlainPOI() {
		return isPlainPOI;
	}

	public void setPlainPOI(boolean isPlainPOI) {
		this.isPlainPOI = isPlainPOI;
	}

	public boolean isContainDE() {
		return containDE;
	}

	public void setContainDE(boolean containDE) {
		this.containDE = containDE;
	}

	public String getContentLabels() {
		return contentLabels;
	}

	public void setContentLabels(String contentLabels) {
		this.contentLabels = contentLabels;
	}

	public String getSuggestPOI() {
		return suggestPOI;
	}

	public void setSuggestPOI(String suggestPOI) {
		this.suggestPOI = suggestPOI;
	}

	public String getSuffix(){
		return suffix;
	}
	
	public void setSuffix(String suffix){
		this.suffix = suffix;
	}

	/**
	 * Loads the trie from a relative path, prints the segmenter's output for a sample address, and
	 * analyses it for 北京. It then prints each resolved key and value, or nothing when
	 * resolveQueryinfo returns null.
	 */
	public static void main(String[] args) {
		Analyser analyser = new Analyser("./queryanalysetrie/");
		String queryString = "长青路甲八号3区105";
		analyser.testSegmenter(queryString);
		QueryInfo info = analyser.analyse("北京", queryString,
				QueryType.UNKNOWN);
		HashMap<String, String> resolved = info.resolveQueryinfo();
		if(resolved != null){
			for(Map.Entry<String, String> e: resolved.entrySet()){
				System.out.println(e.getKey() + "\t" + e.getValue());
			}
		}

	}
}
