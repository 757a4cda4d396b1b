/*
 * Loads a double-array trie, five serialized token lists and a set of static lookup tables from
 * one directory, then segments queries with them. Segmentation first splits the query with the
 * SegmenterV2 regex tokenizer, runs each tagged piece through the trie, and maps each resulting
 * term position back to a token by checking which list's offset range contains it. `open` must run
 * before any segmenting method, because `trie` and `segV2` are set only there. The static tables
 * are shared by all instances and are replaced on every `open` call, so the directory opened last
 * supplies them.
 */
package vallero.segment;

import directedgraph.Term;

import doublearraytrie.FileTrie;
import doublearraytrie.TermPos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import vallero.token.FamousToken;
import vallero.token.GeoToken;
import vallero.token.NLPToken;
import vallero.token.SearchToken;
import vallero.token.Token;
import vallero.token.TokenType;
import vallero.util.ParamBean;
import vallero.util.Util;

/**
 * 分词入口
 *
 */

public class TrieSegmenter {

    /**
     * Each entry is found at trie position `sTokenOff` plus its list index. `open` reports the
     * range [sTokenOff, sTokenOff + size) to the trie as the category range.
     */
    private ArrayList<SearchToken> sTokens = new ArrayList<SearchToken>();  //分类词信息

    private ArrayList<GeoToken> gTokens = new ArrayList<GeoToken>();       //城市名行政区域等

    private ArrayList<NLPToken> nlpTokens = new ArrayList<NLPToken>();     //nlp信息，词性信息

    private ArrayList<FamousToken> famousTokens = new ArrayList<FamousToken>(); //poi信息

    private ArrayList<GeoToken> villageTokens = new ArrayList<GeoToken>();  //乡村信息 

    /**
     * Set only by `open`; `segmentV1` delegates all dictionary segmentation to it.
     */
    private FileTrie trie;

    /**
     * Regex tokenizer that produces tagged piece strings, splits them into tag and text, and
     * builds merged terms or TokenInfo arrays for pieces the trie does not resolve to one known
     * term.
     */
    private SegmenterV2 segV2;

    /**
     * Stays at TermPos.USER_START unless the offset file gives at least four entries.
     */
    private int sTokenOff = TermPos.USER_START;

    /**
     * The offsets default to 0, so when no offsets are read, the ranges overlap and `token`
     * resolves a position against the nlp list first.
     */
    private int gTokenOff = 0;

    private int nlpTokenOff = 0;

    private int famousTokenOff = 0;

    private int villageTokenOff = 0;


    /**
     * Static and reassigned by each `open`, so every TrieSegmenter instance sees the tables of the
     * most recently opened directory.
     */
    public static HashSet<String> poiPlaceNameAndCateMap = new HashSet<String>();//poi名 加 所属分类
    public static HashSet<String> fuzzyPlaceNameAndCateMap = new HashSet<String>(); //模糊POIset分类

    public static HashMap<String, String> poiRoadNameAndCateMap = new HashMap<>();

    /**
     * Filled by TrieSegmenterReader.readFantiJianti and keyed by single characters.
     */
    public static HashMap<Character, Character> fantiTojianti = new HashMap<Character, Character>();

    public static HashSet<String> brandSet = new HashSet<String>();//品牌word
    public static HashSet<String> categorySet = new HashSet<String>(); //分类词word
    public static HashSet<String> categoryWord = new HashSet<String>();
    public static HashSet<String> examedCateSet = new HashSet<>();
    public static HashSet<String> unexamedPlaceNameSet = new HashSet<>();
    public static HashSet<String> plainPOISet = new HashSet<>();    //plain POI
    public static HashSet<String> containDESet = new HashSet<>();   //plain+子节点的分类
    public static HashSet<String> subWordNodeSet = new HashSet<>();
    public static HashSet<String> afterNumSet = new HashSet<>();
    
    public static HashMap<String, String> mainBranchMap = new HashMap<String, String>();    //支行，分行省市区划

    public static HashMap<String, String> suffixMap = new HashMap<String, String>();            // 省市区级别词的简拼
    /**
     * Nested map filled by readQueryMap; it maps a string key to its own string-to-string map.
     */
    public static HashMap<String, HashMap<String, String>> queryMap = new HashMap<>();
    /**
     * Keyed by an Integer, and each value is a string-to-string map, filled by readRegularMap.
     */
    public static HashMap<Integer, HashMap<String, String>> regularMap = new HashMap<Integer, HashMap<String, String>>();

    /**
     * Each key maps to a long array, filled by readCityAndProCodeMap.
     */
    public static HashMap<String, long[]> cityAndProCodeMap = new HashMap<>();

    /**
     * 分词结果信息 type的最高位表示短类型
     */
    public static class TokenInfo implements Serializable {  //分词结果信息
        private static final long serialVersionUID = 1L;
        /**
         * Transient, so serializing a TokenInfo writes only token, type, isShort and index, not
         * the term.
         */
        public transient Term term;
        public Token token;  //词库中的信息，自定义较详细
        /**
         * Holds the type after the constructor masks it with ERASE_SHORT_BIT; the short flag lives
         * separately in isShort.
         */
        public int type;
        public boolean isShort;
        /**
         * A value of -1 makes toString print only "SPLIT" without touching term.
         */
        public int index;    //term所在分段的序号
        /**
         * Splits the incoming type into two parts: isShort is true when SHORT_BIT is set, and the
         * stored type is the value ANDed with ERASE_SHORT_BIT. For example, CITY with SHORT_BIT
         * set gives isShort true and type CITY.
         */
        public TokenInfo(Term term, Token token, int type, int index) {
            this.term = term;
            this.token = token;
            this.index = index;
            isShort = ((type & TokenType.SHORT_BIT) != 0);
            this.type = type & TokenType.ERASE_SHORT_BIT;
        }

        /**
         * Display names used only by toString; a type with no entry, such as DEFAULT, prints as
         * null.
         */
        public static HashMap<Integer, String> typeNameMap = new HashMap<Integer, String>(); //词的属性，行政区域，poi等

        static {
            typeNameMap.put(new Integer(TokenType.PROVINCE), "省");
            typeNameMap.put(new Integer(TokenType.CITY), "市");
            typeNameMap.put(new Integer(TokenType.COUNTY), "区县");
            typeNameMap.put(new Integer(TokenType.TOWN), "乡镇");
            typeNameMap.put(new Integer(TokenType.VILLAGE), "村庄");
            typeNameMap.put(new Integer(TokenType.BLOCK), "小区");
            typeNameMap.put(new Integer(TokenType.BIG_BUILDING), "大厦");
            typeNameMap.put(new Integer(TokenType.ROAD), "道路");
            typeNameMap.put(new Integer(TokenType.PLACENAME), "地名");
            typeNameMap.put(new Integer(TokenType.SUBWAYNAME), "地铁线路");
            typeNameMap.put(new Integer(TokenType.BUSLINENAME), "公交线路");
            typeNameMap.put(new Integer(TokenType.FAMOUS_POI), "直达词");
            typeNameMap.put(new Integer(TokenType.CATEGORY), "分类词");
            typeNameMap.put(new Integer(TokenType.POI), "POI");
            typeNameMap.put(new Integer(TokenType.ROUTE), "寻址词");
            typeNameMap.put(new Integer(TokenType.CROSS), "交叉口词");
            typeNameMap.put(new Integer(TokenType.SEARCH_STOPWORDS), "停词");
            typeNameMap.put(new Integer(TokenType.SEARCH_SURROUND), "周边指示词");
        }

        @Override
        public String toString() {
            if (index == -1) {
                return "SPLIT";
            }
            StringBuffer buf = new StringBuffer();
            buf.append(term.term()).append("(");
            buf.append(type).append(",");
            buf.append(typeNameMap.get(new Integer(type)));
            // The cast relies on any token attached to a CATEGORY info being a SearchToken, as
            // `token` builds for new category terms.
            if (type == TokenType.CATEGORY && token != null) {
                buf.append(",isBrand :" + ((SearchToken) token).isBrand());
            }
            buf.append(",isShort: ").append(isShort).append(",index: " + index).append(")");
            return buf.toString();
        }

        /**
         * True for province, city, county, town, famous POI, place name and road, but not village,
         * block or big building.
         */
        public boolean isDiming() {
            if (type == TokenType.PROVINCE || type == TokenType.CITY || type == TokenType.COUNTY
                    || type == TokenType.TOWN || type == TokenType.FAMOUS_POI || type == TokenType.PLACENAME || type == TokenType.ROAD) {
                return true;
            }
            return false;
        }

        /**
         * The same types as isDiming, plus VILLAGE, BLOCK and BIG_BUILDING.
         */
        public boolean isDimingFull() {
            if (type == TokenType.PROVINCE || type == TokenType.CITY || type == TokenType.COUNTY
                    || type == TokenType.TOWN || type == TokenType.FAMOUS_POI || type == TokenType.PLACENAME || type == TokenType.ROAD
                    || type == TokenType.VILLAGE || type == TokenType.BLOCK || type == TokenType.BIG_BUILDING) {
                return true;
            }
            return false;
        }

        public boolean isDimingFullOrPOI() {
            if (isDimingFull() || type == TokenType.POI) {
                return true;
            }
            return false;
        }

        /**
         * Requires at least two characters and a last character of 路, 桥, 道, 街 or 环. For example,
         * "中山路" passes, while "路" fails on length.
         */
        public static boolean isValidRoadName(String roadName) {
            if (roadName == null || roadName.length() < 2) {
                return false;
            }
            int lastIndex = roadName.length() - 1;
            if (roadName.charAt(lastIndex) != '路' && roadName.charAt(lastIndex) != '桥' && roadName.charAt(lastIndex) != '道'
                    && roadName.charAt(lastIndex) != '街' && roadName.charAt(lastIndex) != '环'
                    ) {
                return false;
            }
            return true;
        }
    }

    public static TrieSegmenter open(String triePath, boolean memory) {
        TrieSegmenter segmenter = new TrieSegmenter();

        // The file names are appended directly, so triePath must already end with a path
        // separator, as "./queryanalysetrieNorm/" in main does.
        String trieFile = triePath + SegmenterFile.TRIE_FILE;
        String termFile = triePath + SegmenterFile.TERM_FILE;


        // The trie and SegmenterV2 are built outside the try, so their failures propagate to the
        // caller. Failures inside the try propagate too, wrapped in a RuntimeException.
        segmenter.trie = FileTrie.open(trieFile, termFile, memory);
        segmenter.segV2 = new SegmenterV2(triePath);

        try {
            long start = System.currentTimeMillis();
            // Unchecked casts of the deserialized objects. Any read or cast failure in this block
            // reaches the caller wrapped in a RuntimeException.
            segmenter.sTokens = (ArrayList<SearchToken>) Util.readSerializeObject(triePath + SegmenterFile.S_TOKENS_FILE);
            segmenter.gTokens = (ArrayList<GeoToken>) Util.readSerializeObject(triePath + SegmenterFile.G_TOKENS_FILE);
            segmenter.villageTokens = (ArrayList<GeoToken>) Util.readSerializeObject(triePath + SegmenterFile.VILLAGE_TOKEN_FILE);
            segmenter.nlpTokens = (ArrayList<NLPToken>) Util.readSerializeObject(triePath + SegmenterFile.NLP_TOKENS_FILE);
            segmenter.famousTokens = (ArrayList<FamousToken>) Util.readSerializeObject(triePath + SegmenterFile.FAMOUS_TOKEN_FILE);
            // The printed time covers only the five token-list loads above.
            System.out.println("加载词库附加信息耗时" + (System.currentTimeMillis() - start) + " ms");

            ArrayList<Integer> offsets = TrieSegmenterReader.readPosOffset(triePath);
            // The offsets are read in the fixed order nlp, geo, famous, category, village. When
            // the offset file gives fewer entries, the field defaults stay in place, including
            // sTokenOff = TermPos.USER_START. With four entries only villageTokenOff keeps its
            // default.
            if (offsets.size() >= 4) {
                segmenter.nlpTokenOff = offsets.get(0);
                segmenter.gTokenOff = offsets.get(1);
                segmenter.famousTokenOff = offsets.get(2);
                segmenter.sTokenOff = offsets.get(3);
                if (offsets.size() > 4)
                    segmenter.villageTokenOff = offsets.get(4);

                // The category range is pushed to the trie only inside this branch. For example,
                // with sTokenOff 1000 and 50 category tokens, the trie gets start 1000 and end
                // 1050.
                segmenter.trie.setCategoryStart(segmenter.sTokenOff);
                segmenter.trie.setCategoryEnd(segmenter.sTokenOff + segmenter.sTokens.size());
            }
            // The static tables are overwritten here for all instances; an exception partway
            // leaves some tables replaced and others from earlier loads.
            poiPlaceNameAndCateMap = TrieSegmenterReader.readPoiPlacenameCategorySet(triePath);
            fuzzyPlaceNameAndCateMap = TrieSegmenterReader.readFuzzyPlacenameCategorySet(triePath);

            poiRoadNameAndCateMap = TrieSegmenterReader.readPoiRoadnameCategory(triePath);
            plainPOISet = TrieSegmenterReader.readPlainPOI(triePath);
            brandSet = TrieSegmenterReader.readBrandSetCategory(triePath);
            categorySet = TrieSegmenterReader.readCategorySet(triePath);
            categoryWord = TrieSegmenterReader.readFileToStringSet(triePath + SegmenterFile.CATEGORYWORD);
            examedCateSet = TrieSegmenterReader.readFileToStringSet(triePath + SegmenterFile.EXAMED_CATE_FILE);
            containDESet = TrieSegmenterReader.readFileToStringSet(triePath + SegmenterFile.CONTAINDE);
            unexamedPlaceNameSet = TrieSegmenterReader.readFileToStringSet(triePath + SegmenterFile.UNEXAMED_PN_FILE);
            subWordNodeSet = TrieSegmenterReader.readFileToStringSet(triePath + SegmenterFile.SUBNODE);
            afterNumSet = TrieSegmenterReader.readFileToStringSet(triePath + SegmenterFile.AFTERNUM);
            suffixMap = TrieSegmenterReader.readFileToStringMap(triePath + SegmenterFile.SUFFIX_FILE_NAME);
            mainBranchMap = TrieSegmenterReader.readFileToStringMap(triePath + SegmenterFile.MAINBRANCH);
            fantiTojianti = TrieSegmenterReader.readFantiJianti(triePath);
            queryMap = TrieSegmenterReader.readQueryMap(triePath);
            regularMap = TrieSegmenterReader.readRegularMap(triePath);
            cityAndProCodeMap = TrieSegmenterReader.readCityAndProCodeMap(triePath);


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return segmenter;
    }   //初始化各类信息


    /**
     * Filled by the static initializer below. Calling loadFuzzyMansionName again swaps in a new
     * set holding the same nine names and drops any entries added since.
     */
    public static HashSet<String> fuzzyMansionName;

    static {
        loadFuzzyMansionName();
    }

    public static void loadFuzzyMansionName() {
        fuzzyMansionName = new HashSet<String>();
        fuzzyMansionName.add("科技大厦");
        fuzzyMansionName.add("网络大厦");
        fuzzyMansionName.add("国际大厦");
        fuzzyMansionName.add("商务大厦");
        fuzzyMansionName.add("商贸大厦");
        fuzzyMansionName.add("商业大厦");
        fuzzyMansionName.add("时代大厦");
        fuzzyMansionName.add("创业大厦");
        fuzzyMansionName.add("媒体大厦");
    }

    /**
     * 分词入口
     */
    public ArrayList<Term> segment(String query) {//分词
        // The public entry always uses the regex-first path.
        return segmentV2(query);
    }

    /**
     * 直接由词库分词 没有做任何合并什么的
     */
    public ArrayList<Term> segmentV1(String query) {   //基本分词
        // Prints the stack trace and returns null when the trie throws.
        try {
            return trie.segment(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 先做正则分词 对数字等 做简单分词 返回的term做了合并
     */
    public ArrayList<Term> segmentV2(String query) {
        // Yields exactly one term per regex piece. If the trie splits the piece text into exactly
        // one term, that dictionary term is used; otherwise SegmenterV2.parseTerm builds a single
        // term from the whole tag/text pair. Returns null if anything throws.
        try {
            String[] segArr = segV2.tokenize(query);  //正则分词
            ArrayList<Term> terms = new ArrayList<Term>();
            for (String termString : segArr) {
                String[] stringArr = segV2.parseSegString(termString);
                ArrayList<Term> temp = segmentV1(stringArr[1]);
                if (temp.size() == 1) {
                    terms.add(temp.get(0));
                    continue;
                }
                Term t = segV2.parseTerm(stringArr);
                terms.add(t);
            }
            return terms;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 直接做分词 得到的token 有对应信息
     */
    public ArrayList<TokenInfo> segmentToTokenInfo(String query) {
        // Returns null both when tokenization yields nothing and when an exception is caught.
        try {
            String[] segArr = segV2.tokenize(query);
            if (segArr == null || segArr.length == 0) {
                return null;
            } else {
                return this.segemntToTokenByArr(segArr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stops at the first "#" piece, so later pieces are dropped. Each info's index is the piece's
     * position in segArr.
     */
    public ArrayList<TokenInfo> segemntToTokenByArr(String[] segArr) {
        ArrayList<TokenInfo> infos = new ArrayList<TokenInfo>();
        for (int i = 0; i < segArr.length; i++) {
            String termString = segArr[i];
            if (termString.equals("#")) {
                break;
            }

            this.parseSegString(infos, termString, i);
        }
        return infos;
    }

    /**
     * Index 0 of the parsed array is the tag, and its first character chooses the branch; index 1
     * is the text. Results are appended to infos in order.
     */
    public void parseSegString(ArrayList<TokenInfo> infos, String termString, int i) {
        String[] stringArr = segV2.parseSegString(termString);
        // An empty text under a tag starting with 'p' becomes a single space term of type DEFAULT.
        if (stringArr[1].length() == 0 && stringArr[0].charAt(0) == 'p') {
            infos.add(new TokenInfo(new Term(" ", TokenType.DEFAULT), null, TokenType.DEFAULT, i));
            return;
        }
        ArrayList<Term> temp = segmentV1(stringArr[1]);
        // A known single term is mapped with `token` only when the tag does not start with n, o or
        // p, the trie yields exactly one term, and that term's position is nonzero. Every other
        // case takes the branches below.
        if (("nop".indexOf(stringArr[0].charAt(0)) != -1 || temp.size() != 1 || temp.get(0).termPos() == 0)) {
            // 如果词库分词的结果只有一个，并且这个词认为应该不合并，那么直接加入词
            // 但是如果词库分词不到，那么进入下面的逻辑
            if (stringArr[0].charAt(0) == 'n') {
                // Finds the last character accepted by Util.isDigitOrChineseDigit. The text up to
                // and including it becomes the BUSLINENAME part, and the rest becomes the ROUTE
                // part. For example, "3路" gives "3" and "路". If no such character exists, nothing
                // is added; if it is the last character, the ROUTE term is empty.
                if (stringArr[0].length() > 1 && stringArr[0].charAt(1) == 'b') { // 如果是公交
                    int k = stringArr[1].length() - 1;
                    for (; k > -1; k--) {
                        if (Util.isDigitOrChineseDigit(stringArr[1].charAt(k))) {
                            break;
                        }
                    }
                    if (k < 0) {
                        return;
                    }
                    String after = stringArr[1].substring(k + 1);
                    String before = stringArr[1].substring(0, k + 1);
                    infos.add(new TokenInfo(new Term(before, TokenType.BUSLINENAME), new GeoToken(before, TokenType.BUSLINENAME), TokenType.BUSLINENAME, i));
                    infos.add(new TokenInfo(new Term(after, TokenType.ROUTE), new NLPToken(after, TokenType.ROUTE, 0), TokenType.ROUTE, i));

                } else {
                    String t;
                    // Emits one DEFAULT token per character, except that consecutive characters
                    // found in Util.digSet are joined. For example, if '1' and '2' are in digSet,
                    // "x12y" yields "x", "12" and "y".
                    for (int j = 0; j < stringArr[1].length(); j++) {
                        t = "" + stringArr[1].charAt(j);
                        if (Util.digSet.contains(stringArr[1].charAt(j))) {
                            while (j + 1 < stringArr[1].length() && Util.digSet.contains(stringArr[1].charAt(j + 1))) {
                                j++;
                                t = t + stringArr[1].charAt(j);
                            }
                        }
                        infos.add(new TokenInfo(new Term(t, TokenType.DEFAULT), null, TokenType.DEFAULT, i));
                    }
                }
            } else {
                // Every other tag is handed to SegmenterV2, which receives this segmenter so it
                // can look up dictionary tokens.
                TokenInfo[] toks = segV2.parseTermToTokenInfo(stringArr, i, this);
                for (TokenInfo tok : toks) {
                    infos.add(tok);
                }
            }
        } else {
            infos.add(token(temp.get(0), i));
        }
    }

    /**
     * Returns a one-element array when no "#" piece exists. Otherwise it returns two lists: the
     * infos before the first "#" and the infos after it. The second list is built by
     * segemntToTokenByArr, so its indexes restart at 0. For example, pieces [A, "#", B] give A
     * with index 0 and B with index 0. It stops at a second "#" in the tail.
     */
    public ArrayList<TokenInfo>[] segToTokenConsiderAppendInfo(String query) {
        try {
            String[] segArr = segV2.tokenize(query);
            if (segArr == null || segArr.length == 0) {
                return null;
            } else {
                ArrayList<TokenInfo> infos = new ArrayList<TokenInfo>();
                for (int i = 0; i < segArr.length; i++) {
                    String termString = segArr[i];
                    if (termString.equals("#")) {
                        String[] newArr = new String[segArr.length - (i + 1)];
                        System.arraycopy(segArr, i + 1, newArr, 0, newArr.length);
                        ArrayList<TokenInfo> newList = segemntToTokenByArr(newArr);
                        return new ArrayList[]{infos, newList};
                    }
                    this.parseSegString(infos, termString, i);
                }
                return new ArrayList[]{infos};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a trie position in one of two ways. If the NEW_TERM_FLAG bit is set, the type is the
     * position minus the flag, and a fresh token is made for it. Otherwise the position is an
     * index into one of the five token lists.
     */
    public TokenInfo token(Term t, int index) {  //term找其在token中对应的信息
        int pos = t.termPos();
        if ((pos & SegmenterV2.NEW_TERM_FLAG) != 0) {
            int type = pos - SegmenterV2.NEW_TERM_FLAG;
            if (type == TokenType.CATEGORY) {
                // New category terms get a SearchToken marked NEW_CATEGORY. Other new types get
                // NLP, geo or no token, as the checks below choose.
                return new TokenInfo(t, new SearchToken(t.term(), null, null, SearchToken.NEW_CATEGORY), type, index);
            }
            if (type == TokenType.SEARCH_STOPWORDS || type == TokenType.ROUTE || type == TokenType.SEARCH_SURROUND) {
                return new TokenInfo(t, new NLPToken(t.term(), type, 0), type, index);
            }
            if (type == TokenType.DEFAULT) {
                return new TokenInfo(t, null, TokenType.DEFAULT, index);
            }
            return new TokenInfo(t, new GeoToken(t.term(), type), type, index);
        } else {
            // The ranges are tested in the order nlp, geo, famous, category, village, and the
            // first match wins. For example, with nlpTokenOff 100, 20 nlp tokens and gTokenOff
            // 120, position 125 returns gTokens.get(5).
            if (pos < nlpTokenOff)
                return new TokenInfo(t, null, TokenType.DEFAULT, index);
            else if (pos >= nlpTokenOff
                    && pos < nlpTokenOff + nlpTokens.size()) {
                Token token = nlpTokens.get(pos - nlpTokenOff);
                // The resulting type comes from the stored token's own getType, not from the
                // position.
                return new TokenInfo(t, token, token.getType(), index);
            } else if (pos >= gTokenOff && pos < gTokenOff + gTokens.size()) {
                Token token = gTokens.get(pos - gTokenOff);
                return new TokenInfo(t, token, token.getType(), index);
            } else if (pos >= famousTokenOff
                    && pos < famousTokenOff + famousTokens.size()) {
                Token token = famousTokens.get(pos - famousTokenOff);
                return new TokenInfo(t, token, token.getType(), index);
            } else if (pos >= sTokenOff && pos < sTokenOff + sTokens.size()) {
                Token token = sTokens.get(pos - sTokenOff);
                return new TokenInfo(t, token, token.getType(), index);
            } else if (pos >= villageTokenOff
                    && pos < villageTokenOff + villageTokens.size()) {
                Token token = villageTokens.get(pos - villageTokenOff);
                return new TokenInfo(t, token, token.getType(), index);
            } else {
                // A position beyond every range gets type DEFAULT and a null token.
                return new TokenInfo(t, null, TokenType.DEFAULT, index);
            }
        }

    }

    /**
     * Exercises FileTrie directly through its four-argument open with a synchronous path,
     * bypassing TrieSegmenter, and prints the space-separated segmentation of a fixed query.
     */
    public static void main(String[] args) {
        String triePath = "./queryanalysetrieNorm/";
        String trieFile = triePath + "TRIE";
        String termFile = triePath + "TERM";
        String synPath = triePath + "synchronous";
        FileTrie segmenter = FileTrie.open(trieFile, termFile, synPath, true);

        String query = "太华北路;太华路;凤城二路;太华北路;太华路;凤城一路;余家寨;西铁小区";
        try {
            segmenter.segmentToSpaceSplitString(query, true);
            System.out.println(segmenter.segmentToSpaceSplitString(query, true));
        } catch (Exception e)

        {
            e.printStackTrace();
        }

        return;
    }


    /**
     * Rewrites sourceInfos in place, only when both lists hold exactly one info and the source
     * term's trie position equals its type. Famous POI, category, road and place-name sources are
     * left alone.
     */
    public void resolveAppendInfos(ArrayList<TokenInfo> sourceInfos, ArrayList<TokenInfo> appendInfos, ParamBean paramBean) {


        if (appendInfos.size() != 1 || sourceInfos.size() != 1) {
            return;
        }
        TokenInfo srcToken = sourceInfos.get(0);
        TokenInfo appToken = appendInfos.get(0);
        if (srcToken.term.termPos() != srcToken.type) {
            return;
        }
        //排除一些不需要处理的类型
        if (srcToken.type == TokenType.FAMOUS_POI
                || srcToken.type == TokenType.CATEGORY
                || srcToken.type == TokenType.ROAD
                || srcToken.type == TokenType.PLACENAME) {
            return;
        }

        // Applies only when the source text starts with the appended text; the remainder after
        // that prefix is segmented again.
        if (srcToken.term.term().startsWith(appToken.term.term())) {
            String afterAppend = srcToken.term.term().substring(appToken.term.term().length());
            // A null result, such as from empty tokenization, is treated as no tokens.
            ArrayList<TokenInfo> tempInfos = this.segmentToTokenInfo(afterAppend);
            if (tempInfos == null)
                tempInfos = new ArrayList<TokenInfo>();
            if (tempInfos.size() == 1) {
                // For example, source "AB" with appended "A" leaves "B". If "B" yielded a single
                // category of more than one character, the source would become [appended info,
                // that category].
                if (tempInfos.get(0).type == TokenType.CATEGORY) {
                    if (tempInfos.get(0).term.term().length() > 1) {
                        sourceInfos.clear();
                        sourceInfos.add(appToken);
                        sourceInfos.add(tempInfos.get(0));
                        return;
                    }
                }
            }

            // Otherwise, an appended province, city or county replaces the source with the
            // appended info followed by all remainder tokens, which may be none.
            if (appToken.type == TokenType.PROVINCE ||
                    appToken.type == TokenType.CITY ||
                    appToken.type == TokenType.COUNTY) {
                sourceInfos.clear();
                sourceInfos.add(appToken);
                sourceInfos.addAll(tempInfos);
                return;
            }

        }

    }

}
