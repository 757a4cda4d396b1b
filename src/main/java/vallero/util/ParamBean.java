package vallero.util;

import vallero.analyse.QueryInfo;
import vallero.segment.TrieSegmenter;

/**
 * Mutable holder with no checks. Every field starts as null, and each getter returns exactly what
 * was last set, so callers must handle null.
 */
public class ParamBean {
    
    private String suggestCity;
    private String suggestPOI;
    
    private QueryInfo qi;
    private String suffix;
    /**
     * Stored independently of suffix. Setting one never updates or clears the other.
     */
    private TrieSegmenter.TokenInfo tokenBeforeSuffix;


    /**
     * @return the suggestCity
     */
    public String getSuggestCity() {
        return suggestCity;
    }

    /**
     * @param suggestCity the suggestCity to set
     */
    public void setSuggestCity(String suggestCity) {
        this.suggestCity = suggestCity;
    }

    /**
     * @return the suggestPOI
     */
    public String getSuggestPOI() {
        return suggestPOI;
    }

    /**
     * @param suggestPOI the suggestPOI to set
     */
    public void setSuggestPOI(String suggestPOI) {
        this.suggestPOI = suggestPOI;
    }

    /**
     * @return the qi
     */
    public QueryInfo getQi() {
        return qi;
    }

    /**
     * @param qi the qi to set
     */
    public void setQi(QueryInfo qi) {
        this.qi = qi;
    }

    /**
     * @return the suffix
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * @param suffix the suffix to set
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * @return the tokenBeforeSuffix
     */
    public TrieSegmenter.TokenInfo getTokenBeforeSuffix() {
        return tokenBeforeSuffix;
    }

    /**
     * @param tokenBeforeSuffix the tokenBeforeSuffix to set
     */
    public void setTokenBeforeSuffix(TrieSegmenter.TokenInfo tokenBeforeSuffix) {
        this.tokenBeforeSuffix = tokenBeforeSuffix;
    }



}
