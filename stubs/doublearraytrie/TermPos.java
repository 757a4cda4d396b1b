// Stand-in for the maker's doublearraytrie library, which no registry serves. Holds the first
// position handed to dictionary terms.
package doublearraytrie;

public class TermPos {

	/**
	 * First dictionary position. It lies above the type codes that SegmenterV2 uses as positions
	 * (up to 262144) and far below SegmenterV2.NEW_TERM_FLAG (1<<30), so neither is taken for a
	 * dictionary token.
	 */
	public static final int USER_START = 1 << 20;

	private TermPos() {
	}
}
