/*
 * Builds a full dictionary with createTrie from ./words/ into a temporary directory, then checks
 * it through an Analyser and through the TERM file it writes.
 */
package vallero.segment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vallero.analyse.Analyser;
import vallero.analyse.QueryType;

/**
 * The dictionary builder on the shipped word lists, checked through an Analyser on what it wrote.
 */
public class TrieSegmenterCreatorTest {

	@Test
	void buildsADictionaryTheAnalyserReads(@TempDir Path dir) throws IOException {
		// The two hand-made files are copied in from ./queryanalysetrie/ before the build, so the
		// Analyser finds them beside what createTrie writes.
		for (String handMade : new String[] { "dicmap.bin", "COUNTY_CODE" }) {
			Files.copy(Paths.get("queryanalysetrie", handMade), dir.resolve(handMade));
		}
		String triePath = dir.toString() + "/";
		new TrieSegmenterCreator().createTrie("./words/", triePath);

		Analyser analyser = new Analyser(triePath);
		// Even with 3 as the third argument, both queries get the same types they get in
		// AnalyserTest.
		assertEquals(QueryType.CATEGORY_NEARBY, analyser.analyse("北京", "五道口附近的肯德基", 3).getQueryType());
		assertEquals(QueryType.BUILDING_NUMBER, analyser.analyse("北京", "北京市朝阳区示例大厦8层", 3).getQueryType());
	}

	@Test
	void roadNamesEndingInARoadWordWeigh105(@TempDir Path dir) throws IOException {
		String triePath = dir.toString() + "/";
		new TrieSegmenterCreator().createTrie("./words/", triePath);

		// the term file holds a "text<TAB>position<TAB>weight" line a word
		String road = Files.readAllLines(dir.resolve("TERM"), StandardCharsets.UTF_8).stream()
				.filter(l -> l.startsWith("知春路\t")).findFirst().get();
		assertEquals("1.05", road.substring(road.lastIndexOf('\t') + 1));
	}
}
