// Stand-in for the maker's doublearraytrie library, which no registry serves. Builds a
// dictionary from terms and writes it as two UTF-8 text files that FileTrie reads back:
//   trie file: "unknownWeight<TAB>w", "maxLength<TAB>n" and "terms<TAB>count", one a line;
//   term file: one "text<TAB>position<TAB>weight" a line.
// There is no real double-array trie: FileTrie keeps the words in a HashMap.
package doublearraytrie;

import directedgraph.Term;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Trie {

	private final List<Term> input;
	private final double unknownWeight;
	private ArrayList<Term> terms;
	private int maxLength;

	/**
	 * @param terms
	 *            the dictionary words with their positions and weights.
	 * @param unknownWeight
	 *            the weight of a character that is no dictionary word.
	 */
	public Trie(List<Term> terms, double unknownWeight) {
		this.input = terms;
		this.unknownWeight = unknownWeight;
	}

	/**
	 * Keeps the first term of each text (letters compared ignoring case) and drops empty texts and
	 * texts with a tab or line break, which the term file cannot hold.
	 */
	public void create() {
		terms = new ArrayList<Term>();
		maxLength = 0;
		HashSet<String> seen = new HashSet<String>();
		for (Term t : input) {
			String text = t.term();
			if (text == null || text.isEmpty() || text.indexOf('\t') >= 0
					|| text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
				continue;
			}
			if (seen.add(fold(text))) {
				terms.add(t);
				maxLength = Math.max(maxLength, text.length());
			}
		}
	}

	public void write(String trieFile, String termFile) throws IOException {
		if (terms == null) {
			create();
		}
		try (BufferedWriter w = open(trieFile)) {
			w.write("unknownWeight\t" + unknownWeight + "\n");
			w.write("maxLength\t" + maxLength + "\n");
			w.write("terms\t" + terms.size() + "\n");
		}
		try (BufferedWriter w = open(termFile)) {
			for (Term t : terms) {
				w.write(t.term() + "\t" + t.termPos() + "\t" + t.weight() + "\n");
			}
		}
	}

	/** Makes the file's folder when it is missing. */
	private static BufferedWriter open(String file) throws IOException {
		File dir = new File(file).getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
	}

	/** Lower-cases char by char, so the folded text keeps the length of the original. */
	static String fold(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			cs[i] = Character.toLowerCase(cs[i]);
		}
		return new String(cs);
	}
}
