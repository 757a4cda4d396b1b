/*
 * Holds, for one token caption, parallel arrays of county codes and their record counts, read from
 * text like caption##code@@count;code@@count; and written back in that same form by toString.
 * readTokensFromFile turns each nonempty line of a file into one instance through format.
 * getCommonCounty intersects the county arrays of several instances. getCodePos and getCodeCount
 * binary-search countyArray, so all of these expect each countyArray sorted ascending, with
 * countArray aligned to it index by index.
 */
package vallero.locIndex;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vallero.util.Util;

/**
 * 表示一个token对应的行政区在词典中的所有数据以及对应记录频率
 * 
 */
public class LocIndex implements Serializable{

	private static final long serialVersionUID = 1L;

	private String caption;
	/**
	 * countyArray[i] and countArray[i] describe one entry; the one-argument constructor leaves
	 * both null, which toString and getIndexString print as "".
	 */
	private int[] countyArray;
	private int[] countArray;
	
	/**
	 * using the pre-malloced memory.
	 * @param caption
	 * @param intCountyArr
	 * @param intCountArr
	 */
	public LocIndex(String caption, int[] intCountyArr, int[] intCountArr) {
		this.caption = caption;
		countyArray = intCountyArr;
		countArray = intCountArr;
	}
	
	public LocIndex(String caption) {
		this.caption = caption;
	}

	// 0@@0;110101@@4000;
	public static LocIndex format(String line) {  
		 
		// Example: "北京##110101@@4000;110102@@10;" gives caption 北京, countyArray [110101, 110102]
		// and countArray [4000, 10]. split drops the empty piece after the final ';', and a line
		// without exactly one ## yields null.
		String[] contents = line.split("\\#\\#"); 
		if (contents.length==2) {

			String cap = contents[0];
			String[] arr = contents[1].split(";");

			int[] countyArray = new int[arr.length];
			int[] countArray = new int[arr.length];

			for (int i = 0; i < arr.length; i++) {
				String pair = arr[i];
				String[] county_count = pair.split("@@");
				countyArray[i] = Integer.valueOf(county_count[0]);
				countArray[i] = Integer.valueOf(county_count[1]);
			}

			return new LocIndex(cap, countyArray, countArray);
		} else {
			return null;
		}
	}
	
	/**
	 * Parses the same way as format(line), but for an index string already separated from its
	 * caption, which is the form getIndexString produces.
	 */
	public static LocIndex format(String name, String index) { 
		
		String cap = name;
		String[] arr = index.split(";");

		int[] countyArray = new int[arr.length];
		int[] countArray = new int[arr.length];

		for (int i = 0; i < arr.length; i++) {
			String pair = arr[i];
			String[] county_count = pair.split("@@");
			countyArray[i] = Integer.valueOf(county_count[0]);
			countArray[i] = Integer.valueOf(county_count[1]);
		}

		return new LocIndex(cap, countyArray, countArray);
	}
	
	/**
	 * 从磁盘按行读取分词结果，每行解析为一个LocIndex.
	 * @param path
	 * @return
	 */
	public static LocIndex[] readTokensFromFile(String path) {
		try {
			System.out.println("Start read input file ..."); 
			FileInputStream is = new FileInputStream(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			String line = null;
			ArrayList<LocIndex> toAddList = new ArrayList<LocIndex>(); 
			while ((line = reader.readLine()) != null) {
				if(line.length()>0) {
					toAddList.add(format(line));
				}
			}
			is.close();
			System.out.println("Read input finished ..."); 
			return toAddList.toArray(new LocIndex[toAddList.size()]); 
		} catch (Exception e) {
			// A read failure or a malformed pair is printed here, and the method returns null
			// rather than a partial array.
			e.printStackTrace();
		} 
		return null;
	}

	/**
	 * 输入一个token能匹配到的所有key对应的行政区信息，返回所有key一致的行政区
	 * @param locTokensToDeal
	 * @return
	 */
	public static ArrayList<String> getCommonCounty(ArrayList<LocIndex> locTokensToDeal) { 
		
		// Works on a copy so that the sort below does not reorder the caller's list.
		ArrayList<LocIndex> locTokens = new ArrayList<LocIndex>();
		for(LocIndex loc: locTokensToDeal) { 
			locTokens.add(loc); 
		} 
		
		if (locTokens == null || locTokens.isEmpty())
			return null;
		if (locTokens.size() == 1) {
			int[] countyArr = locTokens.get(0).countyArray;
			ArrayList<String> retCodes = new ArrayList<String>(); 
			for (int code : countyArr)
				retCodes.add(code + "");
			return retCodes;
		}

		/* sort the list based on size of array */
		Collections.sort(locTokens, new Comparator<LocIndex>() {
			@Override
			public int compare(LocIndex o1, LocIndex o2) {
				return (o1.countyArray.length - o2.countyArray.length);
			}
		});

		/* copy the first array into the mergedIndex */
		ArrayList<Integer> retCodes = new ArrayList<Integer>(locTokens.get(0).countyArray.length);
		for (int i = 0; i < locTokens.get(0).countyArray.length; i++) {
			retCodes.add(locTokens.get(0).countyArray[i]);
		}
		// retCodes is compacted in place: after each round only its first sizeMergedIndex entries
		// are live.
		int sizeMergedIndex = locTokens.get(0).countyArray.length;

		if (sizeMergedIndex == 0) {
			return null;
		}

		/* scan the other arrays */
		for (int i = 1; i < locTokens.size(); i++) {
			/*
			 * if sizeMergedIndex * log sizeMergedIndex[i] < sizeMergedIndex +
			 * sizeMergedIndex[i], use binary search else, use LinearScan
			 */
			if (sizeMergedIndex
					+ locTokens.get(i).countyArray.length < sizeMergedIndex
							* Math.log(locTokens.get(i).countyArray.length) / Math.log(2)) {
				// use linear scan

				int p1 = 0;
				int p2 = 0;
				int wp = 0;
				while (p1 < sizeMergedIndex && p2 < locTokens.get(i).countyArray.length) {
					// A match is copied down to write position wp, which never passes p1, so
					// candidates not yet read are never overwritten.
					if (retCodes.get(p1).equals(locTokens.get(i).countyArray[p2])) {
						retCodes.set(wp, retCodes.get(p1));

						p2++;
						p1++;
						wp++;
					} else if (retCodes.get(p1) < locTokens.get(i).countyArray[p2]) {
						/* use galloping search (binary search from left) */
						p1++;
						// Skips smaller candidates in steps of 1, 2, 4 and so on, while the entry
						// j ahead is still below the target code.
						int j = 1;
						while (p1 + j < sizeMergedIndex
								&& locTokens.get(i).countyArray[p2] > retCodes.get(p1 + j)) {
							p1 += j;
							j = j << 1;
						}
					} else {
						p2++;
						/* use galloping search (binary search from left) */
						int j = 1;
						while (p2 + j < locTokens.get(i).countyArray.length
								&& locTokens.get(i).countyArray[p2 + j] < retCodes.get(p1)) {
							p2 += j;
							j = j << 1;
						}
					}
				}
				sizeMergedIndex = wp;
			} else {
				// use binary search.
				int wp = 0;
				// Keeps a candidate only if it occurs in the other array, which preserves the
				// ascending order of retCodes.
				for (int p1 = 0; p1 < sizeMergedIndex; p1++) {
					if (Util.sortedIntArrayBinarySearch(locTokens.get(i).countyArray, 0,
							locTokens.get(i).countyArray.length - 1, retCodes.get(p1))) {
						retCodes.set(wp, retCodes.get(p1));
						wp++; 
					}
				}
				sizeMergedIndex = wp;

			}
		}
		
		// An empty intersection returns null rather than an empty list, like the other empty cases
		// above.
		if (sizeMergedIndex > 0) {
			ArrayList<String> retStringList = new ArrayList<String>(sizeMergedIndex); 
			for(int i=0; i<sizeMergedIndex; i++) {
				retStringList.add(retCodes.get(i) + "");
			}
			return retStringList;
		 
		} else {
			return null;
		}
	}

	/*
	 * To get Position of the given code in the countyArray
	 */
	public int getCodePos(String codeString) {
		int code = Integer.valueOf(codeString);
		return binarySearch(code, countyArray, 0, countyArray.length - 1);
	}

	/*
	 * To get the query counter of the given code
	 */
	public int getCodeCount(String codeString) {
		int pos = getCodePos(codeString);
		if (pos != -1) {
			return countArray[pos];
		} else {
			return -1;
		}
	}

	// return the posion of code in the destArr. returns -1 if dest not exists
	// in the array.
	private static int binarySearch(int code, int[] destArr, int i, int j) {
		if (i > j)
			return -1;
		if (i == j)
			return code == destArr[i] ? i : -1;
		// Each call halves the inclusive range i..j; i == j is compared directly, and i > j means
		// the code is not found.
		int k = (i + j) / 2;
		if (code == destArr[k])
			return k;
		if (code < destArr[k])
			return binarySearch(code, destArr, i, k - 1);
		else
			return binarySearch(code, destArr, k + 1, j);
	}

	@Override
	public String toString() {
		if (countyArray == null || countyArray.length == 0)
			return "";
		else {
			StringBuffer sb = new StringBuffer();
			sb.append(caption + "##"); 
			for (int i = 0; i < countyArray.length; i++) {
				sb.append(countyArray[i] + "@@" + countArray[i] + ";");
			} 

			return sb.toString();
		}
	}
	
	public String getIndexString() {
		if (countyArray == null || countyArray.length == 0)
			return "";
		else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < countyArray.length; i++) {
				sb.append(countyArray[i] + "@@" + countArray[i] + ";");
			}

			return sb.toString();
		}
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public static void main(String[] args) {
		int[] toFind = { 1, 2, 3, 5, 6, 7, 89, 5645, 45645, 34343 };
		// Traces the ranges 0..10 (k=5, value 6), 6..10 (k=8, value 45645), 6..7 (k=6, value 7),
		// then 7..7, which matches, so it prints 7.
		System.out.println(binarySearch(5645, toFind, 0, toFind.length));
	}
}
