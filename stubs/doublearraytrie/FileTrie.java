// Stand-in for the maker's doublearraytrie library, which no registry serves. Reads back the two
// files that Trie.write makes and segments text into the path of dictionary words with the
// lowest summed weight. The words are kept in a HashMap (lower-cased text -> Term) and the best
// path is found by dynamic programming over the input.
package doublearraytrie;

import directedgraph.Term;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FileTrie {

	/** Summed weights closer than this count as equal. */
	private static final double EPSILON = 1e-6;

	private final HashMap<String, Term> words = new HashMap<String, Term>();
	private double unknownWeight = 1;
	private int maxLength = 1;
	private int categoryStart;
	private int categoryEnd;

	private FileTrie() {
	}

	/**
	 * Reads the dictionary. The stand-in always keeps it in memory, whatever the flag says. A
	 * missing or broken file throws an UncheckedIOException.
	 */
	public static FileTrie open(String trieFile, String termFile, boolean memory) {
		FileTrie trie = new FileTrie();
		try {
			trie.read(trieFile, termFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return trie;
	}

	/** The stand-in has no synonym support: synPath is ignored. */
	public static FileTrie open(String trieFile, String termFile, String synPath, boolean memory) {
		return open(trieFile, termFile, memory);
	}

	private void read(String trieFile, String termFile) throws IOException {
		int count = -1;
		try (BufferedReader r = reader(trieFile)) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] kv = line.split("\t");
				if (kv.length != 2) {
					continue;
				}
				try {
					if (kv[0].equals("unknownWeight")) {
						unknownWeight = Double.parseDouble(kv[1]);
					} else if (kv[0].equals("maxLength")) {
						maxLength = Math.max(1, Integer.parseInt(kv[1]));
					} else if (kv[0].equals("terms")) {
						count = Integer.parseInt(kv[1]);
					}
				} catch (NumberFormatException e) {
					throw new IOException(trieFile + ": bad line: " + line, e);
				}
			}
		}
		int read = 0;
		try (BufferedReader r = reader(termFile)) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.isEmpty()) {
					continue;
				}
				String[] cols = line.split("\t");
				try {
					Term t = new Term(cols[0], Integer.parseInt(cols[1]), Float.parseFloat(cols[2]));
					words.putIfAbsent(Trie.fold(cols[0]), t);
					maxLength = Math.max(maxLength, cols[0].length());
				} catch (RuntimeException e) {
					throw new IOException(termFile + ": bad line: " + line, e);
				}
				read++;
			}
		}
		if (count >= 0 && count != read) {
			throw new IOException(termFile + " holds " + read + " terms, " + trieFile + " says " + count);
		}
	}

	private static BufferedReader reader(String file) throws IOException {
		return new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	/**
	 * Splits text into terms covering it in order, with the lowest summed weight and, on a tie,
	 * the fewest terms. A character that is no one-character word becomes a term at position 0
	 * with the unknown weight. The terms carry the input's own text.
	 */
	public ArrayList<Term> segment(String text) {
		ArrayList<Term> result = new ArrayList<Term>();
		if (text == null || text.isEmpty()) {
			return result;
		}
		String folded = Trie.fold(text);
		int n = text.length();
		double[] cost = new double[n + 1];
		int[] count = new int[n + 1];
		int[] from = new int[n + 1];
		Term[] word = new Term[n + 1];	// dictionary term ending at i, null for an unknown char
		for (int i = 1; i <= n; i++) {
			cost[i] = Double.POSITIVE_INFINITY;
		}
		for (int i = 0; i < n; i++) {
			if (cost[i] == Double.POSITIVE_INFINITY) {
				continue;
			}
			for (int len = 1; len <= maxLength && i + len <= n; len++) {
				Term t = words.get(folded.substring(i, i + len));
				if (t == null && len > 1) {
					continue;
				}
				int j = i + len;
				double c = cost[i] + (t == null ? unknownWeight : t.weight());
				if (c < cost[j] - EPSILON || (c <= cost[j] + EPSILON && count[i] + 1 < count[j])) {
					cost[j] = c;
					count[j] = count[i] + 1;
					from[j] = i;
					word[j] = t;
				}
			}
		}
		for (int j = n; j > 0; j = from[j]) {
			String piece = text.substring(from[j], j);
			Term t = word[j];
			if (t == null) {
				result.add(new Term(piece, 0, (float) unknownWeight));
			} else {
				result.add(new Term(piece, t.termPos(), t.weight()));
			}
		}
		Collections.reverse(result);
		return result;
	}

	/**
	 * The terms' text joined with single spaces. The only caller passes true; the stand-in gives
	 * the flag no meaning.
	 */
	public String segmentToSpaceSplitString(String text, boolean flag) {
		StringBuilder sb = new StringBuilder();
		for (Term t : segment(text)) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(t.term());
		}
		return sb.toString();
	}

	/** First position of the category terms; kept only. */
	public void setCategoryStart(int start) {
		this.categoryStart = start;
	}

	/** Position just past the category terms; kept only. */
	public void setCategoryEnd(int end) {
		this.categoryEnd = end;
	}
}
