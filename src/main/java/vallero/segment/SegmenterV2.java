/*
 * Wraps a WordSegmentor built over a DicTree dictionary. tokenize turns text into
 * whitespace-separated "term/tag" strings, and parseSegString splits each one at its last '/'.
 * parseTerm then maps the first tag character to a Term whose type carries NEW_TERM_FLAG, while
 * parseTermToTokenInfo maps the same tags to plain-typed TokenInfo arrays. For county tags it also
 * calls back into a TrieSegmenter to re-split some names.
 */
package vallero.segment;

import com.go2map.util.DicTree;
import com.go2map.util.WordSegmentor;

import directedgraph.Term;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import vallero.segment.TrieSegmenter.TokenInfo;
import vallero.token.GeoToken;
import vallero.token.NLPToken;
import vallero.token.SearchToken;
import vallero.token.TokenType;

/**
 * 使用分词软件Version 2版本词典进行分词的辅助类.
 */
public class SegmenterV2 {
	
	/**
	 * parseTerm adds this bit, 1073741824, to every type it assigns, so its terms carry offset
	 * type codes. parseTermToTokenInfo uses the plain TokenType values instead.
	 */
	public static int NEW_TERM_FLAG = 1<<30; 
	
	private DicTree dic = null;
	private WordSegmentor seg;     

	/**
	 * Segmentation V2.
	 * @param path
	 *            the Configuration File Folder Path.{@code SegmenterFile.VERSION_2_CIKU}, {@code SegmenterFile.VERSION_2_LIB} 
	 * is under this path.
	 */

	public SegmenterV2(String path) {

		// path is concatenated directly, as in main's "./data/", so it needs a trailing separator.
		dic = new DicTree(path + SegmenterFile.VERSION_2_CIKU, path + SegmenterFile.VERSION_2_LIB);
		this.seg = new WordSegmentor();
		this.seg.open(this.dic);
		this.seg.nameRec(false);
	}

	/**
	 * 使用V2词典对字符串分词，输入为空或出错时返回null.
	 * @param text
	 * @return
	 */
	public String[] tokenize(String text) {
		try {
			if (text == null || text.trim().equals(""))
				return null;
			// getBytes and the new String call below both use the platform default charset, so
			// encoding and decoding agree. The output buffer is sized at length*10+1000 bytes; for
			// example, 5 characters give 1050 bytes.
			text = text.toLowerCase();
			byte[] src = text.getBytes();
			byte[] res = new byte[text.length() * 10 + 1000];
			int len = seg.segment(src, src.length, res, 12, false, true);
			String ret = new String(res, 0, len).trim();
			// Splitting the trimmed output on runs of whitespace gives one "term/tag" string per
			// token. Blank input, and any exception, give null.
			return ret.split("\\s+");
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 按最后一个'/'拆分分词结果，rets[0]为TAG名，rets[1]为term字符串.
	 * @param termStr
	 * @return
	 */
	public String[] parseSegString(String termStr) {
		String[] rets = new String[2];
		int len = termStr.length();
		// Scanning from the end keeps any earlier '/' in the term: "a/b/s" gives tag "s" and term
		// "a/b". With no '/' at all, both entries stay null.
		for (int i = len - 1; i > -1; i--) {
			if (termStr.charAt(i) == '/') {
				rets[0] = termStr.substring(i + 1);
				rets[1] = termStr.substring(0, i);
				return rets;
			}
		}
		return rets;
	}
	
	/**
	 * @param stringArr
	 *            stringArr[0]为TAG名，stringArr[1]为term字符串.
	 * @return the Term.
	 */
	public Term parseTerm(String[] stringArr) {
		Term t = null; 
		// Only the tag's first character decides the type, so stringArr[0] must be non-empty.
		// Several tags share a type: k and i give POI; d, b and h give PLACENAME; n, a and unknown
		// tags give DEFAULT.
		switch (stringArr[0].charAt(0)) {
		case 's':	// 省份. 
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.PROVINCE);
			break;
		case 'c':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.CITY);
			break;
		case 'x':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.COUNTY);
			break;
		case 'k':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.POI);
			break;
		case 't':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.TOWN);
			break;
		case 'r':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.ROAD);
			break;
		case 'i':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.POI);
			break;
		case 'o':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.CATEGORY);
			break;
		case 'p':																			
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.SEARCH_STOPWORDS);
			break;
		case 'f':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.SEARCH_SURROUND);
			break;
		case 'n':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.DEFAULT);
			break;
		case 'v':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.VILLAGE);
			break;
		case 'l':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.ROUTE);
			break;
		case 'd':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.PLACENAME);
			break;
		case 'b':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.PLACENAME);
			break;
		case 'h':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.PLACENAME);
			break;
		case 'a':
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.DEFAULT);
			break;
		default:
			t = new Term(stringArr[1],  NEW_TERM_FLAG + TokenType.DEFAULT);
			break;
		}
		return t;
	}

	/**
	 * 将TAG名与term字符串解析为TokenInfo数组.
	 * @param stringArr
	 * @return
	 */

	public TokenInfo[] parseTermToTokenInfo(String[] stringArr, int index, TrieSegmenter trieSegmenter) {

		TokenInfo token = null;
		TokenInfo[] tokens = null;
		Term t = null; 
		// lastChar requires a non-empty term string.
		char lastChar = stringArr[1].charAt(stringArr[1].length()-1);
		GeoToken gtk = null;
		NLPToken ntk = null;
		SearchToken stk = null;
		switch (stringArr[0].charAt(0)) {
		case 's':
			t = new Term(stringArr[1],  TokenType.PROVINCE);
			gtk = new GeoToken(stringArr[1],TokenType.PROVINCE,null);
			// "河北省" ends in 省, so it is typed PROVINCE; "河北" instead gets a fixed negative type
			// value, although the GeoToken is still a province.
			if (lastChar != '省'&& lastChar != '市') {
				token = new TokenInfo(t, gtk,-2147483647, index);
			}else{
				token = new TokenInfo(t, gtk, TokenType.PROVINCE, index);
			}
			break;
		case 'c':
			t = new Term(stringArr[1],  TokenType.CITY);
			gtk = new GeoToken(stringArr[1],TokenType.CITY,null);
			// "北京市" and "某地区" take the CITY branch; a name ending in 区 but not 地区, or ending in
			// any other character, gets a fixed negative type value.
			if (lastChar != '市'&&(lastChar != '区'||!stringArr[1].endsWith("地区"))) {
				token = new TokenInfo(t, gtk,-2147483646, index);
			}else{
				token = new TokenInfo(t, gtk, TokenType.CITY, index);
			}
			break;
		case 'x':
			// When a county name ends in 区, 县 or 市, the suffix is cut off and the rest is
			// re-segmented by trieSegmenter. If that yields exactly one term with a nonzero
			// termPos, two tokens are returned at the same index: that term as trieSegmenter.token
			// builds it, and the suffix character as a new category.
			if(lastChar == '区'||lastChar == '县' ||lastChar == '市' ){
				String tokenName = stringArr[1].substring(0, stringArr[1].length()-1);
				// 需要把tokenName按道理分个词
				ArrayList<Term> temp = trieSegmenter.segmentV1(tokenName);
				if(temp.size() == 1 && temp.get(0).termPos() != 0){
					tokens = new TokenInfo[2];
					tokens[0] = trieSegmenter.token(temp.get(0), index);
					t = new Term(lastChar+"",  TokenType.CATEGORY);
					stk = new SearchToken(lastChar+"",null,null,SearchToken.NEW_CATEGORY);
					tokens[1] = new TokenInfo(t,stk,TokenType.CATEGORY,index);
				}else{
					t = new Term(stringArr[1],  TokenType.COUNTY);
					gtk = new GeoToken(stringArr[1],TokenType.COUNTY,null);
					token = new TokenInfo(t, gtk, TokenType.COUNTY, index);
				}			}
			else{
				t = new Term(stringArr[1],  TokenType.COUNTY);
				gtk = new GeoToken(stringArr[1],TokenType.COUNTY,null);
				// A county name with any other ending gets a fixed negative type value.
				token = new TokenInfo(t, gtk,-2147483644, index);
			}
			break;
		case 'k':
			t = new Term(stringArr[1],  TokenType.POI);
			gtk = new GeoToken(stringArr[1],TokenType.POI,null);
			token = new TokenInfo(t, gtk, TokenType.POI, index);
			break;
		case 't':
			t = new Term(stringArr[1],  TokenType.TOWN);
			gtk = new GeoToken(stringArr[1],TokenType.TOWN,null);
			token = new TokenInfo(t, gtk, TokenType.TOWN, index);
			break;
		case 'r':
			t = new Term(stringArr[1],  TokenType.ROAD);
			gtk = new GeoToken(stringArr[1],TokenType.ROAD,null);
			token = new TokenInfo(t, gtk, TokenType.ROAD, index);
			break;
		case 'i':
			t = new Term(stringArr[1],  TokenType.POI);
			gtk = new GeoToken(stringArr[1],TokenType.POI,null);
			token = new TokenInfo(t, gtk, TokenType.POI, index);
			break;
		case 'o':
			t = new Term(stringArr[1],  TokenType.CATEGORY);
			stk = new SearchToken(stringArr[1],null,null,SearchToken.NEW_CATEGORY);
			token = new TokenInfo(t,stk,TokenType.CATEGORY,index);
			break;
		case 'p':
			t = new Term(stringArr[1],  TokenType.SEARCH_STOPWORDS);
			ntk = new NLPToken(stringArr[1],TokenType.SEARCH_STOPWORDS,0);
			token = new TokenInfo(t, ntk, TokenType.SEARCH_STOPWORDS, index);
			break;
		case 'f':
			t = new Term(stringArr[1],  TokenType.SEARCH_SURROUND);
			ntk = new NLPToken(stringArr[1],TokenType.SEARCH_SURROUND,0);
			token = new TokenInfo(t, ntk, TokenType.SEARCH_SURROUND, index);
			break;
		// The n, a and default cases carry no token object, only a DEFAULT-typed Term.
		case 'n':
			t = new Term(stringArr[1],  TokenType.DEFAULT);
			token = new TokenInfo(t, null, TokenType.DEFAULT, index);
			break;
		case 'v':
			t = new Term(stringArr[1],  TokenType.VILLAGE);
			gtk = new GeoToken(stringArr[1],TokenType.VILLAGE,null);
			token = new TokenInfo(t, gtk, TokenType.VILLAGE, index);
			break;
		case 'l':
			t = new Term(stringArr[1],  TokenType.ROUTE);
			ntk = new NLPToken(stringArr[1],TokenType.ROUTE,0);
			token = new TokenInfo(t, ntk, TokenType.ROUTE, index);
			break;
		case 'd':
			t = new Term(stringArr[1],  TokenType.PLACENAME);
			gtk = new GeoToken(stringArr[1],TokenType.PLACENAME,null);
			token = new TokenInfo(t, gtk, TokenType.PLACENAME, index);
			break;
		case 'b':
			t = new Term(stringArr[1],  TokenType.PLACENAME);
			gtk = new GeoToken(stringArr[1],TokenType.PLACENAME,null);
			token = new TokenInfo(t, gtk, TokenType.PLACENAME, index);
			break;
		case 'h':
			// Unlike parseTerm, which always gives PLACENAME for h, this checks the ending: 小区
			// gives BLOCK, 大厦 gives BIG_BUILDING, and anything else gives POI.
			if(stringArr[1].endsWith("小区")){
				t = new Term(stringArr[1],  TokenType.BLOCK);
				gtk = new GeoToken(stringArr[1],TokenType.BLOCK,null);
				token = new TokenInfo(t, gtk, TokenType.BLOCK, index);
			}else if(stringArr[1].endsWith("大厦")){
				t = new Term(stringArr[1],  TokenType.BIG_BUILDING);
				gtk = new GeoToken(stringArr[1],TokenType.BIG_BUILDING,null);
				token = new TokenInfo(t, gtk, TokenType.BIG_BUILDING, index);
			}else{
				t = new Term(stringArr[1],  TokenType.POI);
				gtk = new GeoToken(stringArr[1],TokenType.POI,null);
				token = new TokenInfo(t, gtk, TokenType.POI, index);
			}
			break;
		case 'a':
			t = new Term(stringArr[1],  TokenType.DEFAULT);
			token = new TokenInfo(t, null, TokenType.DEFAULT, index);
			break;
		default:
			t = new Term(stringArr[1],  TokenType.DEFAULT);
			token = new TokenInfo(t, null, TokenType.DEFAULT, index);
			break;
		}
		// Only the county branch can fill tokens; every other case returns a one-element array.
		if(tokens != null){
			return tokens;
		}
		return new TokenInfo[]{token};
	}

	public static void main(String[] args) {
		SegmenterV2 sg = new SegmenterV2("./data/");
		/* Read string from standard input stream. */
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String line = null;
		try {
			System.out.println("请输入您想要查询的字符串：");
			// Reads queries until a line equal to "exit"; a null result from tokenize is printed
			// as an empty result.
			while (!(line = br.readLine()).equals("exit")) {
				String[] results = sg.tokenize(line);
				if (results == null) results = new String[0];
				System.out.println("分词结果：\n=============================");
				for (String s : results) {
					System.out.println(s);
				}
				System.out.println("=============================");
				System.out.println("请输入您想要查询的字符串：");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
