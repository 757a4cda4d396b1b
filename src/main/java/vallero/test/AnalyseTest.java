/*
 * Reads query lines from standard input until end of stream or a line equal to "exit", runs each
 * through an Analyser built over the given trie directory, and prints the resulting QueryInfo or a
 * fallback message. Any exception ends the loop and prints its stack trace.
 */
package vallero.test;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import vallero.analyse.Analyser;
import vallero.analyse.QueryInfo;
import vallero.analyse.QueryType;

public class AnalyseTest{

	
	public static void main(String [] args)
	{
		Analyser analyser = new Analyser("./queryanalysetrie/");
		
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String line = null;
		long tStart=0,tCost=0;
		try
		{
			System.out.println("请输入查询词：");
			while((line=br.readLine()) != null && line.equals("exit") == false)
			{

				QueryInfo qi = null;
				// input of the form "x,y" is passed as two separate arguments
				String[] contents = line.split(",");
				// Only exactly two parts take this path: "a,b,c" gives three and ",b" gives two
				// with an empty first part.
				if(contents.length == 2)
					qi = analyser.analyse(contents[0], contents[1], QueryType.UNKNOWN);
				else
					qi = analyser.analyse("", line, QueryType.UNKNOWN);
				tCost = System.currentTimeMillis()-tStart;
				System.out.println("查询结果：\n=============================");		
				if(qi != null)
					System.out.println(qi.toString());
				else
					System.out.println("分析结果为空。");
				
				System.out.println("=============================");	
				
				System.out.println("请输入您想要查询的字符串：");
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
