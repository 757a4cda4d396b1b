/*
 * Builds dictionary tries for a query segmenter from word lists under a data directory and writes
 * them, with their token lists, into an output directory. createTrie is the main path: readTokens
 * loads category, place-name, through, village and NLP tokens and tags place names found in word
 * sets, then createTrie gives each token group a contiguous block of trie positions starting at
 * TermPos.USER_START, weights every term, builds a Trie and writes the trie, the term file, the
 * serialized token lists and the block start offsets. createNormalTrie, createLocAnaTrie and
 * createErFilterTrie each build a standalone trie from one tab-separated word file, filtered by an
 * optional .remove file. main picks one builder with hard-coded flags.
 */
package vallero.segment;

import directedgraph.Term;

import doublearraytrie.TermPos;
import doublearraytrie.Trie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import vallero.analyse.Analyser;
import vallero.analyse.QueryInfo;
import vallero.analyse.QueryType;
import vallero.locIndex.LocIndex;
import vallero.token.CategoryToken;
import vallero.token.FamousToken;
import vallero.token.GeoToken;
import vallero.token.NLPToken;
import vallero.token.SearchToken;
import vallero.token.TokenReader;
import vallero.token.TokenType;
import vallero.util.Util;

/**
 * The token fields are filled by readTokens and consumed by createTrie, which calls readTokens
 * itself, so the lists are only meaningful after createTrie has started.
 */
public class TrieSegmenterCreator {
	
	/**
	 * Holds the label search words followed by the RMI category tokens; readTokens replaces this
	 * initial list.
	 */
	ArrayList<SearchToken> sTokens = new ArrayList<SearchToken>();
	/**
	 * The order of tokens here fixes each place name's trie position, as gTokensPosOff plus its
	 * index.
	 */
	ArrayList<GeoToken> gTokens = new ArrayList<GeoToken>();
	ArrayList<CategoryToken> detailTokens;
	ArrayList<FamousToken> famousTokens;   // through token
	ArrayList<GeoToken> villageTokens;
	ArrayList<NLPToken> nlpTokens;
	
	/**
	 * Filled by TokenReader.readLocIndex; getWeightByTermName halves the stored value before
	 * comparing it with its thresholds.
	 */
	HashMap<LocIndex, Integer> nameCount;
	
	HashSet<String> shangquanSet;
	HashSet<String> railStationSet;
	HashSet<String> universitySet;
	/**
	 * Holds only the label search words, because it is built before the RMI tokens are appended to
	 * sTokens.
	 */
	HashSet<String> categorySet;
	
	public TrieSegmenterCreator(){
		init();
	}
	
	/**
	 * These three word sets always come from the fixed ./words/ directory, whatever path is later
	 * passed to a create method.
	 */
	private void init() {
		shangquanSet = readShangquanSet();
		railStationSet = readRailStationSet();
		universitySet = readUniversitySet();
	}
	
	private HashSet<String> readRailStationSet() {
		return TrieSegmenterReader.readFileToStringSet("./words/" + SegmenterFile.RAILSTATION_FILE);
	}

	private HashSet<String> readShangquanSet() {
		return TrieSegmenterReader.readFileToStringSet("./words/" + SegmenterFile.SHANGEQUAN_FILE);
	}
	
	private HashSet<String> readUniversitySet() {
		return TrieSegmenterReader.readFileToStringSet("./words/" + SegmenterFile.UNIVERSITY_FILE);
	}

	/**
	 * Reads every token group from files under path, then tags geo and through tokens whose text
	 * appears in the category, shangquan, rail station or university sets.
	 */
	private void readTokens(String path){
		System.out.println("read categories ... ");
		//read RMICategory
		ArrayList<SearchToken> rmiTokens = TokenReader.readRMICategoryTokens(path + "/newcategory.xlsx");
		
		//detail category for display
		detailTokens = TokenReader.readDetailTokens(path + "/hierarchy_store_map.txt", path + "/CategoryWord.txt");
		
		//read category token
		sTokens = TokenReader.readNewCategoryTokens2(path + "/labelSearchword.txt");
		// Built before sTokens.addAll(rmiTokens), so RMI category tokens never cause a place name
		// to be tagged as a category.
		categorySet = new HashSet<String>();
		for(SearchToken stk : sTokens){
			categorySet.add(stk.getToken());
		}
		sTokens.addAll(rmiTokens);
		System.out.println("done for read categories ... ");
		System.out.println("Total category size: " + sTokens.size() + "\n");
		
		nameCount = new HashMap<LocIndex, Integer>();
		HashMap<String, LocIndex> stringIndexMap = new HashMap<String, LocIndex>();
		// readLocIndex fills both maps; each place-name reader below receives both, while
		// readJianChengTokens receives only nameCount.
		TokenReader.readLocIndex(path + "/word_for_create_ciku.txt", nameCount, stringIndexMap);

		//read geo token 
		System.out.println("read placenames ... ");
		famousTokens = TokenReader.readThroughTokens(path + "/through_poi.txt", nameCount, stringIndexMap);
		ArrayList<GeoToken> provinces = TokenReader.readProvWithPos(path + "/province.txt" , TokenType.PROVINCE, nameCount, stringIndexMap);
		ArrayList<GeoToken> cities = TokenReader.readCityCountyTokensWithPos(path + "/city.txt", TokenType.CITY, nameCount, stringIndexMap);
		ArrayList<GeoToken> counties = TokenReader.readCityCountyTokensWithPos(path + "/county.txt", TokenType.COUNTY, nameCount, stringIndexMap);
		ArrayList<GeoToken> towns = TokenReader.readGeoTokensWithPos(path + "/town.txt", TokenType.TOWN, nameCount, stringIndexMap);
		ArrayList<GeoToken> roads = TokenReader.readRoadWithPos(path + "/road.txt", TokenType.ROAD, nameCount, stringIndexMap);
		ArrayList<GeoToken> unfamous = TokenReader.readGeoTokensWithPos(path + "/placename.txt", TokenType.PLACENAME, nameCount, stringIndexMap);
	    ArrayList<GeoToken> subways = TokenReader.readGeoTokens(path + "/subway_name.txt", TokenType.SUBWAYNAME, nameCount, stringIndexMap);
		ArrayList<GeoToken> buslines = TokenReader.readGeoTokens(path + "/busline.txt", TokenType.BUSLINENAME, nameCount, stringIndexMap);
		ArrayList<GeoToken> bigBuildings = TokenReader.readGeoTokens(path + "/DASHA", TokenType.BIG_BUILDING, nameCount, stringIndexMap);
		ArrayList<GeoToken> blocks  = TokenReader.readGeoTokens(path + "/XIAOQU_CH_UNIQUE", TokenType.BLOCK, nameCount, stringIndexMap);

		System.out.println("done for read placenames ... ");
		
		// Villages stay out of gTokens, so they get their own position block in createTrie and are
		// not tagged by the loops below.
		villageTokens = TokenReader.readGeoTokensWithPos(path + "/village.txt", TokenType.VILLAGE, nameCount, stringIndexMap);
		
		// This addAll order fixes each group's index range inside gTokens; reordering it shifts
		// the positions written to the term file and the serialized lists.
		gTokens.addAll(provinces);
		gTokens.addAll(cities);
		gTokens.addAll(counties);
		gTokens.addAll(towns);
		gTokens.addAll(roads);
		gTokens.addAll(unfamous);
	    gTokens.addAll(subways);
		gTokens.addAll(buslines);
		gTokens.addAll(bigBuildings);
		gTokens.addAll(blocks);
		
	    System.out.println("Total place name size: " + gTokens.size() + "\n");
	    System.out.println("read nlp token ... ");
		nlpTokens = NLPToken.toTokens();
		System.out.println("done for read nlp token ... ");
		System.out.println("Total nlpTokens size: " + nlpTokens.size() + "\n");

        //read jiancheng token
		ArrayList<GeoToken> jianchengTokens = TokenReader.readJianChengTokens(nameCount);
        // Appended after all other place names, so jiancheng tokens occupy the tail of the geo
        // position block.
        gTokens.addAll(jianchengTokens);

		// Because of the continue statements the first matching set wins: category, then
		// shangquan, then rail station, then university; a token in both the shangquan and
		// university sets ends up with SHANGQUAN_TYPE.
		for(GeoToken gtk : gTokens){
		    // big buildings (128) and blocks (64) are not marked as categories
		    if(categorySet.contains(gtk.getToken()) 
                    && gtk.getType() != TokenType.BIG_BUILDING && gtk.getType() != TokenType.BLOCK){
				gtk.setPlaceNameType(GeoToken.CATEGORY_TYPE);
				continue;
		    }
		    if(shangquanSet.contains(gtk.getToken())){
		    	gtk.setPlaceNameType(GeoToken.SHANGQUAN_TYPE);
		    	continue;
		    }
		    if(railStationSet.contains(gtk.getToken())){
		    	gtk.setPlaceNameType(GeoToken.RAILSTATION_TYPE);
		    	continue;
		    }
		    if(universitySet.contains(gtk.getToken())){
		    	gtk.setPlaceNameType(GeoToken.UNIVERSITY_TYPE);
		    	continue;
		    }
		}
		// Through tokens are checked against the same sets in the same order, except that
		// categorySet is not consulted for them.
		for(FamousToken ftk : famousTokens){
		    if(shangquanSet.contains(ftk.getToken())){
		    	ftk.setPlaceNameType(GeoToken.SHANGQUAN_TYPE);
		    	continue;
		    }
		    if(railStationSet.contains(ftk.getToken())){
		    	ftk.setPlaceNameType(GeoToken.RAILSTATION_TYPE);
		    	continue;
		    }
		    if(universitySet.contains(ftk.getToken())){
		    	ftk.setPlaceNameType(GeoToken.UNIVERSITY_TYPE);
		    	continue;
		    }
		}
	}
	
	/**
	 * Positions are laid out in five consecutive blocks: NLP, geo, through, search, village. With
	 * USER_START written as S, 10 NLP tokens and 20 geo tokens, NLP terms take S..S+9, geo terms
	 * S+10..S+29 and through tokens start at S+30; posOff records each block start in that order.
	 */
	public void createTrie(String path, String triePath){
		
		readTokens(path);
		
		System.out.println("start create tree  ... ");
		HashMap<String, NLPToken> nlpHashMap = new HashMap<String, NLPToken>();
		// The capacity is only a sizing hint; NLP, through and village terms are added too.
		ArrayList<Term> terms = new ArrayList<Term>(sTokens.size() + gTokens.size());
		ArrayList<Integer> posOff = new ArrayList<Integer>();
		int nlpTokensPosOff = TermPos.USER_START;
		for(int i = 0; i < nlpTokens.size(); ++i){
			NLPToken t = nlpTokens.get(i);
			// If two NLP tokens share the same text, the later one replaces the earlier in this
			// map, so only the last is marked by the conflict step below.
			nlpHashMap.put(t.getToken(), t);
		    String termValue = t.getToken().toLowerCase();
		    float weight = 1.7f;
		    terms.add(new Term(termValue, nlpTokensPosOff + i, weight));
		}
		// Each posOff entry is added right after its block, so the list holds the five starts in
		// block order.
		posOff.add(new Integer(nlpTokensPosOff));
		
		int gTokensPosOff = nlpTokensPosOff + nlpTokens.size();
		for(int i = 0; i < gTokens.size(); ++i){
			GeoToken t = gTokens.get(i);
		    // Geo terms are upper-cased while NLP, through and village terms are lower-cased and
		    // search terms keep their case.
		    String termValue = t.getToken().toUpperCase();
		    float weight = 1.9f;
            // The 1.9f above is always overwritten here by the count-based weight.
            weight = getWeightByTermName(t.getLocIndex());
        
		    // Big buildings and blocks get a fixed 1.2 whatever their count; a road longer than
		    // two characters whose last character is one of the six in the literal gets 1.05, and
		    // any other road keeps its count-based weight.
		    if(t.getType() == TokenType.BIG_BUILDING || t.getType() == TokenType.BLOCK){
		    	weight  = 1.2f;
		    }
		    else if(t.getType() == TokenType.ROAD ){
		    	if( t.getToken().length()>2 && "道桥路街巷弄".indexOf(t.getToken().charAt(t.getToken().length()-1)) != -1){
                    weight  = 1.05f;
                }
		    }
		    terms.add(new Term(termValue, gTokensPosOff + i, weight));
		}
		posOff.add(new Integer(gTokensPosOff));
		
		int famousTokensPosOff = gTokensPosOff + gTokens.size();
		for(int i = 0; i < famousTokens.size(); ++i){
			FamousToken t = famousTokens.get(i);
			
		    String termValue = t.getToken().toLowerCase();
		    float weight = 1.9f;
		    weight = getWeightByTermName(t.getLocIndex());
		    terms.add(new Term(termValue, famousTokensPosOff + i, weight));
		}
		posOff.add(new Integer(famousTokensPosOff));
		
		int sTokensPosOff = famousTokensPosOff + famousTokens.size();
		for(int i = 0; i < sTokens.size(); ++i){
			SearchToken t = sTokens.get(i);
            // A search token whose text exactly equals an NLP token's original text passes its
            // subtype to that NLP token; since nlpTokens is serialized later, the mark is written
            // out with it.
            if(nlpHashMap.containsKey(t.getToken())){
                nlpHashMap.get(t.getToken()).setConflictType(t.getSubType());;
            }
			
			float weight = 1.7f;
		    // Search terms keep their original text and a fixed weight, unlike the other groups.
		    terms.add(new Term(t.getToken(), sTokensPosOff + i, weight));
		}
		posOff.add(new Integer(sTokensPosOff));
		
		int villageTokenOff = sTokensPosOff + sTokens.size();
		for(int i = 0; i < villageTokens.size(); ++i){
			GeoToken t = villageTokens.get(i);
			
		    String termValue = t.getToken().toLowerCase();
		    float weight = 1.9f;
		    weight = getWeightByTermName(t.getLocIndex());
		    terms.add(new Term(termValue, villageTokenOff + i, weight));
		}
		posOff.add(new Integer(villageTokenOff));
		
	    System.out.println("total size : " + terms.size());
		
		Trie trie = new Trie(terms, 1.1d);
		trie.create();
		
		// The file names are appended straight onto triePath, so triePath needs a trailing
		// separator, as the paths in main have.
		String trieFile = triePath + SegmenterFile.TRIE_FILE;
		String termFile = triePath + SegmenterFile.TERM_FILE;

		System.out.println("create tree done ... ");
		// An IOException skips every write after the failing one and is thrown on; files already
		// written stay as they are.
		try {
			System.out.println("start write files  ... ");
			trie.write(trieFile, termFile);
			Util.writeSerializeObject(detailTokens, triePath + SegmenterFile.DETAIL_TOKENS_FILE);
			Util.writeSerializeObject(sTokens, triePath + SegmenterFile.S_TOKENS_FILE);
			Util.writeSerializeObject(gTokens, triePath + SegmenterFile.G_TOKENS_FILE);
			Util.writeSerializeObject(nlpTokens, triePath + SegmenterFile.NLP_TOKENS_FILE);
			Util.writeSerializeObject(famousTokens, triePath + SegmenterFile.FAMOUS_TOKEN_FILE);
			Util.writeSerializeObject(villageTokens, triePath + SegmenterFile.VILLAGE_TOKEN_FILE);
			// Given the block layout, a position p maps back to its group as the last start not
			// above p, and to its index as p minus that start.
			Util.write(posOff, triePath + SegmenterFile.POS_OFFSET_FILE, false);
			System.out.println("write files done ... ");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * Returns 1.9 for a null index and 1.95 when the caption starts with one of the four
     * characters in the literal; otherwise it halves the stored count and maps it to a weight that
     * falls as the count rises. The index must be a key of nameCount, because the looked-up
     * Integer is unboxed, and its caption must be non-empty.
     */
    private float getWeightByTermName(LocIndex locIndex) {
        
        if(locIndex == null) return 1.9f;
        if("省市区县".indexOf(locIndex.getCaption().charAt(0)) != -1)
        	return 1.95f;
        float defaultWeight = 1.9f;
        if(locIndex == null) return defaultWeight;
        // The shift halves and rounds down: a stored 800 becomes 400, which meets 396 and gives
        // 1.1; a stored 13 becomes 6, below 7, so the default 1.9 applies.
        int count = nameCount.get(locIndex) >> 1;

        // the more often a name occurs, the lower its weight
        if(count >= 16410) return 1.01f;
        if(count >= 2776) return 1.05f;
        if(count >= 396) return 1.1f;
        if(count >= 168) return 1.2f;
        if(count >= 55) return 1.5f; 
        if(count >= 7) return 1.7f; 
        
        return defaultWeight;
    }

	/**
	 * Lines from normals.txt.add are added first and are never checked against the remove set;
	 * lines from normals.txt follow, filtered by normals.txt.remove.
	 */
	public void createNormalTrie(String path, String triePath){
		
		ArrayList<String> normalTokens = new ArrayList<String>();
		
		try{
			String fileAdd = path + "/normals.txt.add";
			File temp = new File(fileAdd);

			if(temp.exists()){
				FileInputStream is = new FileInputStream(fileAdd);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = reader.readLine();
				while(line != null){
					line = line.trim();
					if(line.length() > 0) normalTokens.add(line);
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}
			
			String fileRemove = path + "/normals.txt.remove";
			File tempRemove = new File(fileRemove);
            HashSet<String> removeSet = new HashSet<String>();
			if(tempRemove.exists()){
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = reader.readLine();
				while(line != null){
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}
			
			String file = path + "/normals.txt";
			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = reader.readLine();
			
			while(line != null){
				line = line.trim();
				String[] contents = line.split("\t");
				// A line is dropped when the whole trimmed line is in the remove set, or when it
				// has exactly two tab fields and its first field is; for "abc\t1.3", either
				// "abc\t1.3" or "abc" removes it, while a three-field line is removed only by an
				// exact match.
				if(!removeSet.contains(line) && (contents.length != 2 || !removeSet.contains(contents[0])))
					normalTokens.add(line);
				line = reader.readLine();
			}
			is.close();
			reader.close();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		// Returning here writes nothing, so any trie files already at triePath are left as they
		// were.
		if(normalTokens == null || normalTokens.size() == 0)
			return;
		
		System.out.println("Total Count " + normalTokens.size() + "...");
		ArrayList<Term> terms = new ArrayList<Term>(normalTokens.size());
		for(int i = 0; i < normalTokens.size(); ++i){
			String t = normalTokens.get(i);
		    float weight = 1.1f;

			// A two-field line supplies its own weight, and a second field that is not a number
			// makes Float.valueOf throw outside the try block; any other line becomes a whole term
			// weighted 1.1.
			String[] contents = t.split("\t");
			if(contents.length == 2){
				t = contents[0];
				weight = Float.valueOf(contents[1]);
			}
		    // Every term gets position 0, so positions cannot tell these terms apart, unlike the
		    // locAna trie.
		    terms.add(new Term(t, 0, weight));
		}
		
		Trie trie = new Trie(terms, 1.1d);
		trie.create();
		
		// Writes to the same file names as createTrie, so the two builds need different triePath
		// directories, as main uses.
		String trieFile = triePath + SegmenterFile.TRIE_FILE;
		String termFile = triePath + SegmenterFile.TERM_FILE;

		System.out.println("create tree done ... ");
		try {
			System.out.println("start write files  ... ");
			trie.write(trieFile, termFile);
			System.out.println("write files done ... ");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
    /**
     * Same filtering as createNormalTrie but with no .add file, and both files are read with the
     * platform default charset rather than UTF-8.
     */
    public void createLocAnaTrie(String path, String triePath){

        ArrayList<String> locAnaTokens = new ArrayList<String>();

        try{

            String fileRemove = path + "/all_place_names_final.txt.remove";
            File tempRemove = new File(fileRemove);
            HashSet<String> removeSet = new HashSet<String>();
            if(tempRemove.exists()){
                FileInputStream is = new FileInputStream(fileRemove);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = reader.readLine();
                while(line != null){
                    removeSet.add(line.trim());
                    line = reader.readLine();
                }
                is.close();
                reader.close();
            }

            String file = path + "/all_place_names_final.txt";
            FileInputStream is = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = reader.readLine();

            while(line != null){
                line = line.trim();
                String[] contents = line.split("\t");
                if(!removeSet.contains(line) && (contents.length != 2 || !removeSet.contains(contents[0])))
                	locAnaTokens.add(line);
                line = reader.readLine();
            }
            is.close();
            reader.close();
        }catch(Exception e){
            throw new RuntimeException(e);
        }
        if(locAnaTokens == null || locAnaTokens.size() == 0)
            return;

        System.out.println("Total Count " + locAnaTokens.size() + "...");
        ArrayList<Term> terms = new ArrayList<Term>(locAnaTokens.size());
        for(int i = 0; i < locAnaTokens.size(); ++i){
            String t = locAnaTokens.get(i);
            float weight = 1.1f;

            String[] contents = t.split("\t");
            if(contents.length == 2){
                t = contents[0];
                weight = Float.valueOf(contents[1]);
            }
            // Positions follow the filtered line order from USER_START, so removing a line shifts
            // the positions of every later term.
            terms.add(new Term(t,  TermPos.USER_START + i, weight));
        }

        Trie trie = new Trie(terms, 1.1d);
        trie.create();

        String trieFile = triePath + SegmenterFile.TRIE_FILE;
        String termFile = triePath + SegmenterFile.TERM_FILE;

        System.out.println("create tree done ... ");
        try {
            System.out.println("start write files  ... ");
            trie.write(trieFile, termFile);
            System.out.println("write files done ... ");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * Same add, remove and filter steps as createNormalTrie; only the weighting differs, and the
	 * output uses the ER_FILTER file names, which lets it share a directory with the createTrie
	 * output.
	 */
	public void createErFilterTrie(String path, String triePath){
		
		ArrayList<String> normalTokens = new ArrayList<String>();
		
		try{
			String fileAdd = path + "/all_er_ciku.final.txt.add";
			File temp = new File(fileAdd);

			if(temp.exists()){
				FileInputStream is = new FileInputStream(fileAdd);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = reader.readLine();
				while(line != null){
					line = line.trim();
					if(line.length() > 0) normalTokens.add(line);
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}
			
			String fileRemove = path + "/all_er_ciku.final.txt.remove";
			File tempRemove = new File(fileRemove);
            HashSet<String> removeSet = new HashSet<String>();
			if(tempRemove.exists()){
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = reader.readLine();
				while(line != null){
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}
			
			String file = path + "/all_er_ciku.final.txt";
			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = reader.readLine();
			
			while(line != null){
				line = line.trim();
				String[] contents = line.split("\t");
				if(!removeSet.contains(line) && (contents.length != 2 || !removeSet.contains(contents[0]))) 
					normalTokens.add(line);
				line = reader.readLine();
			}
			is.close();
			reader.close();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		if(normalTokens == null || normalTokens.size() == 0)
			return;
		
		System.out.println("Total Count " + normalTokens.size() + "...");
		ArrayList<Term> terms = new ArrayList<Term>(normalTokens.size());
		for(int i = 0; i < normalTokens.size(); ++i){
			String t = normalTokens.get(i);
		    float weight = 1.1f;

			String[] contents = t.split("\t");
			// A two-field line keeps its own weight; any other line gets 1.5 if it contains the
			// character in the literal and 1.1 otherwise.
			if(contents.length == 2){
				t = contents[0];
				weight = Float.valueOf(contents[1]);
			}else{
				if(t.indexOf("儿") != -1){
					weight = 1.5f;
				}else{
					weight = 1.1f;
				}
			}
		    // As in the normal trie, every term gets position 0.
		    terms.add(new Term(t, 0, weight));
		}
		
		Trie trie = new Trie(terms, 1.1d);
		trie.create();
		
		String trieFile = triePath + SegmenterFile.ER_FILTER_TRIE_FILE;
		String termFile = triePath + SegmenterFile.ER_FILTER_TERM_FILE;

		System.out.println("create tree done ... ");
		try {
			System.out.println("start write files  ... ");
			trie.write(trieFile, termFile);
			System.out.println("write files done ... ");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs four sample queries with the same city argument and expects CATEGORY_SINGLE,
	 * ALL_BT_COUNTY, CATEGORY_NEARBY and BUILDING_NUMBER in turn; it prints failure and returns at
	 * the first mismatch, and prints success only if all four match.
	 */
	private static void testAnaCiku(String triePath) {
		// The analyser always loads from ./queryanalysetrie/, the directory the default branch of
		// main writes to.
		Analyser analyser = new Analyser("./queryanalysetrie/");
		String queryString = "酒店";
		QueryInfo info = analyser.analyse("北京", queryString, 3);
		if(info.getQueryType() != QueryType.CATEGORY_SINGLE){
			System.out.println("test failure.");
			return;
		}
		queryString = "北京市海淀区";
		info = analyser.analyse("北京", queryString, 3);
		if(info.getQueryType() != QueryType.ALL_BT_COUNTY){
			System.out.println("test failure.");
			return;
		}
		queryString = "五道口附近的肯德基";
		info = analyser.analyse("北京", queryString, 3);
		if(info.getQueryType() != QueryType.CATEGORY_NEARBY){
			System.out.println("test failure.");
			return;
		}
		queryString = "北京市朝阳区示例大厦8层";
		info = analyser.analyse("北京", queryString, 3);
		if(info.getQueryType() != QueryType.BUILDING_NUMBER){
			System.out.println("test failure.");
			return;
		}
		System.out.println("test success.");
	}

	/**
	 * With all three flags false only the full createTrie build and its test run; the norm build
	 * is an independent if, while locAna takes priority over erFilter in the else-if chain, and
	 * only the full build is timed and tested.
	 */
	public static void main(String[] args){
		long start = System.currentTimeMillis();
		
		boolean makeNormCiku = false;
		boolean makeErFilterCiku = false;
		boolean makeLocAnaCiku = false;

		if(makeNormCiku) {
			String path = "./words/";
			String triePath = "./queryanalysetrieNorm/";
			TrieSegmenterCreator creator = new TrieSegmenterCreator();
			creator.createNormalTrie(path, triePath);
		}
		
        if(makeLocAnaCiku) {
            String path = "./words/LocAna/";
            String triePath = "./queryanalysetrieLocAna/";
            TrieSegmenterCreator creator = new TrieSegmenterCreator();
            creator.createLocAnaTrie(path, triePath);
        }else if(makeErFilterCiku){
			String path = "./words/";
			String triePath = "./queryanalysetrie/";
			TrieSegmenterCreator creator = new TrieSegmenterCreator();
			creator.createErFilterTrie(path, triePath);
		}else{
			String path = "./words/";
			String triePath = "./queryanalysetrie/";
			TrieSegmenterCreator creator = new TrieSegmenterCreator();
			creator.createTrie(path, triePath);
			// Integer division truncates the seconds, so a 1999 ms build prints 1 s.
			System.out.println("create ciku cost time : " + ((System.currentTimeMillis() - start))/1000 + " s\n");
			
			testAnaCiku(triePath);
		}
	}
}
