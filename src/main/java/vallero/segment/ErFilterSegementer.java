/*
 * Opens a file-backed trie from two files in one directory and uses its segmentation to drop every
 * standalone "儿" term from a query, joining the other terms with no separator. open returns null
 * unless both files exist, so a caller must check the result before calling erFilte or segment.
 */
package vallero.segment;

import directedgraph.Term;

import doublearraytrie.FileTrie;

import java.io.File;
import java.util.ArrayList;

public class ErFilterSegementer {
	private FileTrie trie;

	public static ErFilterSegementer open(String triePath, boolean memory) {
		ErFilterSegementer segmenter = new ErFilterSegementer();
		// The names are appended directly to triePath, so triePath must end with a path separator.
		String trieFile = triePath + SegmenterFile.ER_FILTER_TRIE_FILE;

		String termFile = triePath + SegmenterFile.ER_FILTER_TERM_FILE;
		if (new File(trieFile).exists() && new File(termFile).exists()) {
			segmenter.trie = FileTrie.open(trieFile, termFile, memory);
		} else {
			return null;
		}
		return segmenter;
	}

	public String erFilte(String query) {
		ArrayList<Term> terms = segment(query);
		StringBuffer ret = new StringBuffer();
		for (Term t : terms) {
			// 去掉单独切出的“儿”字
			if (!t.term().equals("儿")) {
				ret.append(t.term());
			}
		}

		return ret.toString();
	}

	public ArrayList<Term> segment(String query) {
		try {
			return trie.segment(query);
		} catch (Exception e) {
			e.printStackTrace();
			// A segmentation failure is printed and reported as null.
			return null;
		}
	}
}
