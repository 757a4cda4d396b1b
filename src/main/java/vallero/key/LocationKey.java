/*
 * Turns segmented address tokens (TrieSegmenter.TokenInfo) into location query keys. Tokens of
 * type 4 or below fill the locs array at the index of their type, while higher types are joined
 * into site, and each token that is kept adds its codeMap entry to locationCode. A key from one
 * token gets a fixed locationType of 1 to 13 from genKeyByTokenInfo; a key that combines more than
 * one token ORs in bit 1 for administrative tokens and bit 2 for site tokens and then adds 13,
 * landing above 13, which is the boundary getKernelKey tests. genKeyByList first splits the tokens
 * with genKeyList, makes a CrossKey from two road keys, and otherwise falls back to genKey over
 * the whole list.
 */
package vallero.key;

import java.util.ArrayList;

import vallero.segment.TrieSegmenter;
import vallero.token.FamousToken;
import vallero.token.GeoToken;
import vallero.token.TokenType;

/**
 * 查詢鍵類型：位置
 */
public class LocationKey extends Key{
	private static final long serialVersionUID = 1L;
	
	public static class LocationType{
		public static int UNKNOWN = 0;
		/**
		 * 省或直辖市
		 */
		public static int ALL_BT_COUNTY = 1;
		/**
		 * 城市或者轄區名
		 */
		public static int ALL_ST_COUNTY = 2;
		/**
		 * 真正的省與城市
		 */
		public static int BT_ST_COUNTY = 3;
		
	}
	
	/**
	 * Length of locs; token types 0 to 4 index it directly, so the type<=4 checks below must stay
	 * below this value.
	 */
	public static int MAX_LOCATION_TYPE = 5;

	/**
	 * Tokens the key was built from; set by the genKey factories and read by
	 * getDetailedLocationCode and getKernelKey, and null on a key made with the bare constructor.
	 */
	private ArrayList<TrieSegmenter.TokenInfo> infos;
	
	public String getClassName() {
		return "Location";
	}
	/**
	 * Administrative names indexed by token type; a null slot means no name of that type.
	 */
	private String[] locs = new String[MAX_LOCATION_TYPE];
	/**
	 * 从小缀到大
	 */
	private String site = "";
	private String sourceString = "";
	/**
	 * Term of an administrative token that was left out of the key by genKey.
	 */
	private String not_location = "";
	private int locationType = 0;
	/**
	 * Largest token type seen while genKeyList built this key; genKeyByList compares it with ROAD.
	 */
	private int miniType = 0;
	
	private String locationCode = "";
	
	@Override
	public String getString() {
		return getSourceString();
	}
	
	/**
	 * Joins the non-null administrative names in index order, then appends site; empty slots are
	 * skipped, not printed.
	 */
	public String getFullName(){
		String name = "";
		for(int i = 0;i<MAX_LOCATION_TYPE;i++){
			if(getLocs()[i] != null){
				name += getLocs()[i];
			}
		}
		name += getSite();
		return name;
	}
	
	/**
	 * Builds a key from a single token. Administrative tokens go into locs with type 1 to 6:
	 * province 1 or 2, city 3 or 4, county 5 or 6, the even value when isShort is set. Any other
	 * type of 4 or below keeps locationType 0. Higher types become the site with types 7 to 13.
	 */
	public static LocationKey genKeyByTokenInfo(TrieSegmenter.TokenInfo ti) {
		LocationKey loc = new LocationKey();
		ArrayList<TrieSegmenter.TokenInfo> infos = new ArrayList<TrieSegmenter.TokenInfo>();
		infos.add(ti);
		loc.setInfos(infos);
		loc.setSourceString(ti.term.term());
		if(ti.type<=4){
			String loc_term = ti.term.term();
			loc.getLocs()[ti.type]= loc_term;
			// TODO 将全称的类型和碎片化的码的类型对应
			switch (ti.type) {
			case TokenType.PROVINCE:
				if(ti.isShort){
					loc.setLocationType(2);
				} else{	
					loc.setLocationType(1);
				}
				break;
			case TokenType.CITY:
				if(ti.isShort){
					loc.setLocationType(4);
				} else{	
					loc.setLocationType(3);
				}
				break;
			case TokenType.COUNTY:
				if(ti.isShort){
					loc.setLocationType(6);
				} else{	
					loc.setLocationType(5);
				}
				break;
			}
			loc.setLocationCode(TokenType.codeMap.get(ti.type));
			return loc;
		}
				
		switch (ti.type) {
		case TokenType.TOWN:
			loc.setLocationType(7);
			break;
		case TokenType.VILLAGE:
			loc.setLocationType(11);
			break;
		case TokenType.BLOCK:
			loc.setLocationType(12);
			break;
		case TokenType.BIG_BUILDING:
			loc.setLocationType(13);
			break;
		case TokenType.FAMOUS_POI:
			loc.setLocationType(10);
			break;
		case TokenType.PLACENAME:
			loc.setLocationType(9);
			break;
		case TokenType.ROAD:
			loc.setLocationType(8);
			break;
		}
		// site starts empty here, so it ends up equal to the token's term.
		loc.setSite(ti.term.term()+loc.getSite());
		loc.setLocationCode(TokenType.codeMap.get(ti.type));
		return loc;
	}
	/**
	 * 將按權重排序的Token信息,生成單個Key,
	 * 主要用於排序
	 * @param infos_ 按權重排序的Token信息
	 */
	public static LocationKey genKey(ArrayList<TrieSegmenter.TokenInfo> infos_) {
		// Works on a copy so the caller's list is not changed; the copy is also what setInfos
		// stores.
		ArrayList<TrieSegmenter.TokenInfo> infos = new ArrayList<TrieSegmenter.TokenInfo>(infos_);
		
		if(infos.size() == 0){
			return new LocationKey();
		}
		
		if(infos.size() == 1){
			return genKeyByTokenInfo(infos.get(0));
		}
		LocationKey loc = new LocationKey();
		
		int size = infos.size();
		// minType ends as the smallest token type in the list, capped at ROAD.
		int minType = TokenType.ROAD;
		for(int i = size-1; i > -1 ;i-- ){
			TrieSegmenter.TokenInfo info = infos.get(i);
			if(info.type<minType){
				minType = info.type;
			}
		}
		int locationCount = 0;
		// Walks from the last token to the first, so terms and codes are appended in reverse list
		// order.
		for(int i = size-1; i > -1 ; i--){
			TrieSegmenter.TokenInfo info = infos.get(i);
			// When the smallest type is 2 or less, tokens of that type are left out of
			// sourceString.
			if(info.type>minType || minType>2){
				loc.setSourceString(loc.getSourceString()+info.term.term());
			}
			// The first token, handled last, goes to not_location instead of the key when a site
			// token was already seen or it has the smallest type. A second token for an already
			// filled locs slot also goes there and is not counted.
			if(info.type<=4){	
			//最短的模式误判率过高呀过高,这里就不按普通要求了
				if(i==0 && ((loc.getLocationType()&2)!=0 ||
						//first and short mode
					info.type==minType)){
					loc.setNot_location(info.term.term());
				} else {
					loc.setLocationCode(loc.getLocationCode()+TokenType.codeMap.get(info.type));
					if(loc.getLocs()[info.type]==null){
						loc.getLocs()[info.type]= info.term.term();
						loc.setLocationType(loc.getLocationType()|1);
						locationCount ++;
					} else {
						loc.setNot_location(info.term.term());
					}
				}
			} else {
				loc.setLocationCode(loc.getLocationCode()+TokenType.codeMap.get(info.type));
				loc.setLocationType(loc.getLocationType()|2);
				loc.setSite(loc.getSite()+info.term.term());
				locationCount ++;
			}
		}
		// Example: [county, road]. The road at index 1 sets bit 2 and the site and is counted; the
		// county at index 0 then goes to not_location because bit 2 is set. With one counted token
		// the type comes from infos.get(1), the road, giving 8. With two or more counted tokens,
		// bits 1 to 3 plus 13 give 14 to 16.
		if(locationCount == 1){
			loc.setLocationType(genKeyByTokenInfo(infos.get(1)).getLocationType());
			loc.setInfos(infos);
			return loc;
		} else {
			loc.setLocationType(loc.getLocationType()+13);
			loc.setInfos(infos);
			return loc;
		}
	}
	/**
	 * 当两次及之上过欧出现,将其分开作单独地址处理
	 * @param infos Token信息
	 */
	//TODO 如果短模式的特例和误判率比较多的话,降
	public static Key genKeyByList(ArrayList<TrieSegmenter.TokenInfo> infos){
		// One key is returned as is, two keys whose miniType is ROAD form a crossing, and any
		// other count rebuilds a single key from the whole list.
		ArrayList<LocationKey> locList = genKeyList(infos);
		//TODO 未解决,金星路口+111巷
		if(locList.size()==1 ){
			return locList.get(0);
		} else if( locList.size()==2 && 
				locList.get(0).getMiniType()==TokenType.ROAD && 
				locList.get(1).getMiniType()==TokenType.ROAD ){
			return new CrossKey(locList.get(0),locList.get(1));
		}else{
			return genKey(infos);//单个地址生成的LocationKey的infos有可能非常混乱,因为是按权重排序
		}
	}
	
	/**
	 * Walks the tokens in order and prepends codes, sites and source terms, so each key reads in
	 * reverse list order. A site token whose type matches the previous site token's type closes
	 * the current key, and its term, code and site start a new key. Administrative tokens never
	 * split a key and overwrite earlier names of the same type. Needs at least one token, since
	 * the final key reads infos.get(lastI).
	 */
	private static ArrayList<LocationKey> genKeyList(ArrayList<TrieSegmenter.TokenInfo> infos){
		ArrayList<LocationKey> locList = new ArrayList<LocationKey>();
		LocationKey loc = new LocationKey();
		int size = infos.size();
		// Type of the last site token; it stays 0 until one is seen, and administrative tokens do
		// not change it.
		int previce_st_county_type = 0;
		// Index where the current key started, used to tell a single-token key from a combined
		// one.
		int lastI = 0;
		ArrayList<TrieSegmenter.TokenInfo> tkInfos = new ArrayList<TrieSegmenter.TokenInfo>();
		for(int i = 0; i<size ; i++){
			TrieSegmenter.TokenInfo info = infos.get(i);
			tkInfos.add(info);
			if(info.type<=4){
				// 短模式 : 仅能用作地址的固有属性
				loc.setLocationCode(TokenType.codeMap.get(info.type)+loc.getLocationCode());
				loc.getLocs()[info.type]= info.term.term();
				loc.setLocationType(loc.getLocationType()|1);
				if(info.type == TokenType.COUNTY){
					loc.setSourceString(info.term.term()+loc.getSourceString());
				}
				if(info.type>loc.getMiniType()){
					loc.setMiniType(info.type);
				}
			} else {
				if(info.type>loc.getMiniType()){
					loc.setMiniType(info.type);
				}
				//insert a new key
				if(info.type==previce_st_county_type){
					// Example: closing at i=3 with lastI=0 spans several tokens, so the bits get
					// 13 added; closing at i=1 with lastI=0 takes the type genKeyByTokenInfo gives
					// infos.get(0).
					if(i-lastI>1){//连续区域至少有一个连接关系
						loc.setLocationType(loc.getLocationType()+13);
						locList.add(loc);
					}else{//如果是一个就即为该信息的类型
						loc.setLocationType(genKeyByTokenInfo(infos.get(lastI)).getLocationType());
						locList.add(loc);
					}
					loc.setInfos(tkInfos);
					tkInfos = new ArrayList<TrieSegmenter.TokenInfo>();
					lastI = i;
					loc = new LocationKey();
					if(info.type>loc.getMiniType()){
						loc.setMiniType(info.type);
					}
				}
				if(info.type > 2){
					loc.setSourceString(info.term.term()+loc.getSourceString());
				}
				previce_st_county_type = info.type;
				loc.setLocationCode(TokenType.codeMap.get(info.type)+loc.getLocationCode());
				loc.setLocationType(loc.getLocationType()|2);
				loc.setSite(info.term.term()+loc.getSite());
			}
		}
		// The last open key is always added, with the same single-or-combined rule measured to the
		// end of the list.
		loc.setInfos(tkInfos);
		if(size-lastI>1){//连续区域至少有一个连接关系
			loc.setLocationType(loc.getLocationType()+13);
			locList.add(loc);
		}else{//如果是一个就即为该信息的类型
			loc.setLocationType(genKeyByTokenInfo(infos.get(lastI)).getLocationType());
			locList.add(loc);
		}
		return locList;
	}
	/**
	 * 詳細的分析位置
	 * 用於區分道路與巷
	 * 因爲分成不同的代碼
	 */
	public String getDetailedLocationCode(){
		// Finer than locationCode: a GeoToken or FamousToken (exact class match, not subclasses)
		// with a nonzero place-name type contributes that type's code instead of the token type's.
		// Reads infos from last to first, so infos must be set.
		String locationCode = "";
		for(int i = infos.size()-1; i > -1 ; i--){
			TrieSegmenter.TokenInfo info = infos.get(i);
			int tempType = 0;
			if(info.token.getClass() == GeoToken.class && 
					( tempType = ((GeoToken)info.token).getPlaceNameType())!=0 ){
				locationCode += TokenType.codeMap.get(tempType);
			} else if(info.token.getClass() == FamousToken.class && 
					( tempType= ((FamousToken)info.token).getPlaceNameType())!=0){
				locationCode += TokenType.codeMap.get(tempType);
			} else {
				locationCode += TokenType.codeMap.get(info.type);
			}
		}
		return locationCode;
	}
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(" Location(");
		buf.append("Type:"+ getLocationType()+","); //可做权重
		buf.append("Code:"+getLocationCode()+",");
		// Only locs slots 1, 2 and 4 are printed; slots 0 and 3 are left out.
		if(getLocs()[1]!=null){
			buf.append(getLocs()[1]+",");
		}
		if(getLocs()[2]!=null){
			buf.append(getLocs()[2]+",");
		}
		if(getLocs()[4]!=null){
			buf.append(getLocs()[4]+",");
		}
		if(getSite()!=null){
			buf.append(""+getSite());
		}
		buf.append(")"+" ");
		return buf.toString();
	}

	/**
	 *获取用作搜索的核类,
	 *即去掉方位组合的内核 
	 */
	public LocationKey getKernelKey(){
		// Types 13 and below come from a single token; higher values are combined keys.
		if(getLocationType()<= 13){//单个类型
			return this;
		}else if(getLocationCode().indexOf(TokenType.TOWN_CODE)!=-1){//直线方向
			ArrayList<TrieSegmenter.TokenInfo> ifs = new ArrayList<TrieSegmenter.TokenInfo>();
			for(int i=0;i<getInfos().size();i++){
				if(getInfos().get(i).type <= TokenType.TOWN){
					ifs.add(getInfos().get(i));
				}
			}
			return genKey(ifs);
		}
		return this;
	}
	
	/**
	 * @return the infos
	 */
	public ArrayList<TrieSegmenter.TokenInfo> getInfos() {
		return infos;
	}
	/**
	 * @param infos the infos to set
	 */
	public void setInfos(ArrayList<TrieSegmenter.TokenInfo> infos) {
		this.infos = infos;
	}
	
	/**
	 * @return the locs
	 */
	public String[] getLocs() {
		return locs;
	}
	/**
	 * @param locs the locs to set
	 */
	public void setLocs(String[] locs) {
		this.locs = locs;
	}
	/**
	 * @return the site
	 */
	public String getSite() {
		return site;
	}
	/**
	 * @param site the site to set
	 */
	public void setSite(String site) {
		this.site = site;
	}
	/**
	 * @return the sourceString
	 */
	public String getSourceString() {
		return sourceString;
	}
	/**
	 * @param sourceString the sourceString to set
	 */
	public void setSourceString(String sourceString) {
		this.sourceString = sourceString;
	}
	/**
	 * @return the not_location
	 */
	public String getNot_location() {
		return not_location;
	}
	/**
	 * @param not_location the not_location to set
	 */
	public void setNot_location(String not_location) {
		this.not_location = not_location;
	}
	/**
	 * @return the locationType
	 */
	public int getLocationType() {
		return locationType;
	}
	/**
	 * @param locationType the locationType to set
	 */
	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}
	/**
	 * @return the miniType
	 */
	public int getMiniType() {
		return miniType;
	}
	/**
	 * @param miniType the miniType to set
	 */
	public void setMiniType(int miniType) {
		this.miniType = miniType;
	}
	/**
	 * @return the locationCode
	 */
	public String getLocationCode() {
		return locationCode;
	}
	/**
	 * @param locationCode the locationCode to set
	 */
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	
	
	
}
