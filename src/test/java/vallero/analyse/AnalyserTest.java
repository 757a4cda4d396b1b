/*
 * Each test feeds a city and a query to the shared Analyser, then checks the QueryType it chose
 * and casts getSearchKey() to the key class that type carries in order to check its parts. Two
 * tests go beneath analyse: one builds SpaceAnalyser input by hand against a COUNTY_CODE file in a
 * temporary directory, and one swaps the static TrieSegmenter.regularMap and restores it
 * afterwards.
 */
package vallero.analyse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import directedgraph.Term;

import vallero.key.CrossKey;
import vallero.key.FuzzyRoadNumberKey;
import vallero.key.RoadNumberKey;
import vallero.key.RouteKey;
import vallero.key.SurroundKey;
import vallero.locIndex.LocIndex;
import vallero.segment.TrieSegmenter;
import vallero.segment.TrieSegmenter.TokenInfo;
import vallero.token.GeoToken;
import vallero.util.ParamBean;

/**
 * The rules the analysis rests on, through Analyser.analyse on the dictionary that the build makes
 * in ./queryanalysetrie/ from the sample words.
 */
public class AnalyserTest {

	private static Analyser analyser;

	@BeforeAll
	static void open() {
		analyser = new Analyser("./queryanalysetrie/");
	}

	private static QueryInfo analyse(String city, String query) {
		return analyser.analyse(city, query, QueryType.UNKNOWN);
	}

	@Test
	void routeSplitsAtTheRouteWordAndDropsTheLeadingOne() {
		// The route word 到 splits the query, and the leading 从 is kept out of the from-place, so
		// getFrom() is only 五道口.
		QueryInfo info = analyse("", "从五道口到西单");
		assertEquals(QueryType.A_RWORD_B, info.getQueryType());
		RouteKey key = (RouteKey) info.getSearchKey();
		assertEquals("五道口", key.getFrom().getString());
		assertEquals("西单", key.getTo().getString());
	}

	@Test
	void crossingOfTwoRoads() {
		QueryInfo info = analyse("", "中关村大街和知春路交叉口");
		assertEquals(QueryType.A_CWORD_B_CSIGN, info.getQueryType());
		CrossKey key = (CrossKey) info.getSearchKey();
		assertEquals("中关村大街", key.getRoad1().getString());
		assertEquals("知春路", key.getRoad2().getString());
	}

	@Test
	void roadNumberAndBuildingFloor() {
		// Text before the road goes to getPrefix(), while getString() joins road and number: 中关村大街
		// + 27号.
		QueryInfo info = analyse("", "海淀区中关村大街27号");
		assertEquals(QueryType.FUZZY_ROAD_NUMBER, info.getQueryType());
		FuzzyRoadNumberKey fuzzy = (FuzzyRoadNumberKey) info.getSearchKey();
		assertEquals("海淀区", fuzzy.getPrefix());
		assertEquals("中关村大街27号", fuzzy.getString());

		// What follows the road number, 3区105, goes to getName() and is not part of getString().
		info = analyse("北京", "长青路甲八号3区105");
		assertEquals(QueryType.FUZZY_ROAD_NUMBER, info.getQueryType());
		assertEquals("长青路甲八号", info.getSearchKey().getString());
		assertEquals("3区105", ((FuzzyRoadNumberKey) info.getSearchKey()).getName());

		// A floor number after a building name gives BUILDING_NUMBER, whose key is a RoadNumberKey
		// rather than the fuzzy key.
		info = analyse("北京", "北京市朝阳区示例大厦8层");
		assertEquals(QueryType.BUILDING_NUMBER, info.getQueryType());
		assertEquals("8层", ((RoadNumberKey) info.getSearchKey()).getNumber());
	}

	@Test
	void surroundWordWithCategory() {
		// The part before 附近的 becomes the center and the part after it the query.
		QueryInfo info = analyse("北京", "五道口附近的肯德基");
		assertEquals(QueryType.CATEGORY_NEARBY, info.getQueryType());
		SurroundKey key = (SurroundKey) info.getSearchKey();
		assertEquals("五道口", key.getCenter().getString());
		assertEquals("肯德基", key.getQuery().getString());
	}

	@Test
	void deSplitsPlaceFromCategory() {
		// With no surround word, 的 alone splits place from category, and isContainDE() records
		// that it did.
		QueryInfo info = analyse("", "朝阳区的肯德基");
		assertEquals(QueryType.CATEGORY_NEARBY, info.getQueryType());
		assertTrue(info.isContainDE());
		assertEquals("肯德基", ((SurroundKey) info.getSearchKey()).getQuery().getString());
	}

	@Test
	void shopInBracketsSplitsSiteFromPoi() {
		// The bracketed shop name becomes the center, and the name outside the brackets becomes
		// the query.
		QueryInfo info = analyse("", "肯德基(五道口店)");
		assertEquals(QueryType.SURROUND_A_AT_B, info.getQueryType());
		SurroundKey key = (SurroundKey) info.getSearchKey();
		assertEquals("五道口店", key.getCenter().getString());
		assertEquals("肯德基", key.getQuery().getString());
	}

	@Test
	void spaceBetweenPlaceAndCategory() {
		// The expected type is a sum of the base code for place, space and category plus the code
		// for a short province name; the category after the space is kept as the suffix.
		QueryInfo info = analyse("", "北京 酒店");
		assertEquals(QueryType.LOCATIONNAME_SPACE_CATEGORY_BASE + QueryType.PROVINCE_SINGLE_SHORT,
				info.getQueryType());
		assertEquals("酒店", info.getSuffix());
	}

	@Test
	void busLineWithAndWithoutCity() {
		assertEquals(QueryType.BUSLINE, analyse("", "312路").getQueryType());
		assertEquals(QueryType.CITY_BUSLINE, analyse("", "北京312路").getQueryType());
	}

	@Test
	void placeNamesAndLoneCategory() {
		assertEquals(QueryType.ALL_BT_COUNTY, analyse("北京", "北京市海淀区").getQueryType());
		assertEquals(QueryType.CATEGORY_SINGLE, analyse("北京", "酒店").getQueryType());
	}

	@Test
	void provinceAndCityPrefixesAreResolved() {
		// resolveQueryinfo() maps only the parts the query has: here a city and what follows it,
		// with no province keys.
		QueryInfo info = analyse("", "北京市海淀区");
		assertEquals(QueryType.ALL_BT_COUNTY, info.getQueryType());
		assertEquals(Map.of("city", "北京市", "afterCity", "海淀区"), info.resolveQueryinfo());

		info = analyse("", "山东省临沂市蒙阴大峡谷");
		assertEquals(QueryType.FULL_REGION, info.getQueryType());
		// afterProvince still holds the city, while afterCity starts after it.
		assertEquals(Map.of("province", "山东省", "afterProvince", "临沂市蒙阴大峡谷", "city", "临沂市",
				"afterCity", "蒙阴大峡谷"), info.resolveQueryinfo());

		// A road-number query has no region to resolve and gives null rather than an empty map.
		assertNull(analyse("", "海淀区中关村大街27号").resolveQueryinfo());
	}

	@Test
	void oneGapBetweenPlaceNamesKeepsTheirCommonCounty() {
		// The space between the two place names does not stop the county they share from setting
		// the city, 北京.
		assertEquals("北京", analyse("", "海淀 五道口").getCity());
	}

	/** Each place name of the query is a county token whose index holds "code@@count;...". */
	private static String suggestCity(Path dir, String... indexes) {
		ArrayList<TokenInfo> infos = new ArrayList<>();
		// Token i gets the name 地i, type 4 and position i, with its index string wrapped by
		// LocIndex.format.
		for (int i = 0; i < indexes.length; i++) {
			String name = "地" + i;
			infos.add(new TokenInfo(new Term(name, 0), new GeoToken(name, 4, 0, LocIndex.format(name, indexes[i])), 4, i));
		}
		ParamBean paramBean = new ParamBean();
		// The COUNTY_CODE written into dir is reached through this prefix, so it ends in a slash;
		// the result is read back from paramBean.
		new SpaceAnalyser(dir + "/").spaceAnalyse(null, "丙市", "地0地1", infos, paramBean, new HashSet<>());
		return paramBean.getSuggestCity();
	}

	@Test
	void commonCountiesSuggestACityOnlyWhenOneCityOrAClearBest(@TempDir Path dir) throws Exception {
		// 4609 and 4611 lie in 甲市 (0x12..), 4867 in 乙市 (0x13..), 5121 in 丁市 (0x14..).
		Files.write(dir.resolve("COUNTY_CODE"), Arrays.asList("甲市##一县\t4609", "甲市##二县\t4611",
				"乙市##三县\t4867", "丁市##四县\t5121"), StandardCharsets.UTF_8);
		// Every shared county lies in the one city 甲市, so that city is suggested.
		assertEquals("甲市", suggestCity(dir, "4609@@5;4611@@5", "4609@@5;4611@@5"));
		assertNull(suggestCity(dir, "4609@@5;4867@@5", "4609@@5;4867@@5"));
		// 5121 scores 20 and 4867 only 5: not ten times more, so no city.
		assertNull(suggestCity(dir, "4867@@5;5121@@20", "4867@@5;5121@@20"));
	}

	@Test
	void nearbyRuleTakesItsSecondPartAsTheQuery() {
		// regularMap is static and shared with the other tests, so the old map is kept and put
		// back in finally, even when an assertion fails.
		HashMap<Integer, HashMap<String, String>> regularMap = TrieSegmenter.regularMap;
		HashMap<String, String> rules = new HashMap<>();
		// With only this one rule installed for FULL_REGION, 海淀五道口 becomes SURROUND, with 五道口 as
		// the center and 海淀 as the query.
		rules.put("2商", "B_NEARBY_A##商:2");
		TrieSegmenter.regularMap = new HashMap<>(Map.of(QueryType.FULL_REGION, rules));
		try {
			QueryInfo info = analyse("", "海淀五道口");
			assertEquals(QueryType.SURROUND, info.getQueryType());
			SurroundKey key = (SurroundKey) info.getSearchKey();
			assertEquals("五道口", key.getCenter().getString());
			assertEquals("海淀", key.getQuery().getString());
		} finally {
			TrieSegmenter.regularMap = regularMap;
		}
	}
}
