// Stand-in for the maker's directedgraph library, which no registry serves. Written from the
// callers in vallero.*: a Term is a piece of text with its position (an index into the token
// lists, or a type code) and its weight.
package directedgraph;

public class Term {

	/** Weight of a term made without one. */
	public static final float DEFAULT_WEIGHT = 1f;

	private final String term;
	private final int pos;
	private final float weight;

	public Term(String term, int pos) {
		this(term, pos, DEFAULT_WEIGHT);
	}

	public Term(String term, int pos, float weight) {
		this.term = term;
		this.pos = pos;
		this.weight = weight;
	}

	public String term() {
		return term;
	}

	public int termPos() {
		return pos;
	}

	/** Not called by vallero.*; the trie stand-ins need it to store and read back weights. */
	public float weight() {
		return weight;
	}

	/** For example "北京市/1048576". */
	@Override
	public String toString() {
		return term + "/" + pos;
	}
}
