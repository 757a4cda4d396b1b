/*
 * A Token for category search terms. It links either to a CategoryToken or, when none is found, to
 * a SearchInfo holding the raw category id, and it also keeps a subtype and a category level.
 * format resolves the id through a map of CategoryTokens and falls back to SearchInfo. isBrand and
 * needActLikePlainPOI classify the token text by membership in static sets on TrieSegmenter, so
 * their answers depend on what those sets hold at call time.
 */
package vallero.token;

import java.io.Serializable;
import java.util.HashMap;

import vallero.segment.TrieSegmenter;

public class SearchToken extends Token{
	
	private static final long serialVersionUID = 1L;

	public static final class SearchInfo implements Serializable{		
		private static final long serialVersionUID = 1L;
		public SearchInfo(String searchCategory){
			this.searchCategory = searchCategory;
		}
		
		public String searchCategory;
	}
	
	/**
	 * Fields are token, type, subtype, category level and an optional category id. Fewer than four
	 * fields returns null, and a non-integer field throws NumberFormatException.
	 */
	public static SearchToken format(HashMap<String, CategoryToken> findCategory, String f){
		String[] ary = f.split("\t");
		if(ary.length < 4){
			return null;
		}
		String token = ary[0];
		int type = new Integer(ary[1]);
		int subType = new Integer(ary[2]);
		int categoryLevel = new Integer(ary[3]);
		
		SearchToken t = new SearchToken(token,type,subType,categoryLevel);
		if(ary.length > 4){
			String id = ary[4];
			CategoryToken ct = findCategory.get(id);
			// A known id links the CategoryToken, and an unknown id is kept as text in SearchInfo,
			// so toString writes the same id back either way.
			if(ct != null){
				t.setCategory(ct);
			}else{
				t.setInfo(new SearchInfo(id));
			}
		}
		return t;
	}
	
	/**
	 * When a category is given, type and level are copied from it. Otherwise the type stays
	 * CATEGORY and the level keeps its default of 0.
	 */
	public SearchToken(String token, CategoryToken category, SearchInfo info, int subType){
		super(token, TokenType.CATEGORY);
		setSubType(subType);
		setCategory(category);
		try{
			if(category != null)
			setCategoryLevel(category.getLevel());
		}catch(Exception e){
			e.printStackTrace();
		}
		setInfo(info);
		if(category != null)
			setType(category.getType());
		else
			setType(TokenType.CATEGORY);
	}
	
	public SearchToken(String token, int tokenType, int subType){
		super(token, TokenType.CATEGORY);
		setSubType(subType);
	}

	public SearchToken(String token, int tokenType, int subType, int categoryLevel){
		super(token, TokenType.CATEGORY);
		setSubType(subType);
		setCategoryLevel(categoryLevel);
	}
	
	public static final int RMI_CATEGORY = 1;
	public static final int NEW_CATEGORY = 2;
	
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(getToken()).append("\t");
		buf.append(getType()).append("\t");
		buf.append(getSubType()).append("\t");
		buf.append(getCategoryLevel());
		if(getCategory() != null){
			buf.append("\t");
			buf.append(getCategory().getId());
		}
		// A token built with both a category and info gets two trailing ids, and format reads only
		// the first of them.
		if(getInfo() != null){
			buf.append("\t");
			buf.append(getInfo().searchCategory);
		}	
		return buf.toString();
	}
	
	private CategoryToken category;
	private SearchInfo info;
	
	private int subType;
	private int categoryLevel;
	
	/**
	 * The checks run in order: brandSet membership wins, then membership in categoryWord or
	 * categorySet means not a brand, and text in none of the three counts as a brand. For example,
	 * a word in both brandSet and categorySet is a brand.
	 */
	public boolean isBrand(){
		if(TrieSegmenter.brandSet.contains(getToken())){
			return true;
		}
		if(TrieSegmenter.categoryWord.contains(getToken())){
			return false;
		}
		if(TrieSegmenter.categorySet.contains(getToken())){
			return false;
		}
		return true;
	}
	
	public boolean needActLikePlainPOI(){
		if(TrieSegmenter.categorySet.contains(getToken())){
			return true;
		}
		return false;
	}
	
	public CategoryToken getCategory() {
		return category;
	}
	public void setCategory(CategoryToken category) {
		this.category = category;
	}
	public SearchInfo getInfo() {
		return info;
	}
	public void setInfo(SearchInfo info) {
		this.info = info;
	}
	public int getSubType() {
		return subType;
	}
	public void setSubType(int subType) {
		this.subType = subType;
	}
	public int getCategoryLevel() {
		return categoryLevel;
	}
	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}
}
