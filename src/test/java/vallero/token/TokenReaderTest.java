/*
 * Checks how TokenReader turns category files into SearchTokens. readDetailTokens loads the
 * details from the shipped files, readNewCategoryTokens and readNewCategoryTokens3 read
 * tab-separated synonym lines against them and each writes a name list, and readRMICategoryTokens
 * and readOtherCategories read spreadsheets.
 */
package vallero.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The category readers, on the shipped category details, small synonym files and an old-format
 * (.xls) sheet; the two lists they write to ./words/ are removed afterwards.
 */
public class TokenReaderTest {

	/**
	 * Keeps only each token's text, in order, so that results compare as plain string lists.
	 */
	private static List<String> names(List<SearchToken> tokens) {
		return tokens.stream().map(Token::getToken).collect(Collectors.toList());
	}

	@Test
	void categorySynonymsBecomeSearchTokensAndNonBrandNamesAreListed(@TempDir Path dir) throws Exception {
		ArrayList<CategoryToken> details = TokenReader.readDetailTokens("./words/hierarchy_store_map.txt",
				"./words/CategoryWord.txt");
		Path file = dir.resolve("synonyms.txt");
		// Each line holds synonyms joined by |, a second column not checked here, and the
		// category; the one-column line 银行 yields no token.
		Files.write(file, "酒店|宾馆\tx\t酒店\nkfc\tx\t肯德基\n宾馆|饭店|旅馆\tx\t酒店\n银行\n"
				.getBytes());
		// The .remove file beside the synonyms names 旅馆, so the third line yields only 宾馆 and 饭店
		// before its category.
		Files.write(Paths.get(file + ".remove"), "旅馆\n".getBytes());
		Path list = Paths.get("words", "categoryList.txt");
		Path fromCh = Paths.get("words", "categorys_from_ch.txt");
		try {
			ArrayList<SearchToken> tokens = TokenReader.readNewCategoryTokens(file.toString(), details);
			// Each line gives its synonyms and then its category; kfc comes back upper-cased, and
			// 宾馆 appears twice because lines are not merged.
			List<String> expected = Arrays.asList("酒店", "宾馆", "KFC", "肯德基", "宾馆", "饭店", "酒店");
			assertEquals(expected, names(tokens));
			// The synonyms of one line share the very same category object, not an equal copy.
			assertSame(tokens.get(0).getCategory(), tokens.get(1).getCategory());
			assertEquals("肯德基", tokens.get(2).getCategory().getToken());
			// 肯德基 is a brand; the rest are listed, sorted, repeats kept
			assertEquals(Arrays.asList("宾馆", "宾馆", "酒店", "酒店", "饭店"),
					Files.readAllLines(list, StandardCharsets.UTF_8));

			tokens = TokenReader.readNewCategoryTokens3(file.toString(), details);
			assertEquals(expected, names(tokens));
			// This reader lists names without repeats, in the order they are first seen, unlike
			// the sorted list above.
			assertEquals(Arrays.asList("酒店", "宾馆", "饭店"), Files.readAllLines(fromCh, StandardCharsets.UTF_8));

			// the sheet's 肯德基 and KFC are known already; 餐厅 and 饭馆 are not
			assertEquals(Arrays.asList("餐厅", "饭馆"),
					names(TokenReader.readOtherCategories("./words/newcategory.xlsx", tokens)));
		} finally {
			Files.deleteIfExists(list);
			Files.deleteIfExists(fromCh);
		}
	}

	@Test
	void aRowWhoseDetailIsUnknownKeepsItsTokensAndTheRowsAfterItAreRead(@TempDir Path dir) throws Exception {
		ArrayList<CategoryToken> details = TokenReader.readDetailTokens("./words/hierarchy_store_map.txt",
				"./words/CategoryWord.txt");
		Path file = dir.resolve("synonyms.txt");
		// The row with the unknown detail comes first, so tokens from the row after it show that
		// reading goes on.
		Files.write(file, "饭馆\tx\t餐厅\n宾馆\tx\t酒店\n".getBytes());
		Path list = Paths.get("words", "categoryList.txt");
		Path fromCh = Paths.get("words", "categorys_from_ch.txt");
		try {
			List<String> expected = Arrays.asList("饭馆", "餐厅", "宾馆", "酒店");
			// 餐厅 is no detail: its tokens have none and it is not listed
			assertEquals(expected, names(TokenReader.readNewCategoryTokens(file.toString(), details)));
			assertEquals(Arrays.asList("宾馆", "酒店"), Files.readAllLines(list, StandardCharsets.UTF_8));
			// The second reader gives the same tokens and the same list for this file.
			assertEquals(expected, names(TokenReader.readNewCategoryTokens3(file.toString(), details)));
			assertEquals(Arrays.asList("宾馆", "酒店"), Files.readAllLines(fromCh, StandardCharsets.UTF_8));
		} finally {
			Files.deleteIfExists(list);
			Files.deleteIfExists(fromCh);
		}
	}

	@Test
	void categorySheetsOfTheOldFormatAreReadPastABlankRow(@TempDir Path dir) throws Exception {
		Path xls = dir.resolve("category.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls.toFile())) {
			Sheet sheet = wb.createSheet();
			// This header row yields no token.
			sheet.createRow(0).createCell(0).setCellValue("分类");
			// row 1 is left blank
			Row row = sheet.createRow(2);
			row.createCell(0).setCellValue("酒店");
			// The second column holds names separated by ;, and the 酒店 that repeats the first
			// column is returned only once.
			row.createCell(1).setCellValue("宾馆;酒店");
			wb.write(out);
		}
		assertEquals(Arrays.asList("酒店", "宾馆"), names(TokenReader.readRMICategoryTokens(xls.toString())));
		// With no known tokens to exclude, readOtherCategories returns the same names as
		// readRMICategoryTokens.
		assertEquals(Arrays.asList("酒店", "宾馆"),
				names(TokenReader.readOtherCategories(xls.toString(), new ArrayList<SearchToken>())));
	}
}
