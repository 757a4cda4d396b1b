// Stand-in for the maker's com.go2map.util library, which no registry serves. The lexicon of
// the tagging segmenter (WordSegmentor), read from plain UTF-8 text files with one
// "word<TAB>tag" a line; further columns are ignored.
package com.go2map.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class DicTree {

	private final HashMap<String, String> tags = new HashMap<String, String>();
	private int maxLength = 0;

	/**
	 * Reads dicPath, then libPath when that is a file; entries of libPath override. A missing
	 * dicPath throws an UncheckedIOException. Words are stored lower-cased, and words holding
	 * whitespace or '#' are skipped, since the segmenter's output could not carry them.
	 */
	public DicTree(String dicPath, String libPath) {
		try {
			read(dicPath);
			if (libPath != null && new File(libPath).isFile()) {
				read(libPath);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void read(String path) throws IOException {
		try (BufferedReader r = new BufferedReader(
				new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.startsWith("\uFEFF")) {
					line = line.substring(1);
				}
				String[] cols = line.split("\t");
				if (cols.length < 2) {
					continue;
				}
				String word = cols[0].trim();
				String tag = cols[1].trim();
				if (word.isEmpty() || tag.isEmpty() || word.indexOf('#') >= 0 || hasSpace(word)) {
					continue;
				}
				tags.put(fold(word), tag);
				maxLength = Math.max(maxLength, word.length());
			}
		}
	}

	private static boolean hasSpace(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (Character.isWhitespace(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** The tag of a lower-cased word, or null. */
	String tag(String foldedWord) {
		return tags.get(foldedWord);
	}

	int maxLength() {
		return maxLength;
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
