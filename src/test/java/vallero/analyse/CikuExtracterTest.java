package vallero.analyse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * CikuExtracter.main as a user runs it, on a GBK log it reads from ./words/log/; the test's files
 * there are removed afterwards.
 */
public class CikuExtracterTest {

	@Test
	void writesTheTwoCharacterPrefixTowerNamesOfAGbkLog() throws Exception {
		Path log = Paths.get("words", "log");
		boolean made = !Files.isDirectory(log);
		Path in = log.resolve("towerSearch.txt");
		Path out = log.resolve("addTowerName.txt");
		Files.createDirectories(log);
		try {
			Files.write(in, "华润国际大厦\n五道口国际大厦\n北京示例大厦\n万达国际大厦附近\n华润国际大厦\n".getBytes("GBK"));
			CikuExtracter.main(new String[0]);
			assertEquals(Arrays.asList("万达国际大厦", "华润国际大厦"), Files.readAllLines(out, StandardCharsets.UTF_8));
		} finally {
			Files.deleteIfExists(in);
			Files.deleteIfExists(out);
			if (made) {
				Files.delete(log);
			}
		}
	}
}
