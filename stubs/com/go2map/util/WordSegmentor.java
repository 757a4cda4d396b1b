// Stand-in for the maker's com.go2map.util library, which no registry serves. The tagging
// segmenter behind vallero.segment.SegmenterV2: it splits text into the fewest pieces over a
// DicTree lexicon and writes them as "word/tag" separated by single spaces. Rules besides the
// lexicon: a run of ASCII digits is one piece "/n" (with a following 路, one piece "/nb"); a run
// of ASCII letters that is no lexicon word is one piece "/a"; any other character that starts no
// lexicon word is a piece of its own "/a"; a run of whitespace is an empty word tagged p ("/p");
// a '#' is written bare. It recognises no person names.
package com.go2map.util;

import java.nio.charset.Charset;

public class WordSegmentor {

	private DicTree dic;
	private boolean nameRec;

	public void open(DicTree dic) {
		this.dic = dic;
	}

	/** Only kept: the stand-in recognises no person names. */
	public void nameRec(boolean on) {
		this.nameRec = on;
	}

	/**
	 * Segments the first len bytes of src, both read and written in the platform charset, and
	 * writes the pieces to res from its start. Pieces that would overflow res are left out.
	 * The int and the two flags are accepted and not used.
	 *
	 * @return the number of bytes written to res.
	 */
	public int segment(byte[] src, int len, byte[] res, int mode, boolean flag1, boolean flag2) {
		if (dic == null) {
			throw new IllegalStateException("open(DicTree) was not called");
		}
		Charset cs = Charset.defaultCharset();
		String text = new String(src, 0, len, cs);
		String folded = DicTree.fold(text);
		int n = text.length();
		// best[i]: fewest pieces for text[i..n); next[i], piece[i]: the first of them.
		int[] best = new int[n + 1];
		int[] next = new int[n + 1];
		String[] piece = new String[n + 1];
		for (int i = n - 1; i >= 0; i--) {
			best[i] = Integer.MAX_VALUE;
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				int j = i + 1;
				while (j < n && Character.isWhitespace(text.charAt(j))) {
					j++;
				}
				choose(best, next, piece, i, j, "/p");
				continue;
			}
			if (c == '#') {
				choose(best, next, piece, i, i + 1, "#");
				continue;
			}
			boolean digit = c >= '0' && c <= '9';
			boolean letter = isLetter(c);
			if (digit) {
				int j = i + 1;
				while (j < n && text.charAt(j) >= '0' && text.charAt(j) <= '9') {
					j++;
				}
				choose(best, next, piece, i, j, text.substring(i, j) + "/n");
				if (j < n && text.charAt(j) == '路') {
					choose(best, next, piece, i, j + 1, text.substring(i, j + 1) + "/nb");
				}
			}
			boolean inLexicon = false;
			for (int l = 1; l <= dic.maxLength() && i + l <= n; l++) {
				String tag = dic.tag(folded.substring(i, i + l));
				if (tag != null) {
					inLexicon = true;
					choose(best, next, piece, i, i + l, text.substring(i, i + l) + "/" + tag);
				}
			}
			if (letter) {
				int j = i + 1;
				while (j < n && isLetter(text.charAt(j))) {
					j++;
				}
				if (dic.tag(folded.substring(i, j)) == null) {
					choose(best, next, piece, i, j, text.substring(i, j) + "/a");
				}
			} else if (!digit && !inLexicon) {
				int j = i + 1;
				if (Character.isHighSurrogate(c) && j < n && Character.isLowSurrogate(text.charAt(j))) {
					j++;
				}
				choose(best, next, piece, i, j, text.substring(i, j) + "/a");
			}
		}
		int written = 0;
		for (int i = 0; i < n; i = next[i]) {
			byte[] b = ((written > 0 ? " " : "") + piece[i]).getBytes(cs);
			if (written + b.length > res.length) {
				break;
			}
			System.arraycopy(b, 0, res, written, b.length);
			written += b.length;
		}
		return written;
	}

	private static boolean isLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	/** Takes piece text[i..j) if it gives fewer pieces, or as many with a longer first piece. */
	private static void choose(int[] best, int[] next, String[] piece, int i, int j, String s) {
		int count = best[j] + 1;
		if (count < best[i] || (count == best[i] && j > next[i])) {
			best[i] = count;
			next[i] = j;
			piece[i] = s;
		}
	}
}
