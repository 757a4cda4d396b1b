/*
 * Swaps System.in and System.out so that SegmenterV2.main reads scripted lines and prints into a
 * buffer, and restores both in finally. Only output lines holding a slash are kept, because those
 * are the word/tag pieces.
 */
package vallero.segment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The tag segmenter's console as a user runs it, on the ./data/ lexicon: one word/tag line per
 * piece, letters lower-cased, until exit.
 */
public class SegmenterV2Test {

	@Test
	void printsTheTaggedPiecesOfEachLineUntilExit() {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			// The 北京 after exit is never segmented; its absence from the expected pieces shows
			// that the loop stops at exit.
			System.setIn(new ByteArrayInputStream("KFC 312路\n北京市海淀区五道口\nexit\n北京\n"
					.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			SegmenterV2.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String pieces = Arrays.stream(buf.toString(StandardCharsets.UTF_8).split("\\R"))
				.filter(s -> s.contains("/")).collect(Collectors.joining(" "));
		assertEquals("kfc/o /p 312路/nb 北京市/c 海淀区/x 五道口/d", pieces);
	}
}
