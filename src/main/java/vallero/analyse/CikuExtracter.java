/*
 * Scans a query log line by line, segments each line with the analyser's segmenter, and collects
 * entries made of a two-character prefix followed directly by one of five fixed building names.
 * extractTower walks each line's terms from the end and takes the rightmost building token. It
 * then prepends the terms just before that token until a term is too long, isDiming() is true for
 * it, or the prefix has reached two characters. Unique entries are written in first-seen order,
 * but only after the whole log is read. main reports physical memory before and after loading the
 * trie and after running the extraction.
 */
package vallero.analyse;

import com.sun.management.OperatingSystemMXBean;

import directedgraph.Term;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;

import vallero.segment.TrieSegmenter.TokenInfo;
import vallero.token.TokenType;
import vallero.util.Util;

import java.lang.management.ManagementFactory;

/**
 * 从查询日志中抽取“两字前缀 + 大厦名”形式的词条，写入输出文件
 */

public class CikuExtracter {

	/**
	 * Set only by the String constructor. After the no-argument constructor it is null, so
	 * extractTower's first dereference would throw and end up as the printed stack trace.
	 */
	Analyser analyser;

	CikuExtracter() {

	}

	public CikuExtracter(String triePath) {
		analyser = new Analyser(triePath);
	}

	private void extractTower(String fileInPath, String charsetName,
			String fileOutPath) {
		try {

			FileInputStream inputStream = new FileInputStream(fileInPath);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, charsetName));

			String line = null;

			ArrayList<String> result = new ArrayList<String>();

			HashSet<String> happenedSet = new HashSet<String>();

			HashSet<String> toAddTowerNameSet = new HashSet<String>();
			String towerNames[] = { "国际大厦", "商业大厦", "商务大厦", "科技大厦",
					"网络大厦" };
			for (int i = towerNames.length - 1; i > -1; i--) {
				toAddTowerNameSet.add(towerNames[i]);
			}

			while ((line = reader.readLine()) != null) {

				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				ArrayList<Term> terms = analyser.getSegmenter().segment(line);
				// After each subtraction current_index is the current term's start offset, which
				// holds only while the segmented terms join back into the trimmed line.
				int current_index = line.length();
				int towerPrefixIndex = -1;
				int towerPrefixLength = 0;

				boolean canCollectPrefix = false;
				String towerName = "";
				String towerPrefix = "";

				// 从后向前找到大厦词，再收集紧邻其前的短前缀
				for (int i = terms.size() - 1; i >= 0; i--) {
					Term term = terms.get(i);
					TokenInfo tokenInfo = analyser.getSegmenter().token(term,
							i);
					current_index -= term.term().length();
					if (tokenInfo.type == TokenType.BIG_BUILDING
							&& towerPrefixIndex == -1) {
						towerPrefixIndex = current_index;
						canCollectPrefix = true;
						towerName = tokenInfo.term.term();
					} else if (canCollectPrefix && towerPrefixLength < 3
							&& current_index + tokenInfo.term.term().length()
									+ towerPrefixLength == towerPrefixIndex) {
						// Example, with the building token starting at offset 4: a 2-character
						// term at offset 2 gives 2+2+0 == 4 and is prepended. A 1-character term
						// at offset 1 then gives 1+1+2 == 4, but 1+2 is not below 3, so the loop
						// breaks with a 2-character prefix.
						if (tokenInfo.term.term().length() < 3
								&& tokenInfo.term.term().length()
										+ towerPrefixLength < 3
								&& !tokenInfo.isDiming()) {
							towerPrefix = tokenInfo.term.term() + towerPrefix;
							towerPrefixLength += tokenInfo.term.term().length();
						} else {
							break;
						}
					} else if (canCollectPrefix) {
						break;
					}
				}

				if (towerPrefix.length() == 2
						&& !happenedSet.contains(towerPrefix + towerName)
						&& toAddTowerNameSet.contains(towerName)) {
					result.add(towerPrefix + towerName);
					happenedSet.add(towerPrefix + towerName);
				}

			}
			reader.close();

			Util.write(result, fileOutPath);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {

		// 以下分别是获得总的物理内存和使用的物理内存
		OperatingSystemMXBean osmxb = (OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		int mb = 1024 * 1024;
		long totalMemorySize = osmxb.getTotalPhysicalMemorySize() / mb;
		System.out.println("总的物理内存 ：" + totalMemorySize + "MB");
		long freePhysicalMemorySize = osmxb.getFreePhysicalMemorySize() / mb;
		System.out.println("剩余物理内存 ：" + freePhysicalMemorySize + "MB");
		long usedMemory = (osmxb.getTotalPhysicalMemorySize() - osmxb
				.getFreePhysicalMemorySize()) / mb;
		System.out.println("已使用物理内存 ：" + usedMemory + "MB"
				+ "\n\n==============================");

		CikuExtracter cikuExtracter = new CikuExtracter("./queryanalysetrie/");

		long freePhysicalMemorySizeAfter = osmxb.getFreePhysicalMemorySize()
				/ mb;
		System.out.println("加载词库耗费物理内存 ：" + (freePhysicalMemorySize - freePhysicalMemorySizeAfter)
				+ "MB");

		cikuExtracter.extractTower("./words/log/towerSearch.txt", "GBK",
				"./words/log/addTowerName.txt");

		// Still measured against the reading taken before the trie was loaded, so this figure
		// includes the trie's cost as well as the extraction's.
		freePhysicalMemorySizeAfter = osmxb.getFreePhysicalMemorySize() / mb;
		System.out.println("分析日志后耗费物理内存 ：" + (freePhysicalMemorySize - freePhysicalMemorySizeAfter)
				+ "MB");

	}

}
