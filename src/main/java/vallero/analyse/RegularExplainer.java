/*
 * Rewrites a place-name query into a nearby search when a rule table says so. expalin acts only on
 * ALL_ST_COUNTY and FULL_REGION queries. explainAllPlaceName looks up the search key's detailed
 * location code in the rule map, first exactly and then by suffix, and explainRegular parses the
 * rule as name##payload. For a B_NEARBY_A rule, explainNearbyKey splits the key's tokens into a
 * center location and query text, then sets a SurroundKey and the SURROUND type on the query.
 */
package vallero.analyse;

import java.util.ArrayList;
import java.util.HashMap;

import vallero.key.LocationKey;
import vallero.key.StringKey;
import vallero.key.SurroundKey;
import vallero.segment.TrieSegmenter;

public class RegularExplainer
{

	public static void expalin(QueryInfo queryInfo, Object regular)
	{
		switch (queryInfo.getQueryType())
		{
		case QueryType.ALL_ST_COUNTY:
		case QueryType.FULL_REGION:
			explainAllPlaceName(queryInfo, regular);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private static void explainAllPlaceName(QueryInfo queryInfo, Object regular)
	{
		// The rule object must be a map from location code, or "*" plus a suffix, to rule text,
		// and the search key must be a LocationKey.
		HashMap<String, String> regulars = (HashMap) regular;
		String detailedLocationCode = ((LocationKey) queryInfo.getSearchKey())
				.getDetailedLocationCode();

		if (regulars.containsKey(detailedLocationCode))
		{
			explainRegular(queryInfo, regulars.get(detailedLocationCode));
		} else
		{
			//模糊匹配
			String fuzzyMatch = FuzzyMatch(regulars, detailedLocationCode);
			if(fuzzyMatch != null)
			{
				explainRegular(queryInfo, regulars.get(fuzzyMatch));
			}
		}
	}

	/**
	 * 模糊匹配规则库
	 * @param regulars
	 * @param detailedLocationCode
	 */
	private static String FuzzyMatch(HashMap<String, String> regulars,
			String detailedLocationCode)
	{
		// The longest suffix wins: for code "abc" it tries "*bc", then "*c". A two-character code
		// tries only its last character, and shorter codes return null.
		if(detailedLocationCode.length() > 2)
		{
			if(regulars.containsKey("*"+detailedLocationCode.substring(detailedLocationCode.length()-2)))
				return "*"+detailedLocationCode.substring(detailedLocationCode.length()-2);
		}
		if(detailedLocationCode.length() > 1)
		{
			if(regulars.containsKey("*"+detailedLocationCode.substring(detailedLocationCode.length()-1)))
				return "*"+detailedLocationCode.substring(detailedLocationCode.length()-1);
		}
		return null;	
	}

	private static void explainRegular(QueryInfo queryInfo, String reg)
	{
		String[] parts = reg.split("##");
		// A rule not of the form name##payload, or with any other name, leaves the query
		// unchanged.
		if (parts.length == 2)
		{
			String keyName = parts[0];
			if (keyName.equals("B_NEARBY_A"))
			{
				explainNearbyKey(queryInfo, parts[1]);
			}
		}
	}

	private static void explainNearbyKey(QueryInfo queryInfo,String nearStruct)
	{
		String[] centerQuery = nearStruct.split(":");
		if (centerQuery.length == 2 &&
				(queryInfo.getQueryType() == QueryType.ALL_ST_COUNTY 
				|| queryInfo.getQueryType() == QueryType.FULL_REGION)
		)
		{
			LocationKey lk = (LocationKey) queryInfo.getSearchKey();
			String detailedLocationCode = lk.getDetailedLocationCode();
			ArrayList<TrieSegmenter.TokenInfo> infos = lk.getInfos();
			ArrayList<TrieSegmenter.TokenInfo> centerInfos = new ArrayList<TrieSegmenter.TokenInfo>();
			String toQuery="";
			if(detailedLocationCode.equals(centerQuery[0]+centerQuery[1])
					|| (centerQuery[0].charAt(0) == '*' 
								&& detailedLocationCode.endsWith(centerQuery[0].substring(1)+centerQuery[1])))
			{
				// The payload is center:query. With a query part of length 2 and tokens t0..t4, t0
				// and t1 become toQuery as "t1t0", and t2..t4 form the center.
				for(int i = 0; i < infos.size(); i ++)
				{
					TrieSegmenter.TokenInfo ti = infos.get(i);
					if(i < centerQuery[1].length())
					{
						toQuery = ti.term.term() + toQuery;
					}
					else
					{
						centerInfos.add(ti);
					}
				}
			}
			else if(detailedLocationCode.equals(centerQuery[1]+centerQuery[0]))
			{
				// Reverse walk: with the same five tokens, toQuery is "t4t3" and the center keeps
				// t0..t2 in their original order.
				for(int i = infos.size()-1, count = 0; i > -1; i --)
				{
					TrieSegmenter.TokenInfo ti = infos.get(i);
					if(count++ < centerQuery[1].length())
					{
						toQuery += ti.term.term();
					}
					else
					{
						centerInfos.add(0, ti);
					}
				}
			}
			LocationKey center = LocationKey.genKey(centerInfos);
			// 中心点为省、市级别时不作周边查找
			if(center.getLocationType() >= 1 &&  
					center.getLocationType() <= 4)
				return;
			SurroundKey srk = new SurroundKey(center, new StringKey(toQuery), center.getFullName());
			// A payload ending in 火 is skipped when the center name already contains 火车 or 车站, and
			// srk is discarded.
			if(nearStruct.endsWith("火") && 
				(center.getFullName().indexOf("火车") != -1 || center.getFullName().indexOf("车站") != -1))
				return;
			queryInfo.setSearchKey(srk);
			queryInfo.setQueryType(QueryType.SURROUND);
		}
	}
}
