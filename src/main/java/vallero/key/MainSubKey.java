/*
 * Pairs a main parsed query with a sub name and the linking prefix word, so one main query can be
 * searched together with different trailing words. getString joins the main query's text with the
 * sub name, while toString shows the main query's search key instead; both need mainQi to be set.
 */
package vallero.key;

import vallero.analyse.QueryInfo;

/**
 * 用来解决同一个主查询，与不同字眼连接造成的索引结果不同问题。
 * 前缀分公車/自强路
 * 公車 : 車很彈性,可能是位置,也可能是名字
 * 如：車公庙的那个101路是自强路的左拐那个101
 * 判断了路線,但還有那個101%號碼與後面又沒有關係了
 */
public class MainSubKey extends Key{
	private static final long serialVersionUID = 1L;
	/**
	 * 前缀連詞
	 */
	private String prefix;
	private QueryInfo mainQi;
	private String subName;
	
	@Override
	public String getClassName() {
		return "MainSub";
	}
	
	public MainSubKey(String prefix,QueryInfo qi, String subName){
		this.setPrefix(prefix);
		this.setMainQi(qi);
		this.setSubName(subName);
	}
	
	@Override
	public String toString(){
		return " MainSub("+getPrefix()+","+getMainQi().getSearchKey().toString()+","+getSubName()+") ";
	}
	
	@Override
	public String getString(){
		return getMainQi().getQuery()+getSubName();
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public QueryInfo getMainQi() {
		return mainQi;
	}

	public void setMainQi(QueryInfo mainQi) {
		this.mainQi = mainQi;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}
}
