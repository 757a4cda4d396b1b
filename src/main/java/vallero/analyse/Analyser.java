/*
 * Turns a free-text address or place query into a QueryInfo, which holds a query type and a search
 * key built from location, category, surround, route, cross or road-number parts. analyse first
 * tries shortcuts from TrieSegmenter's static tables. It then calls doAnalyse and copies the hints
 * gathered in a ParamBean into the result. doAnalyse cleans the text with firstProcess, splits it
 * on the markers firstProcess inserts, segments it and walks the tokens from right to left. For
 * sub-strings it calls itself, or analyse, with a recursiveType that tells the nested call its
 * context. The constructor loads all three helpers from one trie directory, and each must exist
 * before any analysis.
 */
package vallero.analyse;

import directedgraph.Term;

import java.util.ArrayList;
import java.util.HashSet;

import vallero.key.CrossKey;
import vallero.key.FuzzyRoadNumberKey;
import vallero.key.Key;
import vallero.key.LocationCategoryKey;
import vallero.key.LocationDefaultKey;
import vallero.key.LocationKey;
import vallero.key.MainSubKey;
import vallero.key.RoadNumberKey;
import vallero.key.RouteKey;
import vallero.key.StringKey;
import vallero.key.SurroundKey;
import vallero.segment.ErFilterSegementer;
import vallero.segment.TrieSegmenter;
import vallero.segment.TrieSegmenter.TokenInfo;
import vallero.token.GeoToken;
import vallero.token.NLPToken;
import vallero.token.SearchToken;
import vallero.token.Token;
import vallero.token.TokenType;
import vallero.util.ParamBean;
import vallero.util.Util;

/**
 * 地址规范化
 */
public class Analyser {

	/**
	 * Turns cleaned text into terms and TokenInfo objects; every segmentation in this class goes
	 * through getSegmenter(), so replacing it through setSegmenter changes every step at once.
	 */
	private TrieSegmenter segmenter;

	/**
	 * Runs the space-aware pass, but only for top-level doAnalyse calls; it may leave a finished
	 * QueryInfo in the ParamBean, which doAnalyse then returns without its own token walk.
	 */
	private SpaceAnalyser spaceAna;
	
	/**
	 * Optional filter applied to the upper-cased query before firstProcess; doAnalyse tests it for
	 * null, so setting it to null turns this step off without other changes.
	 */
	private ErFilterSegementer erFilterSegementer;

	/**
	 * Both segmenters and the space analyser are opened from the same trie directory, so the
	 * tables they read and the static TrieSegmenter tables used throughout analyse belong
	 * together.
	 */
	public Analyser(String triePath) {
		this.setSegmenter(TrieSegmenter.open(triePath, true));
		this.setErFilterSegementer(ErFilterSegementer.open(triePath, true));
		spaceAna = new SpaceAnalyser(triePath);
	}

	/**
	 * 地址解析主函数
	 */
	public QueryInfo analyse(String query, int recursiveType) {
		// Passes the empty string as the city, so the per-city queryMap shortcut in the
		// three-argument overload only matches entries stored under that empty key.
		return analyse("", query, recursiveType);
	}

	/**
	 * 地址解析主函数
	 */
	public QueryInfo analyse(String city, String query, int recursiveType) {
		// #规格化Query
		if (TrieSegmenter.queryMap.containsKey(city)
				&& TrieSegmenter.queryMap.get(city).containsKey(query)) {
			// Per-city table of known queries: on a hit, the stored text becomes both the query
			// and a plain StringKey, with no tokens and type UNKNOWN, and no segmentation runs.
			return new QueryInfo(TrieSegmenter.queryMap.get(city).get(query),
					new StringKey(TrieSegmenter.queryMap.get(city).get(query)),
					new ArrayList<TokenInfo>(),
					QueryType.UNKNOWN);
		}
		// Queries listed in containDESet are returned unchanged with the plain-POI flag, again
		// without segmentation.
		if (TrieSegmenter.containDESet.contains(query)) {
			QueryInfo info = new QueryInfo(query, new StringKey(query),
					new ArrayList<TokenInfo>(), QueryType.UNKNOWN);
			info.setPlainPOI(true);
			return info;
		}

		// The same test is applied to the first space-separated word, after trimming, so that
		// leading spaces cannot make the word empty; for "X Y" with X listed, the whole query, Y
		// included, is returned as plain POI.
		if (query.trim().indexOf(" ") != -1) {
			String temp = query.trim().substring(0, query.trim().indexOf(" "));
			if (TrieSegmenter.containDESet.contains(temp)) {
				QueryInfo info = new QueryInfo(query, new StringKey(query),
						new ArrayList<TokenInfo>(),
						QueryType.UNKNOWN);
				info.setPlainPOI(true);
				return info;
			}
		}

		// #解析
		ParamBean paramBean = new ParamBean();
		// One ParamBean serves the whole call tree: every nested doAnalyse receives the same
		// object, so a suffix, suggested city or finished result found deep in the recursion
		// reaches this level.
		QueryInfo info = doAnalyse(city, query, paramBean, recursiveType);
		// A non-empty suggested city from the bean overrides the city on the result, whatever the
		// nested analysis chose.
		if (paramBean.getSuggestCity() != null
				&& paramBean.getSuggestCity().length() > 0) {
			info.setCity(paramBean.getSuggestCity());
		}
		// The suffix is kept only when at least two characters of the query come before it; for
		// example, a 5-character query with a 3-character suffix keeps it (5-3=2>1), while a
		// 4-character query does not.
		if (paramBean.getSuffix() != null
				&& paramBean.getSuffix().length() > 0
				&& info.getQuery().length() - paramBean.getSuffix().length() > 1) {
			info.setSuffix(paramBean.getSuffix());
		}
		if (paramBean.getTokenBeforeSuffix() != null) {
			info.setTokenBeforeSuffix(paramBean.getTokenBeforeSuffix());
		}
		// For results flagged NEW_CATEGORY, the category text becomes the suffix, and the
		// location-category types in the checked range may be re-labelled; the former type is kept
		// as subQueryType.
		if (info.getSubType() == QueryInfo.NEW_CATEGORY) {// ## 处理返回QueryInfo有subType的情况
			if(info.getSearchKey().getClass() == LocationCategoryKey.class){
				info.setSuffix(((LocationCategoryKey)info.getSearchKey()).getCategory());
			}
			// Brand categories return here unchanged. Other categories are re-labelled by lookups
			// of the whole query text: POI_PLACE_CATEGORY comes first, then FUZZY_PLACE_CATEGORY.
			if (info.getQueryType() > QueryType.LOCATIONNAME_CATEGORY_BASE && info.getQueryType() < 723) {
				if (TrieSegmenter.brandSet.contains(((LocationCategoryKey) info
						.getSearchKey()).getCategory())) {// ## 若果是brand,则不处理subType
					return info;
				}
				if (TrieSegmenter.poiPlaceNameAndCateMap.contains(info.getQuery())) {
					info.setSubQueryType(info.getQueryType());
					info.setQueryType(QueryType.POI_PLACE_CATEGORY);
				} else if (TrieSegmenter.fuzzyPlaceNameAndCateMap.contains(info.getQuery())) {
					info.setSubQueryType(info.getQueryType());
					info.setQueryType(QueryType.FUZZY_PLACE_CATEGORY);
				}
			}
			// For this one query type, a query found in poiRoadNameAndCateMap becomes
			// POI_ROAD_CATEGORY and takes the mapped value as its city; brand categories are left
			// as they are.
			if (info.getQueryType() == 718) {
				if (TrieSegmenter.poiRoadNameAndCateMap.containsKey(info.getQuery())
						) {
					if (TrieSegmenter.brandSet.contains(((LocationCategoryKey) info
							.getSearchKey()).getCategory())
							) {// ## 若果是brand,则不处理subType
						return info;
					} else {
						info.setSubQueryType(info.getQueryType());
						info.setQueryType(QueryType.POI_ROAD_CATEGORY);
						info.setCity(TrieSegmenter.poiRoadNameAndCateMap.get(info.getQuery()));
					}
				}
			}
		}
		// This step, keyed by the final query type, runs only for top-level calls (recursiveType
		// UNKNOWN); nested calls never trigger it, so their results come back without this
		// post-processing.
		if (recursiveType == QueryType.UNKNOWN) {
			if (TrieSegmenter.regularMap.containsKey(new Integer(info.getQueryType()))) {
				RegularExplainer.expalin(info, TrieSegmenter.regularMap.get(new Integer(info.getQueryType())));
			}
		}

		return info;
	}

	/**
	 * 预处理: 合并连续的半角空格, 拆分主场所与子场所/分店, 记录数字短语
	 */
	public String firstProcess(String src, ArrayList<String> phraseStrings) {
		// Util.sbc2dbc is applied before any test, so every check below, and the returned string,
		// works on the converted text.
		src = Util.sbc2dbc(src);
		StringBuffer sb = new StringBuffer();
		int i = 0;
		// Checks on the query tail need more than three characters. A tail that is a listed
		// sub-word of three characters, or failing that of two, is split off with
		// MAINSUB_SPLIT_WORD, and a '的' at the end of the main part is dropped. A 10-character
		// text ending in a listed 3-character sub-word returns its first 7 characters, marker,
		// last 3. At 15 characters or more (14 for the 2-character case) the method does not
		// return here but goes on.
		if (src.length() > 3) {
			if (TrieSegmenter.subWordNodeSet.contains(src.substring(src.length() - 3))) {
				String prefix = src.substring(0, src.length() - 3);
				if (prefix.charAt(prefix.length() - 1) == '的') {
					prefix = prefix.substring(0, prefix.length() - 1);
				}
				if (src.length() < 15) {
					return prefix + Util.MAINSUB_SPLIT_WORD
							+ src.substring(src.length() - 3);
				}
			} else if (TrieSegmenter.subWordNodeSet.contains(src.substring(src.length() - 2))) {
				String prefix = src.substring(0, src.length() - 2);
				if (prefix.charAt(prefix.length() - 1) == '的') {
					prefix = prefix.substring(0, prefix.length() - 1);
				}
				if (src.length() < 14) {
					return prefix + Util.MAINSUB_SPLIT_WORD
							+ src.substring(src.length() - 2);
				}
			}
			// If the last two characters are a key of mainBranchMap, its value is a '|'-separated
			// list of tags. The first tag found in the text that has more than three characters
			// between its end and the final two characters splits the text with DIAN_SPLIT_WORD,
			// and the final two characters are dropped. For example, in a 12-character text with a
			// 2-character tag at index 3, 12-3-2=7>3, so the result is characters 0-4, marker,
			// characters 5-9.
			if (TrieSegmenter.mainBranchMap.containsKey(src.substring(src.length() - 2))) {
				String mainTag = TrieSegmenter.mainBranchMap.get(src.substring(src.length() - 2));
				for (String tag : mainTag.split("\\|")) {
					int index = src.indexOf(tag);
					if (index != -1 && src.length() - index - tag.length() > 3) {
						return src.substring(0, index) + tag
								+ Util.DIAN_SPLIT_WORD
								+ src.substring(index + tag.length(), src.length() - 2);
					}
				}
			}
		}

		// The character loop builds the cleaned text. Runs of spaces collapse to one. '.' is kept.
		// '-' is kept only after a digit, with runs merged. A run of digits is copied and checked
		// for a following unit phrase. Other characters pass through bracket and symbol handling.
		for (i = 0; i < src.length(); i++) {
			char iChar = src.charAt(i);
			if (iChar == ' ') {
				sb.append(iChar);
				while (i < src.length() - 1 && src.charAt(i + 1) == ' ') {
					i++;
				}
			} else if (iChar == '.') {
				sb.append(iChar);
			} else if (iChar == '-') {
				// 只保留数字后的"-", 连续的"-"合并
				if (i != 0 && Character.isDigit(src.charAt(i - 1))) {
					sb.append(iChar);
					while (i < src.length() - 1 && src.charAt(i + 1) == '-') {
						i++;
					}
				}
			} else if (Util.isDigitOrChineseDigit(iChar)) {
				// The digit run (Arabic or Chinese digits) is copied; i stops on the first
				// non-digit, or on the last character when the run reaches the end.
				int indexStart = i, indexEnd = -1;
				sb.append(iChar);
				while (i < src.length() - 1) {
					i++;
					if (Util.isDigitOrChineseDigit(src.charAt(i))) {
						sb.append(src.charAt(i));
					} else {
						break;
					}
				}
				// The character that ended the run is appended here, because the for loop's i++
				// will move past it. It therefore skips the bracket and symbol handling other
				// characters receive. When the run ends the text, nothing extra is appended.
				if (!Util.isDigitOrChineseDigit(src.charAt(i)))
					sb.append(src.charAt(i));
				if (i < src.length()) {
					// Longest match first: three, then two, then one character starting at the
					// character that ended the run are looked up in afterNumSet. For "A12BCD"
					// where "BC" is listed but "BCD" is not, indexEnd is B's index + 2 and "12BC"
					// is recorded.
					if (i < src.length() - 2
							&& TrieSegmenter.afterNumSet.contains(new StringBuilder().append(
									src.charAt(i)).append(src.charAt(i + 1))
									.append(src.charAt(i + 2)).toString())) {// #前进两个字
						indexEnd = i + 3;
					}
					if (indexEnd == -1
							&& i < src.length() - 1
							&& TrieSegmenter.afterNumSet.contains(new StringBuilder().append(
									src.charAt(i)).append(src.charAt(i + 1))
									.toString())) {// #前进一个字
						indexEnd = i + 2;
					}
					if (indexEnd == -1
							&& TrieSegmenter.afterNumSet.contains(new StringBuilder().append(
									src.charAt(i)).toString())) {
						indexEnd = i + 1;
					}
				}
				// The number and its unit word go into phraseStrings. doAnalyse later refuses a
				// door-number reading that starts with any of these phrases, and passes the list
				// into several results.
				if (indexEnd != -1) {
					phraseStrings.add(src.substring(indexStart, indexEnd));
				}
			} else {
				// #### 括号处理 ####
				if ((iChar == '(' || (iChar == '（' && i != 0))
						&& (src.charAt(src.length() - 1) == ')'
								|| src.charAt(src.length() - 1) == '）')
						&& !src.endsWith("附近")
						&& "东西南北内".indexOf(src.charAt(src.length() - 2) + "") == -1) {

					String prefix = sb.toString();
					String suffix = src.substring(i + 1, src.length() - 1);
					// The bracket content decides the marker. A listed sub-word gets
					// MAINSUB_SPLIT_WORD. Content ending in 店 gets DIAN_SPLIT_WORD. Content longer
					// than 2 characters gets DIAN_SPLIT_WORD when the prefix is longer than 2, or
					// when a 2-character prefix segments to one CATEGORY token. In every other
					// case the bracket characters fall through to symbol handling.
					if (TrieSegmenter.subWordNodeSet.contains(src.substring(i + 1,
							src.length() - 1))) {
						return prefix + Util.MAINSUB_SPLIT_WORD + suffix;
					} else if (src.charAt(src.length() - 2) == '店') {
						return prefix + Util.DIAN_SPLIT_WORD + suffix;
					} else if (suffix.length() > 2) {
						if(prefix.length() > 2){
							// 括号内以招牌词结尾时去掉招牌词作为店
							if(suffix.length() > 3 && TrieSegmenter.mainBranchMap.containsKey(suffix.substring(suffix.length()-2))){
								// Content longer than 3 characters that ends in a mainBranchMap
								// key loses those last two characters before it becomes the branch
								// part.
								return prefix + Util.DIAN_SPLIT_WORD + suffix.substring(0, suffix.length()-2);
							}
							return prefix + Util.DIAN_SPLIT_WORD + suffix;
						} else if(prefix.length() == 2){
							// A 2-character prefix qualifies only when its segmentation holds
							// exactly one non-default token and that token is a category.
							ArrayList<TokenInfo> infos = getAllTokenInfos(prefix);
							if(infos.size() == 1 && infos.get(0).type == TokenType.CATEGORY){
								if(suffix.length() > 3 && TrieSegmenter.mainBranchMap.containsKey(suffix.substring(suffix.length()-2))){
									return prefix + Util.DIAN_SPLIT_WORD + suffix.substring(0, suffix.length()-2);
								}
								return prefix + Util.DIAN_SPLIT_WORD + suffix;
							}
						}
					}
				}
				// #### 符号处理 ####
				if (!(Util.isSpecialCharacter(iChar))||iChar=='+'||iChar=='='){// #保留字符
					if (iChar == '\t') {
						sb.append(' ');
					} else {
						sb.append(iChar);
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 地址解析
	 */
	private QueryInfo doAnalyse(String city, String query, ParamBean paramBean,
			int recursiveType) {
		// Normalisation: the text is trimmed, passed through FantiToJianti and upper-cased, so
		// Latin letters compare in one case, and a leading "地址：" label is removed.
		query = Util.FantiToJianti(query.trim());
		query = query.toUpperCase();
		if (query.startsWith("地址：")) {
			query = query.substring(3).trim();
		}
		if(erFilterSegementer != null){
			query = erFilterSegementer.erFilte(query);
		}

		ArrayList<String> phraseStrings = new ArrayList<String>();
		// firstProcess may insert DIAN_SPLIT_WORD or MAINSUB_SPLIT_WORD; the blocks below use only
		// a split into exactly two pieces. phraseStrings collects the number phrases used in the
		// door-number check.
		String queryTemp = firstProcess(query, phraseStrings).trim();
		// ## 若包含店分隔符则按场所和招牌拆分
		if (queryTemp.split(Util.DIAN_SPLIT_WORD).length == 2) {
			String site = queryTemp.split(Util.DIAN_SPLIT_WORD)[1].trim();
			String poi = queryTemp.split(Util.DIAN_SPLIT_WORD)[0].trim();
			QueryInfo tempQi = null;
			// The POI part is analysed in SURROUND_A_AT_B context, except when the site ends in 店
			// and the original query ends with the site text; in that case tempQi stays null and
			// the split result is built directly.
			if(site.charAt(site.length()-1) != '店' || (")）".indexOf(site.charAt(site.length()-1)) == -1 && !query.endsWith(site))) {
				tempQi = doAnalyse(city, poi, paramBean, QueryType.SURROUND_A_AT_B);
			}
			// If the POI part reads as a road number, fuzzy road number, cross category or a type
			// in the cross range, the marker is dropped and the joined text goes through normal
			// analysis.
			if (tempQi != null
					&& (tempQi.getQueryType() == QueryType.ROAD_NUMBER
							|| tempQi.getQueryType() == QueryType.FUZZY_ROAD_NUMBER
							|| tempQi.getQueryType() == QueryType.CROSS_CATEGORY
							|| (tempQi.getQueryType() > QueryType.CROSS && tempQi.getQueryType() < QueryType.CROSS
									+ QueryType.SECTION_LENGTH))) {
				queryTemp =  queryTemp.split(Util.DIAN_SPLIT_WORD)[0] + queryTemp.split(Util.DIAN_SPLIT_WORD)[1];
			} else {
				// The result's token list is the site's place-name tokens (with a trailing 店 cut
				// off), then an empty TokenInfo with index -1 as a separator, then the POI's
				// place-name tokens.
				ArrayList<TokenInfo> siteInfo = getStringTokenInfos(
						site.charAt(site.length() - 1) == '店' ? site.substring(
								0, site.length() - 1) : site);
				ArrayList<TokenInfo> poiInfo = getStringTokenInfos(poi);
				siteInfo.add(new TokenInfo(new Term("", 0), new Token("", 0),
						-1, -1));
				siteInfo.addAll(poiInfo);
				return new QueryInfo(query, new SurroundKey(new StringKey(site),
						new StringKey(poi), ""), siteInfo, QueryType.SURROUND_A_AT_B);
			}
		}

		// ## 主场所与子场所拆分
		if (queryTemp.split(Util.MAINSUB_SPLIT_WORD).length == 2) {
			// The main part is analysed in POI_MAIN_SUB context and shares paramBean, so hints
			// found there reach the top-level call.
			String sub = queryTemp.split(Util.MAINSUB_SPLIT_WORD)[1].trim();
			String main = queryTemp.split(Util.MAINSUB_SPLIT_WORD)[0].trim();
			// A '-' left at the end of the main part by firstProcess is removed before the nested
			// analysis.
			if (main.charAt(main.length() - 1) == '-') {
				main = main.substring(0, main.length() - 1);
			}
			QueryInfo tempQi = doAnalyse(city, main, paramBean, QueryType.POI_MAIN_SUB);
			// The main part must not be a road number, a 770 or in the 200 range. Otherwise the
			// marker is removed at the end of this block and analysis goes on with the joined
			// text.
			if (tempQi.getQueryType() != QueryType.ROAD_NUMBER
					&& tempQi.getQueryType() != QueryType.FUZZY_ROAD_NUMBER
					&& tempQi.getQueryType() != QueryType.CROSS_CATEGORY
					&& (tempQi.getQueryType() <= QueryType.CROSS
							|| tempQi.getQueryType() >= QueryType.CROSS + QueryType.SECTION_LENGTH)) {
				// prefixString collects leading region or road tokens peeled off the main part,
				// and "NotSure" marks an unclear split. isMainSubType turns false only when the
				// main part is exactly one token of a type up to COUNTY, so a bare region name
				// plus a sub-word is not treated as a main/sub place.
				boolean isMainSubType = true;
				ArrayList<TokenInfo> infos = tempQi.getInfos();
				String prefixString = "";
				if (infos.size() > 0
						&& infos.get(0).type == TokenType.FAMOUS_POI) {
					// If the first listed token is a FAMOUS_POI, everything in the main part
					// before its text becomes the prefix.
					prefixString = main.substring(0, main.indexOf(infos.get(0).token.getToken()));
				} else if (infos.size() == 1
						&& infos.get(0).token.getToken().length() == main
								.length()
						&& infos.get(0).token.getType() <= TokenType.COUNTY) {
					isMainSubType = false;
				} else if (infos.size() > 0) {
					// Walks the token list from its end. A token of type up to COUNTY that starts
					// the main part moves into the prefix, unless two or fewer characters would
					// remain. Another token up to ROAD, other than VILLAGE, that starts the main
					// part moves only if more than four characters would remain. For example, with
					// main text "AB路CDEFG" and road token "AB路", 8-3=5>4, so the road moves into
					// the prefix.
					for (int i = infos.size() - 1; i > -1; i--) {
						TokenInfo ti = infos.get(i);
						String tokenName = ti.token.getToken();
						if (ti.type <= TokenType.COUNTY
								&& main.startsWith(tokenName)) {
							if(main.length() - tokenName.length() <= 2){
								break;
							}
							prefixString += tokenName;
							main = main.substring(tokenName.length());
						} else {
							if (ti.type > TokenType.ROAD || ti.type == TokenType.VILLAGE
									|| !main.startsWith(tokenName)) {
								prefixString = "NotSure";
								break;
							}
							if (main.length() - tokenName.length() <= 4) {
								// When four or fewer characters would remain, the loop stops
								// quietly if fewer than three remain and the token is shorter than
								// four, or if the main part is under five characters; otherwise
								// the split is marked NotSure.
								if (main.length() - tokenName.length() < 3
										&& ti.token.getToken().length() < 4
										|| main.length() < 5) {
									break;
								}
								prefixString = "NotSure";
								break;
							}
							prefixString += tokenName;
							main = main.substring(tokenName.length());
						}
					}
				}
				if (isMainSubType) {
					return new QueryInfo(query, new MainSubKey(prefixString, tempQi, sub),
							tempQi.getInfos(), QueryType.POI_MAIN_SUB);
				}
			}
			// When no main/sub result was returned, the two pieces are concatenated without the
			// marker and analysis continues on the joined text.
			queryTemp = queryTemp.split(Util.MAINSUB_SPLIT_WORD)[0]
					+ queryTemp.split(Util.MAINSUB_SPLIT_WORD)[1];
		}
		// Only a cleaned query with exactly one space splits into two parts here.
		String[] parts = queryTemp.split(" ");
		if (parts.length == 2) {
			// ## 按照空格切开
			String[] queryParts = query.split(" ");
			// If the raw query's first and last space-separated pieces match the cleaned parts,
			// the query text itself is replaced by the cleaned text.
			if (queryParts[0].equals(parts[0])
					&& queryParts[queryParts.length - 1].equals(parts[1])) {
				query = queryTemp;
			}
			// "A B店" form: the second part ends in 店, is longer than 2 characters, and the
			// character before 店 is not one of 鞋商分总盟药舰营酒卖花老.
			if (parts[1].charAt(parts[1].length() - 1) == '店'
					&& parts[1].length() > 2
					&& ("鞋商分总盟药舰营酒卖花老".indexOf(parts[1].charAt(parts[1]
							.length() - 2)) == -1)) {
				ArrayList<TokenInfo> siteInfo = getStringTokenInfos(parts[1]
						.charAt(parts[1].length() - 1) == '店' ? parts[1]
						.substring(0, parts[1].length() - 1) : parts[1]);
				// The branch reading is tried only when the second part does not segment to a
				// single token equal to itself, with or without the final 店.
				ArrayList<TokenInfo> part1Info = getAllTokenInfos(parts[1]);
				if (part1Info.size() != 1
						|| (!part1Info.get(0).term.term().equals(parts[1]) && !part1Info
								.get(0).term.term()
								.equals(parts[1].substring(0, parts[1].length() - 1)))) {
					// The first part is accepted as the POI unless it reads as a road number, a
					// route-range type or a type from UNKNOWN to UNKNOWN+5. The result is
					// SURROUND_A_AT_B, with the separator token between the site tokens and the
					// POI tokens.
					QueryInfo tempQi = doAnalyse(city, parts[0], paramBean, QueryType.SURROUND_A_AT_B);
					if (tempQi.getQueryType() != QueryType.ROAD_NUMBER
							&& tempQi.getQueryType() != QueryType.FUZZY_ROAD_NUMBER
							&& (tempQi.getQueryType() <= QueryType.ROUTE
									|| tempQi.getQueryType() >= QueryType.ROUTE + QueryType.SECTION_LENGTH)
							&& (tempQi.getQueryType() <= QueryType.UNKNOWN
									|| tempQi.getQueryType() >= QueryType.UNKNOWN + 6)) {
						siteInfo.add(new TokenInfo(new Term("", 0), new Token(
								"", 0), -1, -1));
						siteInfo.addAll(tempQi.getInfos());
						return new QueryInfo(query, new SurroundKey(
								new StringKey(parts[1]),
								new StringKey(parts[0]), ""), siteInfo, QueryType.SURROUND_A_AT_B);
					}
				}

			}
		}
		// Words that already end the road name, 路道街巷桥弄字叉速, are excluded, so a text already ending
		// in one of them plus 路口 is not given a second 路.
		if (queryTemp.length() > 2
				&& queryTemp.substring(queryTemp.length() - 2).equals("路口")
				&& ("路道街巷桥弄字叉速".indexOf(queryTemp.charAt(queryTemp.length() - 3)) == -1)) {
			// ## "**路口" 补全为 "**路路口"
			queryTemp = queryTemp.substring(0, queryTemp.length() - 2) + "路"
					+ queryTemp.substring(queryTemp.length() - 2);
		}
		// ## 分词
		ArrayList<TokenInfo> sourceInfos = null;
		ArrayList<TokenInfo> appendInfos = null;

		// The segmenter returns one token list, or two when extra information applies. With two
		// lists, resolveAppendInfos works them together and may write into paramBean. A null
		// result or an empty list leads to the UNKNOWN return below.
		ArrayList[] segResult = getSegmenter().segToTokenConsiderAppendInfo(
				queryTemp);
		if (segResult != null) {
			if (segResult.length == 1) {
				sourceInfos = segResult[0];
			} else if (segResult.length == 2) {
				sourceInfos = segResult[0];
				appendInfos = segResult[1];
				getSegmenter().resolveAppendInfos(sourceInfos, appendInfos,
						paramBean);
			}
		}
		if (sourceInfos == null || sourceInfos.size() == 0) {
			// ## 分词错误时返回结果
			return new QueryInfo(query, new StringKey(query),
					new ArrayList<TokenInfo>(), QueryType.UNKNOWN);
		}

		// The space pass runs only for top-level calls. If the bean then holds a QueryInfo, from
		// that pass or from an earlier nested call, it is returned as is.
		HashSet<String> inSuggestCitySet = new HashSet<String>();
		if (recursiveType == QueryType.UNKNOWN) {
			spaceAna.spaceAnalyse(getSegmenter(), city, queryTemp, sourceInfos,
					paramBean, inSuggestCitySet);
		}
		if (paramBean.getQi() != null) {
			return paramBean.getQi();
		}

		// Collects ROUTE tokens whose conflict type is non-zero; when no location token is found,
		// a single such word can become a category result.
		ArrayList<TokenInfo> conflictInfos = new ArrayList<TokenInfo>();
		String processed_query = "";
		String contentLabels = "";
		// When a '的' is met during the pre-pass, segParts[1] takes all text to its right and
		// segParts[0] restarts. In the end segParts[0] is the text left of the leftmost '的' and
		// segParts[1] is everything right of it.
		String[] segParts = { "", "" };

		// The pre-pass runs for top-level calls and for B_NEARBY_A_PLACEROAD. Walking right to
		// left, it builds contentLabels (one code per token from codeMap, or DEFAULT_CODE), builds
		// processed_query and segParts, and drops some head and tail tokens.
		if (recursiveType == QueryType.UNKNOWN
				|| recursiveType == QueryType.B_NEARBY_A_PLACEROAD) {
			// ## 只有非递归调用时才处理"的"和前置串逻辑
			for (int i = sourceInfos.size() - 1; i > -1; i--) {
				Term t = sourceInfos.get(i).term;
				TokenInfo info = sourceInfos.get(i);
				if (TokenType.codeMap.containsKey(info.type)) {
					contentLabels = TokenType.codeMap.get(info.type) + contentLabels;
				} else {
					contentLabels = TokenType.DEFAULT_CODE + contentLabels;
				}
				if (t.term().equals("的")) {
					segParts[1] = processed_query;
					segParts[0] = "";
					processed_query = t.term() + processed_query;
				} else {
					// Head rules apply only when there is more than one token. A leading 从 is
					// dropped. A leading CITY followed by a COUNTY, or a PROVINCE followed by a
					// CITY, whose codes agree sets city to the CITY token's text. A leading
					// stopword or ROUTE token is dropped and cut from query when more than one
					// character would remain.
					if (i == 0 && i != sourceInfos.size() - 1) {
						if (t.term().equals("从")) {
							sourceInfos.remove(i);
							continue;
						}
						if (info.type != TokenType.SEARCH_STOPWORDS
								&& info.type != TokenType.ROUTE) {
							if (sourceInfos.size() > 1) {
								TokenInfo lastInfo = sourceInfos.get(1);
								if ((info.type == TokenType.CITY && lastInfo.type == TokenType.COUNTY)
										|| (info.type == TokenType.PROVINCE && lastInfo.type == TokenType.CITY)) {
									GeoToken gtk0 = (GeoToken) info.token;
									GeoToken gtk1 = (GeoToken) lastInfo.token;
									if (gtk0.getInfo() != null
											&& gtk1.getInfo() != null) {
										// The codes are bit masks, so a non-zero AND means the two
										// regions share a province bit and a city bit; for
										// example, 0b0110 & 0b0100 = 0b0100, which is not zero.
										long provCode = gtk0.getInfo().getProCode()
												& gtk1.getInfo().getProCode();
										long cityCode = gtk0.getInfo()
												.getCityCode()
												& gtk1.getInfo().getCityCode();
										if (provCode != 0 && cityCode != 0) {
											if (info.type == TokenType.CITY) {
												city = gtk0.getToken();
											} else if (lastInfo.type == TokenType.CITY) {
												city = gtk1.getToken();
											}
										}
									}
								}
							}
						} else if (queryTemp.length() - t.term().length() > 1) {
							sourceInfos.remove(i);
							query = query.substring(t.term().length());
							continue;
						}
					}
					// A space that is now the last token, counted after any removals, is dropped.
					if (t.term().equals(" ") && i + 1 == sourceInfos.size()) {// ## 去掉末尾空格
						sourceInfos.remove(i);
						continue;
					}
					// Tail rules apply only to the last token of a list with more than one. A
					// trailing stopword is removed and cut from query when more than one character
					// would remain. For three travel phrases, the tokens of " 景点" are appended,
					// and i is set to the new size, so the loop's i-- goes on to process the
					// appended tokens from their end.
					if (i == sourceInfos.size() - 1 && i != 0) {
						if (info.type == TokenType.SEARCH_STOPWORDS
								&& queryTemp.length() - t.term().length() > 1) {
							sourceInfos.remove(i);
							if (t.term().equals("旅游攻略")
									|| t.term().equals("周边游")
									|| t.term().equals("自驾游")) {
								ArrayList<TokenInfo> tokenList = segmenter.segmentToTokenInfo(" 景点");
								sourceInfos.addAll(tokenList);
								i = sourceInfos.size();
							}
							query = query.substring(0, query.length()
									- t.term().length());
							continue;
						}
						// A last POI token longer than 3 characters is scanned for a suffix
						// starting at index 2, with the suffix kept at least 2 characters long.
						// For 6 characters the starts tried are 2, 3 and 4, so the longest listed
						// suffix wins. The last token of the segmented head is stored with it.
						if (info.type == TokenType.POI && t.term().length() > 3) {
							String termStr = t.term();
							for (int index = 2; index < termStr.length()
									- 1; index++) {
								if (TrieSegmenter.suffixMap
										.containsKey(termStr.substring(index))) {
									paramBean.setSuffix(termStr
											.substring(index));
									ArrayList<TokenInfo> tempInfos = segmenter
											.segmentToTokenInfo(termStr
													.substring(0, index));
									if(tempInfos.size() > 0){
										paramBean.setTokenBeforeSuffix(tempInfos.get(tempInfos.size()-1));
									}
									break;
								}
							}
						}
					}

					segParts[0] = t.term() + segParts[0];
					processed_query = t.term() + processed_query;
					// When the text collected from the right is under 9 characters and is itself a
					// suffix, the bean's suffix is overwritten, so the longest such tail wins as
					// the walk moves left. If the token just left of it is a full place name not
					// at index 0, it forms suggestPOI with the suffix, set only once.
					if (processed_query.length() < 9
							&& TrieSegmenter.suffixMap.containsKey(processed_query)) {
						paramBean.setSuffix(processed_query);
						if (i - 1 > 0 && sourceInfos.get(i - 1).isDimingFull()) {
							if (paramBean.getSuggestPOI() == null) {
								paramBean.setSuggestPOI(sourceInfos.get(i - 1).term.term()+ processed_query);
							}
						}
					}
				}
			}

			// The '的' handling applies only when both sides are longer than one character. First
			// the whole text, '的' included, is analysed in SURROUND context, and a type from ROUTE
			// up to LOCATIONNAME_DEFAULT_BASE is taken as it is.
			if (segParts[1].length() > 1 && segParts[0].length() > 1) {
				// ## 地址包含有"的"
				QueryInfo temp = doAnalyse(city, processed_query, paramBean, QueryType.SURROUND);
				if (temp.getQueryType() >= QueryType.ROUTE
						&& temp.getQueryType() < QueryType.LOCATIONNAME_DEFAULT_BASE) {
					return temp;
				} else {
					// The left side is analysed in SURROUND context and the right side as a
					// top-level call; both use the shared bean.
					QueryInfo formerInfo = doAnalyse(city, segParts[0],
							paramBean, QueryType.SURROUND);
					QueryInfo afterInfo = doAnalyse(city, segParts[1],
							paramBean, QueryType.UNKNOWN);

					// If both sides are region names (the left below COUNTY_SINGLE_FULL, the right
					// up to COUNTY_SINGLE_SHORT), '的' is dropped, the joined text is analysed
					// again, and the raw query text is put back on the result.
					if (formerInfo.getQueryType() > QueryType.UNKNOWN
							&& formerInfo.getQueryType() < QueryType.COUNTY_SINGLE_FULL
							&& afterInfo.getQueryType() > QueryType.UNKNOWN
							&& afterInfo.getQueryType() <= QueryType.COUNTY_SINGLE_SHORT) {
						QueryInfo infoTemp = doAnalyse(city, segParts[0]
								+ segParts[1], paramBean, QueryType.UNKNOWN);
						infoTemp.setQuery(query);// 注意将原始串赋值给查询结果
						return infoTemp;
					}
					// A single category on the right gives CATEGORY_NEARBY, anchored on the left
					// key. A right side longer than 2 characters, or a single place name or famous
					// POI, gives SURROUND. Both are flagged containDE. Otherwise analysis falls
					// through with '的' still in processed_query.
					if (afterInfo.getQueryType() == QueryType.CATEGORY_SINGLE) {
						formerInfo.getInfos().addAll(afterInfo.getInfos());
						QueryInfo rInfo = new QueryInfo(query,
								new SurroundKey(formerInfo.getSearchKey(),
										new StringKey(afterInfo.getQuery()),
										formerInfo.getQuery()),
								formerInfo.getInfos(), QueryType.CATEGORY_NEARBY);
						rInfo.setContainDE(true);
						return rInfo;
					} else if (segParts[1].length() > 2
							|| afterInfo.getQueryType() == QueryType.PLACENAME_SINGLE
							|| afterInfo.getQueryType() == QueryType.FAMOUSPOI_SINGLE) {
						QueryInfo rInfo = new QueryInfo(query,
								new SurroundKey(formerInfo.getSearchKey(),
										new StringKey(afterInfo.getQuery()),
										formerInfo.getQuery()),
								formerInfo.getInfos(), QueryType.SURROUND);
						rInfo.setContainDE(true);
						return rInfo;
					}
				}
			}

			// Leading space tokens are removed from both the token list and processed_query, so
			// offsets computed from the right stay aligned.
			while (sourceInfos.size() > 0
					&& sourceInfos.get(0).term.term().equals(" ")) {// ## 处理半角空格开头的情况
				TokenInfo removed = sourceInfos.remove(0);
				processed_query = processed_query.substring(removed.term
						.term().length());
			}
		} else {
			// Other nested contexts skip the pre-pass and use the whole cleaned text, so no head
			// or tail tokens are dropped for them.
			processed_query = queryTemp;
		}
		// The pre-pass may have removed tokens, so index is reset to the list position;
		// spaceStatus and the result branches look tokens up by this index.
		for (int i = 0; i < sourceInfos.size(); i++) {
			sourceInfos.get(i).index = i;
		}

		// Holds the text as it was before the walk removed anything. The surround branch uses it
		// to cut the target text after a surround word.
		String processed_query_backup = processed_query;
		String suggestPOI = "";// ## 兜底输出可能的POI
		String defaultString = ""; // 后置字符串
		String routeWords = "";
		boolean userRequireSurround = false;// 口语分隔满足
		boolean canBeSurround = true;// 满足周边
		boolean hasRouteWord = false;
		boolean hasCrossWord = false;
		boolean hasSpace = false;// ## 是否有空格标记
		boolean hasBuslineWord = false;
		boolean hasSubwayWord = false;

		boolean hasRoadNumberWord = false;// ## 门牌号类词标识
		String numberWord = "";// ## 门牌号词
		int numberWordIndex = -1;

		boolean hasRoadNumberSign = false;// ## 路牌号码
		boolean hasBuildingNumberSign = false;// ## 楼（层）栋标识
		boolean hasBlockNumberSign = false;// ## 区（期）标识
		String _roadName = "";
		String roadNumber = "";
		String _buildingName = "";
		String buildingNumber = "";
		String _blockName = "";
		String blockNumber = "";

		// Starts with 48 bits set; each checked GeoToken ANDs in its masks. Both values stay
		// non-zero only when every checked place name shares at least one province bit and one
		// city bit.
		long provCode = 0xffffffffffffL;
		long cityCode = 0xffffffffffffL;
		// locationCount counts GeoTokens not re-read as categories; examedLocationCount counts
		// those with a positive province code, and more than one of them allows the late
		// suggestPOI choice after the walk.
		int locationCount = 0;
		int examedLocationCount = 0;
		// processed_query_init_length + 1 serves as a sentinel value of last_default_index,
		// meaning the default text is no longer one block at the right end; many result branches
		// refuse default-text readings when they see it.
		int processed_query_init_length = processed_query.length();

		/* ### 辅助控制变量 ################################### */
		int first_placename_count = sourceInfos.size() - 1;// ## 最后一个具名场所实体的index前一位
		// Start of term i in processed_query, found by subtracting term lengths while walking
		// left; every step that deletes text or skips tokens adjusts it by the same amount.
		int current_index = processed_query_init_length;// ## 当前term在processed_query中的起始位置
		// The default text grows only while it stays contiguous. For tokens [place A, default B,
		// default C], C starts it and B joins, giving "BC". For [default B, place A, default C],
		// B's end does not meet C's start, so the sentinel is set.
		int last_default_index = processed_query_init_length;// ## defaultString开始处的索引
		// Bit 1 marks a token that follows a space and bit 2 a token that precedes one. A value
		// above 1 therefore means a space comes after the token, and such results use the 530
		// range instead of 500. Entries are indexed by TokenInfo.index, which the loop after
		// the pre-pass sets to the list position.
		int[] spaceStatus = new int[sourceInfos.size()];// ## 空格位置的前后置串的状态
		// Tokens kept during the walk, mostly appended as the walk moves left, so earlier entries
		// lie further right in the text; some branches insert at 0 or rotate entries.
		ArrayList<TokenInfo> infos = new ArrayList<TokenInfo>();

		/* ***  分词结果处理主逻辑 *** */
		for (int i = sourceInfos.size() - 1; i >= 0; i--) {
			// Each token goes to one branch: GeoToken bookkeeping first, then surround word, route
			// word, cross word, any other meaningful token (category or place), and last default
			// or stopword text, which also handles spaces, shop tails, door numbers and 乡.
			Term t = sourceInfos.get(i).term;
			current_index -= t.term().length();
			TokenInfo info = sourceInfos.get(i);
			// A last GeoToken of CATEGORY_TYPE, in a list of more than one, is re-read as a
			// NEW_CATEGORY search token, but only in the local info; sourceInfos keeps the
			// original.
			if (info.token != null && info.token.getClass() == GeoToken.class) {
				GeoToken gtk = (GeoToken) info.token;
				if (i == sourceInfos.size() - 1
						&& i > 0
						&& gtk.getPlaceNameType() == GeoToken.CATEGORY_TYPE) {
					info = new TokenInfo(t, new SearchToken(t.term(), null,
							null, SearchToken.NEW_CATEGORY), TokenType.CATEGORY, i);
				} else {
					locationCount++;
					if (gtk.getInfo() != null && gtk.getInfo().getProCode() > 0) {
						examedLocationCount++;
						provCode &= gtk.getInfo().getProCode();
						cityCode &= gtk.getInfo().getCityCode();
						// The last place name, if longer than 2 characters and overlapping both
						// masks of the current city in cityAndProCodeMap, becomes suggestPOI.
						if (i == sourceInfos.size() - 1) {// ## 最后一个地名若属于当前城市且长度大于2,则设置为suggestPOI
							long[] cityCodes = TrieSegmenter.cityAndProCodeMap.get(city);
							if (t.term().length() > 2
									&& cityCodes != null
									&& (gtk.getInfo().getProCode() & cityCodes[0]) != 0
									&& (gtk.getInfo().getCityCode() & cityCodes[1]) != 0) {
								suggestPOI = t.term();
							}
						}
					}
				}
			}
			if (info.type == TokenType.SEARCH_SURROUND) {
				// A one-character surround word that is not last is changed to DEFAULT in
				// sourceInfos, and i and current_index are stepped back, so the same token runs
				// again through the default branch.
				if (t.term().length() == 1 && i != sourceInfos.size() - 1) {
					// ## 单字分隔词按默认串重新处理
					sourceInfos.get(i).type = TokenType.DEFAULT;
					sourceInfos.get(i).token = null;
					i++;
					current_index += t.term().length();
				} else {
					userRequireSurround = true;
					first_placename_count = i - 1;
					// Outside SURROUND context, a second surround word just to the left is removed
					// from the list and from the text, and offsets and counters are adjusted for
					// its length.
					if (recursiveType != QueryType.SURROUND) {
						// ## 去除连续的分隔词
						if (i > 0 && sourceInfos.get(i - 1).type == TokenType.SEARCH_SURROUND) {
							current_index -= sourceInfos.get(i - 1).term.term()
									.length();
							first_placename_count--;
							i--;
							processed_query_backup = processed_query.substring(0,
									current_index)
									+ processed_query.substring(current_index
											+ sourceInfos.get(i).term.term()
													.length()) + routeWords;
							processed_query = processed_query_backup;
							sourceInfos.remove(i);
						}
						// With more than one character after the surround word, the left text is
						// analysed in SURROUND context. The right text is analysed the same way,
						// except when the query is only this word plus a bus or subway word; that
						// word becomes an RMI_CATEGORY category.
						String toSearch = processed_query.substring(current_index
								+ t.term().length());
						if (toSearch.length() > 1) {
							QueryInfo formerInfo = doAnalyse(city, processed_query
									.substring(0, current_index), paramBean, QueryType.SURROUND);
							String afterString = processed_query
									.substring(current_index + t.term().length());
							QueryInfo afterInfo = null;
							if ((NLPToken.buslineWordHashset
									.contains(afterString) || NLPToken.buslineWordHashset
									.contains("SubWay_" + afterString))
									&& i == sourceInfos.size() - 2 && i == 0) {
								TokenInfo tempInfo = new TokenInfo(sourceInfos.get(
										i + 1).term, new SearchToken(afterString,
										null, null, SearchToken.RMI_CATEGORY), TokenType.CATEGORY, i + 1);
								infos.add(tempInfo);
								afterInfo = new QueryInfo(afterString,
										new StringKey(tempInfo.term.term()),
										infos, QueryType.CATEGORY_SINGLE,
										((SearchToken) tempInfo.token).getSubType());
							} else {
								afterInfo = doAnalyse(city, processed_query
										.substring(current_index
												+ t.term().length()), paramBean, QueryType.SURROUND);
							}
							// A fuzzy road number on the right takes the left query as the front
							// of its prefix, and takes the left's first token as city when it has
							// none and that token's type is CITY.
							if (afterInfo.getQueryType() == QueryType.FUZZY_ROAD_NUMBER) {
								formerInfo.getInfos().addAll(afterInfo.getInfos());
								FuzzyRoadNumberKey fk = (FuzzyRoadNumberKey)afterInfo.getSearchKey();
								fk.setPrefix(formerInfo.getQuery()
										+ fk.getPrefix());
								if((fk.getCity()==null || fk.getCity().length()==0) && formerInfo.getInfos().size() > 0 && formerInfo.getInfos().get(0).token.getType()==TokenType.CITY){
									fk.setCity(formerInfo.getInfos().get(0).term.term());
								}
								return new QueryInfo(query, fk, formerInfo.getInfos(), QueryType.FUZZY_ROAD_NUMBER);
							}
							// A plain road number on the right becomes FUZZY_ROAD_NUMBER: the left
							// query is the prefix, the road is the last ROAD entry in the right's
							// token list, and the number and name come from the road-number key.
							if (afterInfo.getQueryType() == QueryType.ROAD_NUMBER) {
								formerInfo.getInfos().addAll(afterInfo.getInfos());
								RoadNumberKey rk = (RoadNumberKey)afterInfo.getSearchKey();
								String citySuggest = "";
								if(formerInfo.getInfos().size() > 0 && formerInfo.getInfos().get(0).token.getType()==TokenType.CITY){
									citySuggest = formerInfo.getInfos().get(0).term.term();
								}
								String road = "";
								for(int j=afterInfo.getInfos().size()-1;j>-1;j--){
									if(afterInfo.getInfos().get(j).type == TokenType.ROAD){
										road = afterInfo.getInfos().get(j).term.term();
										break;
									}
								}
								String number = rk.getNumber();
								return new QueryInfo(
										query,
										new FuzzyRoadNumberKey(formerInfo.getQuery(),road,number,rk.getName(),citySuggest),
										formerInfo.getInfos(), QueryType.FUZZY_ROAD_NUMBER);
							}
							// When exactly one category was collected to the right and no default
							// text was seen, the result is CATEGORY_NEARBY with that category's
							// subtype; otherwise the left key and the right text form a SURROUND.
							if (infos.size() == 1
									&& infos.get(0).type == TokenType.CATEGORY
									&& defaultString.equals("")) {
								int cateSubType = ((SearchToken) infos.get(0).token)
										.getSubType();
								formerInfo.getInfos().addAll(infos);
								return new QueryInfo(query, new SurroundKey(
										formerInfo.getSearchKey(), new StringKey(
												processed_query_backup.substring(
														current_index
																+ t.term()
																		.length())
														.trim()), formerInfo
												.getQuery(), userRequireSurround),
										formerInfo.getInfos(), QueryType.CATEGORY_NEARBY, cateSubType);
							}
							// ## 口语风格
							formerInfo.getInfos().addAll(infos);
							return new QueryInfo(query, new SurroundKey(
									formerInfo.getSearchKey(), new StringKey(
											processed_query
													.substring(current_index
															+ t.term()
																	.length())),
									processed_query.substring(0, current_index)
											.trim(), userRequireSurround),
									formerInfo.getInfos(), QueryType.SURROUND);
						}
						// A surround word at the end with a POI just before it is ignored: only
						// the text before it is analysed.
						if (toSearch.length() == 0 && i-1 >=0
								&& sourceInfos.get(i-1).type == TokenType.POI) {
							return doAnalyse(city, processed_query.substring(0,
									current_index), paramBean, QueryType.SURROUND);
						}
						// ## 分隔词在尾部
						userRequireSurround = false;
						// A surround word at the end is otherwise treated like default text and
						// follows the same contiguity rule for defaultString.
						if (last_default_index != processed_query_init_length
								&& last_default_index != current_index
										+ t.term().length()) {// ## 终止defaultString记录
							last_default_index = processed_query_init_length + 1;
						} else {
							last_default_index = current_index;
							defaultString = t.term() + defaultString;
						}
					}
				}
			} else if (info.type == TokenType.ROUTE) {
				// Route words end the leading run of place names, and those with a conflict type
				// are kept for the single-category case after the walk.
				first_placename_count = i - 1;
				if(((NLPToken)info.token).getConflictType() != 0){
					conflictInfos.add(info);
				}
				// A connector word with more than one character on each side splits the query into
				// a route. At index 0 only the text after it is analysed, and the result is
				// SINGLE_ROUTE.
				if ((t.term().equals("到") || t.term().equals("去") 
						|| t.term().equals("至") || t.term().equals("去往") || t.term().equals("-") || t.term().equals("怎么去") || t.term().equals("如何去")) 
						&& processed_query.substring(0, current_index).length() > 1
						&& processed_query.substring(current_index + t.term()
								.length()).length() > 1) {// ## 处理路线
					if (i == 0) {
						QueryInfo afterInfo = analyse(processed_query
								.substring(current_index + t.term().length()), QueryType.ROUTE);
						return new QueryInfo(query, afterInfo.getSearchKey(),
								afterInfo.getInfos(), QueryType.SINGLE_ROUTE);
					}
					// A '-' counts as a connector only when some token already collected to its
					// right has a type below TOWN; otherwise it joins the default text.
					if(t.term().equals("-")){// ## "-"前有地名时才作为路线
						boolean canBeRoute = false;
						for(TokenInfo inf : infos){
							if(inf.type < TokenType.TOWN){
								canBeRoute = true;
								break;
							}
						}
						if(!canBeRoute){
							last_default_index = current_index;
							defaultString = info.term.term() + defaultString;
							continue;
						}
					}
					// Both sides go through the public analyse, which creates its own ParamBean,
					// so their hints do not reach this bean. The type depends on whether a
					// trailing route word was seen and whether both sides are known.
					QueryInfo formerInfo = analyse(processed_query
							.substring(0, current_index), QueryType.ROUTE);
					QueryInfo afterInfo = analyse(processed_query
							.substring(current_index + t.term().length()), QueryType.ROUTE);
					formerInfo.getInfos().addAll(infos);
					if (hasRouteWord) {
						if (formerInfo.getQueryType() != QueryType.UNKNOWN
								&& afterInfo.getQueryType() != QueryType.UNKNOWN) {
							return new QueryInfo(
									query,
									new RouteKey(formerInfo.getSearchKey(),
											afterInfo.getSearchKey(),
											routeWords),
									formerInfo.getInfos(), QueryType.A_RWORD_B_RSIGN);
						} else {
							return new QueryInfo(
									query,
									new RouteKey(formerInfo.getSearchKey(),
											afterInfo.getSearchKey(),
											routeWords),
									formerInfo.getInfos(), QueryType.X_RWORD_Y_RSIGN);
						}
					} else {
						if (formerInfo.getQueryType() != QueryType.UNKNOWN
								&& afterInfo.getQueryType() != QueryType.UNKNOWN) {
							return new QueryInfo(
									query,
									new RouteKey(formerInfo.getSearchKey(),
											afterInfo.getSearchKey(),
											routeWords),
									formerInfo.getInfos(), QueryType.A_RWORD_B);
						} else {
							return new QueryInfo(
									query,
									new RouteKey(formerInfo.getSearchKey(),
											afterInfo.getSearchKey(),
											routeWords),
									formerInfo.getInfos(), QueryType.X_RWORD_Y);
						}
					}
				}
				// Route words with more than one character on both sides are collected into
				// routeWords, which route keys carry and which turns several later results into
				// UNKNOWN.
				if (processed_query.substring(0, current_index).length() > 1
						&& processed_query.substring(current_index
								+ t.term().length()).length() > 1) {
					routeWords = info.term.term() + routeWords;
				}
				// Bus words and 路 set hasBuslineWord, and except for 路线, 公交 and 公交车 they are
				// skipped without adding to the default text.
				if (NLPToken.buslineWordHashset.contains(t.term())
						|| t.term().equals("路")) {
					hasBuslineWord = true;
					if (!t.term().equals("路线") && !t.term().equals("公交")
							&& !t.term().equals("公交车")) {
						continue;
					}
				} else if (NLPToken.buslineWordHashset.contains("SubWay_"
						+ t.term())) {
					// A subway word at the end of a top-level query, with under 7 characters
					// before it, tests that text in SUBWAY_PNNAME context. A single place name, or
					// a location-default type up to 516, yields a SUBWAY_PNNAME result.
					hasSubwayWord = true;
					if (i == sourceInfos.size() - 1) {
						String beString = processed_query.substring(0,
								current_index);
						if (beString.length() < 7 && recursiveType == QueryType.UNKNOWN) {
							QueryInfo beInfo = doAnalyse(city, beString, paramBean, QueryType.SUBWAY_PNNAME);
							if ((beInfo.getQueryType() > QueryType.UNKNOWN && beInfo
									.getQueryType() <= QueryType.SINGLE_PLACE_NAME_END)
									|| (beInfo.getQueryType() > QueryType.LOCATIONNAME_DEFAULT_BASE && beInfo
											.getQueryType() <= 516)) {
								return new QueryInfo(query,
										new MainSubKey("", beInfo, t.term()),
										beInfo.getInfos(), QueryType.SUBWAY_PNNAME);
							}
						}
					}
					if(!t.term().equals("路线") && !t.term().equals("地铁")){
						continue;	
					}
				}
				// A route word at the end removes the spaces before it, flags those neighbours in
				// spaceStatus, is cut from the text unless it has a conflict type, and sets
				// hasRouteWord.
				if (i == sourceInfos.size() - 1) {
					while (i >= 1
							&& sourceInfos.get(i - 1).term.term().equals(" ")) {
						current_index--;
						i--;
						first_placename_count--;
						spaceStatus[i + 1] = spaceStatus[i + 1] | 1;
						spaceStatus[i - 1] = spaceStatus[i - 1] | 2;
						processed_query = processed_query.substring(0,
								current_index)
								+ processed_query.substring(current_index + 1);
					}
					if (((NLPToken) info.token).getConflictType() == 0) {
						processed_query = processed_query.substring(0,
								current_index)
								+ processed_query.substring(current_index
										+ t.term().length());
					}
					hasRouteWord = true;
					continue;
				} else {
					// A route word elsewhere is prepended to the default text; the start index
					// moves only when a default block already exists and is not the sentinel.
					if (last_default_index != processed_query_init_length
							&& last_default_index != processed_query_init_length + 1) {
						last_default_index = current_index;
					}
					defaultString = t.term() + defaultString;
				}

			} else if (info.type == TokenType.CROSS) {
				// Cross words end the leading place run. Words other than 和, 与, 于 and 跟 are strong
				// cross signs; those four are handled in the else branch.
				first_placename_count = i - 1;
				if (!info.term.term().equals("和") && !info.term.term().equals("与")
						&& !info.term.term().equals("于")
						&& !info.term.term().equals("跟")) {
					// Spaces before a strong cross word are removed from the text and flagged on
					// both neighbours.
					while (i - 1 >= 0
							&& sourceInfos.get(i - 1).term.term().equals(" ")) {
						current_index--;
						i--;
						spaceStatus[i + 1] = spaceStatus[i + 1] | 1;
						spaceStatus[i - 1] = spaceStatus[i - 1] | 2;
						processed_query = processed_query.substring(0,
								current_index)
								+ processed_query.substring(current_index
										+ sourceInfos.get(i).term.term()
												.length());
					}

					// A lone 路 token just before the cross word is dropped from the text, and the
					// counters move past it.
					if (i > 0 && sourceInfos.get(i - 1).term.term().equals(
							"路")) {// ## 删除不必要的"路"字
						current_index--;
						i--;
						first_placename_count = i - 1;
						processed_query = processed_query.substring(0,
								current_index)
								+ processed_query.substring(current_index + 1);
					}
					// With more than two characters after the cross word, the left part, cross
					// word included, is analysed as a top-level call. Road-number results lose a
					// name tail that equals the token before the cross word. Other results become
					// a SURROUND with the right part as target.
					if (processed_query.substring(
							current_index + t.term().length()).length() > 2) {
						QueryInfo formerInfo = doAnalyse(city, processed_query
								.substring(0, current_index + t.term().length()),
								paramBean, QueryType.UNKNOWN);
						if (formerInfo.getQueryType() == QueryType.ROAD_NUMBER) {
							RoadNumberKey key = (RoadNumberKey) formerInfo
									.getSearchKey();
							if (i - 1 >= 0
									&& key.getName().endsWith(
											sourceInfos.get(i - 1).term.term())) {
								key.setName(key.getName().substring(0,
										key.getName().length()
												- sourceInfos.get(i - 1).term.term().length()));
							}
							return new QueryInfo(query, formerInfo
									.getSearchKey(),
									formerInfo.getInfos(), formerInfo
											.getQueryType());
						} else if(formerInfo.getQueryType() == QueryType.FUZZY_ROAD_NUMBER){
							FuzzyRoadNumberKey key = (FuzzyRoadNumberKey) formerInfo
							.getSearchKey();
							if (i - 1 >= 0
									&& key.getName().endsWith(
											sourceInfos.get(i - 1).term.term())) {
								key.setName(key.getName().substring(0,
										key.getName().length()
												- sourceInfos.get(i - 1).term.term().length()));
							}
							return new QueryInfo(query, formerInfo
									.getSearchKey(),
									formerInfo.getInfos(), formerInfo
											.getQueryType());
						} else {
							formerInfo.getInfos().addAll(infos);
							QueryInfo afterInfo = doAnalyse(city, processed_query
									.substring(current_index
											+ t.term().length()), paramBean, QueryType.SURROUND);
							return new QueryInfo(
									query,
									new SurroundKey(formerInfo.getSearchKey(),
											afterInfo.getSearchKey(),
											processed_query.substring(0,
													current_index
															+ t.term()
																	.length()),
											true), formerInfo.getInfos(), QueryType.SURROUND);
						}
					}
					// The text after the cross word is cut off. The intersection itself is
					// resolved after the loop, under hasCrossWord.
					processed_query = processed_query.substring(0, current_index);
					hasCrossWord = true;
				} else {
					// A weak word with a strong cross word already seen to its right splits into
					// A_CWORD_B_CSIGN, with both sides analysed in CROSS context; road-number
					// results on the left are returned instead, after the same name trimming.
					if (hasCrossWord) {
						QueryInfo formerInfo = doAnalyse(city, processed_query
								.substring(0, current_index), paramBean, QueryType.CROSS);
						if (formerInfo.getQueryType() == QueryType.ROAD_NUMBER) {
							RoadNumberKey key = (RoadNumberKey) formerInfo
									.getSearchKey();
							if (i - 1 >= 0
									&& key.getName().endsWith(
											sourceInfos.get(i - 1).term.term())) {
								key.setName(key.getName().substring(0,
										key.getName().length()
												- sourceInfos.get(i - 1).term.term().length()));
							}
							return new QueryInfo(query, formerInfo
									.getSearchKey(),
									formerInfo.getInfos(), formerInfo
											.getQueryType());
						}
						if (formerInfo.getQueryType() == QueryType.FUZZY_ROAD_NUMBER) {
							FuzzyRoadNumberKey key = (FuzzyRoadNumberKey) formerInfo
									.getSearchKey();
							if (i - 1 >= 0
									&& key.getName().endsWith(
											sourceInfos.get(i - 1).term.term())) {
								key.setName(key.getName().substring(0,
										key.getName().length()
												- sourceInfos.get(i - 1).term.term().length()));
							}
							return new QueryInfo(query, formerInfo
									.getSearchKey(),
									formerInfo.getInfos(), formerInfo
											.getQueryType());
						}
						QueryInfo afterInfo = doAnalyse(city, processed_query
								.substring(current_index + t.term().length()),
								paramBean, QueryType.CROSS);
						formerInfo.getInfos().addAll(infos);
						return new QueryInfo(query,
								new CrossKey(formerInfo.getSearchKey(),
										afterInfo.getSearchKey()),
								formerInfo.getInfos(), QueryType.A_CWORD_B_CSIGN);
					}
					// A weak word second to last, with one ROAD collected after it whose text is a
					// valid road name, pairs the left text with that road as A_SPACE_B_CROSS.
					if (i == sourceInfos.size() - 2 && i > 0) {
						if (infos.size() == 1 && infos.get(0).type == TokenType.ROAD) {
							String tpRoad = sourceInfos.get(i + 1).term.term();
							if (TokenInfo.isValidRoadName(tpRoad)) {
								QueryInfo formerInfo = doAnalyse(city,
										processed_query.substring(0, current_index),
										paramBean, QueryType.CROSS);
								formerInfo.getInfos().add(infos.get(0));
								return new QueryInfo(query,
										new CrossKey(formerInfo.getSearchKey(),
												LocationKey.genKeyByTokenInfo(infos.get(0))),
										formerInfo.getInfos(), QueryType.A_SPACE_B_CROSS);
							}
						}
					} else if (i < sourceInfos.size() - 2 && i > 0) {
						// A weak word between two valid road names: the text up to and including
						// the second road forms the crossing. The +1 covers the weak word, since
						// all four are one character. Any other text after it becomes a SURROUND
						// target, or a CATEGORY_NEARBY target when it equals a collected category.
						String beRoad = sourceInfos.get(i - 1).term.term();
						String afRoad = sourceInfos.get(i + 1).term.term();
						if (TokenInfo.isValidRoadName(beRoad)
								&& TokenInfo.isValidRoadName(afRoad)) {
							String center = processed_query.substring(0,
									current_index + afRoad.length() + 1);
							String toSearch = processed_query.substring(center.length());
							QueryInfo formerInfo = doAnalyse(city, center, paramBean, QueryType.CROSS);
							if (!NLPToken.crossWordsSet.contains(toSearch)) {
								if (infos.size() > 0 && infos.get(0).type == TokenType.CATEGORY
										&& infos.get(0).token.getToken().equals(toSearch)) {
									formerInfo.getInfos().add(infos.get(0));
									return new QueryInfo(query,
											new SurroundKey(formerInfo.getSearchKey(),
													new StringKey(toSearch), center, true),
											formerInfo.getInfos(), QueryType.CATEGORY_NEARBY);
								}
								return new QueryInfo(query,
										new SurroundKey(formerInfo.getSearchKey(),
												new StringKey(toSearch), center, true),
										formerInfo.getInfos(), QueryType.SURROUND);
							}
						}
					}
				}
				// A cross word not consumed above is always prepended to the default text; the
				// start index moves only when a default block already exists and is not the
				// sentinel.
				if (last_default_index != processed_query_init_length
						&& last_default_index != processed_query_init_length + 1) {
					last_default_index = current_index;
				}
				defaultString = info.term.term() + defaultString;
			} else if (info.type != TokenType.DEFAULT
					&& info.type != TokenType.SEARCH_STOPWORDS) {
				if (info.type == TokenType.CATEGORY) {
					// The words 省, 市, 区, 县 and 镇 right after a full place name are skipped as part
					// of that name; otherwise they count as default text.
					if (t.term().equals("省") || t.term().equals("市")
							|| t.term().equals("区") || t.term().equals("县")
							|| t.term().equals("镇")) {
						if (i > 0 && sourceInfos.get(i - 1).isDimingFull()) {
							first_placename_count--;
							continue;
						}
						if (last_default_index != processed_query_init_length
								&& last_default_index != current_index
										+ t.term().length()) {
							last_default_index = processed_query_init_length + 1;
						} else {
							last_default_index = current_index;
							defaultString = t.term() + defaultString;
						}
						first_placename_count = i - 1;
						continue;
					}
					if (t.term().equals("村")) {
						if (i > 0 && sourceInfos.get(i - 1).isDimingFull()) {
							first_placename_count--;
							continue;
						}
						if (last_default_index != processed_query_init_length
								&& last_default_index != current_index
										+ t.term().length()) {// ## 终止defaultString记录
							last_default_index = processed_query_init_length + 1;
						} else {
							last_default_index = current_index;
							defaultString = t.term() + defaultString;
						}
						first_placename_count = i - 1;
						continue;
					}
					// Any other category ends the leading place run; a category equal to 路 is
					// treated as default text.
					first_placename_count = i - 1;
					if (t.term().equals("路")) {
						if (last_default_index != processed_query_init_length
								&& last_default_index != current_index + t.term().length()) {// ## 终止defaultString记录
							last_default_index = processed_query_init_length + 1;
						} else {
							last_default_index = current_index;
							defaultString = t.term() + defaultString;
						}
						first_placename_count = i - 1;
						continue;
					}
					// A category at index 0 with place tokens after it and no default text is
					// handled here. When the rightmost collected token is a full place name other
					// than a village or block, the query reads as category then place.
					if (i == 0 && infos.size() > 0 && defaultString == ""
							&& t.term().length() > 1) {
						int type = infos.get(0).type;
						if (infos.get(0).isDimingFull()
								&& type != TokenType.VILLAGE
								&& type != TokenType.BLOCK) {
							// A brand category with one place token that is not a province, city
							// or county, in a query longer than 4 characters, gives
							// SURROUND_A_AT_B with the place as site and the brand as POI.
							if(infos.size() == 1 &&((SearchToken)info.token).isBrand()
										&& processed_query.length()>4 
										&& type != TokenType.PROVINCE
										&& type != TokenType.CITY
										&& type != TokenType.COUNTY){
								infos.add(new TokenInfo(new Term("", 0),new Token("", 0),-1, -1));
								infos.add(info);
								return new QueryInfo(query, new SurroundKey(
										new StringKey(infos.get(0).term.term()), new StringKey(info.term.term()), 
										""), infos, QueryType.SURROUND_A_AT_B, TrieSegmenter.plainPOISet.contains(query));
							}
							// The category is appended, and place tokens whose types strictly
							// decrease move behind it while their text moves to the front. For
							// text "CP" with place P, [P] becomes [P, C], then [C, P], and
							// processed_query becomes "PC".
							infos.add(info);// 推到最前
							TokenInfo tkif = infos.get(0);
							int lastType = type + 1;
							while (tkif.type != TokenType.CATEGORY && type != TokenType.SUBWAYNAME && type != TokenType.BUSLINENAME
									&& tkif.type < lastType) {
								lastType = tkif.type;
								first_placename_count++;
								infos.remove(0);
								infos.add(tkif);
								processed_query = tkif.term.term()
										+ processed_query.substring(0,
												processed_query.length() - tkif.term.term().length());
								tkif = infos.get(0);
							}
							continue;
						}
					}
				} else {
					// Subway and bus line names end the default block without joining it. A subway
					// name at the end whose preceding text is itself a listed subway word returns
					// SUBWAY at once.
					if (info.type == TokenType.SUBWAYNAME) {
						if (last_default_index != processed_query_init_length
								&& last_default_index != current_index + t.term().length()) {
							last_default_index = processed_query_init_length + 1;
						} else {
							last_default_index = current_index;
						}
						if (i == sourceInfos.size() - 1
								&& NLPToken.buslineWordHashset
										.contains("SubWay_"
												+ processed_query.substring(0,
														current_index))) {
							infos.add(info);
							return new QueryInfo(query, new StringKey(query), infos, QueryType.SUBWAY);
						}
						first_placename_count = i - 1;
						infos.add(info);
						continue;
					}
					if (info.type == TokenType.BUSLINENAME) {
						if (last_default_index != processed_query_init_length
								&& last_default_index != current_index + t.term().length()) {
							last_default_index = processed_query_init_length + 1;
						} else {
							last_default_index = current_index;
						}
						first_placename_count = i - 1;
						infos.add(info);
						continue;
					}
					if (info.type == TokenType.ROAD) {
						// A road ending exactly where the door number found to its right begins
						// records a road-number sign; numberWordIndex was set when the default
						// branch saw the number earlier in the walk.
						if (current_index + t.term().length() == numberWordIndex) {
							_roadName = t.term();
							hasRoadNumberSign = true;
							roadNumber = t.term() + numberWord;
						} else if ("道桥路街巷环".indexOf(t.term().charAt(t.term().length() - 1)) != -1) {
							// A road-like name at the end of a top-level query without brackets
							// re-analyses the whole query as B_NEARBY_A_PLACEROAD. That context
							// fails the UNKNOWN test here, so the nested call cannot come back to
							// this point.
							if (i == sourceInfos.size() - 1 && recursiveType == QueryType.UNKNOWN
									&& t.term().length() > 2 && query.indexOf('(') == -1
									&& query.indexOf('（') == -1) {
								QueryInfo qry = doAnalyse(city, query, paramBean, QueryType.B_NEARBY_A_PLACEROAD);
								// If the nested result is in the UNKNOWN or location-default
								// section, full place names and POIs to the left are collected. A
								// NEW_CATEGORY category, famous POI, big building or road among
								// them returns the nested result instead.
								if (qry.getQueryType() - QueryType.UNKNOWN < QueryType.SECTION_LENGTH
										|| qry.getQueryType() > QueryType.LOCATIONNAME_DEFAULT_BASE
										&& qry.getQueryType() < QueryType.LOCATIONNAME_DEFAULT_BASE + QueryType.SECTION_LENGTH) {
									for (int j = sourceInfos.size() - 2; j >= 0; j--) {
										Term t2 = sourceInfos.get(j).term;
										TokenInfo tkif = sourceInfos.get(j);
										if (tkif.isDimingFull() || tkif.type == TokenType.POI) {
											infos.add(tkif);
										}
										if (tkif.type == TokenType.CATEGORY && ((SearchToken) tkif.token).getSubType() == SearchToken.NEW_CATEGORY) {
											return qry;
										}
										if (tkif.type == TokenType.FAMOUS_POI || tkif.type == TokenType.BIG_BUILDING || tkif.type == TokenType.ROAD) {
											return qry;
										}
										if (tkif.type == TokenType.ROAD && t2.term().length() > 2) {
											return qry;
										}
									}
									// A key built from the collected names anchors
									// B_NEARBY_A_PLACEROAD with the road as target. With no names,
									// a 2- or 3-character prefix of the query is used as the site.
									LocationKey lk = new LocationKey();
									if (infos.size() > 0) {
										lk = LocationKey.genKey(infos).getKernelKey();
									} else if (query.length() - t.term().length() < 4
											&& query.length() - t.term().length() > 1) {
										lk.setSite(query.substring(0, query.length() - t.term().length()));
									}
									infos.add(0, info);
									if (lk.getFullName().length() > 0) {
										return new QueryInfo(query,
												new SurroundKey(lk, new StringKey(t.term()), lk.getFullName()),
												infos, QueryType.B_NEARBY_A_PLACEROAD);
									}
									return qry;
								}
								return qry;
							}
							// Otherwise, 2 to 9 characters after a road-like name become
							// suggestPOI if none is set.
							int afterLength = processed_query_init_length - current_index - t.term().length();
							if (suggestPOI.length() == 0 && afterLength >= 2 && afterLength < 10) {
								suggestPOI = processed_query.substring(current_index + t.term().length());
							}
						}
					} else if (info.type != TokenType.VILLAGE && info.type != TokenType.BLOCK
							&& (info.type != TokenType.PLACENAME || sourceInfos.size() <= 1)
							|| "村堡屯".indexOf(t.term().charAt(t.term().length() - 1)) == -1
							|| t.term().length() <= 2 || recursiveType != QueryType.UNKNOWN) {
						// The branch above excludes only a village, block or multi-token place
						// name that ends in 村, 堡 or 屯, is longer than 2 characters, and occurs in
						// a top-level call; those go to the else branch further down.
						if (info.type != TokenType.PLACENAME && info.type != TokenType.COUNTY) {
							// A village second to last, followed by a 村 token, is searched near
							// the full place names to its left, and a one-character default word
							// may be prefixed to the target. Terms are re-tokenized with
							// getSegmenter().token.
							if (i == sourceInfos.size() - 2 && info.type == TokenType.VILLAGE
									&& sourceInfos.get(sourceInfos.size() - 1).term
											.term().equals("村")) {
								boolean toAddDefault = true;
								String toAdd = "";
								for (int j = sourceInfos.size() - 2; j >= 0; j--) {
									Term t2 = sourceInfos.get(j).term;
									TokenInfo tkif = getSegmenter().token(t2, i);
									if (tkif.isDimingFull()) {
										toAddDefault = false;
										infos.add(tkif);
									} else if (toAddDefault == true
											&& t2.term().length() == 1) {
										if (Util.regionalismWordSet.contains(t2.term()
												.charAt(0))) {
											toAddDefault = false;
										} else {
											toAdd = t2.term() + toAdd;
										}
									} else {
										toAddDefault = false;
									}
								}
								LocationKey lk = LocationKey.genKey(infos)
										.getKernelKey();
								infos.add(info);
								// A collected one-character word is prefixed to the target, so a
								// village name split by segmentation is searched whole.
								if (toAdd.length() == 1) {
									return new QueryInfo(query, new SurroundKey(
											lk,
											new StringKey(toAdd + t.term()), lk
													.getString()), infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
								} else {
									return new QueryInfo(query, new SurroundKey(lk,
											new StringKey(t.term()), lk.getString()),
											infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
								}
							}
							// A town ending in 乡 or 镇, last in a top-level query and longer than 2
							// characters, first tries B_NEARBY_A_PLACEROAD on the whole query. A
							// result outside the UNKNOWN and location-default sections is returned
							// as it is.
							if (info.type == TokenType.TOWN && sourceInfos.size() > 1
									&& "乡镇".indexOf(t.term().charAt(t.term().length() - 1)) != -1) {
								if (i == sourceInfos.size() - 1 && t.term().length() > 2
										&& recursiveType == QueryType.UNKNOWN) {
									QueryInfo qry = doAnalyse(city, query, paramBean, QueryType.B_NEARBY_A_PLACEROAD);
									if (qry.getQueryType() - QueryType.UNKNOWN >= QueryType.SECTION_LENGTH
											&& (qry.getQueryType() - QueryType.LOCATIONNAME_DEFAULT_BASE >= QueryType.SECTION_LENGTH
													|| qry.getQueryType() - QueryType.LOCATIONNAME_DEFAULT_BASE <= 0)) {
										return qry;
									}
									// Otherwise the full place names to the left form the anchor,
									// and all left text is gathered as a fallback site when no
									// name is found; the town becomes the target.
									for (int j = sourceInfos.size() - 2; j >= 0; j--) {
										Term t2 = sourceInfos.get(j).term;
										TokenInfo tkif = getSegmenter().token(t2, i);
										if (tkif.isDimingFull()) {
											infos.add(tkif);
										}
										defaultString = t2.term() + defaultString;
									}
									LocationKey lk = LocationKey.genKey(infos).getKernelKey();
									if (lk.getFullName().length() == 0) {
										lk.setSite(defaultString);
										lk.setSourceString(defaultString);
									}
									infos.add(info);
									return new QueryInfo(query,
											new SurroundKey(lk, new StringKey(t.term()), lk.getString()),
											infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
								}
								int afterLength = processed_query_init_length - current_index - t.term().length();
								if (suggestPOI.length() == 0 && afterLength > 2 && afterLength < 10) {
									suggestPOI = processed_query.substring(current_index + t.term().length());
								}
							} else if (info.type == TokenType.BIG_BUILDING) {
								// With no door number right after the building (directly, after a
								// space, or after a direction or ordinal character plus 区, 座 or
								// 栋), only suggestPOI is considered; a fuzzy mansion name is not
								// suggested.
								if (current_index + t.term().length() != numberWordIndex
										&& (current_index + t.term().length() + 1 != numberWordIndex
												|| query.charAt(current_index + t.term().length()) != ' ')
										&& (current_index + t.term().length() + 2 != numberWordIndex
												|| "区座栋".indexOf(query.charAt(current_index + t.term().length() + 1)) == -1
												|| "东西南北中一二三四五六七八九十ABCDEFG"
														.indexOf(query.charAt(current_index + t.term().length())) == -1)) {
									if (i == sourceInfos.size() - 1
											&& !TrieSegmenter.fuzzyMansionName.contains(t.term())) {
										suggestPOI = t.term();
									}
								} else {
									if (current_index + t.term().length() != numberWordIndex
											&& query.charAt(current_index + t.term().length()) != ' ') {
										// The two characters before the number join the building
										// name. For building "B" in "BA座7", the name becomes
										// "BA座", the token text is updated, and a default text
										// starting with "A座" loses those characters.
										_buildingName = query.substring(current_index,
												current_index + t.term().length() + 2);
										info.token.setToken(_buildingName);
										info.term = new Term(_buildingName, t.termPos());
										if (defaultString.startsWith(query.substring(
												current_index + t.term().length(),
												current_index + t.term().length() + 2))) {
											// ## 去掉重复的语意
											defaultString = defaultString.substring(2);
										}
										// A token collected just before, whose text is the tail of
										// the new building name, is removed so it does not count
										// twice.
										if (infos.size() > 0 && _buildingName.endsWith(infos.get(infos.size() - 1).term.term())) {
											infos.remove(infos.size() - 1);
											first_placename_count = i;
										}
									} else {
										_buildingName = t.term();
									}
									// A fuzzy mansion name at offset 2 takes the first two query
									// characters as part of its name, and i is set to 0, so the
									// walk ends after this token.
									if (current_index == 2 && TrieSegmenter.fuzzyMansionName.contains(t.term())
											&& (i != 1 || !sourceInfos.get(i - 1).isDimingFull())) {
										_buildingName = queryTemp.substring(0, 2) + _buildingName;
										info.token.setToken(_buildingName);
										info.term = new Term(_buildingName, t.termPos());
										first_placename_count -= i;
										i = 0;
									}
									// A building-number sign is recorded only for names not in
									// fuzzyMansionName.
									if (!TrieSegmenter.fuzzyMansionName.contains(t.term())) {
										hasBuildingNumberSign = true;
										buildingNumber = _buildingName + numberWord;
									}
								}
							} else if (info.type == TokenType.BLOCK) {
								// Block handling follows the same rules as buildings, with 区 or 期
								// as unit words and its own list of direction and ordinal
								// characters.
								if (current_index + t.term().length() != numberWordIndex
										&& (current_index + t.term().length() + 1 != numberWordIndex
												|| query.charAt(current_index + t.term().length()) != ' ')
										&& (current_index + t.term().length() + 2 != numberWordIndex
												|| "区期".indexOf(query.charAt(current_index + t.term().length() + 1)) == -1
												|| "东西南北中小一二三四五六七八九ABCDE"
														.indexOf(query.charAt(current_index + t.term().length())) == -1)) {
									if (i == sourceInfos.size() - 1) {
										suggestPOI = t.term();
									}
								} else {
									if (current_index + t.term().length() != numberWordIndex
											&& query.charAt(current_index + t.term().length()) != ' ') {
										_blockName = query.substring(current_index,
												current_index + t.term().length() + 2);
										info.token.setToken(_blockName);
										info.term = new Term(_blockName, t.termPos());
										if (defaultString.startsWith(query.substring(
												current_index + t.term().length(),
												current_index + t.term().length() + 2))) {
											// ## 去掉重复的语意
											defaultString = defaultString.substring(2);
										}
										if (infos.size() > 0 && _blockName.endsWith(infos.get(infos.size() - 1).term.term())) {
											infos.remove(infos.size() - 1);
											first_placename_count = i;
										}
									} else {
										_blockName = t.term();
									}
									hasBlockNumberSign = true;
									blockNumber = _blockName + numberWord;
								}
							} else if (info.type == TokenType.POI) {
								// A POI becomes suggestPOI when it is last, sits right before the
								// door number, or is followed by a category that is last or
								// reaches the number; in that case the category text is included.
								if (i == sourceInfos.size() - 1) {
									suggestPOI = t.term();
								} else if (current_index + t.term().length() == numberWordIndex) {
									suggestPOI = t.term();
								} else if (sourceInfos.get(i + 1).type == TokenType.CATEGORY) {
									String nextTerm = sourceInfos.get(i + 1).term.term();
									if (i == sourceInfos.size() - 2 || current_index + t.term().length()
											+ nextTerm.length() == numberWordIndex) {
										suggestPOI = t.term() + nextTerm;
									}
								}
							}
						} else if (i == sourceInfos.size() - 1) {
							// A place name or county at the end is suggested only when longer than
							// 2 characters.
							if (info.term.term().length() > 2) {
								suggestPOI = info.term.term();
							}
						} else {
							// Otherwise 3 to 9 characters after the token become suggestPOI,
							// unless a door number was found. If the bean's suffix is exactly as
							// long as that tail, the token text plus tail is used instead.
							int afterLength = processed_query_init_length - current_index - t.term().length();
							if (suggestPOI.length() == 0
									&& !hasRoadNumberWord && afterLength > 2 && afterLength < 10) {
								suggestPOI = processed_query.substring(current_index + t.term().length());
							}
							if(paramBean.getSuffix()!=null && paramBean.getSuffix().length() == afterLength){
								suggestPOI = processed_query.substring(current_index);
							}
						}
					} else {
						// Last village, block or place name ending in 村, 堡 or 屯 in a top-level
						// query, not the only token: the full place names to its left build the
						// anchor, and a one-character default word may join the target.
						if (i == sourceInfos.size() - 1 && i > 0) {
							boolean toAddDefault = true;
							String toAdd = "";
							for (int j = sourceInfos.size() - 2; j >= 0; j--) {
								Term t2 = sourceInfos.get(j).term;
								TokenInfo tkif = sourceInfos.get(j);
								if (tkif.isDimingFull()) {
									toAddDefault = false;
									infos.add(tkif);
								} else if (toAddDefault == true
										&& t2.term().length() == 1) {
									if (Util.regionalismWordSet
											.contains(t2.term().charAt(0))) {
										toAddDefault = false;
									} else {
										toAdd = t2.term() + toAdd;
									}
								} else {
									toAddDefault = false;
								}
							}
							// Without place names, a 2- or 3-character front of the query is used
							// as the site; with no anchor text at all the result is UNKNOWN with
							// the token as key.
							LocationKey lk = new LocationKey();
							String frontString = query.substring(0,
									query.length() - t.term().length());
							if (infos.size() > 0) {
								lk = LocationKey.genKey(infos).getKernelKey();
							} else if (query.length() - t.term().length() < 4 && query.length() - t.term().length() > 1) {
								lk.setSite(frontString);
							}
							infos.add(0, info);
							if (lk.getFullName().length() > 0) {
								// The whole query is tried again as B_NEARBY_A_TOWNVILLAGE, which
								// avoids this branch because it requires a top-level call.
								// Road-number, SURROUND and route results win; anything else gives
								// the town-village result.
								QueryInfo tempQi = doAnalyse(city, query, paramBean, QueryType.B_NEARBY_A_TOWNVILLAGE);
								if (tempQi.getQueryType() != QueryType.ROAD_NUMBER
										&& tempQi.getQueryType() != QueryType.FUZZY_ROAD_NUMBER
										&& tempQi.getQueryType() != QueryType.SURROUND
										&& (tempQi.getQueryType() < QueryType.ROUTE
												|| tempQi.getQueryType() >= QueryType.ROUTE + QueryType.SECTION_LENGTH)) {
									if (toAdd.length() == 1) {
										return new QueryInfo(query, new SurroundKey(
												lk, new StringKey(toAdd + t.term()), lk.getString()),
												infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
									} else {
										return new QueryInfo(query, new SurroundKey(
												lk, new StringKey(t.term()), lk
														.getString()), infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
									}
								} else {
									return tempQi;
								}
							} else {
								return new QueryInfo(query,
										new StringKey(t.term()), infos,
										QueryType.UNKNOWN);
							}
						}
						// A non-last token of this kind may still take 3 to 9 following characters
						// as suggestPOI.
						int afterLength = processed_query_init_length - current_index - t.term().length();
						if (suggestPOI.length() == 0
								&& !hasRoadNumberWord && afterLength > 2
								&& afterLength < 10) {
							suggestPOI = processed_query.substring(current_index + t.term().length());
						}
					}
				}
				// A region token at index 0 followed by at most two characters, where the query's
				// last two characters form one of 县城, 城市, 市区, 区城, 城区 or 区划, makes the result that
				// region alone: default text and collected tokens are cleared and query becomes
				// the token text.
				if (i == 0
						&& (info.type == TokenType.COUNTY
								|| info.type == TokenType.CITY || info.type == TokenType.PROVINCE)
						&& (query.length() <= (t.term().length() + 2))
						&& ("县城市区城区划".indexOf(query.substring(query.length() - 2))) != -1) {
					defaultString = "";
					processed_query = t.term();
					infos.clear();
					query = processed_query;
				}
				infos.add(info);
			} else {
				// At index 0, with one or two tokens collected, the leftmost of them flagged as
				// following a space, and the default block intact, the text reads as "default
				// SPACE places". If the rightmost collected token is a place name, the places are
				// rotated to the front.
				if (i == 0
						&& infos.size() > 0
						&& infos.size() < 3
						&& spaceStatus[infos.get(infos.size() - 1).index] == 1
						&& (last_default_index == processed_query_init_length || last_default_index == current_index
								+ t.term().length())) {
					first_placename_count = -1;
					if (infos.get(0).isDiming()) {
						defaultString = info.term.term() + defaultString;
						processed_query = "";
						TokenInfo tkif = infos.get(0);
						int to_end_count = 0;
						// Each rotated place moves its text ahead of the default text and swaps
						// its space flag between 1 and 2. The loop stops at a category, or after
						// every entry has moved once.
						while (tkif.type != TokenType.CATEGORY) {
							processed_query = tkif.term.term() + processed_query;
							first_placename_count++;
							to_end_count++;
							infos.remove(0);
							infos.add(tkif);

							if (spaceStatus[tkif.index] == 1) {
								spaceStatus[tkif.index] = 2;
							} else if (spaceStatus[tkif.index] == 2) {
								spaceStatus[tkif.index] = 1;
							}
							tkif = infos.get(0);
							if (to_end_count == infos.size()) {
								break;// #不存在场所
							}
						}
						processed_query = processed_query + defaultString;
						continue;
					}
				}
				// A space flags the token after it with bit 1 and the token before it with bit 2.
				if (info.term.term().equals(" ")) {// ## 查看有没有半角空格,如果有就记录
					hasSpace = true;
					spaceStatus[i + 1] = spaceStatus[i + 1] | 1;
					spaceStatus[i - 1] = spaceStatus[i - 1] | 2;

					// After a trailing route word, a space between two location types below TOWN,
					// or between two tokens of the same non-default type, splits the query into a
					// route. After a strong cross word it splits into A_SPACE_B_CSIGN.
					if (hasRouteWord
							&& ((sourceInfos.get(i - 1).type > TokenType.DEFAULT
									&& sourceInfos.get(i - 1).type < TokenType.TOWN && sourceInfos
									.get(i + 1).type > TokenType.DEFAULT
									&& sourceInfos.get(i + 1).type < TokenType.TOWN) || (sourceInfos
									.get(i - 1).type == sourceInfos.get(i + 1).type && sourceInfos
									.get(i + 1).type != TokenType.DEFAULT))) {
						QueryInfo formerInfo = analyse(
								processed_query.substring(0, current_index), QueryType.ROUTE);
						QueryInfo afterInfo = analyse(processed_query
								.substring(current_index + t.term().length()), QueryType.ROUTE);
						formerInfo.getInfos().addAll(infos);
						if (formerInfo.getQueryType() != QueryType.UNKNOWN
								&& afterInfo.getQueryType() != QueryType.UNKNOWN) {
							return new QueryInfo(
									query,
									new RouteKey(formerInfo.getSearchKey(),
											afterInfo.getSearchKey(),
											routeWords),
									formerInfo.getInfos(), QueryType.A_RWORD_B_RSIGN);
						} else {
							return new QueryInfo(
									query,
									new RouteKey(formerInfo.getSearchKey(),
											afterInfo.getSearchKey(),
											routeWords),
									formerInfo.getInfos(), QueryType.X_RWORD_Y_RSIGN);
						}
					} else if (hasCrossWord) {
						QueryInfo formerInfo = analyse(
								processed_query.substring(0, current_index), QueryType.CROSS);
						QueryInfo afterInfo = analyse(processed_query
								.substring(current_index + t.term().length()), QueryType.CROSS);
						formerInfo.getInfos().addAll(infos);
						return new QueryInfo(
								query,
								new CrossKey(formerInfo.getSearchKey(),
										afterInfo.getSearchKey()),
								formerInfo.getInfos(), QueryType.A_SPACE_B_CSIGN);
					} else {
						// Otherwise the space is cut from the text, a default block that ends at
						// it is carried across it, and the leading-run counter drops by one.
						processed_query = processed_query.substring(0,
								current_index)
								+ processed_query.substring(current_index
										+ t.term().length());
						if (last_default_index == current_index
								+ t.term().length()) {
							last_default_index = current_index;// ## 连续的空格不累计
						}
						first_placename_count--;
						continue;
					}
				} else {
					// Tail 店: the last token is 店 and the text is longer than 3 characters. Its
					// last three characters must not be one of the listed shop kinds, and no
					// suffix may be set yet.
					if (i == sourceInfos.size() - 1
							&& info.term.term().equals("店")
							&& processed_query.length() > 3
							&& ("特约店直营店折扣店免税店宠物店4S店4s店四s店汽修店修理店服务店旗舰店批发店"
									.indexOf(processed_query.substring(processed_query
											.length() - 3)) == -1)
							&& (paramBean.getSuffix() == null || paramBean
									.getSuffix().length() == 0)) {
						// Exactly three tokens [poi, site, 店] with both words longer than one
						// character give SURROUND_A_AT_B, unless the POI part segments to a city,
						// county or province first.
						if (i == 2
								&& sourceInfos.get(1).term.term().length() > 1
								&& sourceInfos.get(0).term.term().length() > 1) {
							String site = sourceInfos.get(1).term.term() + "店";
							String poi = sourceInfos.get(0).term.term();
							ArrayList<TokenInfo> siteInfo = getStringTokenInfos(site
									.substring(0, site.length() - 1));
							ArrayList<TokenInfo> poiInfo = getStringTokenInfos(poi);
							if (poiInfo.size() > 0 && poiInfo.get(0).type != TokenType.CITY
									&& poiInfo.get(0).type != TokenType.COUNTY
									&& poiInfo.get(0).type != TokenType.PROVINCE) {
								siteInfo.add(new TokenInfo(new Term("", 0),
										new Token("", 0), -1, -1));
								siteInfo.addAll(poiInfo);
								return new QueryInfo(query, new SurroundKey(
										new StringKey(site), new StringKey(poi), ""),
										siteInfo, QueryType.SURROUND_A_AT_B);
							}
						}

						// ## 向前找连续的地名作为分店名
						int tempCurrentIndex = current_index;
						// Walks left from the token before 店, skipping default tokens until a
						// place name appears. It then takes full place names whose types do not
						// increase. Index 0 is never taken, so the POI part keeps at least one
						// token.
						int iTemp = i - 1;
						int lastDimingType = Integer.MAX_VALUE;
						boolean dimingHappened = false;
						while (iTemp > 0) {
							TokenInfo tempInfo = sourceInfos.get(iTemp);
							if (tempInfo.type == TokenType.DEFAULT
									&& !dimingHappened) {
								tempCurrentIndex -= sourceInfos.get(iTemp).term
										.term().length();
								iTemp--;
								continue;
							} else if (!tempInfo.isDimingFull()
									|| tempInfo.type > lastDimingType) {
								break;
							}
							tempCurrentIndex -= sourceInfos.get(iTemp).term.term()
									.length();
							dimingHappened = true;
							lastDimingType = tempInfo.type;
							iTemp--;
						}
						// The text from the stop point to the end, 店 included, is the branch site
						// and the rest is the POI.
						String site = processed_query.substring(tempCurrentIndex).trim();
						String poi = processed_query.substring(0, tempCurrentIndex).trim();

						if (poi.length() > 1 && site.length() > 2) {
							QueryInfo tempQi = null;
							// The POI part is accepted unless it reads as a road number, route,
							// surround or category-nearby type, or a type below UNKNOWN+15.
							tempQi = doAnalyse(city, poi, paramBean, QueryType.SURROUND_A_AT_B);
							if (tempQi.getQueryType() != QueryType.ROAD_NUMBER
									&& tempQi.getQueryType() != QueryType.FUZZY_ROAD_NUMBER
									&& (tempQi.getQueryType() < QueryType.ROUTE
											|| tempQi.getQueryType() >= QueryType.ROUTE + QueryType.SECTION_LENGTH)
									&& (tempQi.getQueryType() < QueryType.SURROUND
											|| tempQi.getQueryType() >= QueryType.SURROUND + QueryType.SECTION_LENGTH)
									&& (tempQi.getQueryType() <= QueryType.UNKNOWN
											|| tempQi.getQueryType() >= QueryType.UNKNOWN + 15)
									&& tempQi.getQueryType() != QueryType.CATEGORY_NEARBY) {
								ArrayList<TokenInfo> siteInfo = getStringTokenInfos(site
										.substring(0, site.length() - 1));
								ArrayList<TokenInfo> poiInfo = getStringTokenInfos(poi);
								siteInfo.add(new TokenInfo(new Term("", 0),
										new Token("", 0), -1, -1));
								siteInfo.addAll(poiInfo);
								return new QueryInfo(query, new SurroundKey(
										new StringKey(site), new StringKey(poi), ""),
										siteInfo, QueryType.SURROUND_A_AT_B);
							}
						}
					}

					// A default term longer than one character, or starting with a door-number
					// start character, begins a door-number scan of the text from here to the end.
					// Because the walk moves left, a match further left overwrites an earlier one.
					if (t.term().length() > 1
							|| Util.doorNumberStartWordSet.contains(t.term()
									.charAt(0))) {
						String str = processed_query.substring(current_index);
						boolean isDoorNumber = true;
						for (String s : phraseStrings) {
							if (str.startsWith(s)) {
								isDoorNumber = false;
							}
						}
						// A scan that starts with a number phrase recorded by firstProcess is not
						// read as a door number.
						if (isDoorNumber) {
							String[] numbers = Util.getNumberWordStr(str);
							if (numbers != null) {
								hasRoadNumberWord = true;
								numberWord = numbers[0];
								numberWordIndex = current_index;
							}
						}
					}
					// 乡 right after a full place name is skipped as part of it; otherwise a 3- or
					// 4-character tail ending in 村 becomes a target near the place names to the
					// left.
					if (t.term().equals("乡")) {
						if (i > 0 && sourceInfos.get(i - 1).isDimingFull()) {
							first_placename_count--;
							continue;
						}
						if (i != sourceInfos.size() - 1
								&& processed_query.substring(current_index + 1)
										.endsWith("村")
								&& processed_query.substring(current_index + 1)
										.length() > 2
								&& processed_query.substring(current_index + 1)
										.length() < 5
								&& processed_query.substring(current_index + 1)
										.length() > 1) {
							String toFind = processed_query.substring(current_index + 1);
							ArrayList<TokenInfo> temp = new ArrayList<TokenInfo>();
							// This loop reuses i and runs it to -1, so the walk ends with one of
							// the returns below.
							for (; i >= 0; i--) {
								Term t2 = sourceInfos.get(i).term;
								TokenInfo tkif = getSegmenter().token(t2, i);
								if (tkif.isDimingFull()) {
									temp.add(tkif);
								}
							}
							if(temp.size() > 0){
								LocationKey lk = LocationKey.genKey(temp)
									.getKernelKey();
								temp.addAll(infos);
								return new QueryInfo(query, new SurroundKey(lk,
										new StringKey(toFind), lk.getString()), temp, QueryType.B_NEARBY_A_TOWNVILLAGE);
							}
							LocationKey lk = new LocationKey();
							lk.setSite(query);
							return new QueryInfo(query, new SurroundKey(lk,
									new StringKey(toFind), lk.getFullName()), temp, QueryType.B_NEARBY_A_TOWNVILLAGE);
						}
					}
					// Default text follows the contiguity rule described for last_default_index; a
					// gap sets the sentinel instead of extending defaultString.
					if (last_default_index != processed_query_init_length
							&& last_default_index != current_index
									+ t.term().length()) {
						last_default_index = processed_query_init_length + 1;
					} else {
						last_default_index = current_index;
						defaultString = t.term() + defaultString;
					}
					first_placename_count = i - 1;
				}
			}
		}// end for

		/* ## 处理循环结束 */
		if ((provCode != 0 && cityCode != 0
				|| city != null && city.length() != 0)
				&& suggestPOI.length() == 0 && examedLocationCount > 1) {
			// When the checked place names agree on province and city, or a city was given, and
			// more than one was checked with no suggestion yet, the rightmost collected token
			// becomes suggestPOI. It must be the same Term object as the last source term and a
			// GeoToken longer than 2 characters.
			TokenInfo tkTemp = infos.get(0);
			if (tkTemp.term == sourceInfos.get(sourceInfos.size() - 1).term
					&& tkTemp.token.getClass() == GeoToken.class
					&& tkTemp.term.term().length() > 2) {
				suggestPOI = tkTemp.term.term();
			}
		}
		
		// A suggestion stored in the bean overrides the local one unless a door number was found.
		if(paramBean.getSuggestPOI() != null && paramBean.getSuggestPOI().length() > 0 && !hasRoadNumberWord){
			suggestPOI = paramBean.getSuggestPOI();
		}

		// ## 过短的suggestPOI不输出
		if (suggestPOI.length() > 0 && suggestPOI.length() <= 2
				&& queryTemp.length() <= 4 || !canBeSurround) {
			// A suggestion of one or two characters is dropped when the cleaned query has at most
			// four characters.
			suggestPOI = "";
		}

		// A strong cross word cut the text after it, so the remaining text is analysed in CROSS
		// context. Road numbers pass through; other known types become SINGLE_CROSS.
		if (hasCrossWord) {
			QueryInfo formerInfo = doAnalyse(city, processed_query, paramBean, QueryType.CROSS);
			if(formerInfo.getQuery().equals("Cross_in_recursive")){
				return new QueryInfo(query, formerInfo.getSearchKey(),
						formerInfo.getInfos(), formerInfo.getQueryType(),phraseStrings);
			}
			if (formerInfo.getQueryType() == QueryType.ROAD_NUMBER 
					|| formerInfo.getQueryType() == QueryType.FUZZY_ROAD_NUMBER) {
				return new QueryInfo(query, formerInfo.getSearchKey(),
						formerInfo.getInfos(), formerInfo.getQueryType());
			} else {
				if (formerInfo.getQueryType() != QueryType.UNKNOWN) {
					return new QueryInfo(query, formerInfo.getSearchKey(),
							formerInfo.getInfos(), QueryType.SINGLE_CROSS, phraseStrings);
				} else {
					return new QueryInfo(query, formerInfo.getSearchKey(),
							formerInfo.getInfos(), QueryType.UNKNOWN,phraseStrings);
				}
			}
		}

		// A subway word with two tokens and no other default text: a region written after a subway
		// name gives SUBWAY, and a region written before it gives CITY_SUBWAY; "地铁" is appended to
		// the name.
		if (hasSubwayWord) {
			if ((defaultString.equals("") || NLPToken.buslineWordHashset
					.contains("SubWay_" + defaultString))
					&& infos.size() == 2) {
				if (infos.get(0).type < TokenType.COUNTY) {
					if (NLPToken.subwayNameHashset.contains(infos.get(1).term.term())) {
						return new QueryInfo(query, new LocationDefaultKey(
								LocationKey.genKeyByTokenInfo(infos.get(0)),
								infos.get(1).term.term() + "地铁"), infos, QueryType.SUBWAY);
					}
				} else if (infos.get(1).type < TokenType.COUNTY) {
					if (NLPToken.subwayNameHashset.contains(infos.get(0).term.term())) {
						return new QueryInfo(query, new LocationDefaultKey(
								LocationKey.genKeyByTokenInfo(infos.get(1)),
								infos.get(0).term.term() + "地铁"), infos, QueryType.CITY_SUBWAY);
					}
				}
			}
		}
		// A bus word with two tokens and no default text gives CITY_BUSLINE in either order, with
		// "公交" appended to the line name.
		if (hasBuslineWord && defaultString.equals("") && infos.size() == 2) {
			if (infos.get(0).type < TokenType.COUNTY) {
				if (infos.get(1).type == TokenType.BUSLINENAME) {
					return new QueryInfo(query, new LocationDefaultKey(
							LocationKey.genKeyByTokenInfo(infos.get(0)),
							infos.get(1).term.term() + "公交"), infos, QueryType.CITY_BUSLINE);
				}
			} else if (infos.get(1).type < TokenType.COUNTY) {
				if (infos.get(0).type == TokenType.BUSLINENAME) {
					return new QueryInfo(query, new LocationDefaultKey(
							LocationKey.genKeyByTokenInfo(infos.get(1)),
							infos.get(0).term.term() + "公交"), infos, QueryType.CITY_BUSLINE);
				}
			}
		}

		if (infos.size() == 0) {// ## 全是default类型情况
			// No meaningful token was collected. A lone conflict route word, with no default text
			// and no broken default block, becomes CATEGORY_SINGLE, with its conflict type as
			// subtype.
			if (defaultString.equals("") && conflictInfos.size() != 0
					&& last_default_index != processed_query_init_length + 1
					&& conflictInfos.size() == 1) {
				return new QueryInfo(query, new StringKey(
						conflictInfos.get(0).term.term()), conflictInfos, QueryType.CATEGORY_SINGLE,
						((NLPToken) conflictInfos.get(0).token)
								.getConflictType());
			}
			// Default text made only of characters in buslineNameHashset, together with a bus
			// word, gives BUSLINE with "公交" appended.
			if (hasBuslineWord && !defaultString.equals("")
					&& last_default_index != processed_query_init_length + 1) {
				boolean isBusline = true;
				for (char c : defaultString.toCharArray()) {
					if (!NLPToken.buslineNameHashset.contains((Character) c)) {
						isBusline = false;
						break;
					}
				}
				if (isBusline) {
					return new QueryInfo(query, new StringKey(defaultString
							+ "公交"), infos, QueryType.BUSLINE);
				}
			}

			// All-digit default text with a subway word gives a subway line key; for default text
			// "2" the key is "地铁2号线".
			if (hasSubwayWord && !defaultString.equals("")
					&& last_default_index != processed_query_init_length + 1) {
				boolean isSubway = true;
				for (char c : defaultString.toCharArray()) {
					if (!Character.isDigit(c)) {
						isSubway = false;
					}
				}
				if (isSubway) {
					return new QueryInfo(query, new StringKey("地铁"
							+ defaultString
							+ "号线"), infos, QueryType.SUBWAY);
				}
			}
			// Default text ending in 路 whose other characters are all bus-line characters is read
			// as a bus line on its own.
			if (defaultString.length() > 0
					&& defaultString.charAt(defaultString.length() - 1) == '路'
					&& last_default_index != processed_query_init_length + 1) {
				boolean isBusline = true;
				for (int i = defaultString.length() - 2; i > -1; i--) {
					if (!NLPToken.buslineNameHashset.contains(new Character(
							defaultString.charAt(i)))) {
						isBusline = false;
						break;
					}
				}
				if (isBusline) {
					return new QueryInfo(query, new StringKey(query), infos, QueryType.BUSLINE);
				}
			}

			// A top-level call keys the whole query; nested calls key only the default text, so
			// the caller can combine it.
			if (recursiveType == QueryType.UNKNOWN) {
				return new QueryInfo(query, new StringKey(query), infos,
						QueryType.UNKNOWN,phraseStrings);// ## 当作纯场所处理
			} else {
				return new QueryInfo(query, new StringKey(defaultString),
						infos, QueryType.UNKNOWN,phraseStrings);
			}
		} else if (infos.size() == 1) {
			// Exactly one meaningful token was collected; the next branches differ on whether any
			// default text was gathered.
			TokenInfo ti = infos.get(0);
			// No default text: subway and bus names, and a lone conflict word beside a region, are
			// handled first.
			if (defaultString == "") {
				String tokenName = ti.token.getToken();

				if (hasSubwayWord && NLPToken.subwayNameHashset.contains(ti.term.term())
						&& last_default_index != processed_query_init_length + 1) {
					return new QueryInfo(query, new StringKey(query), infos, QueryType.SUBWAY);
				}
				if (hasBuslineWord && ti.type == TokenType.BUSLINENAME
						&& last_default_index != processed_query_init_length + 1) {
					return new QueryInfo(query, new StringKey(ti.term.term()
							+ "公交"), infos, QueryType.BUSLINE);
				} 
				else if(conflictInfos.size() == 1  && ti.isDimingFull()){
					// A city plus a conflict route word gives SURROUND with the city as anchor;
					// other full place names with one give UNKNOWN.
					if(ti.type == TokenType.CITY){
						return new QueryInfo(query, new SurroundKey(LocationKey.genKeyByTokenInfo(ti),
								new StringKey(conflictInfos.get(0).term.term()),ti.term.term()), infos, QueryType.SURROUND);
					}else{
						return new QueryInfo(query, new StringKey(processed_query), infos, QueryType.UNKNOWN);
					}

				}
				else if (processed_query.equals(tokenName)
						|| processed_query.equals(tokenName + "市")
						|| processed_query.equals(tokenName + "县")
						|| processed_query.equals(tokenName + "区")) {
					// ## 只有一个地名串

					String phraseAdd = ti.term.term();
					// Text equal to the token, or to the token plus 市, 县 or 区, maps to a
					// single-type result by token type. The phrase recorded for villages and towns
					// drops a final 村 or 镇, and it is skipped when isDimingJianCheng is true.
					if (ti.type == TokenType.VILLAGE
							|| ti.type == TokenType.TOWN) {
						if ("村镇".indexOf(phraseAdd.charAt(phraseAdd.length() - 1)) != -1) {
							phraseAdd = phraseAdd.substring(0, phraseAdd.length() - 1);
						}
					}
					if(ti.token.getClass() != GeoToken.class || !((GeoToken)ti.token).isDimingJianCheng()){
						phraseStrings.add(phraseAdd);
					}
					
					// Province, city and county pick the SHORT or FULL type from isShort; some
					// types pass phraseStrings to the result, which others do not.
					switch (ti.type) {
					case TokenType.PROVINCE:
						if (ti.isShort) {
							return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.PROVINCE_SINGLE_SHORT);
						} else {
							return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.PROVINCE_SINGLE_FULL);
						}
					case TokenType.CITY:
						if (ti.isShort) {
							return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.CITY_SINGLE_SHORT);
						} else {
							return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.CITY_SINGLE_FULL);
						}
					case TokenType.COUNTY:
						if (ti.isShort) {
							return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.COUNTY_SINGLE_SHORT);
						} else {
							return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.COUNTY_SINGLE_FULL);
						}
					case TokenType.TOWN:
						return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.TOWN_SINGLE, phraseStrings);

					case TokenType.VILLAGE:
						return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.VILLAGE_SINGLE, phraseStrings);

					case TokenType.BLOCK:
						return new QueryInfo(query, new StringKey(query), infos, QueryType.BLOCK_SINGLE);
						
					case TokenType.BIG_BUILDING:
						return new QueryInfo(query, new StringKey(query), infos, QueryType.BUILDING_SINGLE);

					case TokenType.FAMOUS_POI:
						if (ti.term.term().length() < 5) {
							return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.FAMOUSPOI_SINGLE, phraseStrings);
						}
						return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.FAMOUSPOI_SINGLE);
						
					case TokenType.PLACENAME:
						return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.PLACENAME_SINGLE, phraseStrings);

					case TokenType.SUBWAYNAME:
						return new QueryInfo(query, new StringKey(query), infos, QueryType.UNKNOWN);

					case TokenType.BUSLINENAME:
						return new QueryInfo(query, new StringKey(query), infos, QueryType.UNKNOWN);
						
					case TokenType.ROAD:
						return new QueryInfo(query, LocationKey.genKeyByTokenInfo(ti), infos, QueryType.ROAD_SINGLE, phraseStrings);

					case TokenType.CATEGORY:
						// A lone category with a subway or bus word is read as a line number only
						// when its text is all digits; otherwise the result is UNKNOWN.
						if (hasSubwayWord) {
							defaultString = ti.term.term();
							boolean isSubway = true;
							for (char c : defaultString.toCharArray()) {
								if (!Character.isDigit(c)) {
									isSubway = false;
								}
							}
							if (isSubway) {
								return new QueryInfo(query, new StringKey("地铁"
										+ defaultString + "号线"), infos, QueryType.SUBWAY);
							}
							return new QueryInfo(query, new StringKey(query), infos, QueryType.UNKNOWN);
						}
						if (hasBuslineWord) {
							defaultString = ti.term.term();
							boolean isBusline = true;
							for (char c : defaultString.toCharArray()) {
								if (!Character.isDigit(c)) {
									isBusline = false;
								}
							}
							if (isBusline) {
								return new QueryInfo(query, new StringKey(
										defaultString + "公交"), infos, QueryType.BUSLINE);
							}
							return new QueryInfo(query, new StringKey(query), infos, QueryType.UNKNOWN);
						}
						return new QueryInfo(query, new StringKey(ti.term.term()), infos, QueryType.CATEGORY_SINGLE,
								((SearchToken) ti.token).getSubType());
					default:
						break;
					}
				}
				return new QueryInfo(query, new StringKey(query), infos, QueryType.UNKNOWN);

			} else {
				// One token plus default text and a bus word: a region below COUNTY followed by
				// bus-line characters gives CITY_BUSLINE.
				if (hasBuslineWord && ti.type < TokenType.COUNTY
						&& last_default_index != processed_query_init_length
								+ 1) {
					boolean isBusline = true;
					if (defaultString.length() == 0) {
						return new QueryInfo(query, new StringKey(processed_query), infos,
								QueryType.UNKNOWN, phraseStrings);
					}
					for (char c : defaultString.toCharArray()) {
						if (!NLPToken.buslineNameHashset.contains((Character) c)) {
							isBusline = false;
							break;
						}
					}
					if (isBusline) {
						return new QueryInfo(query, new LocationDefaultKey(
								LocationKey.genKeyByTokenInfo(ti), defaultString
										+ "公交"), infos, QueryType.CITY_BUSLINE);
					}
				}
				// Default text such as "12路" after a region below COUNTY gives CITY_BUSLINE when
				// the block is intact and every character before 路 is a bus-line character.
				if (defaultString.charAt(defaultString.length() - 1) == '路'
						&& defaultString.length() > 1
						&& ti.type < TokenType.COUNTY
						&& last_default_index != processed_query_init_length + 1) {
					boolean isBusline = true;
					for (int i = defaultString.length() - 2; i > -1; i--) {
						if (!NLPToken.buslineNameHashset.contains(new Character(
								defaultString.charAt(i)))) {
							isBusline = false;
							break;
						}
					}
					if (isBusline) {
						return new QueryInfo(query,
								new LocationDefaultKey(LocationKey
										.genKeyByTokenInfo(ti), defaultString
										+ "公交"), infos, QueryType.CITY_BUSLINE);
					}
				}
				// Any collected route words make the result UNKNOWN, keyed by the processed text.
				if (routeWords.length() > 0) {
					return new QueryInfo(query, new StringKey(processed_query),
							infos, QueryType.UNKNOWN);
				}

				// The number and road readings below are skipped in CROSS and ROUTE contexts, so
				// those callers receive a plain UNKNOWN instead.
				if (recursiveType != QueryType.CROSS && recursiveType != QueryType.ROUTE) {
					if (ti.type != TokenType.PROVINCE && ti.type != TokenType.CITY && ti.type != TokenType.COUNTY
							&& ti.type != TokenType.TOWN && ti.type != TokenType.FAMOUS_POI) {
						// The number is the part of buildingNumber after the building name, and
						// the rest of the text after it is the tail. For "BA座7" with name "BA座",
						// the number is "7".
						if (hasBuildingNumberSign) {
							int index = processed_query.indexOf(buildingNumber);
							return new QueryInfo(query,
									new RoadNumberKey(LocationKey.genKey(infos),
											buildingNumber.substring(_buildingName.length()),
											processed_query.substring(index + buildingNumber.length())),
									infos, QueryType.BUILDING_NUMBER);
						}
						if (hasBlockNumberSign) {
							int index = processed_query.indexOf(blockNumber);
							return new QueryInfo(query,
									new RoadNumberKey(LocationKey.genKey(infos),
											blockNumber.substring(_blockName.length()),
											processed_query.substring(index + blockNumber.length())),
									infos, QueryType.BLOCK_NUMBER);
						}
						String sTerm = ti.term.term();
						if (ti.type == TokenType.ROAD) {
							// The road-number reading uses the text before the road as prefix and
							// the text after the number as tail. citySuggest is the last CITY
							// among the entries after index 0.
							if (hasRoadNumberSign) {
								String citySuggest = "";
								for (int i = 1; i < infos.size(); i++) {
									if (infos.get(i).token.getType() == TokenType.CITY) {
										citySuggest = infos.get(i).term.term();
									}
								}
								int index = processed_query.indexOf(roadNumber);
								return new QueryInfo(query,
										new FuzzyRoadNumberKey(processed_query.substring(0, index), _roadName,
												numberWord, processed_query.substring(index + roadNumber.length()),
												citySuggest), infos, QueryType.FUZZY_ROAD_NUMBER);
							}
							// A road that is not at the start of the processed text cannot anchor
							// default text, so the result is UNKNOWN with labels and suggestion.
							if (!sTerm.equals(processed_query.substring(0, sTerm.length()))) {
								return new QueryInfo(query, new StringKey(processed_query), infos,
										QueryType.UNKNOWN, phraseStrings, contentLabels, suggestPOI);
							}
							// A road ending in 道, 路, 街 or 巷, followed by 3 to 7 characters of
							// default text that pass isProperRoadSurround and no door number,
							// gives SURROUND.
							String roadName = ti.term.term();
							if ("道路街巷".indexOf(roadName.charAt(roadName.length() - 1)) != -1
									&& defaultString.length() < 8 && defaultString.length() > 2
									&& Util.isProperRoadSurround(infos, roadName, defaultString)
									&& (numberWord == null || numberWord.length() == 0)) {
								return new QueryInfo(query,
										new SurroundKey(LocationKey.genKeyByTokenInfo(ti),
												new StringKey(defaultString), roadName), infos, QueryType.SURROUND);
							}
							// A space after the token (flag above 1) selects the space variant,
							// keyed by this token alone rather than by all collected tokens.
							LocationKey lk = LocationKey.genKeyByTokenInfo(ti);
							if(spaceStatus[ti.index] > 1){
								return new QueryInfo(query, new LocationDefaultKey(lk, defaultString), infos,
										QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(), phraseStrings, contentLabels, suggestPOI);
							}
							return new QueryInfo(query, new LocationDefaultKey(LocationKey.genKey(infos), defaultString),
									infos, QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(), phraseStrings, contentLabels, suggestPOI);
						}
						if (ti.type == TokenType.BLOCK && sTerm.equals(processed_query.substring(0, sTerm.length()))
								&& last_default_index != processed_query_init_length + 1) {
							// A block at the start may carry a number in the default text, read by
							// getBlockNumberWordStr into number and tail.
							String[] rn = Util.getBlockNumberWordStr(defaultString);
							if (rn != null) {
								return new QueryInfo(query, new RoadNumberKey(LocationKey.genKey(infos), rn[0], rn[1]),
										infos, QueryType.BLOCK_NUMBER);
							}
							LocationKey lk = LocationKey.genKeyByTokenInfo(ti);
							if(spaceStatus[ti.index] > 1){
								return new QueryInfo(query, new LocationDefaultKey(lk, defaultString), infos,
										QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(), phraseStrings, contentLabels, suggestPOI);
							}
							return new QueryInfo(query, new LocationDefaultKey(LocationKey.genKey(infos), defaultString),
									infos, QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(), phraseStrings, contentLabels, suggestPOI);
						}
						if (ti.type == TokenType.BIG_BUILDING && sTerm.equals(processed_query.substring(0, sTerm.length()))
								&& last_default_index != processed_query_init_length + 1) {
							String[] rn = Util.getBigBuildingNumberWordStr(defaultString);
							if (rn != null) {
								return new QueryInfo(query, new RoadNumberKey(LocationKey.genKey(infos), rn[0], rn[1]),
										infos, QueryType.BUILDING_NUMBER);
							}
							LocationKey lk = LocationKey.genKeyByTokenInfo(ti);
							if(spaceStatus[ti.index] > 1){
								return new QueryInfo(query, new LocationDefaultKey(lk, defaultString), infos,
										QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(), phraseStrings, contentLabels, suggestPOI);
							}
							return new QueryInfo(query, new LocationDefaultKey(LocationKey.genKey(infos), defaultString),
									infos, QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(), phraseStrings, contentLabels, suggestPOI);
						}
						return new QueryInfo(query, new StringKey(processed_query), infos, QueryType.UNKNOWN,
								phraseStrings, contentLabels, suggestPOI);
					}
					// Region, town and famous-POI tokens reach here. They anchor the default text
					// only when they start the processed text.
					String sTerm = ti.term.term();
					if (sTerm.equals(processed_query.substring(0, sTerm.length()))) {
						LocationKey lk = LocationKey.genKeyByTokenInfo(ti);
						if(spaceStatus[ti.index] > 1){
							return new QueryInfo(query, new LocationDefaultKey(lk, defaultString), infos,
									QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
						}else{
							return new QueryInfo(query, new LocationDefaultKey( LocationKey.genKey(infos), defaultString), infos,
									QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
						}
					} else {
						return new QueryInfo(query, new StringKey(processed_query),	infos, QueryType.UNKNOWN, phraseStrings, contentLabels,suggestPOI);
					}
				}
				return new QueryInfo(query, new StringKey(processed_query),
						infos, QueryType.UNKNOWN);
			}
		} else {
			// More than one meaningful token: any route words again force UNKNOWN.
			if (routeWords.length() > 0) {
				return new QueryInfo(query, new StringKey(processed_query),
						infos, QueryType.UNKNOWN,phraseStrings, contentLabels, suggestPOI);
			}

			// The difference equals 1 when no non-place token lay left of the collected tokens, so
			// all of them sit in the leading run; conflict words rule this case out.
			if (infos.size() - first_placename_count == 1 && conflictInfos.size() == 0) {
				// With default text, building, block and road-number signs are checked first, in
				// that order.
				if (defaultString != "") {
					if (hasBuildingNumberSign) {
						int index = processed_query.indexOf(buildingNumber);
						return new QueryInfo(query,
								new RoadNumberKey(LocationKey.genKey(infos),
										buildingNumber
												.substring(_buildingName
														.length()),
										processed_query.substring(index
												+ buildingNumber.length())),
								infos, QueryType.BUILDING_NUMBER);
					} else if (hasBlockNumberSign) {
						int index = processed_query.indexOf(blockNumber);
						return new QueryInfo(query,
								new RoadNumberKey(LocationKey.genKey(infos),
										blockNumber
												.substring(_blockName.length()),
										processed_query.substring(index
												+ blockNumber.length())),
								infos, QueryType.BLOCK_NUMBER);
					} else {
						// A first road with intact default text: either the road-number reading,
						// or a SURROUND for 3 to 6 characters of default text after a 道, 路, 街 or 巷
						// road without a door number.
						if (infos.get(0).type == TokenType.ROAD
								&& last_default_index != processed_query_init_length + 1) {

							if (hasRoadNumberSign) {
								String citySuggest = "";
								for (int i = 1; i < infos.size(); i++) {
									if (infos.get(i).type == TokenType.CITY) {
										citySuggest = infos.get(i).term.term();
									}
								}

								int index = processed_query.indexOf(roadNumber);
								return new QueryInfo(query,
										new FuzzyRoadNumberKey(
												processed_query.substring(0,
														index), _roadName,
												numberWord,
												processed_query.substring(index
														+ roadNumber.length()), citySuggest),
										infos, QueryType.FUZZY_ROAD_NUMBER);
							}
							String roadName = infos.get(0).term.term();
							if ("道路街巷".indexOf(roadName.charAt(roadName.length() - 1)) != -1
									&& defaultString.length() > 2 && defaultString.length() < 7
									&& Util.isProperRoadSurround(infos,
											roadName, defaultString)) {
								if(numberWord == null || numberWord.length()==0){
									LocationKey lk = LocationKey.genKey(infos);
									return new QueryInfo(query, new SurroundKey(lk,
											new StringKey(defaultString), lk.getFullName()),
											infos, QueryType.SURROUND);
								}
							}
						} 
						
						// When the second entry is a road and the text ends with that road plus
						// suggestPOI, the rightmost token is dropped and the suggestion becomes
						// the target near the road.
						if(infos.get(1).type == TokenType.ROAD && suggestPOI.length() > 0){
							String roadName = infos.get(1).term.term();
							if ("道路街巷".indexOf(roadName.charAt(roadName.length() - 1)) != -1
								&& "道桥路街巷弄".indexOf(suggestPOI.charAt(suggestPOI.length()-1)) == -1
								&& processed_query.endsWith(roadName + suggestPOI) && !hasRoadNumberWord){
								infos.remove(0);
								LocationKey lk = LocationKey.genKey(infos);
								return new QueryInfo(query, new SurroundKey(lk,
										new StringKey(suggestPOI), lk.getFullName()),
										infos, QueryType.SURROUND);
							}
						}
						// When the key's location code has the town code in its second-to-last
						// position, the rightmost token plus the default text (3 to 7 characters)
						// becomes a target near the rest.
						LocationKey lk = LocationKey.genKey(infos);
						String lkCode = lk.getLocationCode();
						if (lkCode.length() > 1
								&& lkCode.charAt(lkCode.length() - 2) == TokenType.TOWN_CODE.charAt(0)) {
							TokenInfo lastToken = infos.remove(0);
							String toFind = lastToken.term.term() + defaultString;
							if ((toFind.length() < 8 && toFind.length() > 2)) {
								LocationKey rt = LocationKey.genKey(infos);
								return new QueryInfo(query, new SurroundKey(rt,
										new StringKey(toFind), rt.getFullName()), infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
							}
						}
						// Otherwise the default text, prefixed with the key's non-location text,
						// becomes the default part.
						if(spaceStatus[infos.get(0).index] > 1){
							return new QueryInfo(query, new LocationDefaultKey(lk, 
									lk.getNot_location()+defaultString), infos,
									QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
						}else{
							return new QueryInfo(query,
									new LocationDefaultKey(lk, lk.getNot_location()+defaultString), infos,
									QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
						}
					}
				}
				// No default text: a leading road ending in 路, 街, 道 or 巷, followed by a longer
				// non-road token, reads as that token near the road.
				if (infos.size() > 1
						&& infos.get(1).type == TokenType.ROAD
						&& infos.get(0).type != TokenType.ROAD
						&& infos.get(0).term.term().length() > 2) {
					String roadName = infos.get(1).term.term();
					if (roadName.charAt(roadName.length() - 1) == '路'
							|| roadName.charAt(roadName.length() - 1) == '街'
							|| roadName.charAt(roadName.length() - 1) == '道'
							|| roadName.charAt(roadName.length() - 1) == '巷'
							) {// ## 以道路收尾,去掉第一个
						TokenInfo tempInfo = infos.remove(0);
						Key lk = LocationKey.genKey(infos);
						infos.add(0, tempInfo);
						return new QueryInfo(query, new SurroundKey(lk,
								new StringKey(tempInfo.term.term()),
								processed_query.substring(0, processed_query.length()
										- tempInfo.term.term().length())), infos, QueryType.SURROUND);
					}

				}
				// Two region tokens of the same type, or a CITY together with a token whose text
				// occurs in 北京市上海市天津市重庆市, give a route from the leftmost token to the rightmost.
				if (infos.size() == 2
						&& infos.get(0).type < TokenType.TOWN
						&& (infos.get(0).type == infos.get(1).type
								|| ("北京市上海市天津市重庆市".indexOf(infos.get(0).term
										.term()) != -1 && infos.get(1).type == TokenType.CITY) || ("北京市上海市天津市重庆市"
								.indexOf(infos.get(1).term.term()) != -1 && infos
								.get(0).type == TokenType.CITY))) {
					if (hasSpace) {
						return new QueryInfo(query, new RouteKey(
								LocationKey.genKeyByTokenInfo(infos.get(1)),
								LocationKey.genKeyByTokenInfo(infos.get(0)), ""),
								infos, QueryType.A_SPACE_B_ROUTE);
					} else {
						return new QueryInfo(query, new RouteKey(
								LocationKey.genKeyByTokenInfo(infos.get(1)),
								LocationKey.genKeyByTokenInfo(infos.get(0)), ""),
								infos, QueryType.AB_ROUTE);
					}
				}
				// genKeyByList decides between a Location, Cross or Route key, and the branch
				// below picks the type from that key and the calling context.
				Key key = LocationKey.genKeyByList(infos);
				if (key.getClassName().equals("Location")) {
					// Inside a cross recursion the sentinel query tells the hasCrossWord step
					// after the loop to keep this result.
					if (recursiveType == QueryType.ROUTE) {
						return new QueryInfo(query, key, infos, QueryType.SINGLE_ROUTE);
					} else if (recursiveType == QueryType.CROSS) {
						if (recursiveType == QueryType.CROSS) {
							return new QueryInfo("Cross_in_recursive", key, infos, QueryType.SINGLE_CROSS);
						} else {
							return new QueryInfo(query, key, infos, QueryType.SINGLE_CROSS);
						}
					} else {
						return new QueryInfo(query, key, infos,
								((LocationKey) key).getLocationType(),phraseStrings,contentLabels,suggestPOI);
					}
				} else if (key.getClassName().equals("Cross")) {
					if (hasSpace) {
						if (recursiveType == QueryType.CROSS) {
							return new QueryInfo("Cross_in_recursive", key, infos, QueryType.A_SPACE_B_CROSS);
						} else {
							return new QueryInfo(query, key, infos, QueryType.A_SPACE_B_CROSS);
						}
					} else {
						if (recursiveType == QueryType.CROSS) {
							return new QueryInfo("Cross_in_recursive", key, infos, QueryType.AB_CSIGN);
						} else {
							return new QueryInfo(query, key, infos, QueryType.AB_CROSS);
						}
					}
				} else if (key.getClassName().equals("Route")) {
					if (hasSpace) {
						if (recursiveType == QueryType.ROUTE) {
							return new QueryInfo(query, key, infos, QueryType.A_SPACE_B_ROUTE);
						} else {
							return new QueryInfo(query, key, infos, QueryType.A_SPACE_B_ROUTE);
						}
					} else {
						if (recursiveType == QueryType.ROUTE) {
							return new QueryInfo(query, key, infos, QueryType.AB_ROUTE);
						} else {
							return new QueryInfo(query, key, infos, QueryType.AB_ROUTE);
						}
					}
				}
			} else {
				// Exactly one default or category token after the leading run, with the default
				// block intact. searchStringBase is the total length of every collected token
				// except the rightmost; for [EF, CD, AB], it is 4.
				if (infos.size() - first_placename_count == 2
						&& last_default_index != processed_query_init_length + 1) {
					int searchStringBase = 0;
					for (int i = 1; i < infos.size(); i++) {
						searchStringBase += infos.get(i).term.term().length();
					}
					TokenInfo ti = infos.remove(0);
					// The rightmost token is taken out. When it is a category with no default
					// text, no conflict words and no block after it, it forms a location-category
					// result.
					if (defaultString == "" && ti.type == TokenType.CATEGORY
							&& conflictInfos.size() == 0
							&& infos.get(0).type != TokenType.BLOCK) {
						String temp = ti.term.term();
						// A category of digits ending in 号 or 弄 after a road gives ROAD_NUMBER.
						if ((temp.charAt(temp.length() - 1) == '号' || temp
								.charAt(temp.length() - 1) == '弄')
								&& infos.get(0).type == TokenType.ROAD) {
							boolean isRoadNumber = true;
							for (int i = 0; i < temp.length() - 1; i++) {
								if (!(Util.isDigitOrChineseDigit(temp
										.charAt(i)))) {
									isRoadNumber = false;
									break;
								}
							}
							if (isRoadNumber) {
								return new QueryInfo(query, new RoadNumberKey(
										LocationKey.genKey(infos), temp,
										""), infos, QueryType.ROAD_NUMBER);
							}
						}
						
						// A category with no token gets NEW_CATEGORY and non-brand defaults.
						int cateSubType = ti.token==null? SearchToken.NEW_CATEGORY:((SearchToken)ti.token).getSubType();
						int categoryLevel = 0;
						boolean isBrand = ti.token==null? false:((SearchToken)ti.token).isBrand();
						// The plain-POI flag starts from plainPOISet and is set below when the
						// category is not in examedCateSet, the place is in unexamedPlaceNameSet,
						// or the token asks for it.
						boolean isPlainPOI = TrieSegmenter.plainPOISet.contains(query);
						String return_str = ti.term.term();
						LocationKey lk = LocationKey.genKey(infos);
						// Locations above the single-place base may form a crossing, which gives a
						// cross-category type; the space variant applies when the category carries
						// any space flag.
						if (lk.getLocationType() > QueryType.SINGLE_PLACE_NAME_BASE) {
							Key key_temp = LocationKey.genKeyByList(infos);
							if (key_temp.getClassName().equals("Cross")) {
								infos.add(0, ti);
								if(spaceStatus[infos.get(0).index] > 0){
									return new QueryInfo(query,  new LocationCategoryKey(
											key_temp, return_str, categoryLevel, isBrand), infos,
											QueryType.CROSS_SPACE_CATEGORY, cateSubType, isPlainPOI);	
								}else{
									return new QueryInfo(query,  new LocationCategoryKey(
											key_temp, return_str, categoryLevel, isBrand), infos,
											QueryType.CROSS_CATEGORY, cateSubType, isPlainPOI);									
								}					
							}
						}
						infos.add(0, ti);
						// Non-location text on the key turns the category into location-default
						// text instead.
						if (lk.getNot_location() != null
								&& !lk.getNot_location().equals("")) {
							return new QueryInfo(query,
									new LocationDefaultKey(lk, 
										lk.getNot_location()+return_str), infos,
									QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
						} else {
							if(spaceStatus[infos.get(0).index] > 0){
								return  new QueryInfo(query,  new LocationCategoryKey(
										lk, return_str, categoryLevel, isBrand), infos,
										QueryType.LOCATIONNAME_SPACE_CATEGORY_BASE + lk.getLocationType(),
										cateSubType, isPlainPOI,phraseStrings);
							}else{
								if(!TrieSegmenter.examedCateSet.contains(return_str)){
									isPlainPOI = true;
								}
								if(TrieSegmenter.unexamedPlaceNameSet.contains(lk.getFullName())){
									isPlainPOI = true;
								}
								if(((SearchToken)ti.token).needActLikePlainPOI()){
									isPlainPOI = true;
								}
								// A suggestion as long as the whole processed text is removed.
								if(suggestPOI != null && processed_query.length() == suggestPOI.length()){
									suggestPOI = null;
								}
								return new QueryInfo(query,  new LocationCategoryKey(
										lk, return_str, categoryLevel, isBrand), infos,
										QueryType.LOCATIONNAME_CATEGORY_BASE + lk.getLocationType(), cateSubType,
										isPlainPOI,phraseStrings,null,suggestPOI);	
							}

						}
						
					}

					// The number signs put the rightmost token back first, so the key covers every
					// collected token.
					if (hasBuildingNumberSign) {
						infos.add(0, ti);
						int index = processed_query.indexOf(buildingNumber);
						return new QueryInfo(query,
								new RoadNumberKey(LocationKey.genKey(infos),
										buildingNumber
												.substring(_buildingName
														.length()),
										processed_query.substring(index
												+ buildingNumber.length())),
								infos, QueryType.BUILDING_NUMBER);
					} else if (hasBlockNumberSign) {
						infos.add(0, ti);
						int index = processed_query.indexOf(blockNumber);
						return new QueryInfo(query,
								new RoadNumberKey(LocationKey.genKey(infos),
										blockNumber
												.substring(_blockName.length()),
										processed_query.substring(index
												+ blockNumber.length())),
								infos, QueryType.BLOCK_NUMBER);
					} else if (hasRoadNumberSign) {
						String citySuggest = "";
						for (int i = 1; i < infos.size(); i++) {
							if (infos.get(i).token.getType() == TokenType.CITY) {
								citySuggest = infos.get(i).term.term();
							}
						}
						infos.add(0, ti);
						int index = processed_query.indexOf(roadNumber);
						return new QueryInfo(query, new FuzzyRoadNumberKey(
								processed_query.substring(0, index), _roadName,
								numberWord,
								processed_query.substring(index
										+ roadNumber.length()), citySuggest),
								infos, QueryType.FUZZY_ROAD_NUMBER);
					}
					// A town code in the last position (with a long enough code) searches the text
					// after the left tokens near them. When the code is one character shorter than
					// the token list, the leftmost token's length is subtracted, so its text joins
					// the target.
					LocationKey lk = LocationKey.genKey(infos);
					String lkCode = lk.getLocationCode();
					if(lkCode.length() > infos.size()-2 
							&& lkCode.charAt(lkCode.length()-1) == TokenType.TOWN_CODE.charAt(0)){
						if(lkCode.length() == infos.size() -1){
							searchStringBase -= infos.get(0).token.getToken().length();
						}
						String toFind = processed_query.substring(searchStringBase);
						if ((toFind.length() < 8 && toFind.length() > 2)) {
							LocationKey rt = LocationKey.genKey(infos);
							infos.add(0, ti);
							return new QueryInfo(query, new SurroundKey(rt,
									new StringKey(toFind), rt.getFullName()), infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
						}
					}
					// A county code in the last position, in a query ending in 村, searches the
					// same 3- to 7-character tail near the county.
					if(lkCode.charAt(lkCode.length()-1) == TokenType.COUNTY_CODE.charAt(0)
							&& query.charAt(query.length()-1) == '村'){
						String toFind = processed_query.substring(searchStringBase);
						if ((toFind.length() < 8 && toFind.length() > 2)) {
							LocationKey rt = LocationKey.genKey(infos);
							infos.add(0, ti);
							return new QueryInfo(query, new SurroundKey(rt,
									new StringKey(toFind), rt.getFullName()), infos, QueryType.B_NEARBY_A_TOWNVILLAGE);
						}
					}
					// A road ending in 道, 路, 街 or 巷 followed by 3 to 6 characters without '的' that
					// pass isProperRoadSurround, and no door number, gives SURROUND.
					String roadName = infos.get(0).term.term();

					if ("道路街巷".indexOf(roadName.charAt(roadName.length() - 1)) != -1) {
						String toSearch = query.substring(query.indexOf(roadName)
								+ roadName.length());
						if (canBeSurround && toSearch.indexOf('的') == -1
								&& toSearch.length() > 2 && toSearch.length() < 7
								&& Util.isProperRoadSurround(infos, roadName, toSearch)) {
							if(numberWord == null || numberWord.length()==0){
								return new QueryInfo(query, new SurroundKey(lk,
										new StringKey(toSearch), lk.getString()),
										infos, QueryType.SURROUND);
							}
						}
					}
				
					// Otherwise the text after the left tokens is the default part, and the
					// taken-out token's space flag picks the variant.
					infos.add(0, ti);
					if(spaceStatus[ti.index] > 1){
						return new QueryInfo(query, new LocationDefaultKey(lk, processed_query.substring(searchStringBase)), infos,
								QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
					}else{
						return new QueryInfo(query, new LocationDefaultKey(lk, processed_query.substring(searchStringBase)), infos,
								QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
					}

				} else {// ## 包含一个以上默认串或信息串
					// More than one default or info block lies between the tokens; number signs
					// are checked first, as above.
					TokenInfo ti = infos.get(0);

					if (hasBuildingNumberSign) {
						int index = processed_query.indexOf(buildingNumber);
						return new QueryInfo(query,
								new RoadNumberKey(LocationKey.genKey(infos),
										buildingNumber
												.substring(_buildingName
														.length()),
										processed_query.substring(index
												+ buildingNumber.length())),
								infos, QueryType.BUILDING_NUMBER);
					} else if (hasBlockNumberSign) {
						int index = processed_query.indexOf(blockNumber);
						return new QueryInfo(query,
								new RoadNumberKey(LocationKey.genKey(infos),
										blockNumber
												.substring(_blockName.length()),
										processed_query.substring(index
												+ blockNumber.length())),
								infos, QueryType.BLOCK_NUMBER);
					} else if (hasRoadNumberSign) {
						String citySuggest = "";
						for (int i = 1; i < infos.size(); i++) {
							if (infos.get(i).type == TokenType.CITY) {
								citySuggest = infos.get(i).term.term();
							}
						}
						int index = processed_query.indexOf(roadNumber);
						return new QueryInfo(query, new FuzzyRoadNumberKey(
								processed_query.substring(0, index), _roadName,
								numberWord,
								processed_query.substring(index
										+ roadNumber.length()), citySuggest),
								infos, QueryType.FUZZY_ROAD_NUMBER);
					}

					// The leading run is the last first_placename_count+1 entries of infos. ti is
					// the rightmost of them; for 4 entries and a count of 1, ti is infos[2].
					if (first_placename_count >= 0) {
						ti = infos.get(infos.size() - first_placename_count - 1);
						if (ti.type == TokenType.ROAD) {
							int last_index = infos.size() - 1;
							int baseIndex = 0;
							// The run's total length marks where the trailing text begins; a door
							// number in that text makes the run a ROAD_NUMBER location.
							for (int i = 0; i <= first_placename_count; i++) {
								baseIndex += infos.get(last_index - i).term.term()
										.length();
							}
							defaultString = processed_query.substring(baseIndex);
							String[] numbers = Util.getNumberWordStr(defaultString);

							if (numbers != null) {// ## 认为是路的门牌号
								ArrayList<TokenInfo> locsInfo = new ArrayList<TokenInfo>();
								for (int j = first_placename_count; j >= 0; j--) {
									locsInfo
											.add(infos.get(infos.size() - j - 1));
								}
								return new QueryInfo(query, new RoadNumberKey(
										LocationKey.genKey(locsInfo), numbers[0],
										numbers[1]), infos, QueryType.ROAD_NUMBER);
							} else {
								// Without a number, a road-like name that does not start with the
								// given city may take 3 to 6 characters of trailing text as a
								// surround target.
								String roadName = ti.term.term();
								if ("道桥路街巷环".indexOf(roadName.charAt(roadName
										.length() - 1)) != -1
										&& (city == null || city.length() == 0 || !roadName
												.startsWith(city))) {
									ArrayList<TokenInfo> tempInfos = new ArrayList<TokenInfo>();
									for (int j = infos.size()
											- first_placename_count - 1; j < infos
											.size(); j++) {
										tempInfos.add(infos.get(j));
									}
									LocationKey lk = LocationKey
											.genKey(tempInfos);
									if (defaultString.length() > 2
											&& defaultString.length() < 7 
											&& Util.isProperRoadSurround(infos, roadName,
													defaultString)
											&& (numberWord == null || numberWord.length() == 0)) {
										return new QueryInfo(query,
												new SurroundKey(lk,
														new StringKey(
																defaultString),
														lk.getString()), tempInfos, QueryType.SURROUND);
									}
								}
							}
						}
						// The run forms the key, and the text after it is the default part; the
						// space flag is read from the run's rightmost token.
						int searchStringBase = 0;
						int infos_lase_index = infos.size() - 1; 
						ArrayList<TokenInfo> ti_list = new ArrayList<TokenInfo>();
						for (int i = first_placename_count; i >= 0; i--) {
							TokenInfo t = infos.get(infos_lase_index - i);
							searchStringBase += t.term.term().length();
							ti_list.add(t);
						}

						LocationKey lk = LocationKey.genKey(ti_list);
						if(spaceStatus[infos.get(infos_lase_index - first_placename_count).index] > 1){
							return new QueryInfo(query, new LocationDefaultKey(lk, processed_query.substring(searchStringBase)), infos,
									QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
						}else{
							return new QueryInfo(query, new LocationDefaultKey(lk, processed_query.substring(searchStringBase)), infos,
									QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
						}

					} else {

						// No leading run: the leftmost collected token anchors the result only
						// when it is a region, town, place name, road or famous POI at the start
						// of the text.
						ti = infos.get(infos.size() - 1);
						if (ti.type == TokenType.PROVINCE || ti.type == TokenType.CITY
								|| ti.type == TokenType.COUNTY
								|| ti.type == TokenType.TOWN
								|| ti.type == TokenType.PLACENAME
								|| ti.type == TokenType.ROAD
								|| ti.type == TokenType.FAMOUS_POI) {
							String sTerm = ti.term.term();

							if (sTerm.equals(processed_query.substring(0,
									sTerm.length()))) {// ## ti在末尾，故前置串一定在开始位置
								LocationKey lk = LocationKey.genKeyByTokenInfo(ti);
								if(spaceStatus[ti.index] > 1){
									return new QueryInfo(query, new LocationDefaultKey(lk, processed_query.substring(sTerm.length())), infos,
											QueryType.LOCATIONNAME_SPACE_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
								}else{
									return new QueryInfo(query, new LocationDefaultKey(lk, processed_query.substring(sTerm.length())), infos,
											QueryType.LOCATIONNAME_DEFAULT_BASE + lk.getLocationType(),phraseStrings,contentLabels,suggestPOI);
								}

							} else {
								return new QueryInfo(query, new StringKey(query),
										infos, QueryType.UNKNOWN);
							}
						}

					}
				}
			}
		}

		// Reached when no branch above returned; the whole query is keyed as UNKNOWN, with labels
		// and suggestion.
		return new QueryInfo(query, new StringKey(query), infos, QueryType.UNKNOWN, contentLabels, suggestPOI);
	}

	/**
	 * 正向分词, 返回地名类词性(逆序)
	 */
	public ArrayList<TokenInfo> getStringTokenInfos(String string) {
		// Keeps only full place names, in reverse order, so the rightmost comes first, matching
		// how doAnalyse lists tokens.
		ArrayList<TokenInfo> infos = getSegmenter()
				.segmentToTokenInfo(string);
		ArrayList<TokenInfo> retInfos = new ArrayList<TokenInfo>();
		for (int i = infos.size() - 1; i >= 0; i--) {
			TokenInfo info = infos.get(i);
			if (info.isDimingFull()) {
				retInfos.add(info);
			}
		}
		return retInfos;
	}

	/**
	 * 正向分词, 返回所有非默认词性(逆序)
	 */
	public ArrayList<TokenInfo> getAllTokenInfos(String string) {
		// Segments the text, converts each term with token(t, i) and keeps every non-DEFAULT
		// token, again in reverse order.
		ArrayList<TokenInfo> infos = new ArrayList<TokenInfo>();
		ArrayList<Term> terms = getSegmenter().segment(string);
		for (int i = terms.size() - 1; i >= 0; i--) {
			Term t = terms.get(i);
			TokenInfo info = getSegmenter().token(t, i);
			if (info.type != TokenType.DEFAULT) {
				infos.add(info);
			}
		}
		return infos;
	}

	public TrieSegmenter getSegmenter() {
		return segmenter;
	}

	public void setSegmenter(TrieSegmenter segmenter) {
		this.segmenter = segmenter;
	}

	public ErFilterSegementer getErFilterSegementer() {
		return erFilterSegementer;
	}

	public void setErFilterSegementer(ErFilterSegementer erFilterSegementer) {
		this.erFilterSegementer = erFilterSegementer;
	}

	/**
	 * 分词测试
	 */
	public void testSegmenter(String query) {
		// Prints tokens after firstProcess only; FantiToJianti, upper-casing and the filter are
		// skipped, so this output can differ from what doAnalyse segments.
		System.out.println("========== test segmenter ================");
		query = firstProcess(query, new ArrayList<String>());
		ArrayList<Term> terms = getSegmenter().segment(query);
		for (int i = 0; i < terms.size(); i++) {
			Term t = terms.get(i);
			TokenInfo info = getSegmenter().token(t, i);
			System.out.println(info.toString());
		}
		System.out.println(terms.toString());
		System.out.println("=========== test completed!===============");
	}

	/**
	 * 主函数
	 */
	public static void main(String[] args) {

		// Loads the tries from a relative directory, prints the segmentation of one query, then
		// times a single top-level analysis with a city.
		Analyser analyser = new Analyser("./queryanalysetrie/");
		System.out.println("初始化完成...");

		String query = "蒙阴大峡谷";
		analyser.testSegmenter(query);
		long s = System.currentTimeMillis();
		QueryInfo info = analyser.analyse("临沂", query, QueryType.UNKNOWN);

		System.out.println("cost time" + (System.currentTimeMillis() - s) + " ms");
		if (info != null) {
			System.out.println(info.toString());
		}
		// For a key whose class name is "LocationCategory", prints the location and the category;
		// for a key whose class name is "Surroud", prints the front string and the query string.
		if (info.getSearchKey().getClassName().equals("LocationCategory")) {// 场所|类型
			System.out.println(((LocationKey) ((LocationCategoryKey) info
					.getSearchKey()).getLocation()).getFullName());
			System.out.println(((LocationCategoryKey) info.getSearchKey())
					.getCategory());

		} else if (info.getSearchKey().getClassName().equals("Surroud")) {
			System.out.println(((SurroundKey) info.getSearchKey()).getFrontString());
			System.out.println(((SurroundKey) info.getSearchKey()).getQuery().getString());
		}
	}

}
