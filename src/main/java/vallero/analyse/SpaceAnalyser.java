/*
 * Walks the segmented tokens of a place query once. It collects location indexes from place-name
 * and famous-place tokens while they run unbroken, and notes abbreviated place names and a
 * trailing category word. The collected indexes are intersected through LocIndex.getCommonCounty,
 * and county names from the map built in the constructor turn the shared codes into a suggested
 * city on ParamBean. A trailing category after an abbreviation yields a suggested POI and can
 * split that abbreviation into single-character DEFAULT tokens, so the caller's infos list and
 * inSuggestCitySet are both changed in place.
 */
package vallero.analyse;

import directedgraph.Term;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import vallero.locIndex.LocIndex;
import vallero.segment.SegmenterFile;
import vallero.segment.TrieSegmenter;
import vallero.segment.TrieSegmenter.TokenInfo;
import vallero.token.FamousToken;
import vallero.token.GeoToken;
import vallero.token.TokenType;
import vallero.util.ParamBean;
import vallero.util.Util;

/**
 * 最重要的就是对多个地名的合并以及建国道之类的分析
 * 
 * <pre>
 * 此类有如下两个功能
 * 
 * 1.通过locIndex分析各个地名之间交集，得到建议的区县
 * 2.对最后一个地名是简称的词进行处理，比如建国路和建国道，其中由于在字典中建国道不是能直接分出来的，所以在后期阶段，首先分词程序会分成"建国"和"道" ，之后此处判断，建后的“道”正好是空的，是保留着，接之前的地名，而建国路由于已经被分出则消掉，
 * 之后判断如果之前两个是简称地名，当前是单个地名，则后边那个空的“道”就变成了“分类”，最终合并为“建国道”
 */
public class SpaceAnalyser {

	/** code到名字的映射 **/
	private HashMap<String, String> countyCodeMap;

	public SpaceAnalyser(String codePath) {
		// Values are county names; the part before "##" is what spaceAnalyse and
		// chooseMostSuitableCity use as the city name.
		countyCodeMap = Util
				.readFileReverseToStringMap(codePath + SegmenterFile.COUNTY_CODE_PATH);
	}

	/**
	 * 
	 * @param inputCity
	 *            原有的city
	 * @param queryTemp
	 *            转小写，去空格等相关的query
	 * @param inSuggestCitySet
	 *            query中包含建议的city，把他们加入set去掉，之后剩下的就是最终要的建议城市
	 */
	public void spaceAnalyse(TrieSegmenter segmenter, String inputCity, String queryTemp,
			ArrayList<TokenInfo> infos, ParamBean paramBean, HashSet<String> inSuggestCitySet) {
		String retCity = null;
		ArrayList<TokenInfo> geoInfos = new ArrayList<TokenInfo>();
		ArrayList<LocIndex> locIndexs = new ArrayList<LocIndex>();
		ArrayList<Integer> jianChengList = new ArrayList<Integer>();
		ArrayList<LocIndex> allLocIndexs = new ArrayList<LocIndex>();
		boolean haveBiggerThanCounty = false;
		String btcName = null;// 记录省市名
		boolean lastIsDiming = false;
		// Turns false at the first gap that cannot be bridged, after which no more location
		// indexes join the city intersection.
		boolean addSpIndex = true;

		boolean hasCategory = false;
		TokenInfo info = null, lastInfo = null;
		// currentIndex is the character offset just past token i; afterGeoInfosIndex keeps that
		// offset for the last collected location token, so the rest of queryTemp can be sliced off
		// later.
		int currentIndex = 0, afterGeoInfosIndex = 0;
		for (int i = 0; i < infos.size(); i++) {
			Term t = infos.get(i).term;
			currentIndex += t.term().length();
			lastInfo = info;
			info = infos.get(i);
			if (i == 0) {
				// Only the first token can set btcName, and only when its type lies above DEFAULT
				// and at most COUNTY.
				if (info.type > TokenType.DEFAULT && info.type <= TokenType.COUNTY) {
					btcName = t.term();
					haveBiggerThanCounty = true;
				}
			}

			if (info.token == null) {
				if (lastInfo != null) {
					lastInfo = null;
				}
				// A gap is bridged only when the token before it set lastIsDiming and the next
				// token is a full place name; clearing the flag means a second gap right after
				// ends collection for the rest of the query.
				if (lastIsDiming && i < infos.size() - 1
						&& infos.get(i + 1).isDimingFull()) {
					lastIsDiming = false;
				} else {
					addSpIndex = false;
				}
			} else if (info.token.getClass() == GeoToken.class) {
				GeoToken gt = (GeoToken) info.token;
				// A category-type place word is handled this way only as the last token; earlier
				// ones fall through to index collection.
				if (i == infos.size() - 1 && gt.getPlaceNameType() == GeoToken.CATEGORY_TYPE) {
					hasCategory = true;
					// 判断最后一个是否是简称地名，后边跟着一个CATEGORY_TYPE，"信达路门口", 建议系统:[信达路门口]
					if (lastInfo != null && lastInfo.token != null
							&& lastInfo.token.getClass() == GeoToken.class
							&& ((GeoToken) lastInfo.token).isDimingJianCheng()) {
						paramBean.setSuggestPOI(infos.get(i - 1).term.term() + t.term());
					}
					if (i > 1 && haveBiggerThanCounty && lastInfo != null && lastInfo.token != null
							&& lastInfo.token.getClass() == GeoToken.class
							&& ((GeoToken) lastInfo.token).isDimingJianCheng()) {
						// 将前一个简称地名打散成单字
						dafaultTokenInTokens(infos, i - 1);
						// The split made infos longer and pushed the current token to the end, so
						// setting i to the last index lets the loop's i++ end it after this pass.
						i = infos.size() - 1;
					}
				} else {
					if (addSpIndex) {
						// Only tokens carrying a LocIndex are collected; geoInfos and locIndexs
						// grow together, so their positions match one to one.
						if (gt.getLocIndex() != null) {
							// 当上一个是地名的时候，下一个要不是结尾要不是简称地名
							lastIsDiming = true;
							locIndexs.add(gt.getLocIndex());
							allLocIndexs.add(gt.getLocIndex());
							geoInfos.add(info);
							afterGeoInfosIndex = currentIndex;
						}
					} else {
						// After collection stopped, a last token longer than two characters still
						// goes into allLocIndexs, but not into locIndexs or geoInfos.
						if (gt.getLocIndex() != null && i == infos.size() - 1
								&& t.term().length() > 2) {
							allLocIndexs.add(gt.getLocIndex());
						}
					}

					if (i == infos.size() - 1) {
						// A last token found in TrieSegmenter.suffixMap that follows an
						// abbreviation is joined to it, and the two terms together become the
						// suggested POI.
						if (TrieSegmenter.suffixMap.containsKey(t.term())) {
							if (lastInfo != null && lastInfo.token != null
									&& lastInfo.token.getClass() == GeoToken.class
									&& ((GeoToken) lastInfo.token).isDimingJianCheng()) {
								paramBean.setSuggestPOI(infos.get(i - 1).term.term() + t.term());
							}
						}
					}
					if (gt.isDimingJianCheng()) {
						// Abbreviations ending in 乡, 镇 or 村, and category-type ones, are kept as
						// they are; the rest are remembered by position so they can be retyped as
						// POI at the end.
						if ("乡镇村".indexOf(t.term().charAt(t.term().length() - 1)) == -1) {
							if (gt.getPlaceNameType() != GeoToken.CATEGORY_TYPE) {
								jianChengList.add(i);
							}
						}

					}
				}
			} else if (info.token.getClass() == FamousToken.class) {
				FamousToken ft = (FamousToken) info.token;
				if (addSpIndex) {
					if (ft.getLocIndex() != null) {
						// 当上一个是地名的时候，下一个要不是结尾要不是简称地名
						lastIsDiming = true;
						locIndexs.add(ft.getLocIndex());
						allLocIndexs.add(ft.getLocIndex());
						geoInfos.add(info);
						afterGeoInfosIndex = currentIndex;
					}
				} else {
					if (ft.getLocIndex() != null && i == infos.size() - 1 && t.term().length() > 2) {
						allLocIndexs.add(ft.getLocIndex());
					}
				}
			} else {
				// Any other token type counts as a gap for collection, with the same one-gap
				// bridge as a null token.
				if (lastIsDiming && i < infos.size() - 1
						&& infos.get(i + 1).isDimingFull()) {
					lastIsDiming = false;
				} else {
					addSpIndex = false;
				}

				// 判断最后一个是否是简称地名，后边跟着一个CATEGORY_TYPE，"信达路门口", 建议系统:[信达路门口]
				// 只加入到sug中
				if (i == infos.size() - 1 && info.type == TokenType.CATEGORY) {
					hasCategory = true;
					// 最后一个是单字且不是省市区县村镇乡时，将其打散为默认词
					if (t.term().length() == 1
							&& "省市区县村镇乡".indexOf(t.term()) == -1) {
						dafaultTokenInTokens(infos, i);
					}
					if (lastInfo != null && lastInfo.token != null
							&& lastInfo.token.getClass() == GeoToken.class
							&& ((GeoToken) lastInfo.token).isDimingJianCheng()) {
						paramBean.setSuggestPOI(infos.get(i - 1).term.term() + t.term());
						// The previous abbreviation is split only when the first token was
						// province to county level, at least two tokens precede, the joined POI is
						// under six characters and the category has two or more; a two-character
						// abbreviation plus a two-character category gives 4 and is split.
						if (i > 1 && haveBiggerThanCounty
								&& paramBean.getSuggestPOI().length() < 6 && t.term().length() > 1) {
							dafaultTokenInTokens(infos, i - 1);
							i = infos.size() - 1;
						}
					}
				}
			}
		}

		// 全部是地名且首个为省市时，若公共区县属于该省市，则以最后一个词作为建议POI
		countyLoop: if (haveBiggerThanCounty == true && hasCategory == false) {
			// Applies only when more than two tokens were all collected as location tokens and the
			// first one is province to county level; if a shared county's name contains that first
			// term, the last term becomes the suggested POI.
			if (geoInfos.size() > 2 && geoInfos.size() == infos.size()) {
				// 判断所有的地址是否都是区县级，且同属一个交集
				ArrayList<String> countyCode = LocIndex.getCommonCounty(locIndexs);

				if (countyCode != null) {
					String code, toFind;
					for (Iterator iterator = countyCode.iterator(); iterator.hasNext();) {
						code = (String) iterator.next();
						if (countyCodeMap.get(code).indexOf(btcName) != -1) {
							toFind = infos.get(infos.size() - 1).term.term();
							paramBean.setSuggestPOI(toFind);
							break countyLoop;
						}
					}
				}
			}
		}
		// With two or more collected locations and a non-null intersection, every collected token
		// text goes into inSuggestCitySet and the method returns, so the final POI retyping is
		// skipped.
		if (geoInfos.size() > 1) {
			ArrayList<String> countyCode = LocIndex.getCommonCounty(locIndexs);
			if (countyCode != null) {
				for (TokenInfo ti : geoInfos) {
					inSuggestCitySet.add(ti.token.getToken());
				}
				// 只有一个公共区县时直接作为建议城市
				if (countyCode.size() == 1) {
					retCity = countyCodeMap.get(countyCode.get(0)).split("##")[0];
					paramBean.setSuggestCity(retCity);
					// 地名之后剩余的部分作为建议POI
					int suggestLength = queryTemp.length() - afterGeoInfosIndex;
					if (afterGeoInfosIndex > 0 && suggestLength > 3 && suggestLength < 12
							&& suggestLength > infos.get(infos.size() - 1).term.term().length()) {
						paramBean.setSuggestPOI(queryTemp.substring(afterGeoInfosIndex));
					}
					// With nothing left after the last location, that location's own text becomes
					// the POI suggestion when the query ends with it.
					if (afterGeoInfosIndex > 0 && suggestLength == 0
							&& queryTemp.endsWith(geoInfos.get(geoInfos.size() - 1).token.getToken())) {
						paramBean.setSuggestPOI(geoInfos.get(geoInfos.size() - 1).token.getToken());
					}
					return;
				}
				// With several shared counties the chooser may set suggestCity or leave it unset.
				retCity = chooseMostSuitableCity(countyCode, geoInfos, locIndexs, paramBean,
						inputCity);
				return;
			}
		}
		singleLoop: if (geoInfos.size() == 1) {
			// A single location's text is added to inSuggestCitySet when any of its counties'
			// names contains inputCity.
			ArrayList<String> countyCode = LocIndex.getCommonCounty(locIndexs);
			for (Iterator iterator = countyCode.iterator(); iterator.hasNext();) {
				String code = (String) iterator.next();
				if (countyCodeMap.get(code).indexOf(inputCity) != -1) {
					inSuggestCitySet.add(geoInfos.get(0).token.getToken());
					break singleLoop;
				}
			}
		}
		if (retCity == null) {
			// Only type fields change here, so the stored positions stay valid whichever direction
			// the loop runs.
			for (int i = jianChengList.size() - 1; i > -1; i--) {
				infos.get(jianChengList.get(i)).type = TokenType.POI;
			}
		}
	}

	/**
	 * 从公共区县中选出最合适的城市作为建议城市
	 */
	private String chooseMostSuitableCity(ArrayList<String> countyCode,
			ArrayList<TokenInfo> geoInfos, ArrayList<LocIndex> locIndexs, ParamBean paramBean,
			String inputCity) {
		// codeTemp ANDs and codeOr ORs bits 8–15 of every code; they are equal only when all codes
		// share those bits. For example, 4609 (0x1201) and 4611 (0x1203) both give 0x1200, so the
		// first code's city is chosen.
		int codeTemp = 0XFF00, codeOr = 0;
		for (Iterator iterator = countyCode.iterator(); iterator.hasNext();) {
			String code = (String) iterator.next();
			// 如果一个code中有默认code则取之即可
			codeTemp &= Integer.valueOf(code);
			codeOr |= Integer.valueOf(code) & 0XFF00;
			// A shared county whose name contains inputCity wins at once, returning inputCity
			// without setting suggestCity on paramBean.
			if (countyCodeMap.get(code).indexOf(inputCity) != -1) {
				return inputCity;
			}
		}
		// 如果其中几个取到前两位相同，那么说明几个交集所在的城市相同，因为这个数字字符串中的最后两位是区县的编号
		if (codeTemp == codeOr) {
			// The first code's name, up to "##", is taken as the city shared by all codes.
			String retCity = countyCodeMap.get(countyCode.get(0)).split("##")[0];
			paramBean.setSuggestCity(retCity);
			return retCity;
		}

		String mostProperCode = null, secondProperCode = null;
		int suitValue = -1, secondSuitValue = -2;
		// Ranking is strict, so a code that ties the best becomes second, and a code must score
		// above -1 to become best at all.
		for (String code : countyCode) {
			int valueTemp = getSuitValueOfCode(code, locIndexs);
			if (valueTemp > suitValue) {
				secondSuitValue = suitValue;
				secondProperCode = mostProperCode;
				suitValue = valueTemp;
				mostProperCode = code;
			} else if (valueTemp > secondSuitValue) {
				secondSuitValue = valueTemp;
				secondProperCode = code;
			}
		}
		// While only one code has scored, secondSuitValue is still negative, so it passes.
		// Otherwise the best must beat the second by more than 10 times using integer division
		// (for example 55/5 = 11), or share the same value after >> 8. If none of these holds, the
		// method returns null and suggestCity is left unchanged.
		if (((secondSuitValue < 0 && mostProperCode != null) || (secondSuitValue > 0 && (suitValue
				/ secondSuitValue > 10 || Integer.valueOf(mostProperCode) >> 8 == Integer
				.valueOf(secondProperCode) >> 8)))) {
			String retCity = countyCodeMap.get(mostProperCode).split("##")[0];
			paramBean.setSuggestCity(retCity);
			return retCity;
		}
		return null;
	}

	/**
	 * 计算code在各LocIndex中的匹配得分
	 * 
	 * @param code
	 * @param locIndexs
	 */
	private int getSuitValueOfCode(String code, ArrayList<LocIndex> locIndexs) {
		// Each count is compared with every earlier one, adding earlier minus later, and the last
		// count is added at the end: counts [3, 1] give (3 - 1) + 1 = 3 and [1, 3] give (1 - 3) +
		// 3 = 1. locIndexs must be non-empty, which holds here because the only caller runs with
		// two or more.
		int[] countArr = new int[locIndexs.size()];
		int value = 0;
		for (int i = 0; i < locIndexs.size(); i++) {
			countArr[i] = locIndexs.get(i).getCodeCount(code);
			for (int j = 0; j < i; j++) {
				// 前边越大 后边越小效果越好
				value += countArr[j] - countArr[i];
			}
		}
		value += countArr[countArr.length - 1];
		return value;
	}

	// 将第i个词打散成单字
	private int dafaultItemInTerms(ArrayList<Term> terms, int i) {
		// Replaces the term at i with one Term per character, in order, and returns the index just
		// past them: "建国" at 2 becomes "建" at 2 and "国" at 3, and 4 is returned. An empty term is
		// removed with nothing added.
		String cap = terms.get(i).term();
		terms.remove(i);
		for (int j = 0; j < cap.length(); j++) {
			terms.add(i, new Term(cap.charAt(j) + "", 0));
			i++;
		}
		return i;
	}

	private int dafaultTokenInTokens(ArrayList<TokenInfo> infos, int i) {
		// Same splitting over TokenInfo: each character gets a null token, the DEFAULT type and
		// its own insert position as the last argument.
		String cap = infos.get(i).term.term();
		infos.remove(i);
		for (int j = 0; j < cap.length(); j++) {
			infos.add(
					i,
					new TokenInfo(new Term(cap.charAt(j) + "", 0), null,
							TokenType.DEFAULT, i));
			i++;
		}
		return i;
	}

}
