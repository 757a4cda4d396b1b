/*
 * Opens TrieSegmenter on the built dictionary and checks two edge cases: a copy whose POS_OFFSET
 * keeps only its first four lines, and an appended term that equals the source text.
 */
package vallero.segment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vallero.segment.TrieSegmenter.TokenInfo;
import vallero.util.ParamBean;

/**
 * TrieSegmenter on the dictionary that the build makes in ./queryanalysetrie/ from the sample
 * words.
 */
public class TrieSegmenterTest {

	@Test
	void opensADictionaryWithoutAVillageOffset(@TempDir Path dir) throws IOException {
		try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("queryanalysetrie"))) {
			for (Path f : files) {
				Files.copy(f, dir.resolve(f.getFileName()));
			}
		}
		List<String> offsets = Files.readAllLines(dir.resolve("POS_OFFSET"));
		// Only the first four offset lines are kept, and open() must still load everything else.
		Files.write(dir.resolve("POS_OFFSET"), offsets.subList(0, 4));

		// brandSet is static, so it is emptied first; finding 肯德基 afterwards shows this open()
		// filled it.
		TrieSegmenter.brandSet = new HashSet<String>();
		TrieSegmenter.open(dir + "/", true);
		// the word lists read after the offsets are loaded too
		assertTrue(TrieSegmenter.brandSet.contains("肯德基"));
	}

	@Test
	void appendedTermEqualToTheSourceLeavesTheSource() {
		TrieSegmenter segmenter = TrieSegmenter.open("./queryanalysetrie/", true);
		// The two returned lists are passed in order to resolveAppendInfos; with abc on both sides
		// of #, the first list ends as the single token abc.
		ArrayList<TokenInfo>[] infos = segmenter.segToTokenConsiderAppendInfo("abc#abc");
		segmenter.resolveAppendInfos(infos[0], infos[1], new ParamBean());
		assertEquals("[abc(0,null,isShort: false,index: 0)]", infos[0].toString());
	}
}
