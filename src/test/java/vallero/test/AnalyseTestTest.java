package vallero.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The console analyser as a user runs it: lines on stdin, one QueryInfo line per query; an empty
 * line does not end the loop, exit does.
 */
public class AnalyseTestTest {

	@Test
	void answersEachLineUntilExit() {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("北京,酒店\n\n从五道口到西单\nexit\n北京\n"
					.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			AnalyseTest.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String printed = buf.toString(StandardCharsets.UTF_8);
		assertTrue(printed.contains("酒店 \tqueryType:分类词(700)"), printed);
		assertTrue(printed.contains("从五道口到西单 \tqueryType:A到B(A,B均能识别)(103)"), printed);
		assertTrue(printed.contains(" \tqueryType:普通查询词(0)"), printed);
		assertEquals(3, printed.split("queryType:").length - 1, printed);
	}
}
