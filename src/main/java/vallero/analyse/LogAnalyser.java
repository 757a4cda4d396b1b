/*
 * Batch jobs that read query logs (text files or a spreadsheet), pass each query through one
 * shared Analyser and write classified or filtered results to files. The methods follow one
 * pattern: open the input in the given charset, loop over lines, skip blank or malformed ones,
 * call analyser.analyse or the segmenter, and route output by QueryInfo.getQueryType() to per-type
 * writers or lists. Most then write a summary log. An error on one query is caught inside the
 * loop, so the run continues and the query is usually recorded. Errors outside the loop are only
 * printed. Only the path constructor sets analyser, so it must be used before any job runs.
 */
package vallero.analyse;

import com.sun.management.OperatingSystemMXBean;

import directedgraph.Term;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import vallero.key.LocationCategoryKey;
import vallero.key.LocationKey;
import vallero.segment.TrieSegmenter;
import vallero.util.Util;

import java.lang.management.ManagementFactory;

public class LogAnalyser {
	
	/**
	 * Shared by every job: analyse() gives the classification and getSegmenter() gives raw term
	 * segmentation. It stays null when the no-argument constructor is used.
	 */
	Analyser analyser;  // 查询分析器
	
	LogAnalyser(){}
	
	public LogAnalyser(String triePath){
		// Builds the analyser from the dictionaries under triePath; main measures the drop in free
		// physical memory around this call.
		analyser = new Analyser(triePath);		
	}
	
	
	/**
	 * 分析大规模单词类别 <br/>
	 * 分析结果按照查询类型结果分别存放
	 */
	public void analyseLargeScalaKeyword(String fileName,
			String charsetName,
			String outDirName){
		// Input lines are "query<TAB>count". Each query is classified and written as
		// "count<TAB>info" to its type's file, and the counts are summed per type into log.txt.
		try {
			long s = System.currentTimeMillis();
			
			// Opens one writer per type from QueryType.getTypeList(), named
			// "<type>__<typeName>.txt", and truncates old files. outDirName is joined by plain
			// concatenation, so it must end with a path separator.
			HashMap<Integer, BufferedWriter> classified_result = new HashMap<>();
			ArrayList<Integer> typelist = QueryType.getTypeList();
			int size = typelist.size();
			for (int i = 0; i < size; i++) {
				classified_result.put(typelist.get(i), new BufferedWriter(new FileWriter(outDirName+typelist.get(i).toString()+"__"+QueryType.typeNameMap.get(typelist.get(i))+".txt",false)));
			}
			
			FileInputStream is = new FileInputStream(fileName);
			// 按指定字符集读取文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			String line = reader.readLine();
			
			String temp;
			// Indexed directly by query type, so every type that analyse returns must be below
			// QueryType.MAX_TYPE.
			int[] log = new int[QueryType.MAX_TYPE];
			ArrayList<String> exceptionStrings = new ArrayList<>();
			
			int count = 0;
			while(line != null) { // 循环分析
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
				
				String[] contents = line.split("\t");
				// Lines without exactly two tab-separated fields are skipped quietly and are not
				// recorded as exceptions. They still advance the progress counter.
				if (contents.length != 2) {
					line = reader.readLine();
					continue;
				}
				String query = contents[0];
				try{
					temp = null;
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					// Only queries whose info renders to a non-null string are written and
					// counted. For example, "a\t5" and "b\t3", both classified as the same type,
					// add 8 to that type's total.
					if((temp = info.toString()) != null){
						temp = contents[1]+"\t"+temp;
						classified_result.get(new Integer(info.getQueryType())).write(temp);
						classified_result.get(new Integer(info.getQueryType())).newLine();
						// The count is parsed after the line has already been written. A
						// non-numeric second column therefore leaves the output line in place and
						// also records the query in the exception list.
						log[info.getQueryType()] += Integer.valueOf(contents[1]);	
					}
					
				}
				catch(Exception e) {
					exceptionStrings.add(query);
					System.out.println(query);
					e.printStackTrace();
				}
				finally {
					// Reading the next line in finally advances the loop on both success and
					// failure, so one failing query cannot repeat forever.
					line = reader.readLine();
				}
			
			}
			is.close();
	       	
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
	       	
	       	// Closing flushes the buffered output. Types that received no query are left as empty
	       	// files.
	       	for (Integer k : classified_result.keySet()) {
	       		classified_result.get(k).close();
			}
	       	

			ArrayList<String> logs = new ArrayList<>();
       		int sum = 0;	
			// The summary lists only types with a nonzero total, as "type<TAB>name<TAB>total", and
			// ends with the overall sum.
			for (int i = 0; i < QueryType.MAX_TYPE; i++) {
				sum+=log[i];
				if(log[i]!=0)
					logs.add(i+"\t"+QueryType.typeNameMap.get(i)+"\t"+log[i]);
			}
			logs.add("sum :"+sum);
			
			
			
			// The summary and the failed queries are written next to the per-type files.
			Util.write(logs, outDirName+"log.txt");
			Util.write(exceptionStrings, outDirName+"exceptionAnalyse.txt");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分析只有一列的数据 <br/>
	 * 分析结果按照查询类型结果分别存放
	 */
	public void analyseAColume(String fileName,
			String charsetName,
			String outDirName){
		// Works like analyseLargeScalaKeyword, but each trimmed line is the whole query, output
		// lines have no count prefix, and log counts lines per type instead of summing
		// frequencies.
		try {
			long s = System.currentTimeMillis();
			
			HashMap<Integer, BufferedWriter> classified_result = new HashMap<>();
			ArrayList<Integer> typelist = QueryType.getTypeList();
			int size = typelist.size();
			for (int i = 0; i < size; i++) {
				classified_result.put(typelist.get(i), new BufferedWriter(new FileWriter(outDirName+typelist.get(i).toString()+"__"+QueryType.typeNameMap.get(typelist.get(i))+".txt",false)));
			}
			
			FileInputStream is = new FileInputStream(fileName);
			// 按指定字符集读取文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			String line = reader.readLine();
			
			String query,temp;
			int[] log = new int[QueryType.MAX_TYPE];
			ArrayList<String> exceptionStrings = new ArrayList<>();
			
			int count = 0;
			while(line != null) { // 循环分析
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
				String content = line.trim();
				// Blank or whitespace-only lines are skipped before analysis and never reach the
				// exception list.
				if (content.length() == 0) {
					line = reader.readLine();
					continue;
				}
				query = content;
				
				try{
					temp = null;
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					if((temp = info.toString()) != null){
						classified_result.get(new Integer(info.getQueryType())).write(temp);
						classified_result.get(new Integer(info.getQueryType())).newLine();	
						// Adds one per query, so three queries classified as the same type give
						// "type<TAB>name<TAB>3" in log.txt.
						log[info.getQueryType()]++;	
					}
					
				}
				catch(Exception e) {
					exceptionStrings.add(query);
					System.out.println(query);
					e.printStackTrace();
				}
				finally {
					line = reader.readLine();
				}
			
			}
			is.close();
	       	
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
	       	
	       	for (Integer k : classified_result.keySet()) {
	       		classified_result.get(k).close();
			}
	       	

			ArrayList<String> logs = new ArrayList<>();
       		int sum = 0;	
			for (int i = 0; i < QueryType.MAX_TYPE; i++) {
				sum+=log[i];
				if(log[i]!=0)
					logs.add(i+"\t"+QueryType.typeNameMap.get(i)+"\t"+log[i]);
			}
			logs.add("sum :"+sum);
			
			
			
			Util.write(logs, outDirName+"log.txt");
			Util.write(exceptionStrings, outDirName+"exceptionAnalyse.txt");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 分析只有一列的数据 <br/>
	 * 每个查询词的分词结果写入同一个文件
	 */
	public void analyseAColumeToAFile(String fileName,
			String charsetName,
			String outFileName){
		// For each non-blank line, writes "查询词 ：query" followed by the TokenInfo of every
		// segmented term, tab-separated, one line per query. The output is UTF-8 whatever the
		// input charset is.
		try {
			long s = System.currentTimeMillis();
			
			BufferedWriter writer= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFileName),"UTF-8"));
			
			
			FileInputStream is = new FileInputStream(fileName);
			// 按指定字符集读取文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			String line = null;
			
			String query;
			
			int count = 0;
			// readLine sits in the loop condition, so the continue below needs no manual advance,
			// unlike the other loops in this class.
			while((line = reader.readLine()) != null) { // 循环分析
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
				String content = line.trim();
				if (content.length() == 0) {
					continue;
				}
				query = content;
				
				try{
					
					String temp = null;
					ArrayList<Term> terms = analyser.getSegmenter().segment(query);
					
					// The prefix is written before the term loop. If token() throws partway, the
					// text already written for this query stays in the output without a trailing
					// newline.
					writer.write("查询词 ："+query+"\t");
					for (int i = 0; i < terms.size(); i++) {
						Term t = terms.get(i);
						// token() receives each term together with its position i in the
						// segmentation.
						TrieSegmenter.TokenInfo info = analyser.getSegmenter().token(t, i);
						writer.write(info.toString()+"\t");
					}
					writer.write("\n");
					
				}
				catch(Exception e) {
					System.out.println(query);
					e.printStackTrace();
				}
			
			}
			is.close();
			
			// The writer is closed only after the whole input has been read, which flushes all
			// buffered output at once.
			writer.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 分析有两列的数据 <br/>
	 * 分析结果按照查询类型结果分别存放
	 */
	public void analyseTwoColume(String fileName,
			String charsetName,
			String outDirName){
		// Each trimmed line is split on tabs, and its first two fields go to the two-argument
		// analyse. Output goes to per-type files, and log counts lines per type, as in
		// analyseAColume.
		try {
			long s = System.currentTimeMillis();
			
			HashMap<Integer, BufferedWriter> classified_result = new HashMap<>();
			ArrayList<Integer> typelist = QueryType.getTypeList();
			int size = typelist.size();
			for (int i = 0; i < size; i++) {
				classified_result.put(typelist.get(i), new BufferedWriter(new FileWriter(outDirName+typelist.get(i).toString()+"__"+QueryType.typeNameMap.get(typelist.get(i))+".txt",false)));
			}
			
			FileInputStream is = new FileInputStream(fileName);
			// 按指定字符集读取文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			String line = reader.readLine();
			
			String query,temp;
			int[] log = new int[QueryType.MAX_TYPE];
			ArrayList<String> exceptionStrings = new ArrayList<>();
			
			int count = 0;
			while(line != null) { // 循环分析
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
				String content = line.trim();
				if (content.length() == 0) {
					line = reader.readLine();
					continue;
				}
				// Extra fields beyond the second are ignored. A line with a single field throws on
				// contents[1] inside the try, so the whole line lands in exceptionAnalyse.txt.
				String[] contents = content.split("\t");
				// query holds the full trimmed line, so error output and the exception list show
				// both columns.
				query = content;
				
				try{
					temp = null;
					QueryInfo info = analyser.analyse(contents[0],contents[1], QueryType.UNKNOWN);
					if((temp = info.toString()) != null){
						classified_result.get(new Integer(info.getQueryType())).write(temp);
						classified_result.get(new Integer(info.getQueryType())).newLine();	
						log[info.getQueryType()]++;	
					}
					
				}
				catch(Exception e) {
					exceptionStrings.add(query);
					System.out.println(query);
					e.printStackTrace();
				}
				finally {
					line = reader.readLine();
				}
			
			}
			is.close();
	       	
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
	       	
	       	for (Integer k : classified_result.keySet()) {
	       		classified_result.get(k).close();
			}
	       	

			ArrayList<String> logs = new ArrayList<>();
       		int sum = 0;	
			for (int i = 0; i < QueryType.MAX_TYPE; i++) {
				sum+=log[i];
				if(log[i]!=0)
					logs.add(i+"\t"+QueryType.typeNameMap.get(i)+"\t"+log[i]);
			}
			logs.add("sum :"+sum);
			
			
			
			Util.write(logs, outDirName+"log.txt");
			Util.write(exceptionStrings, outDirName+"exceptionAnalyse.txt");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提取去掉"火车站"或"站"后缀后只分出一个词（不计单字方位词）的关键字
	 */
	public void extractCikuAColumeRailway(String fileName,
			String charsetName,
			String outFilePath){
		// Keeps a line when its query segments into exactly one term after one station suffix is
		// removed, ignoring single-character direction words. Kept lines are written unchanged to
		// outFilePath.
		try {
			long s = System.currentTimeMillis();
			
			FileInputStream is = new FileInputStream(fileName);
			// 按指定字符集读取文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			String line = reader.readLine();
			
			String query;
			
			ArrayList<String> result = new ArrayList<>();
			int count = 0;
			while(line != null) { // 循环分析
				count++;
				if(count % 1000 == 0)
					System.out.println(count);
				String content = line.trim();
				if (content.length() == 0) {
					line = reader.readLine();
					continue;
				}
				query = content;
				
				// Strips the three-character suffix first.
				if(query.endsWith("火车站"))
					query = query.substring(0, query.length()-3);
				// The length check allows stripping "站" only if the "火车站" branch did not already
				// shorten the query, so at most one suffix is removed. For example, "北京西站" becomes
				// "北京西", while "北京火车站" becomes "北京", not "北".
				if(query.endsWith("站") && query.length() == content.length())
					query = query.substring(0, query.length()-1);
				
				try{
					
					ArrayList<Term> terms = analyser.getSegmenter().segment(query);
					
					int termCount = terms.size();
					for (Term t : terms) {
						// Single-character terms found in "东西南北" are not counted. If "北京西"
						// segments into 北京 and 西, termCount becomes 2 − 1 = 1 and the line is
						// kept.
						if(t.term().length() == 1 && "东西南北".indexOf(t.term())!=-1){
							termCount --;
						}
					}
					
					
					if(termCount == 1){
						// Records the original content, suffix included, not the stripped query.
						result.add(content);
					}
					
					
				}
				catch(Exception e) {
					System.out.println(query);
					e.printStackTrace();
				}
				finally{
					line = reader.readLine();
				}
			}
			is.close();
			
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
	       	
	       	Util.write(result, outFilePath);

			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 分析有两列关键词的数据, 比较两列关键词之间的差异<br/>
	 * 分析结果按照查询类型结果分别存放
	 */
	public void compareTwoColume(String fileName,
			String charsetName,
			String outDirName){
		// Each line holds two tab-separated queries. Both are analysed and written to their type
		// files and also to compare.txt, so the renderings of a pair appear on consecutive lines
		// when both are non-null.
		try {
			long s = System.currentTimeMillis();
			
			HashMap<Integer, BufferedWriter> classified_result = new HashMap<>();
			ArrayList<Integer> typelist = QueryType.getTypeList();
			int size = typelist.size();
			for (int i = 0; i < size; i++) {
				classified_result.put(typelist.get(i), new BufferedWriter(new FileWriter(outDirName+typelist.get(i).toString()+"__"+QueryType.typeNameMap.get(typelist.get(i))+".txt",false)));
			}
			
			BufferedWriter compareWriter = new BufferedWriter(new FileWriter(outDirName+"compare.txt",false));
			
			FileInputStream is = new FileInputStream(fileName);
			// 按指定字符集读取文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			String line = reader.readLine();
			
			String query,temp;
			int[] log = new int[QueryType.MAX_TYPE];
			ArrayList<String> exceptionStrings = new ArrayList<>();
			
			int count = 0;
			while(line != null) { // 循环分析
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
				String content = line.trim();
				// Unlike analyseTwoColume, lines without exactly two fields are skipped here
				// rather than treated as exceptions.
				String[] contents = content.split("\t");
				if (contents.length != 2) {
					line = reader.readLine();
					continue;
				}
				
				query = contents[0];
				
				try{
					temp = null;
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					if((temp = info.toString()) != null){
						classified_result.get(new Integer(info.getQueryType())).write(temp);
						classified_result.get(new Integer(info.getQueryType())).newLine();	
						// Both columns are counted, so the sum in log.txt can reach twice the
						// number of pairs.
						log[info.getQueryType()]++;	
						compareWriter.write(temp);
						compareWriter.newLine();
					}
					
					// query is reassigned before the second analysis, so a failure there records
					// the second query. If the first query fails, the second is not analysed at
					// all.
					query = contents[1];
					temp = null;
					info = analyser.analyse(query, QueryType.UNKNOWN);
					if((temp = info.toString()) != null){
						classified_result.get(new Integer(info.getQueryType())).write(temp);
						classified_result.get(new Integer(info.getQueryType())).newLine();	
						log[info.getQueryType()]++;	
						compareWriter.write(temp);
						compareWriter.newLine();
					}
					
				}
				catch(Exception e) {
					exceptionStrings.add(query);
					System.out.println(query);
					e.printStackTrace();
				}
				finally {
					line = reader.readLine();
				}
			
			}
			is.close();
			compareWriter.close();
	       	
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
	       	
	       	for (Integer k : classified_result.keySet()) {
	       		classified_result.get(k).close();
			}
	       	

			ArrayList<String> logs = new ArrayList<>();
       		int sum = 0;	
			for (int i = 0; i < QueryType.MAX_TYPE; i++) {
				sum+=log[i];
				if(log[i]!=0)
					logs.add(i+"\t"+QueryType.typeNameMap.get(i)+"\t"+log[i]);
			}
			logs.add("sum :"+sum);
			
			
			
			Util.write(logs, outDirName+"log.txt");
			Util.write(exceptionStrings, outDirName+"exceptionAnalyse.txt");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void analyse(String file, String charsetName){
		// Loads the whole file into memory. Each line holds a usage count in its first eight
		// characters and the query after them. All outputs go to fixed paths under ./result/.
		try {
			long s = System.currentTimeMillis();
			
			//每行前8个字符是使用次数
			ArrayList<String> queries = Util.read(file, charsetName);		
			
			
			ArrayList<String> results = new ArrayList<>();
			
			HashMap<Integer, ArrayList<String>> classified_result = new HashMap<>();
			ArrayList<Integer> typelist = QueryType.getTypeList();
			int size = typelist.size();
			for (int i = 0; i < size; i++) {
				classified_result.put(typelist.get(i), new ArrayList<String>());
			}
			
			String line,query,temp;
			int[] log = new int[QueryType.MAX_TYPE];
			int[] freqs;
			int count = 0;
			int circle_times =  queries.size();
			int except_times = 0;
			
			// Sized to all lines so the final "all" total can cover every parsed count.
			freqs = new int[queries.size()];
			for (int i = 0; i < circle_times; i++) {
				line = queries.get(i);
				query = line;
				try{
					// A line shorter than eight characters, or one with a non-numeric prefix,
					// throws here. It then gets frequency 0 and is skipped. For example, "
					// 12北京大学" yields frequency 12 and query "北京大学".
					String strFreq = line.substring(0, 8).trim();
					freqs[i] = Integer.valueOf(strFreq);
					query = line.substring(8);
				}
				catch(Exception e) {
					System.out.println("\tXXX ERROR: "+line);
					freqs[i] = 0;
					except_times++;
					
					continue;
				}
				
				try{
					temp = null;
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					if((temp = info.toString()) != null){
						// Each result carries its frequency prefix into result.txt and the
						// per-type lists.
						temp = freqs[i]+"\t"+temp;
						
						results.add(temp);
						classified_result.get(new Integer(info.getQueryType())).add(temp);	
						log[info.getQueryType()]+=freqs[i];	
					}
					
				}
				catch(Exception e) {
					except_times++;
					System.out.println(query);
					e.printStackTrace();
					continue;
				}
				
				// Counts only queries that passed both try blocks, so the progress output lags
				// behind skipped lines.
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
			
			Util.write(results, "./result/result.txt");
			
			// Unlike the streaming methods, a per-type file is created only for types that
			// received at least one query.
			for (Integer k : classified_result.keySet()) {
				if( classified_result.get(k).size() > 0){
					Util.write(classified_result.get(k), "./result/"+k.toString()+"__"+QueryType.typeNameMap.get(k)+".txt");
				}
				
			}
			
			ArrayList<String> logs = new ArrayList<>();
       		int sum = 0;	
			// Summary lines here hold "type<TAB>total" without the type name.
			for (int i = 0; i < QueryType.MAX_TYPE; i++) {
				sum+=log[i];
				if(log[i]!=0)
					logs.add(i+"\t"+log[i]);
			}
			logs.add("sum :"+sum);
			
			// "all" also includes frequencies of lines whose analysis failed or rendered null,
			// while "sum" covers only classified ones. The difference is the traffic left
			// unclassified.
			int sum2 = 0;	
			for (int i = 0; i < circle_times; i++) {
				sum2+=freqs[i];
			}
			logs.add("all :"+sum2);
			
			
			Util.write(logs, "./result/log.txt");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 测试分词速度
	 */
	public void speedTest(String file, String charsetName){
		// Segments every raw line, untrimmed and blank lines included, and writes each Term list's
		// toString to file + ".out". It then reports the elapsed time.
		try {
			long s = System.currentTimeMillis();
			
			FileInputStream is = new FileInputStream(file);
			// 按指定字符集读取文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
			String line = reader.readLine();
			
			FileWriter writer = new FileWriter(file + ".out");
			
			int count = 0;
			while(line != null) {
				count++;
				if(count % 100000 == 0)
					System.out.println(count);
				try{
					ArrayList<Term> outStrings = analyser.getSegmenter().segment(line);
					writer.write(outStrings.toString() + "\n");
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				finally{
					line = reader.readLine();
				}
			}
			reader.close();
			is.close();
			writer.close();
			
			long e = System.currentTimeMillis();
	       	// Integer division truncates to whole seconds, so 2999 ms prints as 2.
	       	System.out.println("总分词时间: "+(e-s)/1000+" s");
	       	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提取查询类型在710与740之间的关键字，重复的查询只分析一次
	 */
	public void extractComplexCategory(String file, String charsetName, String fileOut){
		// Keeps lines whose first tab field is classified strictly between
		// LOCATIONNAME_CATEGORY_BASE and LOCATIONNAME_SPACE_CATEGORY_BASE, with both bounds
		// excluded.
		try {
			long s = System.currentTimeMillis();
			
			//每行第一列是查询词
			ArrayList<String> queries = Util.read(file, charsetName);		
			
			
			ArrayList<String> results = new ArrayList<>();
			
			HashSet<String> hasProcessed = new HashSet<>();
			
			
			String line,query;
			int count = 0;
			int circle_times =  queries.size();
			int except_times = 0;
			
			for (int i = 0; i < circle_times; i++) {
				count++;
				
				if(count % 10000 == 0)
					System.out.println(count);
				line = queries.get(i);
				query = line.split("\t")[0];
				
				try{
					// The query is marked before it is analysed. A later duplicate is therefore
					// skipped even if the first attempt threw, and only the first line for each
					// query can be kept.
					if(hasProcessed.contains(query)){
						continue;
					}else {
						hasProcessed.add(query);
					}
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					if(info != null && info.getQueryType() > QueryType.LOCATIONNAME_CATEGORY_BASE && info.getQueryType() < QueryType.LOCATIONNAME_SPACE_CATEGORY_BASE){
						// Keeps the whole original line, including any columns after the query.
						results.add(line);
					}
					
				}
				catch(Exception e) {
					except_times++;
					System.out.println(query);
					e.printStackTrace();
				}
				
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
			
			Util.write(results, fileOut);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void extractContain_de(String file, String charsetName, String outFileName){
		// Drops the first eight characters (the count prefix) and keeps queries whose segmentation
		// contains the term "的", writing "query<TAB>info".
		try {
			long s = System.currentTimeMillis();
			
			//每行前8个字符是使用次数
			ArrayList<String> queries = Util.read(file, charsetName);		
			
			
			ArrayList<String> results = new ArrayList<>();
			
			
			String line,query,temp;
			int count = 0;
			int circle_times =  queries.size();
			
			for (int i = 0; i < circle_times; i++) {
				line = queries.get(i);
				query = line.substring(8);
				
				try{
					ArrayList<Term> terms = analyser.getSegmenter().segment(query);
					
					// Every query is analysed, including those that turn out to contain no "的".
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					// The search runs backwards and stops at the first match, so a query with
					// several "的" terms is added only once.
					for (int j = terms.size()-1; j >-1 ; j--) {
						if(terms.get(j).term().equals("的")){
							results.add(query+"\t"+info.toString());
							break;
						}
					}
					
				}
				catch(Exception e) {
					System.out.println(query);
					e.printStackTrace();
					continue;
				}
				
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
			
			Util.write(results, outFileName);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void extractContain_de2(String file, String charsetName, String outFileName){
		// Same as extractContain_de, except each whole line is the query and only info.toString()
		// is written.
		try {
			long s = System.currentTimeMillis();
			
			//每行就是查询词
			ArrayList<String> queries = Util.read(file, charsetName);		
			
			
			ArrayList<String> results = new ArrayList<>();
			
			
			String query,temp;
			int count = 0;
			int circle_times =  queries.size();
			
			for (int i = 0; i < circle_times; i++) {
				
				query = queries.get(i);
				
				try{
					ArrayList<Term> terms = analyser.getSegmenter().segment(query);
					
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					for (int j = terms.size()-1; j >-1 ; j--) {
						if(terms.get(j).term().equals("的")){
							results.add(info.toString());
							break;
						}
					}
					
				}
				catch(Exception e) {
					System.out.println(query);
					e.printStackTrace();
					continue;
				}
				
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
			
			Util.write(results, outFileName);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从总日志中按照类型提取关键字
	 */
	public void extractSpecifyType(String file, String charsetName, int queryType, String outFileName){
		// Keeps the original lines whose first tab field is classified as exactly queryType.
		// Matching lines are written unchanged.
		try {
			long s = System.currentTimeMillis();
			
			//每行第一列是查询词
			ArrayList<String> queries = Util.read(file, charsetName);		
			
			
			ArrayList<String> results = new ArrayList<>();
			
			
			String line,query,temp;
			int count = 0;
			int circle_times =  queries.size();
			
			for (int i = 0; i < circle_times; i++) {
				line = queries.get(i);
				query = line.split("\t")[0];
				
				try{
					temp = null;
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					if(info!=null && info.getQueryType() == queryType){
						results.add(line);	
					}
					
				}
				catch(Exception e) {
					System.out.println(query);
					e.printStackTrace();
					continue;
				}
				
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
			
			Util.write(results, outFileName);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void extractAsYouDefine(String file, String charsetName, 
			String outFileName){
		// Handles new-category queries with sub query type 712, 714 or 716 and sends each to one
		// of three outputs by its category name. The two category sets are read from fixed files
		// under ./words/log, using the same charset as the input.
		try {
			long s = System.currentTimeMillis();
			
			ArrayList<String> queries = Util.read(file, charsetName);		
			
			
			ArrayList<String> zhengfujigouList = Util.read("./words/log/分类词_政府机构_即走关键字搜索.txt", charsetName);
			// A set gives constant-time membership checks, and duplicate lines in the list
			// collapse.
			HashSet<String> zhengfujigouSet = new HashSet<>(zhengfujigouList);
			
			ArrayList<String> cateList = Util.read("./words/log/分类词_加省市区简称时走周边搜索.txt", charsetName);
			HashSet<String> cateSet = new HashSet<>(cateList);
			
			ArrayList<String> results = new ArrayList<>();
			
			ArrayList<String> goCateResults = new ArrayList<>();
			ArrayList<String> govCateResults = new ArrayList<>();
			
			
			String line,query,temp;
			int count = 0;
			int circle_times =  queries.size();
			
			for (int i = 0; i < circle_times; i++) {
				line = queries.get(i);
				query = line.split("\t")[0];
				
				try{
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					if(info.getSubType() == QueryInfo.NEW_CATEGORY){
						
						// Only these three sub types reach the split; other new-category queries
						// produce no output.
						if(info.getSubQueryType() == 712 || 
								info.getSubQueryType() == 714 || 
								info.getSubQueryType() == 716){

							
							// The casts expect a LocationCategoryKey whose location is a
							// LocationKey. Any other key type throws ClassCastException, which the
							// catch below handles by skipping the line.
							String city = ((LocationKey)((LocationCategoryKey)info.getSearchKey()).getLocation()).getFullName();
							String cate = ((LocationCategoryKey)info.getSearchKey()).getCategory();
							// cateSet is checked first, so a category listed in both files goes to
							// goCateResults, and only the bare line is stored there.
							if(cateSet.contains(cate)){
								goCateResults.add(line);
							}else if(zhengfujigouSet.contains(cate)){
								govCateResults.add(line+"\t"+city+"\t"+cate);
							}else{
								results.add(line+"\t"+city+"\t"+cate);	
							}
							
						}
					}					
				}
				catch(Exception e) {
					System.out.println(query);
					e.printStackTrace();
					continue;
				}
				
				count++;
				if(count % 10000 == 0)
					System.out.println(count);
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
			
			Util.write(results, outFileName);
			Util.write(goCateResults, "./words/log/省市区县简称+分类词_走周边搜索.txt");
			Util.write(govCateResults, "./words/log/省市区县简称+分类词_政府机构.txt");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void extractAsYouDefine2(String file, String charsetName, 
			String outFileName){
		// Handles lines with exactly three tab fields. Fields 1 and 2 go to the two-argument
		// analyse, and "field0<TAB>field1<TAB>" plus the Excel display form is written. All other
		// lines are skipped without output.
		try {
			long s = System.currentTimeMillis();
			
			// FileWriter uses the platform default charset, unlike the UTF-8 writer in
			// analyseAColumeToAFile.
			BufferedWriter out = new BufferedWriter(new FileWriter(outFileName));
			
			ArrayList<String> queries = Util.read(file, charsetName);		
			
			
			String line;
			int count = 0;
			int circle_times =  queries.size();
			
			HashSet<String> cateNames = new HashSet<>();
			for (int i = 0; i < circle_times; i++) {
				line = queries.get(i);
				String[] contents = line.split("\t");
				if(contents.length == 3){
					
					try{
						QueryInfo info = analyser.analyse(contents[1], contents[2], QueryType.UNKNOWN);
						out.write(contents[0]+"\t"+contents[1]+"\t"+info.toStringForExcelDisplay()+"\n");
					}
					catch(Exception e) {
						System.out.println(line);
						e.printStackTrace();
						continue;
					}
					
					count++;
					if(count % 10000 == 0)
						System.out.println(count);
				}
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
			
	       	out.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void analyseLog(String file_in, String file_out){
		// Reads the first sheet of a spreadsheet, with columns id, city and query. Each query is
		// analysed, and "id<TAB>city<TAB>query<TAB>typeName<TAB>searchKey" is written to file_out.
		try{
	       	long s = System.currentTimeMillis();

			
	       	ArrayList<String> ids = new ArrayList<>(); //编号
	       	ArrayList<String> citys = new ArrayList<>(); //城市
	       	
	       	ArrayList<String> queries = new ArrayList<>();//搜索关键字
	       	ArrayList<String> logsIndex = new ArrayList<>();
	       	ArrayList<String> results = new ArrayList<>();//结果
	        
			FileWriter fw = new FileWriter(file_out, false);
	        BufferedWriter writer = new BufferedWriter(fw);
			
	
	        File xlsFile = new File(file_in);
	        InputStream is = new FileInputStream(xlsFile);
	        Workbook wb = null;
	        // 先按xlsx读取，失败再按xls读取
	        try {
	            // Tries the .xlsx format first. On failure it falls back to the .xls format,
	            // opening a fresh stream because the first one may already be consumed.
	            wb = new XSSFWorkbook(is);
	        } catch (Exception ex) {
	            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(xlsFile));
	            wb = new HSSFWorkbook(fs);
	        }
	        Sheet st = wb.getSheetAt(0);
	        // Starts at row 1 to skip the header. getLastRowNum is an inclusive index, hence <=.
	        for (int rowIndex = 1; rowIndex <= st.getLastRowNum(); rowIndex++) {
	            Row row = st.getRow(rowIndex);
	            if (row == null)
	                continue;
	            
	            Cell cell0 = row.getCell(0);
	            Cell cell1 = row.getCell(1);
	            Cell cell2 = row.getCell(2);

	            if (cell0 == null || cell1 == null)
	                continue;
	            try{


		            // The id is read as a number and truncated, so 12.0 becomes "12". A text id
		            // cell throws, and the catch below skips the row.
		            String id = (new Double(cell0.getNumericCellValue())).intValue()+"";
		            String city = "";
		            // City and query accept either text or numeric cells; a numeric value becomes
		            // an integer string, so 101.0 becomes "101".
		            try{
		            	city = cell1.getStringCellValue().trim();
		            }catch(Exception e){
		            	city = (new Double(cell1.getNumericCellValue())).intValue()+"";
		            }
		            
		            String searchWords = "";
		            try{
		            	searchWords = cell2.getStringCellValue().trim();
		            }catch(Exception e){
		            	searchWords = (new Double(cell2.getNumericCellValue())).intValue()+"";
		            }
		            
		            
		            // Rows whose id reads as 0 are excluded; POI also reads a blank numeric cell
		            // as 0.
		            if(!id.equals("0")){
			            ids.add(id);
			            citys.add(city);
			            queries.add(searchWords);
	
		            }
	            }catch(Exception e){
	            	System.out.println(row.toString());
	            	e.printStackTrace();
	            }
	        }
	        wb.close();
	        is.close();
	      
			
			// ids, citys and queries are appended together, so index i points to the same row in
			// all three lists.
			int count = 0;
			int circle_times =  queries.size();
			
			for (int i = 0; i < circle_times; i++) {
				String query = queries.get(i);
				
				try{
					QueryInfo info = analyser.analyse(query, QueryType.UNKNOWN);
					
					if(info!=null ){
						
						// typeNameMap is looked up by the boxed type; a type missing from the map
						// prints as "null".
						writer.write(ids.get(i) +"\t"
								+ citys.get(i) +"\t"
								+ query +"\t"
								+ QueryType.typeNameMap.get(new Integer(info.getQueryType()))+"\t"
								+ info.getSearchKey().toString()
								);
						writer.newLine();
						results.add(ids.get(i) +"\t"
								+ query +"\t"
								+ QueryType.typeNameMap.get(new Integer(info.getQueryType()))+"\t"
								+ info.getSearchKey().toString());
						
					}
					
					
				}
				catch(Exception e) {
					System.out.println(query);
					e.printStackTrace();
					continue;
				}
				
				count++;
				if(count % 1000 == 0)
					System.out.println(count);
				
				
			}
	       	long e = System.currentTimeMillis();
	       	System.out.println("总分词时间: "+(e-s)+" ms");
	       	
	       	writer.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		// Prints physical memory in MB before loading the dictionaries, after loading them, and
		// after one job. The differences in free memory are rough, because other processes change
		// it too.
		OperatingSystemMXBean osmxb = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		int mb = 1024 * 1024;
		
		//getTotalPhysicalMemorySize 得到物理内存
		long totalMemorySize = osmxb.getTotalPhysicalMemorySize()/mb;
		System.out.println("总的物理内存 ：" + totalMemorySize+"MB");
		//getFreePhysicalMemorySize 得到剩余的物理内存
		long freePhysicalMemorySize = osmxb.getFreePhysicalMemorySize() / mb;
		System.out.println("剩余物理内存 ：" + freePhysicalMemorySize+"MB");
		
		// Used memory is total minus free, truncated to whole MB.
		long usedMemory = (osmxb.getTotalPhysicalMemorySize()-osmxb.getFreePhysicalMemorySize())/mb;
		System.out.println("已使用物理内存 ：" + usedMemory +"MB" +"\n\n==============================");
			
		// The dictionary directory is resolved relative to the working directory.
		LogAnalyser logAnalyser = new LogAnalyser("./queryanalysetrie/");
		
		long freePhysicalMemorySizeAfter = osmxb.getFreePhysicalMemorySize() / mb;
		System.out.println("加载词库耗费物理内存 ：" + (freePhysicalMemorySize-freePhysicalMemorySizeAfter)+"MB");
		
		// Runs the one-column segmentation dump. To run another job, replace this call.
		logAnalyser.analyseAColumeToAFile("C:\\Users\\admin\\Desktop\\QQ 接收文件\\data_2.txt", "UTF-8", "C:\\Users\\admin\\Desktop\\QQ 接收文件\\data_2_out.txt");
		
		freePhysicalMemorySizeAfter = osmxb.getFreePhysicalMemorySize() / mb;
		System.out.println("分析日志后耗费物理内存 ：" + (freePhysicalMemorySize-freePhysicalMemorySizeAfter)+"MB");
	}

}
