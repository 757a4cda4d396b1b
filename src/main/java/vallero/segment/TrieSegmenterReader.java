/*
 * Loads the segmenter's dictionary resources from files under a root path into in-memory lists,
 * sets and maps. Each static reader builds its path by appending a SegmenterFile constant to the
 * root, reads the file line by line with the platform default charset, and either passes each line
 * to a token type's format method or splits it on tabs itself. The token-list readers pass I/O and
 * parse exceptions to the caller. The set and map readers return an empty collection when the file
 * is absent, and print and swallow errors. Several set readers also merge a sibling file whose
 * name ends in ".ADD".
 */
package vallero.segment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import vallero.token.CategoryToken;
import vallero.token.FamousToken;
import vallero.token.GeoToken;
import vallero.token.NLPToken;
import vallero.token.SearchToken;

/**
 * Holds no state; every call reopens and rereads its file, so nothing is cached between calls.
 */
public class TrieSegmenterReader {

	/**
	 * 读入分类明细词条，并为二级及以上分类建立父节点索引
	 * @param trieRoot
	 * @return
	 * @throws Exception
	 */
	static ArrayList<CategoryToken> readDetailTokens(String trieRoot) throws Exception{
		// No separator is inserted, so trieRoot must already end with one unless the constant
		// supplies it.
		String fileName=trieRoot+SegmenterFile.DETAIL_TOKENS_FILE;
		ArrayList<CategoryToken> detailTokens=new ArrayList<CategoryToken>();
		
		FileInputStream is=new FileInputStream(fileName);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));
		String line=reader.readLine();
		
		// Maps id to level-1 and level-2 tokens from earlier lines only, so any parent lookup that
		// format makes through this map can succeed only if the parent's line comes above the
		// child's.
		HashMap<String,CategoryToken> findFather=new HashMap<String,CategoryToken>();
		
		while(line!=null){
			CategoryToken t=CategoryToken.format(findFather,line);
			detailTokens.add(t);
			
			// Only levels up to 2 are indexed, so a level-3 token is returned in the list but can
			// never be found here as a parent.
			if(t.getLevel()<=2){
				// A duplicate id overwrites the earlier entry, so later children link to the last
				// token with that id.
				findFather.put(t.getId(), t);
			}
			
			line=reader.readLine();
		}
		
		is.close();
		
		
		return detailTokens;
	}
	
	
	/**
	 * 读入搜索词库，并关联品牌分类
	 * @param trieRoot
	 * @throws Exception
	 */
	static ArrayList<SearchToken> readSearchTokens(ArrayList<CategoryToken> brandTokens,String trieRoot) throws Exception{
		String fileName=trieRoot+SegmenterFile.S_TOKENS_FILE;
		ArrayList<SearchToken> sTokens=new ArrayList<SearchToken>();
		
		FileInputStream is=new FileInputStream(fileName);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));
		String line=reader.readLine();
		
		
		// Indexes the caller's category tokens by id for format to link against; on duplicate ids
		// the last one in the list wins.
		HashMap<String,CategoryToken> findCategory=new HashMap<String,CategoryToken>();
		for(int i=0;i<brandTokens.size();i++){
			CategoryToken ct=brandTokens.get(i);
			findCategory.put(ct.getId(), ct);
		}
		
		while(line!=null){
			// Blank lines are not skipped here; every line, empty ones included, goes to format
			// and yields one list entry.
			SearchToken t=SearchToken.format(findCategory,line);
			sTokens.add(t);
			
			line=reader.readLine();
		}
		
		is.close();
		
		return sTokens;
	}
	
	/**
	 * 读入搜索词库（不关联分类）
	 * @param trieRoot
	 * @return
	 * @throws Exception
	 */
	static ArrayList<SearchToken> readSearchTokens2(String trieRoot) throws Exception{
			String fileName=trieRoot+SegmenterFile.S_TOKENS_FILE;
			ArrayList<SearchToken> sTokens=new ArrayList<SearchToken>();
			
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			
			// The map is left empty, so format parses the same file as readSearchTokens but has no
			// categories to link.
			HashMap<String,CategoryToken> findCategory=new HashMap<String,CategoryToken>();
			
			
			while(line!=null){
				SearchToken t=SearchToken.format(findCategory,line);
				sTokens.add(t);
				
				line=reader.readLine();
			}
			
			is.close();
			
			return sTokens;
	}
	
	/**
	 * 读入地名分词词库
	 * @param trieRoot
	 * @return
	 */
	public static ArrayList<GeoToken> readGeoTokens(String trieRoot) throws Exception{
		String fileName=trieRoot+SegmenterFile.G_TOKENS_FILE;
		ArrayList<GeoToken> gTokens=new ArrayList<GeoToken>();
		
		FileInputStream is=new FileInputStream(fileName);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));
		String line=reader.readLine();
		
		while(line!=null){
			// Parsing is identical to readVillageTokens; only the source file differs.
			GeoToken t=GeoToken.format(line);
			gTokens.add(t);
			
			line=reader.readLine();
		}
		
		is.close();
		
		return gTokens;
	}
	/**
	 * 读入村名分词词库
	 * @param trieRoot
	 * @return
	 */
	static ArrayList<GeoToken> readVillageTokens(String trieRoot) throws Exception{
		String fileName=trieRoot+SegmenterFile.VILLAGE_TOKEN_FILE;
		ArrayList<GeoToken> gTokens=new ArrayList<GeoToken>();
		
		FileInputStream is=new FileInputStream(fileName);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));
		String line=reader.readLine();
		
		while(line!=null){
			GeoToken t=GeoToken.format(line);
			gTokens.add(t);
			
			line=reader.readLine();
		}
		
		is.close();
		
		
		return gTokens;
	}

	
	/**
	 * 读入通用资源信息
	 * @param trieRoot
	 * @return
	 * @throws Exception
	 */
	static ArrayList<NLPToken> readNLPTokens(String trieRoot) throws Exception{
			String fileName=trieRoot+SegmenterFile.NLP_TOKENS_FILE;
			ArrayList<NLPToken> nlpTokens=new ArrayList<NLPToken>();
			
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				// One NLPToken per line, in file order; a line that format rejects aborts the
				// whole read with an exception.
				NLPToken t=NLPToken.format(line);
				nlpTokens.add(t);
				
				line=reader.readLine();
			}
			
			is.close();
			
			return nlpTokens;
	}
	
	/**
	 * 读入著名地名地址名词词库
	 * @param trieRoot
	 * @return
	 */
	static ArrayList<FamousToken> readFamousTokens(String trieRoot) throws Exception{
		String fileName=trieRoot+SegmenterFile.FAMOUS_TOKEN_FILE;
		ArrayList<FamousToken> fTokens=new ArrayList<FamousToken>();
		
		FileInputStream is=new FileInputStream(fileName);
		BufferedReader reader=new BufferedReader(new InputStreamReader(is));
		String line=reader.readLine();
		
		while(line!=null){
			// One FamousToken per line, in file order, with no filtering of blank lines.
			FamousToken t=FamousToken.format(line);
			fTokens.add(t);
			
			line=reader.readLine();
		}
		
		is.close();
		
		return fTokens;
	}
	
	/**
	 * 读入词性偏移量词条信息
	 * @param trieRoot
	 * @return
	 * @throws Exception
	 */
	static ArrayList<Integer> readPosOffset(String trieRoot) throws Exception{
			String fileName=trieRoot+SegmenterFile.POS_OFFSET_FILE;
			ArrayList<Integer> offsets=new ArrayList<Integer>();
			
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				// Integer.valueOf does not trim, so " 12" or an empty line fails; such lines are
				// printed and skipped. Example: lines "3", "x", "7" give [3, 7], so list indexes
				// need not match file line numbers.
				try{
					int off=Integer.valueOf(line);
					offsets.add(new Integer(off));
				}catch(Exception e){
					e.printStackTrace();
					// The catch advances the reader itself because continue bypasses the readLine
					// at the bottom of the loop.
					line=reader.readLine();
					continue;
				}
				
				line=reader.readLine();
			}
			
			is.close();
			
			return offsets;
	}
	
	
	
	
	/**
	 * 读入POI地名类型词库
	 * @param trieRoot
	 */
	static HashMap<String,String> readPoiPlacenameCategory(String trieRoot){
		String fileName=trieRoot+SegmenterFile.POI_PALCE_CATEGORY;
		
		// A missing file yields an empty map instead of an exception, unlike the token readers
		// above.
		if(!new File(fileName).exists()){
			return new HashMap<String,String>();
		}
		
		HashMap<String,String> map=new HashMap<String,String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();

			while(line!=null){
				// A line needs at least three tab fields but only the first two are kept. Example:
				// "A\tB\tC" stores A->B, while "A\tB" is skipped.
				String[] contents=line.trim().split("\t");
				if(contents.length<3){
					line=reader.readLine();
					continue;
				}
				// A repeated key keeps the value from the last line.
				map.put(contents[0], contents[1]);
				line=reader.readLine();
			}
			is.close();
			// If reading fails midway, the catch falls through and the partly filled map is
			// returned.
			return map;
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Reads the same file as readPoiPlacenameCategory, but keeps each whole trimmed, non-empty
	 * line, tabs included, rather than splitting it.
	 */
	static HashSet<String> readPoiPlacenameCategorySet(String trieRoot){
		String fileName=trieRoot+SegmenterFile.POI_PALCE_CATEGORY;
		if(!new File(fileName).exists()){
			return new HashSet<String>();
		}
		
		ArrayList<String> list=new ArrayList<String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				String content=line.trim();
				if(content.length()>0){
					list.add(content);
				}
				line=reader.readLine();
			}
			
			is.close();
			
			// The ".ADD" supplement is read only when present. Because of the early return, it is
			// never read if the main file is missing.
			String fileAdd=fileName+".ADD";
			File temp=new File(fileAdd);
			if(temp.exists()){
				is=new FileInputStream(fileAdd);
				reader=new BufferedReader(new InputStreamReader(is));
				line=reader.readLine();
				
				while(line!=null){
					String content=line.trim();
					if(content.length()>0){
						list.add(content);
					}
					line=reader.readLine();
				}
				
				is.close();
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Building the set drops duplicates both within a file and between the main and ".ADD"
		// files.
		return new HashSet<String>(list);
	}
	
	/**
	 * Follows the same rules as readPoiPlacenameCategorySet, applied to the fuzzy place category
	 * file and its ".ADD" supplement.
	 */
	static HashSet<String> readFuzzyPlacenameCategorySet(String trieRoot){

		String fileName=trieRoot+SegmenterFile.FUZZY_PALCE_CATEGORY;
		if(!new File(fileName).exists()){
			return new HashSet<String>();
		}
		
		ArrayList<String> list=new ArrayList<String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				String content=line.trim();
				if(content.length()>0){
					list.add(content);
				}
				line=reader.readLine();
			}
			
			is.close();
			
			String fileAdd=fileName+".ADD";
			File temp=new File(fileAdd);
			if(temp.exists()){
				is=new FileInputStream(fileAdd);
				reader=new BufferedReader(new InputStreamReader(is));
				line=reader.readLine();
				
				while(line!=null){
					String content=line.trim();
					if(content.length()>0){
						list.add(content);
					}
					line=reader.readLine();
				}
				
				is.close();
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return new HashSet<String>(list);
		
	}
	
	/**
	 * 读入道路分类信息
	 */
	static HashMap<String,String> readPoiRoadnameCategory(String trieRoot){
		
		// Follows the same rules as readPoiPlacenameCategory: at least three tab fields, first
		// field mapped to second, last duplicate wins.
		String fileName=trieRoot+SegmenterFile.POI_ROAD_CATEGORY;
		
		if(!new File(fileName).exists()){
			return new HashMap<String,String>();
		}
		
		HashMap<String,String> map=new HashMap<String,String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				String[] contents=line.trim().split("\t");
				if(contents.length<3){
					line=reader.readLine();
					continue;
				}
				map.put(contents[0], contents[1]);
				line=reader.readLine();
			}
			is.close();
			return map;
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * 读入无词性限制POI词库
	 */
	static HashSet<String> readPlainPOI(String trieRoot){
		
		String fileName=trieRoot+SegmenterFile.PLAIN_POI;
		
		if(!new File(fileName).exists()){
			return new HashSet<String>();
		}
		
		// Presized for about 40,000 entries, which avoids rehashing while a large list loads; this
		// does not limit the size.
		HashSet<String> set=new HashSet<String>(40*1000);
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				if(line.trim().length()>0)
					set.add(line.trim());
				line=reader.readLine();
			}
			
			is.close();
			
			String fileAdd=fileName+".ADD";
			File temp=new File(fileAdd);
			if(temp.exists()){
				is=new FileInputStream(fileAdd);
				reader=new BufferedReader(new InputStreamReader(is));
				line=reader.readLine();
				
				while(line!=null){
					if(line.trim().length()>0)
						set.add(line.trim());
					line=reader.readLine();
				}
				
				is.close();
				
			}else{
				// Returning here gives the same result as falling through to the final return.
				return set;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return set;
	}
	
	/**
	 * 读入品牌
	 */
	static HashSet<String> readBrandSetCategory(String trieRoot){
		
		String fileName=trieRoot+SegmenterFile.BRAND;
		
		if(!new File(fileName).exists()){
			return new HashSet<String>();
		}
		
		// Blank lines are skipped and entries are trimmed but case is kept.
		HashSet<String> set=new HashSet<String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				if(line.trim().length()>0)
					set.add(line.trim());
				line=reader.readLine();
			}
			is.close();
			return set;
		}catch(Exception e){
			e.printStackTrace();
		}
		return set;
	}
	
	/**
	 * 读入分类
	 */
	static HashSet<String> readCategorySet(String trieRoot){
		
		String fileName=trieRoot+SegmenterFile.CATEGORY;
		
		if(!new File(fileName).exists()){
			return new HashSet<String>();
		}
		
		HashSet<String> set=new HashSet<String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				// Unlike the other set readers, blank lines are not filtered, so the set can
				// contain the empty string.
				set.add(line.trim());
				line=reader.readLine();
			}
			is.close();
			return set;
		}catch(Exception e){
			e.printStackTrace();
		}
		return set;
	}
	/**
	 * 读入文件字典
	 */
	static HashSet<String> readFileToStringSet(String fileName){
		
		
		// Takes a full path rather than a root, so no SegmenterFile constant is appended.
		if(!(new File(fileName).exists())){
			return new HashSet<String>();
		}
		
		HashSet<String> set=new HashSet<String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				// Entries are trimmed and lowercased, so lookups must lowercase too; a blank line
				// adds the empty string.
				set.add(line.trim().toLowerCase());
				line=reader.readLine();
			}
			is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// The recursive call checks its own ".ADD" file, so x, x.ADD, x.ADD.ADD and so on are all
		// merged while they exist. The supplement is read even if reading the main file failed.
		if(new File(fileName+".ADD").exists()){
			HashSet<String> addSet=readFileToStringSet(fileName+".ADD");
			set.addAll(addSet);
		}
		
		return set;
	}
	
	
	
	/**
	 * 读入文件为字典
	 */
	static HashMap<String,String> readFileToStringMap(String fileName){
		
		if(!(new File(fileName).exists())){
			return new HashMap<String,String>();
		}
		
		HashMap<String,String> map=new HashMap<String,String>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			
			while(line!=null){
				// No trim is done, so keys and values keep surrounding spaces. Split drops
				// trailing empty fields, so "a\tb\t" still counts as two fields and stores a->b.
				String[] contents=line.split("\t");
				if(contents.length==2)
					map.put(contents[0], contents[1]);
				line=reader.readLine();
			}
			is.close();
			return map;
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 读入繁体->简体  
	 */
	static HashMap<Character,Character> readFantiJianti(String trieRoot){
		String fileName=trieRoot+SegmenterFile.FANTIJIANTI;
		
		if(!new File(fileName).exists()){
			return new HashMap<Character,Character>();
		}
		
		HashMap<Character,Character> map=new HashMap<Character,Character>();
		try{
			FileInputStream is=new FileInputStream(fileName);
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();

			while(line!=null){
				// Only the first character of each field is used. Example: "xy\tzw" maps 'x' to
				// 'z'. An empty first field throws, and the catch ends the read with the entries
				// loaded so far.
				String[] contents=line.trim().split("\t");
				if(contents.length==2)
					map.put(contents[0].charAt(0), contents[1].charAt(0));
				line=reader.readLine();
			}
			is.close();
			return map;
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	
		/**
		 * 读入query映射表
		 * @return 输入query,返回一个分类名,和相应的数字编码的HashMap
		 */
		static HashMap<String,HashMap<String,String>> readQueryMap(String trieRoot){
			String fileName=trieRoot+SegmenterFile.QUERYMAP;
			
			
			if(!new File(fileName).exists()){
				return new HashMap<String,HashMap<String,String>>();
			}
			
			HashMap<String,HashMap<String,String>> map=new HashMap<String,HashMap<String,String>>();
			
			try{
				FileInputStream is=new FileInputStream(fileName);
				BufferedReader reader=new BufferedReader(new InputStreamReader(is));
				String line=reader.readLine();

				while(line!=null){
					// Groups lines by their first field. Example: "q\tA\t1" and "q\tB\t2" give q
					// -> {A=1, B=2}, and a repeated (q, A) pair keeps the last value.
					String[] contents=line.trim().split("\t");
					if(contents.length==3){
						if(!map.containsKey(contents[0])){
							HashMap<String,String> temp=new HashMap<String,String>();
							temp.put(contents[1], contents[2]);
							map.put(contents[0], temp);
						}else{
							map.get(contents[0]).put(contents[1], contents[2]);
						}
						
						
					}
					line=reader.readLine();
				}//while读取过程
				is.close();
				

			}catch(Exception e){
				e.printStackTrace();
			}
			return map;
		}
		

		/**
		 * 读入正则映射表
		 */
		static HashMap<Integer,HashMap<String,String>> readRegularMap(String trieRoot){
			String fileName=trieRoot+SegmenterFile.REGULAPMAP;
			
			if(!new File(fileName).exists()){
				return new HashMap<Integer,HashMap<String,String>>();
			}
			
			HashMap<Integer,HashMap<String,String>> map=new HashMap<Integer,HashMap<String,String>>();
			
			try{
				FileInputStream is=new FileInputStream(fileName);
				BufferedReader reader=new BufferedReader(new InputStreamReader(is));
				String line=reader.readLine();

				while(line!=null){
					String[] contents=line.trim().split("\t");
					if(contents.length==3){
						// A first field that is not an integer throws NumberFormatException. The
						// catch then ends the whole read, so later lines are dropped and the
						// partial map is returned.
						if(!map.containsKey(Integer.parseInt(contents[0]))){
							HashMap<String,String> temp=new HashMap<String,String>();
							temp.put(contents[1], contents[2]);
							map.put(Integer.parseInt(contents[0]),temp);
						}else{
							map.get(Integer.parseInt(contents[0])).put(contents[1], contents[2]);
						}
						
					}
					line=reader.readLine();
				}//while读取过程
				is.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			return map;
		}

		
		/**
		 * 读入城市和省编码
		 */
		public static HashMap<String,long[]> readCityAndProCodeMap(String trieRoot){
			
			// Keyed by name; each value is a two-element array of codes.
			HashMap<String,long[]> resultMap=new HashMap<String,long[]>();
			String cityCodeFileName=trieRoot+SegmenterFile.CITY_CODE_FILE;
			if(!new File(cityCodeFileName).exists()){
				return resultMap;
			}

			try{
				FileInputStream is=new FileInputStream(cityCodeFileName);
				BufferedReader reader=new BufferedReader(new InputStreamReader(is));
				String line=null;
				while((line=reader.readLine())!=null){
					String[] contents=line.trim().split("\t");
					// Both names on a line map to the same array instance, so changing one entry's
					// array changes the other's. Example: "N1\tN2\t10,20" maps both N1 and N2 to
					// [10, 20]. A third field with fewer than two comma parts throws, and the
					// catch ends the read.
					if(contents.length==3){
						String[] codes=contents[2].split(",");
						long[] toPut=new long[]{Long.valueOf(codes[0]),Long.valueOf(codes[1])};
						resultMap.put(contents[0], toPut);
						resultMap.put(contents[1], toPut);
					}
				}
				reader.close();
				is.close();
				return resultMap;
			}catch(Exception e){
				e.printStackTrace();
			}
			return resultMap;
		}
	
		/**
		 * Times how long deserializing the geo token file under a relative directory takes, and
		 * prints the elapsed milliseconds twice.
		 */
		public static void main(String[] args){
			try{
				long s=System.currentTimeMillis();
				vallero.util.Util.readSerializeObject("./queryanalysetrie/"+SegmenterFile.G_TOKENS_FILE);
				System.out.println("加载词库附加信息耗时"+(System.currentTimeMillis()-s)+" ms");
				System.out.println("加载词库附加信息耗时"+(System.currentTimeMillis()-s)+" ms");
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	

}
