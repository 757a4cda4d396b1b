/*
 * Static helpers shared across the program: line-oriented file reading and writing, Java
 * serialization of a single object, text normalization, splitting a leading number run off a word,
 * a road-surround test, and conversion of a leading Chinese numeral run to Arabic digits. The
 * lookup sets and maps are public static fields filled by static initializers when the class
 * loads, so every method finds them ready. Because these fields are mutable, a caller that changes
 * one changes the results for all callers. filter chains sbc2dbc and isSpecialCharacter, while
 * isProperRoadSurround and FantiToJianti read static tables owned by TrieSegmenter. The number
 * splitters return a two-element array of head and rest, or null when no split applies.
 */
package vallero.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import vallero.segment.TrieSegmenter;
import vallero.token.TokenType;

public class Util {
	// Brackets, quotes and other characters treated as special
	public static final char[] specialCharacter = { 8220, 8221, 58323, 32, 65288, 65289, 12298, 12299, '[', ']', '·', '，', '\\', '%' };
	/**
	 * Maps each specialCharacter code to its array index. Only membership is tested, in
	 * isSpecialCharacter, so a constant-time lookup replaces scanning the array; the block below
	 * fills it at class load.
	 */
	public static Map<Integer, Integer> specialCharacterMap = new HashMap<Integer, Integer>(); // <unicode of specialCharacter,
																								// index>

	static {

		for (int index = 0; index < specialCharacter.length; index++) {
			Integer key = (int) specialCharacter[index];
			specialCharacterMap.put(key, index);
		}
	}

	// File utils
	public static ArrayList<String> read(String fileName, String charsetName) throws IOException {
		// Decodes with the given charset and keeps each line without its terminator; an empty file
		// yields an empty list, and the whole file is held in memory.
		FileInputStream is = new FileInputStream(fileName);

		BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
		String line = reader.readLine();

		ArrayList<String> list = new ArrayList<String>();
		while (line != null) {
			list.add(line);
			line = reader.readLine();
		}
		is.close();
		return list;
	}

	public static void write(Set<String> set, String file) throws IOException {
		FileWriter fw = new FileWriter(file, false);
		BufferedWriter writer = new BufferedWriter(fw);

		Object[] terms = set.toArray();
		// Locale-aware collation for China orders the terms, not raw UTF-16 code order; every
		// element must be a String, since each is cast when written.
		Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
		Arrays.sort(terms, cmp);

		// A newline goes only between terms, so the file has no trailing line break. An empty set
		// leaves an empty file, and the false flag on the writer truncates any earlier content.
		for (int i = 0; i < terms.length; i++) {
			writer.write((String) terms[i]);
			if (i != terms.length - 1) {
				writer.newLine();
			}
		}
		writer.close();
	}

	public static void write(Object[] array, String file, boolean sort) throws IOException {
		if (sort) {
			// Sorts the caller's array in place by natural ordering, so elements must be mutually
			// Comparable or the sort throws ClassCastException.
			Arrays.sort(array);
		}
		FileWriter fw = new FileWriter(file, false);
		BufferedWriter writer = new BufferedWriter(fw);

		for (int i = 0; i < array.length; i++) {
			writer.write(array[i].toString());
			if (i != array.length - 1) {
				writer.newLine();
			}
		}
		writer.close();
	}

	/**
	 * Same as the three-argument form with sorting on; toArray gives a fresh array, so the list
	 * itself keeps its order.
	 */
	public static void write(ArrayList<?> list, String file) throws IOException {
		Object[] array = list.toArray();
		write(array, file, true);
	}

	public static void write(ArrayList<?> list, String file, boolean sort) throws IOException {
		Object[] array = list.toArray();
		write(array, file, sort);
	}

	// Serializable utils
	public static void writeSerializeObject(Object obj, String file) throws IOException {
		OutputStream outS = new FileOutputStream(file);
		OutputStream buffer = new BufferedOutputStream(outS);
		// Streams are stacked file, buffer, object output; closing in finally flushes the buffered
		// bytes even when writeObject fails.
		ObjectOutput output = new ObjectOutputStream(buffer);

		try {
			// A failure while writing is printed and thrown on, so the caller sees the file may be
			// incomplete.
			output.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			output.close();
			buffer.close();
			outS.close();
		}
	}

	/**
	 * Failures inside readObject, such as a missing class or corrupt data, are printed and give
	 * null. Failure to open the file or read the stream header still throws IOException, so
	 * callers cast the result and must check for null.
	 */
	public static Object readSerializeObject(String fileName) throws IOException {

		InputStream file = new FileInputStream(fileName);
		InputStream buffer = new BufferedInputStream(file);
		ObjectInput input = new ObjectInputStream(buffer);

		Object returnObj = null;

		try {
			returnObj = input.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			input.close();
			buffer.close();
			file.close();
		}

		return returnObj;
		
	}

	/**
	 * Convert complete angle symbol into half angle symbols
	 * 
	 * @param src
	 *            which may contain complete angle symbol
	 * @return src without complete angle symbol
	 */
	public static String sbc2dbc(String src) {
		StringBuffer sb = new StringBuffer();

		for (int index = 0; index < src.length(); index++) {
			int iChar = src.charAt(index);

			if (12288 == iChar) { // Special space
				sb.append(' ');
			}

			else if (65281 <= iChar && iChar <= 65374) { // other symbols
				// Code points from 65281 to 65374 shift down by 65248, so 65313 becomes 65, 'A'.
				// Output length always equals input length.
				sb.append((char) (iChar - 65248));
			}

			else {// other symbols and Chinese characters, English alphabets as
					// well as number
				sb.append((char) iChar);
			}
		}

		return sb.toString();
	}

	/**
	 * Check if the character is Chinese or English brackets or spaces
	 * 
	 * @param iChar
	 *            the character needs to be tested
	 * @return true if it is Chinese or English brackets false if not
	 */
	public static boolean isSpecialCharacter(char iChar) {

		// The table lookup runs first, then three code ranges; any hit marks the character
		// special, and every other character is kept by filter.
		Integer key = (int) iChar;
		if (specialCharacterMap.get(key) != null) {

			return true;
		}

		if (iChar >= 33 && iChar <= 47) {
			return true;
		}

		if (iChar >= 58 && iChar <= 64) {
			return true;
		}

		if (iChar >= 12288 && iChar <= 12351) {
			return true;
		}

		return false;

	}

	public static String filter(String src) {
		// Normalizing first means full-width forms are tested in their shifted form: the special
		// space 12288 becomes a plain space, which is listed in specialCharacter, so "A", that
		// space, "B" yields "AB".
		src = sbc2dbc(src);
		StringBuffer sb = new StringBuffer();

		for (int index = 0; index < src.length(); index++) {
			char iChar = src.charAt(index);

			if (!isSpecialCharacter(iChar)) {
				sb.append(iChar);
			}
		}

		return sb.toString();
	}

	/**
	 * Characters that count as digits, including the multipliers; doorNumberStartWordSet below
	 * drops the multipliers and adds more lead characters, which getNumberWordStr accepts only at
	 * index 0.
	 */
	public static HashSet<Character> digSet = new HashSet<Character>(); // HashSet
																			// containing
																			// all
																			// the
																			// digits
																			// and
																			// Chinese
																			// digits.
	public static HashSet<Character> doorNumberStartWordSet = new HashSet<Character>(); // HashSet
																							// containing
																							// all
																							// the
																							// digits
																							// and
																							// Chinese
																							// digits
																							// and
																							// alpha
																							// word
																							// and
																							// orientations.

	static {
		String dig = "0123456789O〇零一二三四五六七八九十百千万";
		// Insertion order does not matter for a set; iterating from the end gives the same
		// contents as a forward loop.
		for (int i = dig.length() - 1; i > -1; i--) {
			digSet.add(new Character(dig.charAt(i)));
		}

		String dig1 = "0123456789O〇零一二三四五六七八九副甲乙丙丁戊东西南北ABCDEFGabcdefg";
		for (int i = dig1.length() - 1; i > -1; i--) {
			doorNumberStartWordSet.add(new Character(dig1.charAt(i)));
		}

	}

	public static boolean isDigitOrChineseDigit(char ch) {
		return digSet.contains(new Character(ch));
	}

	// digit or Chinese digit, but never '-'
	public static boolean isBlockStringDigitOrChineseDigit(char ch) {
		if (digSet.contains(new Character(ch)) && ch != '-') {
			return true;
		}
		return false;
	}

	/**
	 * A string is digit when it is made up of digits
	 */
	public static boolean isStringDigit(String str) {
		// An empty string returns true. Character.isDigit accepts any Unicode decimal digit, not
		// just ASCII ones, unlike the digit set above.
		for (int i = str.length() - 1; i > -1; i--) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * @param tempDefault
	 * @return if the word could be parsed into number and word, return it or return null;
	 */
	public static String[] getNumberWordStr(String tempDefault) {
		// check the first part
		int i = 0;
		// Scanning continues while the character is in digSet, or is at index 0 and in
		// doorNumberStartWordSet, or is an inner hyphen followed by a digit; the first character
		// failing all three decides the split. Example: "12号楼3" stops at index 2, takes the
		// following 楼 too, and returns {"12号楼", "3"}; "A3栋" returns {"A3栋", ""}.
		while (i < tempDefault.length()) {
			if (!isDigitOrChineseDigit(tempDefault.charAt(i))
					&& !(i == 0 && doorNumberStartWordSet.contains(tempDefault.charAt(i)))
					&& !(i > 0 && tempDefault.charAt(i) == '-' && i < tempDefault.length() - 1 && isDigitOrChineseDigit(tempDefault.charAt(i + 1)))) {
				if (tempDefault.charAt(i) == '号') {
					if (i + 1 < tempDefault.length() && (tempDefault.charAt(i + 1) == '楼' || tempDefault.charAt(i + 1) == '院' || tempDefault.charAt(i + 1) == '门')) {
						return new String[] { tempDefault.substring(0, i + 2), tempDefault.substring(i + 2) };
					} else {
						return new String[] { tempDefault.substring(0, i + 1), tempDefault.substring(i + 1) };
					}
				} else if (tempDefault.charAt(i) == '弄') {
					return new String[] { tempDefault.substring(0, i + 1), tempDefault.substring(i + 1) };
				} else if (tempDefault.charAt(i) == '楼' || tempDefault.charAt(i) == '层' || tempDefault.charAt(i) == '座' || tempDefault.charAt(i) == '幢'
						|| tempDefault.charAt(i) == '栋') {
					return new String[] { tempDefault.substring(0, i + 1), tempDefault.substring(i + 1) };
				} else {
					// With no marker character, the head is kept only if at least two characters
					// were scanned: "12abc" gives {"12", "abc"}, but "1abc" gives null.
					if (i > 1) {
						return new String[] { tempDefault.substring(0, i), tempDefault.substring(i) };
					} else {
						return null;
					}
				}

			}
			i++;
		}

		// Reached when every character passed the scan. A single character is accepted only if
		// Character.isDigit holds; the empty string also lands here with i at 0 and returns {"",
		// ""}.
		if (i == tempDefault.length()) {
			// only contain digit, delete the default string
			if (i != 1 || Character.isDigit(tempDefault.charAt(0))) {
				return new String[] { tempDefault, "" };
			} else {
				return null;
			}

		}

		return null;
	}

	/**
	 * return the first part (digit or Chinese digit) of the string, and the second part (leftover)
	 */
	public static String[] getBlockNumberWordStr(String tempDefault) {
		// check the first part
		int i = 0;
		// charAt(0) means an empty string throws StringIndexOutOfBoundsException. One leading 甲 or
		// 乙 is skipped before the digit run.
		if (tempDefault.charAt(i) == '甲' || tempDefault.charAt(i) == '乙') {
			i++;
		}
		// Unlike getNumberWordStr, a split happens only at 号 (optionally with one following 楼, 院
		// or 门) or at 栋 or 幢; any other stop character, or running off the end, gives null.
		// Example: "甲3号院x" gives {"甲3号院", "x"}, while "35" gives null.
		while (i < tempDefault.length()) {
			if (!isBlockStringDigitOrChineseDigit(tempDefault.charAt(i))) {
				if (tempDefault.charAt(i) == '号') {
					if (i + 1 < tempDefault.length() && (tempDefault.charAt(i + 1) == '楼' || tempDefault.charAt(i + 1) == '院' || tempDefault.charAt(i + 1) == '门')) {
						return new String[] { tempDefault.substring(0, i + 2), tempDefault.substring(i + 2) };
					} else {
						return new String[] { tempDefault.substring(0, i + 1), tempDefault.substring(i + 1) };
					}
				} else if (tempDefault.charAt(i) == '栋' || tempDefault.charAt(i) == '幢') {
					return new String[] { tempDefault.substring(0, i + 1), tempDefault.substring(i + 1) };
				} else {
					return null;
				}

			}
			i++;
		}

		return null;
	}

	/**
	 * return the first part (digit or Chinese digit) of the string, and the second part (leftover)
	 */
	public static String[] getBigBuildingNumberWordStr(String tempDefault) {
		// check the first part
		int i = 0;
		while (i < tempDefault.length()) {
			if (!isBlockStringDigitOrChineseDigit(tempDefault.charAt(i))) {

				// Any of the four listed characters ends the head, which may take one following
				// character from the second set: "二十层楼" gives {"二十层楼", ""}. An all-digit string,
				// or the empty string, is returned whole with an empty rest.
				if ("层楼栋号".indexOf(tempDefault.charAt(i)) != -1) {
					if (i + 1 < tempDefault.length() && (tempDefault.charAt(i + 1) == '楼' || tempDefault.charAt(i + 1) == '院' || tempDefault.charAt(i + 1) == '门')) {
						return new String[] { tempDefault.substring(0, i + 2), tempDefault.substring(i + 2) };
					} else {
						return new String[] { tempDefault.substring(0, i + 1), tempDefault.substring(i + 1) };
					}
				} else {
					return null;
				}

			}
			i++;
		}

		if (i == tempDefault.length()) {
			// only contain digit, delete the default string
			return new String[] { tempDefault, "" };
		}

		return null;
	}

	/**
	 * 判断所给名字是否是合适的路周边词
	 * 
	 * @param roadName
	 *            路名
	 * @param surround
	 *            对应周边词
	 */
	public static boolean isProperRoadSurround(ArrayList<TrieSegmenter.TokenInfo> infos, String roadName, String surround) {
		// Each check can only reject, returning false at once. An empty roadName or surround
		// throws StringIndexOutOfBoundsException on charAt.
		if ("路桥街道巷弄".indexOf(surround.charAt(surround.length() - 1)) != -1) {
			return false;
		}

		if (roadName.charAt(roadName.length() - 1) == '路' && "口边旁的".indexOf(surround.charAt(0)) != -1) {
			return false;
		}

		if (TrieSegmenter.suffixMap.containsKey(surround)) {
			return false;
		}

		// False when surround contains the text of any token typed ROAD in infos; an empty infos
		// list skips this check.
		for (TrieSegmenter.TokenInfo info : infos) {
			if (info.type == TokenType.ROAD && surround.indexOf(info.token.getToken()) != -1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 把繁体字转化为简体字
	 * 
	 * @param fan
	 *            繁体字
	 * @return 简体字
	 */
	public static String FantiToJianti(String fan) {
		// Converts one char at a time through TrieSegmenter.fantiTojianti. Unmapped characters
		// pass through, so the output length equals the input length.
		StringBuffer sb = new StringBuffer();

		for (int index = 0; index < fan.length(); index++) {
			char iChar = fan.charAt(index);

			if (TrieSegmenter.fantiTojianti.containsKey(new Character(iChar))) {
				iChar = TrieSegmenter.fantiTojianti.get(new Character(iChar)).charValue();
			}

			sb.append(iChar);
		}
		return sb.toString();
	}

	public static HashMap<String, String> readFileReverseToStringMap(String fileName) {

		// check if the file exists
		File file = new File(fileName);
		if (!file.exists()) {
			return new HashMap<String, String>();
		}

		HashMap<String, String> map = new HashMap<String, String>();

		// read file
		try {
			FileInputStream is = new FileInputStream(fileName);
			// No charset is passed, so the platform default decodes the file.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			String line = reader.readLine();

			while (line != null) {
				// Only lines with exactly two tab fields count, mapped second field to first, so
				// "x\ty" stores y to x. split drops trailing empty fields, so "a\t" is skipped,
				// and a repeated second field keeps the last line's value.
				String[] contents = line.split("\t");
				if (contents.length == 2) {
					map.put(contents[1], contents[0]);
				}
				line = reader.readLine();
			}
			is.close();
			return map;
		} catch (Exception e) {
			// Any read error is printed and the entries collected so far are returned.
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * check if the intArr contains the toSearch
	 * 
	 * @param intArr
	 *            intArr should have been sorted
	 */
	public static boolean sortedIntArrayBinarySearch(int[] intArr, int start, int end, int toSearch) {

		// check border
		if (start == end) {
			// Bounds are inclusive on both ends; start equal to end checks the one remaining
			// element.
			if (intArr[start] == toSearch) {
				return true;
			} else {
				return false;
			}
		}
		// This two-element case is required. The recursion keeps middle in the chosen half, and
		// when end is start plus one, middle equals start, so without this case the same call
		// would repeat forever.
		if (start == end - 1) {
			if (intArr[start] == toSearch || intArr[end] == toSearch) {
				return true;
			} else {
				return false;
			}
		}

		if (start > end) {
			return false;
		}

		// Example: {1, 3, 5, 7} from 0 to 3, looking for 5. Middle 1 holds 3, which is less than
		// 5, so the search moves to 1 to 3; middle 2 holds 5 and returns true.
		int middle = (start + end) / 2;

		if (intArr[middle] == toSearch) {
			return true;
		} else {
			if (intArr[middle] > toSearch) {
				return sortedIntArrayBinarySearch(intArr, start, middle, toSearch);
			} else {
				return sortedIntArrayBinarySearch(intArr, middle, end, toSearch);
			}
		}

	}

	public static String DIAN_SPLIT_WORD = "@DIAN@";
	public static String MAINSUB_SPLIT_WORD = "@MS@";

	/**
	 * check if the word is made up of Chinese digit (or digit) and return the transformed number string
	 */
	public static String changeChineseNumberToString(String src) {

		int i = 0;
		for (i = 0; i < src.length(); i++) {
			// Only characters in ChineseDigitToLongMap form the run. ASCII digits are not in it,
			// so "3楼" comes back unchanged through the i equal to 0 case.
			if (!ChineseDigitToLongMap.containsKey(src.charAt(i))) {
				break;
			}
		}
		if (i == 0) {
			return src;
		}
		String toChange = src.substring(0, i);
		String toRemain = src.substring(i);

		String prefix = "";
		long number = 0;
		i = 0;
		// A leading 十 counts as 10 on its own, so "十五" gives 15: 10 here, then 五 as the last digit
		// adds 5.
		if (ChineseDigitToLongMap.get(toChange.charAt(i)).longValue() == 10) { // situation 十
			number += 10;
			i++;
		}
		// Set once digits are read positionally, after a 零 or two adjacent digits. After that, a
		// multiplier makes the method return src unchanged, so "二七十" is left as is.
		boolean cannotExitNumberBT10 = false;
		// Each pass handles one character: 零, a bare multiplier (returns src), the last digit, a
		// digit before a multiplier (adds their product and skips the multiplier), or a digit
		// before another digit (shifts positionally). Example: "二十一路" adds 2 times 10, then 一 as
		// last digit adds 1, giving "21路"; "二七" gives 27; "一百零五" gives 105, since a 零 after 百 is
		// ignored.
		for (; i < toChange.length(); i++) {
			// situation 二七/二十一/二
			if (ChineseDigitToLongMap.get(toChange.charAt(i)).longValue() == 0) { //零
				// A leading 零 survives as a literal "0" prefix, since the long drops leading
				// zeros: "零五" gives "05".
				if (i == 0) {
					prefix += "0";
					cannotExitNumberBT10 = true;
				} else if (ChineseDigitToLongMap.get(toChange.charAt(i - 1)).longValue() < 10) { // 前一位小于十，则乘以10
					// A 零 after a digit shifts the number one place: "一零五" goes 1, then 10, then
					// 105.
					number *= 10;
					cannotExitNumberBT10 = true;
				}
			} else if (ChineseDigitToLongMap.get(toChange.charAt(i)).longValue() >= 10) {
				// situation 对于十千打头的字符，不做处理
				return src;
			} else if (i == toChange.length() - 1) {
				// unit digit, add the number directly
				if (cannotExitNumberBT10 && toChange.length() > 1) {
					// In positional mode the digit is appended; otherwise it is added to the sum
					// built from multiplier products.
					number = number * 10 + ChineseDigitToLongMap.get(toChange.charAt(i)).longValue();
				} else {
					number += ChineseDigitToLongMap.get(toChange.charAt(i)).longValue();
				}
			} else if (ChineseDigitToLongMap.get(toChange.charAt(i + 1)).longValue() > 9) {
				// 后一位大于九，则乘以该数
				if (cannotExitNumberBT10) {
					return src;
				} else {
					number += ChineseDigitToLongMap.get(toChange.charAt(i)).longValue() * ChineseDigitToLongMap.get(toChange.charAt(i + 1)).longValue();
					i++; // 位数加一
				}
			} else if (ChineseDigitToLongMap.get(toChange.charAt(i + 1)).longValue() < 10) {
				cannotExitNumberBT10 = true;
				number = number * 10 + ChineseDigitToLongMap.get(toChange.charAt(i)).longValue();
			}
		}

		// The unconverted remainder is reattached after the digits.
		return prefix + number + toRemain;
	}

	public static HashSet<Character> regionalismWordSet = new HashSet<Character>();
	static {
		String dig2 = "省市区县镇乡村屯";
		for (int i = dig2.length() - 1; i > -1; i--) {
			regionalismWordSet.add(new Character(dig2.charAt(i)));
		}
	}

	public static HashMap<Character, Long> ChineseDigitToLongMap = new HashMap<Character, Long>();
	static {
		// Values below 10 are digits and values of 10 or more are multipliers;
		// changeChineseNumberToString branches on exactly that split.
		ChineseDigitToLongMap.put(new Character('O'), new Long(0));
		ChineseDigitToLongMap.put(new Character('零'), new Long(0));

		ChineseDigitToLongMap.put(new Character('一'), new Long(1));
		ChineseDigitToLongMap.put(new Character('二'), new Long(2));
		ChineseDigitToLongMap.put(new Character('三'), new Long(3));
		ChineseDigitToLongMap.put(new Character('四'), new Long(4));
		ChineseDigitToLongMap.put(new Character('五'), new Long(5));
		ChineseDigitToLongMap.put(new Character('六'), new Long(6));
		ChineseDigitToLongMap.put(new Character('七'), new Long(7));
		ChineseDigitToLongMap.put(new Character('八'), new Long(8));
		ChineseDigitToLongMap.put(new Character('九'), new Long(9));

		ChineseDigitToLongMap.put(new Character('十'), new Long(10));
		ChineseDigitToLongMap.put(new Character('百'), new Long(100));
		ChineseDigitToLongMap.put(new Character('千'), new Long(1000));
		ChineseDigitToLongMap.put(new Character('万'), new Long(10000));

	}

	public static void main(String[] args) {
		try {
			int a = 0;
			Integer[] b = new Integer[10];
			b[a++] = new Integer(2);
			// b[1] was never assigned, so this prints 2, a tab and null.
			System.out.println(b[0] + "\t" + b[1]);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
