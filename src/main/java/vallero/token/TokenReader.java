/*
 * Builds lookup tokens (GeoToken, CategoryToken, FamousToken, SearchToken) from tab-separated text
 * files and from Excel workbooks. Most text readers follow the same steps: an optional sibling
 * file named with a ".remove" suffix supplies terms to skip, the main file is parsed line by line,
 * and some readers then parse an optional ".add" file the same way. The location readers share two
 * maps. readLocIndex fills stringIndexMap and locIndexs, storing each count shifted left by one
 * bit. Each geo reader then sets bit 0 of the count for every term it resolves, and
 * readJianChengTokens afterwards turns the entries whose bit 0 is still clear into tokens of their
 * own. readDetailTokens builds the category tree that the readNewCategoryTokens variants look
 * names up in.
 */
package vallero.token;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import vallero.locIndex.LocIndex;
import vallero.util.Util;

public class TokenReader {
	/**
	 * Column separator for every text file here. String.split treats it as a regex, but a tab has
	 * no special meaning there.
	 */
	public static final String FIELD_SPLIT = "\t";
	/**
	 * Separates several terms inside one column, and the two numbers of a coordinate pair such as
	 * "120,30".
	 */
	public static final String TERM_SPLIT = ",";

	/**
	 * Each line holds comma-separated full names in column 0 and, optionally, comma-separated
	 * short names in column 1. Terms are trimmed and uppercased; short names get type | SHORT_BIT.
	 * For example, "alpha,beta\ta" yields ALPHA and BETA with type, and A with the short type.
	 * None of the tokens get a position. The remove check uses the trimmed term before
	 * uppercasing, so a remove entry must match the file's case exactly. The stringIndexMap lookup
	 * uses the uppercased term.
	 */
	public static ArrayList<GeoToken> readGeoTokens(String file, int type,
			HashMap<LocIndex, Integer> locIndexs,
			HashMap<String, LocIndex> stringIndexMap) {
		ArrayList<GeoToken> tokens = new ArrayList<GeoToken>();
		try {
			// Each trimmed line of the ".remove" file becomes one excluded term. If that file is
			// absent, nothing is excluded.
			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {

				// A line without a tab yields one field, so only full names are read from it.
				String[] fields = line.split(FIELD_SPLIT);
				String[] fulls = fields[0].split(TERM_SPLIT);
				for (int i = 0; i < fulls.length; i++) {
					String fullTerm = fulls[i].trim();
					if (!removeSet.contains(fullTerm)) {
						GeoToken t = new GeoToken(fullTerm.toUpperCase(), type,
								null);
						tokens.add(t);
						LocIndex li = stringIndexMap.get(fullTerm
								.toUpperCase());
						if (li != null) {
							t.setLocIndex(li);
							// This unboxes the stored count, so every LocIndex in stringIndexMap
							// needs an entry in locIndexs; readLocIndex fills both maps together.
							// OR-ing 1 turns an even count such as 6 into 7, and a second match
							// leaves it at 7.
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				}

				if (fields.length >= 2) {
					String[] shortes = fields[1].split(TERM_SPLIT);
					for (int i = 0; i < shortes.length; i++) {
						String shortTerm = shortes[i].trim();
						if (!removeSet.contains(shortTerm)) {
							int shortType = type | TokenType.SHORT_BIT;
							GeoToken t = new GeoToken(
									shortTerm.toUpperCase(), shortType, null);
							tokens.add(t);
							LocIndex li = stringIndexMap.get(shortTerm
									.toUpperCase());
							if (li != null) {
								t.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					}
				}
				line = reader.readLine();
			}
			is.close();
			reader.close();

			// The ".add" lines use the same layout as the main file. In this method they are not
			// checked against the remove set, so every term in them becomes a token.
			String fileAdd = file + ".add";
			File temp = new File(fileAdd);
			if (temp.exists()) {
				is = new FileInputStream(fileAdd);
				reader = new BufferedReader(new InputStreamReader(is));
				line = reader.readLine();
				while (line != null) {

					String[] fields = line.split(FIELD_SPLIT);
					String[] fulls = fields[0].split(TERM_SPLIT);
					for (int i = 0; i < fulls.length; i++) {
						String fullTerm = fulls[i].trim();
						GeoToken t = new GeoToken(fullTerm.toUpperCase(), type,
								null);
						tokens.add(t);
						LocIndex li = stringIndexMap.get(fullTerm
								.toUpperCase());
						if (li != null) {
							t.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}

					if (fields.length >= 2) {
						String[] shortes = fields[1].split(TERM_SPLIT);
						for (int i = 0; i < shortes.length; i++) {
							String shortTerm = shortes[i].trim();
							int shortType = type | TokenType.SHORT_BIT;
							GeoToken t = new GeoToken(
									shortTerm.toUpperCase(), shortType, null);
							tokens.add(t);
							LocIndex li = stringIndexMap.get(shortTerm
									.toUpperCase());
							if (li != null) {
								t.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					}
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return tokens;
	}

	/**
	 * Lines with four or more columns hold a full name, a short name, and two "x,y" pairs parsed
	 * as longs. The first pair goes to the full-name token and the second to the short-name token.
	 * For example, "N1\tN2\t10,20\t30,40" gives N1 with GeoInfo(10,20) and N2 (short type) with
	 * GeoInfo(30,40). Lines with two or three columns give both tokens with no position, and
	 * one-column lines are skipped. Names are used exactly as written, without trimming or
	 * uppercasing, for the remove check, the tokens and the map lookup.
	 */
	public static ArrayList<GeoToken> readCityCountyTokensWithPos(String file,
			int type, HashMap<LocIndex, Integer> locIndexs,
			HashMap<String, LocIndex> stringIndexMap) {
		ArrayList<GeoToken> tokens = new ArrayList<GeoToken>();
		try {
			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			// Computed once, because every short-name token in both the main file and the ".add"
			// file uses it.
			int shortType = type | TokenType.SHORT_BIT;
			while (line != null) {

				String[] fields = line.split(FIELD_SPLIT);
				if (fields.length >= 4) {
					String[] code1 = fields[2].split(TERM_SPLIT);
					// A coordinate that is not a number makes Long.valueOf throw
					// NumberFormatException. That is not an IOException, so it propagates out of
					// this method. A pair without a comma fails on code1[1] in the same way.
					GeoToken.GeoInfo info1 = new GeoToken.GeoInfo(Long.valueOf(code1[0]),
							Long.valueOf(code1[1]));
					String[] code2 = fields[3].split(TERM_SPLIT);
					GeoToken.GeoInfo info2 = new GeoToken.GeoInfo(Long.valueOf(code2[0]),
							Long.valueOf(code2[1]));
					if (!removeSet.contains(fields[0])) {
						GeoToken t1 = new GeoToken(fields[0], type, info1);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(fields[0]);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
					if (!removeSet.contains(fields[1])) {
						GeoToken t2 = new GeoToken(fields[1], shortType, info2);
						tokens.add(t2);
						LocIndex li = stringIndexMap.get(fields[1]);
						if (li != null) {
							t2.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				} else if (fields.length >= 2) {
					if (!removeSet.contains(fields[0])) {
						GeoToken t1 = new GeoToken(fields[0], type, null);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(fields[0]);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
					if (!removeSet.contains(fields[1])) {
						GeoToken t2 = new GeoToken(fields[1], shortType, null);
						tokens.add(t2);
						LocIndex li = stringIndexMap.get(fields[1]);
						if (li != null) {
							t2.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				}
				line = reader.readLine();
			}
			is.close();
			reader.close();
			// In this method the ".add" lines are checked against the same remove set as the main
			// file.
			String fileAdd = file + ".add";
			File temp = new File(fileAdd);
			if (temp.exists()) {
				is = new FileInputStream(fileAdd);
				reader = new BufferedReader(new InputStreamReader(is));
				line = reader.readLine();
				while (line != null) {

					String[] fields = line.split(FIELD_SPLIT);
					if (fields.length >= 4) {
						String[] code1 = fields[2].split(TERM_SPLIT);
						GeoToken.GeoInfo info1 = new GeoToken.GeoInfo(Long.valueOf(code1[0]),
								Long.valueOf(code1[1]));
						String[] code2 = fields[3].split(TERM_SPLIT);
						GeoToken.GeoInfo info2 = new GeoToken.GeoInfo(Long.valueOf(code2[0]),
								Long.valueOf(code2[1]));
						if (!removeSet.contains(fields[0])) {
							GeoToken t1 = new GeoToken(fields[0], type, info1);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(fields[0]);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
						if (!removeSet.contains(fields[1])) {
							GeoToken t2 = new GeoToken(fields[1], shortType,
									info2);
							tokens.add(t2);
							LocIndex li = stringIndexMap.get(fields[1]);
							if (li != null) {
								t2.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					} else if (fields.length >= 2) {
						if (!removeSet.contains(fields[0])) {
							GeoToken t1 = new GeoToken(fields[0], type, null);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(fields[0]);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
						if (!removeSet.contains(fields[1])) {
							GeoToken t2 = new GeoToken(fields[1], shortType,
									null);
							tokens.add(t2);
							LocIndex li = stringIndexMap.get(fields[1]);
							if (li != null) {
								t2.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					}
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return tokens;
	}

	/**
	 * Like the city/county reader, but a line of three or more columns carries a single "x,y" pair
	 * in column 2. Both the full-name token from column 0 and the short-name token from column 1
	 * receive that same GeoInfo. Two-column lines give both tokens without a position, and shorter
	 * lines are skipped.
	 */
	public static ArrayList<GeoToken> readProvWithPos(String file, int type,
			HashMap<LocIndex, Integer> locIndexs,
			HashMap<String, LocIndex> stringIndexMap) {
		ArrayList<GeoToken> tokens = new ArrayList<GeoToken>();
		try {
			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			int shortType = type | TokenType.SHORT_BIT;
			while (line != null) {

				String[] fields = line.split(FIELD_SPLIT);
				// Columns after index 2 are ignored, so a four-column line is read as a
				// three-column one.
				if (fields.length >= 3) {
					String[] code = fields[2].split(TERM_SPLIT);
					GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
							Long.valueOf(code[1]));
					if (!removeSet.contains(fields[0])) {
						GeoToken t1 = new GeoToken(fields[0], type, info);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(fields[0]);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
					if (!removeSet.contains(fields[1])) {
						GeoToken t2 = new GeoToken(fields[1], shortType, info);
						tokens.add(t2);
						LocIndex li = stringIndexMap.get(fields[1]);
						if (li != null) {
							t2.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				} else if (fields.length >= 2) {
					if (!removeSet.contains(fields[0])) {
						GeoToken t1 = new GeoToken(fields[0], type, null);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(fields[0]);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
					if (!removeSet.contains(fields[1])) {

						GeoToken t2 = new GeoToken(fields[1], shortType, null);
						tokens.add(t2);
						LocIndex li = stringIndexMap.get(fields[1]);
						if (li != null) {
							t2.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				}
				line = reader.readLine();
			}
			is.close();
			reader.close();

			String fileAdd = file + ".add";
			File temp = new File(fileAdd);
			if (temp.exists()) {
				is = new FileInputStream(fileAdd);
				reader = new BufferedReader(new InputStreamReader(is));
				line = reader.readLine();
				while (line != null) {

					String[] fields = line.split(FIELD_SPLIT);
					if (fields.length >= 3) {
						String[] code = fields[2].split(TERM_SPLIT);
						GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
								Long.valueOf(code[1]));
						if (!removeSet.contains(fields[0])) {
							GeoToken t1 = new GeoToken(fields[0], type, info);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(fields[0]);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
						if (!removeSet.contains(fields[1])) {
							GeoToken t2 = new GeoToken(fields[1], shortType,
									info);
							tokens.add(t2);
							LocIndex li = stringIndexMap.get(fields[1]);
							if (li != null) {
								t2.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					} else if (fields.length >= 2) {
						if (!removeSet.contains(fields[0])) {
							GeoToken t1 = new GeoToken(fields[0], type, null);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(fields[0]);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
						if (!removeSet.contains(fields[1])) {
							GeoToken t2 = new GeoToken(fields[1], shortType,
									null);
							tokens.add(t2);
							LocIndex li = stringIndexMap.get(fields[1]);
							if (li != null) {
								t2.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					}
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return tokens;
	}

	/**
	 * Each line is trimmed first, then read as either "name\tx,y", which gives one token with a
	 * position, or a bare name, which gives one token without a position. Only the full type is
	 * used, and no short tokens are made. An empty or all-blank line trims to "", which splits
	 * into one empty field and is dropped by the length check.
	 */
	public static ArrayList<GeoToken> readGeoTokensWithPos(String file,
			int type, HashMap<LocIndex, Integer> locIndexs,
			HashMap<String, LocIndex> stringIndexMap) {
		ArrayList<GeoToken> tokens = new ArrayList<GeoToken>();
		try {
			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}
			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				// Trimming here removes a trailing tab, so "name\t" falls into the one-field
				// branch and is not parsed as a coordinate.
				line = line.trim();
				String[] fields = line.split(FIELD_SPLIT);
				if (fields.length >= 2) {
					String[] code = fields[1].split(TERM_SPLIT);
					GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
							Long.valueOf(code[1]));
					if (!removeSet.contains(fields[0])) {

						GeoToken t1 = new GeoToken(fields[0], type, info);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(fields[0]);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				} else if (fields.length == 1) {
					// In this branch the whole trimmed line is the name, which equals fields[0]
					// because there is no tab.
					if (line.length() > 0 && !removeSet.contains(line)) {
						GeoToken t1 = new GeoToken(line, type, null);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(line);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				}

				line = reader.readLine();
			}
			is.close();
			reader.close();

			String fileAdd = file + ".add";
			File temp = new File(fileAdd);
			if (temp.exists()) {
				is = new FileInputStream(fileAdd);
				reader = new BufferedReader(new InputStreamReader(is));
				line = reader.readLine();
				while (line != null) {
					line = line.trim();
					String[] fields = line.split(FIELD_SPLIT);
					if (fields.length >= 2) {
						String[] code = fields[1].split(TERM_SPLIT);
						GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
								Long.valueOf(code[1]));
						if (!removeSet.contains(fields[0])) {

							GeoToken t1 = new GeoToken(fields[0], type, info);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(fields[0]);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					} else if (fields.length == 1) {
						// In the ".add" file, bare-name lines skip the remove check, while lines
						// that carry coordinates are still filtered.
						if (line.length() > 0) {
							GeoToken t1 = new GeoToken(line, type, null);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(line);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					}
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return tokens;
	}

	/**
	 * Coordinates are taken from column 2 when a line has three or more columns, otherwise from
	 * column 1. Column 1 of a three-column line is ignored. A trimmed line with no tab becomes a
	 * token without a position. For example, "R\tX\t5,6" and "R\t5,6" both give R with
	 * GeoInfo(5,6). Each line yields at most one token, of the full type.
	 */
	public static ArrayList<GeoToken> readRoadWithPos(String file, int type,
			HashMap<LocIndex, Integer> locIndexs,
			HashMap<String, LocIndex> stringIndexMap) {
		ArrayList<GeoToken> tokens = new ArrayList<GeoToken>();
		try {
			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}
			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				line = line.trim();
				String[] fields = line.split(FIELD_SPLIT);
				if (fields.length >= 3) {
					String[] code = fields[2].split(TERM_SPLIT);
					GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
							Long.valueOf(code[1]));
					if (!removeSet.contains(fields[0])) {
						GeoToken t1 = new GeoToken(fields[0], type, info);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(fields[0]);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				} else if (fields.length >= 2) {
					String[] code = fields[1].split(TERM_SPLIT);
					GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
							Long.valueOf(code[1]));
					if (!removeSet.contains(fields[0])) {
						GeoToken t1 = new GeoToken(fields[0], type, info);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(fields[0]);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				} else if (fields.length == 1) {
					if (line.length() > 0 && !removeSet.contains(line)) {
						GeoToken t1 = new GeoToken(line, type, null);
						tokens.add(t1);
						LocIndex li = stringIndexMap.get(line);
						if (li != null) {
							t1.setLocIndex(li);
							int count = locIndexs.get(li);
							count |= 1;
							locIndexs.put(li, count);
						}
					}
				}

				line = reader.readLine();
			}
			is.close();
			reader.close();

			String fileAdd = file + ".add";
			File temp = new File(fileAdd);
			if (temp.exists()) {
				is = new FileInputStream(fileAdd);
				reader = new BufferedReader(new InputStreamReader(is));
				line = reader.readLine();
				while (line != null) {
					line = line.trim();
					String[] fields = line.split(FIELD_SPLIT);
					if (fields.length >= 3) {
						String[] code = fields[2].split(TERM_SPLIT);
						GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
								Long.valueOf(code[1]));
						if (!removeSet.contains(fields[0])) {
							GeoToken t1 = new GeoToken(fields[0], type, info);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(fields[0]);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					} else if (fields.length >= 2) {
						String[] code = fields[1].split(TERM_SPLIT);
						GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(code[0]),
								Long.valueOf(code[1]));
						if (!removeSet.contains(fields[0])) {
							GeoToken t1 = new GeoToken(fields[0], type, info);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(fields[0]);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					} else if (fields.length == 1) {
						// As in readGeoTokensWithPos, bare-name lines from the ".add" file are not
						// filtered by the remove set.
						if (line.length() > 0) {
							GeoToken t1 = new GeoToken(line, type, null);
							tokens.add(t1);
							LocIndex li = stringIndexMap.get(line);
							if (li != null) {
								t1.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
						}
					}
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return tokens;
	}

	/**
	 * Forces the cell to string type before reading it, so numeric cells come back as text instead
	 * of throwing. Returns null when the trimmed value is empty.
	 */
	private static CategoryToken toToken(Cell c, int type, int level,
			String id, CategoryToken father) {
		c.setCellType(Cell.CELL_TYPE_STRING);
		String cellValue = c.getStringCellValue();
		cellValue = cellValue.trim();
		if (cellValue.length() == 0)
			return null;
		return new CategoryToken(cellValue, type, level, id, father);
	}

	/**
	 * Returns null only for the exact empty string. A blank but non-empty value still produces a
	 * token.
	 */
	private static CategoryToken toTokenFromString(String stringValue,
			int type, int level, boolean isBrand, String id,
			CategoryToken father) {

		if (stringValue.equals("")) {
			return null;
		}
		return new CategoryToken(stringValue, type, level, isBrand,
				id, father);
	}

	/**
	 * Reads a level table into a flat list of CategoryTokens whose parent links form a tree. Each
	 * row needs at least six tab-separated columns. Columns 0 to 3 are levels 0 to 3, and column 5
	 * is the id. Only the first non-empty level column of a row makes a token, and its parent is
	 * the most recent token of the level above. A token is marked brand when its uppercased name
	 * is absent from the category file's set of trimmed lines. Those lines are not uppercased, so
	 * they only match entries already written in upper case.
	 */
	public static ArrayList<CategoryToken> readDetailTokens(String file,
			String categoryFile) {

		ArrayList<CategoryToken> details = new ArrayList<CategoryToken>();

		try {
			HashSet<String> categorys = new HashSet<String>();
			FileInputStream is = new FileInputStream(categoryFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				// Holds the names that are categories; any detail name not listed here is treated
				// as a brand.
				categorys.add(line.trim());
				line = reader.readLine();
			}
			is.close();
			is = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(is));
			line = reader.readLine();
			// These three "last token seen" pointers are never reset. A row therefore attaches to
			// whatever token of the level above came last in the file, even if a new higher-level
			// row has appeared since.
			CategoryToken lastT0 = null;
			CategoryToken lastT1 = null;
			CategoryToken lastT2 = null;
			while (line != null) {

				String[] contents = line.split("\t");
				// The next line is read before any check, so each continue below still moves the
				// loop forward.
				line = reader.readLine();
				// String.split drops trailing empty strings, so a row whose column 5 is empty and
				// last usually falls below six fields here.
				if (contents.length < 6)
					continue;
				String content0 = contents[0].toUpperCase();
				String content1 = contents[1].toUpperCase();
				String content2 = contents[2].toUpperCase();
				String content3 = contents[3].toUpperCase();

				String content5 = contents[5];
				if (content5.equals(""))
					continue;

				// For example, rows "A\t\t\t\t\t1" and "\tB\t\t\t\t2" give A at level 0 and then B
				// at level 1 with parent A.
				if (!content0.equals("")) {
					CategoryToken t0 = toTokenFromString(content0.trim(),
							TokenType.CATEGORY, 0,
							!categorys.contains(content0), content5, null);
					if (t0 != null) {
						details.add(t0);
						lastT0 = t0;
						continue;
					}
				}

				if (!content1.equals("")) {
					CategoryToken t1 = toTokenFromString(content1.trim(),
							TokenType.CATEGORY, 1,
							!categorys.contains(content1), content5, lastT0);
					if (t1 != null) {
						details.add(t1);
						lastT1 = t1;
						continue;
					}
				}

				if (!content2.equals("")) {
					CategoryToken t2 = toTokenFromString(content2.trim(),
							TokenType.CATEGORY, 2,
							!categorys.contains(content2), content5, lastT1);
					if (t2 != null) {
						details.add(t2);
						lastT2 = t2;
						continue;
					}
				}

				if (!content3.equals("")) {
					CategoryToken t3 = toTokenFromString(content3.trim(),
							TokenType.CATEGORY, 3,
							!categorys.contains(content3), content5, lastT2);
					if (t3 != null) {
						details.add(t3);
						continue;
					}
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return details;
	}

	/**
	 * Each line is "name\tcity"; only the name in column 0 is checked against the remove set. A
	 * line is dropped when its column 1 ends in 'C' or 'K'. Matching names set bit 0 of their
	 * shared count, like the geo readers. There is no ".add" pass. Any exception, including a
	 * parse problem, ends reading, and the tokens collected so far are returned.
	 */
	public static ArrayList<FamousToken> readThroughTokens(String file,
			HashMap<LocIndex, Integer> locIndexs,
			HashMap<String, LocIndex> stringIndexMap) {
		ArrayList<FamousToken> famousTokens = new ArrayList<FamousToken>();
		try {
			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim());
					line = reader.readLine();
				}
				is.close();
			}

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				String[] contents = line.trim().split(FIELD_SPLIT);
				if (contents.length >= 2) {
					if (!removeSet.contains(contents[0])) {
						String firstCity = contents[1];
						// An empty column 1 followed by more columns makes charAt(-1) throw, which
						// ends the read through the catch below.
						char lastCh = firstCity.charAt(firstCity.length() - 1);
						if ("CK".indexOf(lastCh) == -1) {
							FamousToken t0 = new FamousToken(contents[0],
									contents[1], TokenType.FAMOUS_POI);
							LocIndex li = stringIndexMap.get(contents[0]);
							if (li != null) {
								t0.setLocIndex(li);
								int count = locIndexs.get(li);
								count |= 1;
								locIndexs.put(li, count);
							}
							famousTokens.add(t0);
						}
					}
				}
				line = reader.readLine();
			}
			is.close();
			return famousTokens;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return famousTokens;
	}

	/**
	 * Must run before the geo readers, because they look up these maps. Only lines with exactly
	 * three tab-separated columns are used: name, count, and an index string passed to
	 * LocIndex.format. Remove entries are trimmed and uppercased, but the name is compared as
	 * written. A later line with the same name replaces the earlier LocIndex in stringIndexMap.
	 */
	public static void readLocIndex(String file,
			HashMap<LocIndex, Integer> locIndexs,
			HashMap<String, LocIndex> stringIndexMap) {
		try {
			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						removeSet.add(line.trim().toUpperCase());
					}
				}
				is.close();
				reader.close();
			}

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] contents = line.trim().split(FIELD_SPLIT);
				if (contents.length == 3) {
					String name = contents[0];
					String indexs = contents[2];
					if (!removeSet.contains(name)) {
						LocIndex li = LocIndex.format(name, indexs);
						// Column 1 must be a decimal integer; otherwise the exception ends the
						// whole read. For example, "5" is stored as 10 (binary 1010), leaving bit
						// 0 clear for the geo readers to set.
						int count = Integer.valueOf(contents[1]);
						// low bit is kept free to mark an index used by a token
						count <<= 1;
						locIndexs.put(li, count);
						stringIndexMap.put(contents[0], li);
					}
				}
			}
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each line needs at least three columns: column 0 holds "|"-separated search words and column
	 * 2 holds a detail name; both are trimmed and uppercased. Every word not in the remove set
	 * becomes a NEW_CATEGORY SearchToken linked to the detail looked up by name. Column 2 is added
	 * as a token as well unless it repeats a word or is removed. For example, "X|Y\t-\tZ" gives
	 * tokens X, Y and Z. Words whose detail exists and is not a brand are collected, duplicates
	 * included, and written to ./words/categoryList.txt once after the whole file is read.
	 */
	public static ArrayList<SearchToken> readNewCategoryTokens(String file,
			ArrayList<CategoryToken> details) {
		ArrayList<SearchToken> tokens = new ArrayList<SearchToken>();

		HashMap<String, CategoryToken> findDetails = new HashMap<String, CategoryToken>();
		for (int i = 0; i < details.size(); i++) {
			CategoryToken t = details.get(i);
			// Keyed by token text; if two details share a name, the later one in the list wins.
			findDetails.put(t.getToken(), t);
		}
		ArrayList<String> cateLists = new ArrayList<String>();
		try {

			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim().toUpperCase());
					line = reader.readLine();
				}
				is.close();
				reader.close();
			}

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				String[] fields = line.split(FIELD_SPLIT);
				// The next line is read before each continue because the loop only advances at its
				// bottom.
				if (fields.length < 3) {
					line = reader.readLine();
					continue;
				}

				String field0 = fields[0].trim().toUpperCase();
				String field2 = fields[2].trim().toUpperCase();

				if (field0.equals("") || field2.equals("")) {
					line = reader.readLine();
					continue;
				}
				// The pipe is escaped because split takes a regex, and an unescaped "|" would
				// split between every character.
				String[] searchAry = field0.split("\\|");
				CategoryToken detailToken = findDetails.get(field2);
				HashSet<String> field0set = new HashSet<String>();
				for (int i = 0; i < searchAry.length; i++) {
					String str = searchAry[i].trim();
					if (removeSet.contains(str)) {
						continue;
					}
					field0set.add(str);

					if (detailToken == null) {
						// Prints each search word whose detail name was not found, while still
						// adding it as a token with a null detail.
						System.out.println(str);
					}

					tokens.add(new SearchToken(str, detailToken,
							null, SearchToken.NEW_CATEGORY));
					// A detail name missing from details gives tokens without a detail, not listed.
					if (detailToken != null && !detailToken.isBrand()) {
						cateLists.add(str);
					}

				}
				if (!field0set.contains(field2) && !removeSet.contains(field2)) {
					tokens.add(new SearchToken(field2, detailToken,
							null, SearchToken.NEW_CATEGORY));
					if (detailToken != null && !detailToken.isBrand()) {
						cateLists.add(field2);
					}
				}
				line = reader.readLine();
			}
			is.close();

			Util.write(cateLists, "./words/categoryList.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tokens;
	}

	/**
	 * Parses the same layout as readNewCategoryTokens and returns the same tokens. Instead of
	 * collecting a list, it writes each non-brand word straight to ./words/categorys_from_ch.txt.
	 * Each word is written at most once per call, because happensSet spans the whole file.
	 * FileWriter truncates that output file when it is opened.
	 */
	public static ArrayList<SearchToken> readNewCategoryTokens3(String file,
			ArrayList<CategoryToken> details) {
		ArrayList<SearchToken> tokens = new ArrayList<SearchToken>();

		HashMap<String, CategoryToken> findDetails = new HashMap<String, CategoryToken>();
		for (int i = 0; i < details.size(); i++) {
			CategoryToken t = details.get(i);
			findDetails.put(t.getToken(), t);
		}

		try {

			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim().toUpperCase());
					line = reader.readLine();
				}
				is.close();
			}

			BufferedWriter out = new BufferedWriter(new FileWriter(
					"./words/categorys_from_ch.txt"));

			HashSet<String> happensSet = new HashSet<String>();

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				String[] fields = line.split(FIELD_SPLIT);
				if (fields.length < 3) {
					line = reader.readLine();
					continue;
				}

				String field0 = fields[0].trim().toUpperCase();
				String field2 = fields[2].trim().toUpperCase();

				if (field0.equals("") || field2.equals("")) {
					line = reader.readLine();
					continue;
				}
				String[] searchAry = field0.split("\\|");
				CategoryToken detailToken = findDetails.get(field2);
				HashSet<String> field0set = new HashSet<String>();
				for (int i = 0; i < searchAry.length; i++) {
					String str = searchAry[i].trim();
					if (removeSet.contains(str)) {
						continue;
					}
					field0set.add(str);

					// A detail name missing from details gives tokens without a detail, not written.
					if (detailToken != null && !detailToken.isBrand() && !happensSet.contains(str)) {
						out.write(str + "\n");
						happensSet.add(str);
					}

					tokens.add(new SearchToken(str, detailToken,
							null, SearchToken.NEW_CATEGORY));
				}
				if (!field0set.contains(field2) && !removeSet.contains(field2)) {

					if (detailToken != null && !detailToken.isBrand()
							&& !happensSet.contains(field2)) {
						out.write(field2 + "\n");
						happensSet.add(field2);
					}

					tokens.add(new SearchToken(field2, detailToken,
							null, SearchToken.NEW_CATEGORY));

				}
				line = reader.readLine();
			}
			is.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tokens;
	}

	/**
	 * Uses a different layout: column 1 holds "-"-separated search words, and column 0 holds a
	 * name cut at its first '$' or, failing that, at its first '@'. No details are linked. Words
	 * and the cut name are kept only if they are not removed and pass isValidCategoryName. The
	 * name is skipped when it repeats one of the line's words. For example, "AB$12\tC-D" gives C,
	 * D and AB.
	 */
	public static ArrayList<SearchToken> readNewCategoryTokens2(String file) {
		ArrayList<SearchToken> tokens = new ArrayList<SearchToken>();
		try {

			String fileRemove = file + ".remove";
			File tempRemove = new File(fileRemove);
			HashSet<String> removeSet = new HashSet<String>();
			if (tempRemove.exists()) {
				FileInputStream is = new FileInputStream(fileRemove);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					removeSet.add(line.trim().toUpperCase());
					line = reader.readLine();
				}
				is.close();
			}

			FileInputStream is = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			// Reading inside the loop condition lets the plain continue statements below advance
			// to the next line.
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(FIELD_SPLIT);
				if (fields.length < 2) {
					continue;
				}
				String field0 = fields[0].trim().toUpperCase();
				String field1 = fields[1].trim().toUpperCase();
				if (field0.equals("") || field1.equals("")) {
					continue;
				}
				String[] searchAry = field1.split("-");
				HashSet<String> field1set = new HashSet<String>();
				for (int i = 0; i < searchAry.length; i++) {
					String str = searchAry[i].trim();
					if (removeSet.contains(str)) {
						continue;
					}
					field1set.add(str);
					if (isValidCategoryName(str)) {
						tokens.add(new SearchToken(str, null, null,
								SearchToken.NEW_CATEGORY));
					}

				}
				// '$' is checked first, so "A@B$C" is cut to "A@B".
				if (field0.indexOf('$') != -1) {
					field0 = field0.substring(0, field0.indexOf('$'));
				} else if (field0.indexOf('@') != -1) {
					field0 = field0.substring(0, field0.indexOf('@'));
				}

				if (!field1set.contains(field0) && !removeSet.contains(field0)
						&& isValidCategoryName(field0)) {
					tokens.add(new SearchToken(field0, null, null,
							SearchToken.NEW_CATEGORY));
				}

			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tokens;
	}

	/**
	 * 品类名 不为空，不是数字+号
	 */
	private static boolean isValidCategoryName(String str) {
		// For example, "2号" is rejected while "ab2号" is kept.
		if (str == null || str.length() == 0) {
			return false;
		}
		if (isNumberAndHao(str)) {
			return false;
		}
		return true;
	}

	/**
	 * 数字后面加了个号 3号
	 */
	private static boolean isNumberAndHao(String str) {
		// Every character before the final '号' must be a digit. A lone "号" has no characters to
		// check, so it also counts as a number followed by 号.
		if (str.charAt(str.length() - 1) == '号') {
			for (int i = (str.length() - 2); i > -1; i--) {
				if (!Character.isDigit(str.charAt(i))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Reads the first sheet of a workbook, skipping header row 0. Cell 0 is an entry word, and
	 * cell 1 holds ";"-separated words; each becomes an RMI_CATEGORY SearchToken. Rows with either
	 * cell missing are skipped. Only pieces equal to the entry word are dropped, so empty pieces
	 * between adjacent semicolons are added as tokens. A non-text cell makes POI's
	 * getStringCellValue throw, and the catch then ends the read with the tokens collected so far.
	 */
	public static ArrayList<SearchToken> readRMICategoryTokens(String file) {
		ArrayList<SearchToken> tokens = new ArrayList<SearchToken>();
		try {
			File xlsFile = new File(file);
			// 获得工作簿对象
			InputStream is = new FileInputStream(xlsFile);
			Workbook wb = null;
			try {
				// XSSF is tried first. On any failure the file is reopened through a new stream
				// for HSSF, because the first stream has already been partly consumed.
				wb = new XSSFWorkbook(is);
			} catch (Exception ex) {
				// 获得工作簿对象
				POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(xlsFile));
				wb = new HSSFWorkbook(fs);
			}
			is.close();
			// 获得工作表
			Sheet st = wb.getSheetAt(0);

			// 遍历工作表
			for (int rowIndex = 1; rowIndex <= st.getLastRowNum(); rowIndex++) {

				// 获得行对象
				Row row = st.getRow(rowIndex);
				if (row == null)
					continue;

				Cell cell0 = row.getCell(0);
				Cell cell1 = row.getCell(1);
				if (cell0 == null || cell1 == null)
					continue;
				String enterWords = cell0.getStringCellValue();
				String searchWords = cell1.getStringCellValue();

				tokens.add(new SearchToken(enterWords,
						TokenType.CATEGORY, SearchToken.RMI_CATEGORY));

				String[] searchAry = searchWords.split(";");
				for (int i = 0; i < searchAry.length; i++) {
					String str = searchAry[i].trim();
					if (str.equals(enterWords)) {
						continue;
					}
					tokens.add(new SearchToken(str,
							TokenType.CATEGORY, SearchToken.RMI_CATEGORY));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tokens;
	}

	/**
	 * Splits the cell's text on ';' and adds each trimmed piece not yet in findCategories as a
	 * NEW_CATEGORY SearchToken. The token carries a SearchInfo built from column 5's text when
	 * that cell exists. Putting each new piece into the shared map means a name repeated anywhere
	 * later in the sheet is added only once.
	 */
	private static void readCellToken(Cell c, Row row,
			HashMap<String, SearchToken> findCategories,
			ArrayList<SearchToken> tokens) {
		if (c == null)
			return;
		Cell c5 = row.getCell(5);

		String str0 = c.getStringCellValue();
		String[] ary0 = str0.split(";");
		for (int i = 0; i < ary0.length; i++) {
			String str = ary0[i].trim();
			if (!findCategories.containsKey(str)) {
				SearchToken.SearchInfo info = null;
				if (c5 != null) {
					String str5 = c5.getStringCellValue();
					info = new SearchToken.SearchInfo(str5);
				}
				SearchToken t = new SearchToken(str, null, info,
						SearchToken.NEW_CATEGORY);
				findCategories.put(str, t);
				tokens.add(t);
			}
		}
	}

	/**
	 * Seeds findCategories with the given tokens' text, so the returned list contains only names
	 * not already present. Cells 0 and 1 of each row after the header are read through
	 * readCellToken. A row is skipped only when both cells are missing.
	 */
	public static ArrayList<SearchToken> readOtherCategories(String file,
			ArrayList<SearchToken> searchTokens) {
		ArrayList<SearchToken> tokens = new ArrayList<SearchToken>();

		HashMap<String, SearchToken> findCategories = new HashMap<String, SearchToken>();
		for (int i = 0; i < searchTokens.size(); i++) {
			SearchToken t = searchTokens.get(i);
			findCategories.put(t.getToken(), t);
		}

		try {
			File xlsFile = new File(file);
			// 获得工作簿对象
			InputStream is = new FileInputStream(xlsFile);
			Workbook wb = null;

			try {
				wb = new XSSFWorkbook(is);
			} catch (Exception ex) {
				// 获得工作簿对象
				is.close();
				is = new FileInputStream(xlsFile);
				POIFSFileSystem fs = new POIFSFileSystem(is);
				wb = new HSSFWorkbook(fs);
			}
			is.close();
			// 获得工作表
			Sheet st = wb.getSheetAt(0);

			// 遍历工作表
			for (int rowIndex = 1; rowIndex <= st.getLastRowNum(); rowIndex++) {

				// 获得行对象
				Row row = st.getRow(rowIndex);
				if (row == null)
					continue;

				Cell cell0 = row.getCell(0);
				Cell cell1 = row.getCell(1);
				if (cell0 == null && cell1 == null)
					continue;

				readCellToken(cell0, row, findCategories, tokens);
				readCellToken(cell1, row, findCategories, tokens);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tokens;
	}

	/**
	 * Prints isValidCategoryName results for sample inputs, including null and "", which both
	 * print false.
	 */
	public static void main(String[] args) {
		System.out.println(isValidCategoryName(""));
		System.out.println(isValidCategoryName(null));
		System.out.println(isValidCategoryName("234号") + "：" + "234号");
		System.out.println(isValidCategoryName("2号") + "：" + "2号");
		System.out.println(isValidCategoryName("号2") + "：" + "号2");
		System.out.println(isValidCategoryName("肯德基") + "：" + "肯德基");
		System.out.println(isValidCategoryName("肯德基2号") + "：" + "肯德基2号");
		System.out.println(isValidCategoryName("肯德基2号2") + "：" + "肯德基2号");
	}

	/**
	 * Call after the geo readers have marked bit 0. Every LocIndex whose count still has bit 0
	 * clear becomes a PLACENAME token, with its caption as the text and a fixed GeoInfo of (-13,
	 * -13). The map is not modified, so repeated calls give the same set of tokens. Their order
	 * follows HashMap iteration and is unspecified.
	 */
	public static ArrayList<GeoToken> readJianChengTokens(
			HashMap<LocIndex, Integer> nameCount) {
		ArrayList<GeoToken> tokens = new ArrayList<GeoToken>();
		for (Map.Entry<LocIndex, Integer> entry : nameCount.entrySet()) {
			int count = entry.getValue();
			// indexes never marked by a token become tokens of their own
			if ((count & 1) == 0) {
				LocIndex li = entry.getKey();
				GeoToken.GeoInfo info = new GeoToken.GeoInfo(Long.valueOf(-13),
						Long.valueOf(-13));
				GeoToken t1 = new GeoToken(li.getCaption(),
						TokenType.PLACENAME, info);
				t1.setLocIndex(li);
				tokens.add(t1);
			}
		}

		return tokens;
	}
}
