/*
 * Runs LogAnalyser's two batch entry points on input built in a temporary directory.
 * analyseAColume reads a GBK file of queries and writes one file per query type plus a count log.
 * analyseLog reads id, city and query from an .xls sheet and writes one result line per row.
 */
package vallero.analyse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * LogAnalyser's batch methods on small files written here, with the dictionary in
 * ./queryanalysetrie/.
 */
public class LogAnalyserTest {

	private static LogAnalyser logAnalyser;

	@BeforeAll
	static void open() {
		logAnalyser = new LogAnalyser("./queryanalysetrie/");
	}

	private static List<String> lines(Path file) throws Exception {
		return Files.readAllLines(file, StandardCharsets.UTF_8);
	}

	@Test
	void oneColumnGoesToPerTypeFilesAndLog(@TempDir Path dir) throws Exception {
		Path in = dir.resolve("queries.txt");
		// The empty line is skipped, so three queries are counted, not four.
		Files.write(in, "酒店\n\n从五道口到西单\n银行\n".getBytes("GBK"));
		logAnalyser.analyseAColume(in.toString(), "GBK", dir + "/");

		// Each per-type file is named by type code and type name joined by a double underscore,
		// with one line per query of that type.
		assertEquals(2, lines(dir.resolve("700__分类词.txt")).size());
		assertEquals(1, lines(dir.resolve("103__A到B(A,B均能识别).txt")).size());
		// The log gives code, name and count for each type, here 103 before 700, and then the
		// total.
		assertEquals(Arrays.asList("103\tA到B(A,B均能识别)\t1", "700\t分类词\t2", "sum :3"),
				lines(dir.resolve("log.txt")));
	}

	@Test
	void analyseLogReadsIdCityQueryFromAnXlsSheetPastAnEmptyRow(@TempDir Path dir) throws Exception {
		Path in = dir.resolve("log.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(in.toFile())) {
			Sheet sheet = wb.createSheet();
			sheet.createRow(0).createCell(0).setCellValue("编号");
			Row row = sheet.createRow(1);
			row.createCell(0).setCellValue(7);
			row.createCell(1).setCellValue("北京");
			row.createCell(2).setCellValue("酒店");
			row = sheet.createRow(3); // row 2 stays empty
			row.createCell(0).setCellValue(8);
			row.createCell(1).setCellValue("北京");
			row.createCell(2).setCellValue("银行");
			wb.write(out);
		}
		Path result = dir.resolve("out.txt");
		logAnalyser.analyseLog(in.toString(), result.toString());
		// Each line holds id, city, query, type name and the key's toString(), separated by tabs;
		// the empty row adds no line.
		assertEquals(Arrays.asList("7\t北京\t酒店\t分类词\t String(酒店) ", "8\t北京\t银行\t分类词\t String(银行) "), lines(result));
	}
}
