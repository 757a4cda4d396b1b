package vallero.segment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import doublearraytrie.FileTrie;
import vallero.analyse.Analyser;

/**
 * The auxiliary tries built from the shipped word lists: the normal trie opened the way
 * TrieSegmenter.main opens it, and the er-filter trie seen through an Analyser.
 */
public class AuxiliaryTrieTest {

	@Test
	void normalTrieSegmentsTheSampleStreets(@TempDir Path dir) throws Exception {
		String triePath = dir + "/";
		new TrieSegmenterCreator().createNormalTrie("./words/", triePath);
		FileTrie trie = FileTrie.open(triePath + "TRIE", triePath + "TERM", triePath + "synchronous", true);
		assertEquals("太华北路 ; 太华路 ; 凤城二路 ; 太华北路 ; 太华路 ; 凤城一路 ; 余家寨 ; 西铁小区",
				trie.segmentToSpaceSplitString("太华北路;太华路;凤城二路;太华北路;太华路;凤城一路;余家寨;西铁小区", true));
	}

	@Test
	void erFilterBesideTheMainTrieDropsOnlyAStrayEr(@TempDir Path dir) throws IOException {
		try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("queryanalysetrie"))) {
			for (Path f : files) {
				Files.copy(f, dir.resolve(f.getFileName()));
			}
		}
		String triePath = dir + "/";
		new TrieSegmenterCreator().createErFilterTrie("./words/", triePath);

		Analyser analyser = new Analyser(triePath);
		assertEquals(analyser.analyse("北京", "五道口附近的银行", 0).toString(),
				analyser.analyse("北京", "五道口儿附近的银行", 0).toString());
		// 儿童医院 is in the er list, so its 儿 stays
		assertEquals("五道口儿童医院", analyser.analyse("北京", "五道口儿童医院", 0).getSearchKey().getString());
	}
}
