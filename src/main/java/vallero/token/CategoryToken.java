/*
 * A Token carrying a category id, an optional level, a brand flag and a link to a parent
 * CategoryToken. format and toString convert to and from a tab-separated line. format looks up the
 * parent in a map keyed by id, so a parent must be in that map before its children are parsed.
 * level is neither written nor read in the line form.
 */
package vallero.token;

import java.util.HashMap;

public class CategoryToken extends Token{
	private static final long serialVersionUID = 1L;

	public CategoryToken(String token, int tokenType){
		super(token,tokenType);
	}
	
	public CategoryToken(String token, int tokenType, int level, String id, CategoryToken father){
		super(token, tokenType);
		setLevel(level);
		setId(id);
		setFather(father);
	}
	
	public CategoryToken(String token, int tokenType, boolean isBrand, String id, CategoryToken father){
		super(token, tokenType);
		setBrand(isBrand);
		setId(id);
		setFather(father);
	}
	
	public CategoryToken(String token, int tokenType, int level, boolean isBrand, String id, CategoryToken father){
		super(token, tokenType);
		setLevel(level);
		setBrand(isBrand);
		setId(id);
		setFather(father);
	}
	
	/**
	 * Fields are token, integer type, brand flag, id and an optional parent id. Fewer than four
	 * fields returns null, and a non-integer type throws NumberFormatException.
	 */
	public static CategoryToken format(HashMap<String,CategoryToken>  findFather,String f){
		String[] ary = f.split("\t");
		if(ary.length < 4){
			return null;
		}
		String token = ary[0];
		int type = new Integer(ary[1]);
		boolean isBrand ;
		// Only the exact string "true" sets the flag; "TRUE" or any other text reads as false.
		if(ary[2].equals("true")){
			isBrand = true;
		}else{
			isBrand = false;
		}
		String id = ary[3];
		
		CategoryToken father = null;
		if(ary.length > 4){
			String fatherID = ary[4];
			father = findFather.get(fatherID);
			// An unknown parent id is reported on standard output, and the token is still built
			// with a null parent.
			if(father == null){
				System.out.println("\tXXXX 解析CategoryToken时遇到错误("+token+","+fatherID+")");
			}
		}
		return new CategoryToken(token,type,isBrand,id,father);
	}
	
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(getToken()).append("\t");
		buf.append(getType()).append("\t");
		buf.append(isBrand()).append("\t");
		buf.append(getId());
		if(getFather() != null)
			buf.append("\t").append(getFather().getId());
		return buf.toString();
	}
	
	private int level;
	private boolean isBrand;
	private String id;
	private CategoryToken father;
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean isBrand() {
		return isBrand;
	}
	public void setBrand(boolean isBrand) {
		this.isBrand = isBrand;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public CategoryToken getFather() {
		return father;
	}
	public void setFather(CategoryToken father) {
		this.father = father;
	}
}
