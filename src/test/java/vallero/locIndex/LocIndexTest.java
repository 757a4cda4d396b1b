package vallero.locIndex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * The county codes that every token of a query shares, by the linear merge (m + n < m·log2 n)
 * and by the binary search (otherwise).
 */
public class LocIndexTest {

	private static LocIndex index(String caption, int... codes) {
		return new LocIndex(caption, codes, new int[codes.length]);
	}

	private static ArrayList<LocIndex> list(LocIndex... indexes) {
		return new ArrayList<LocIndex>(Arrays.asList(indexes));
	}

	@Test
	void commonCountiesByMergeAndByBinarySearch() {
		// 100 + 200 < 100·log2(200): the merge, with gallops on both sides.
		LocIndex evens = index("evens", IntStream.range(0, 200).map(i -> i * 2).toArray());
		LocIndex tens = index("tens", IntStream.range(0, 100).map(i -> i * 10 + 5 * (i % 2)).toArray());
		ArrayList<String> merged = LocIndex.getCommonCounty(list(evens, tens));
		assertEquals(20, merged.size());
		assertEquals(Arrays.asList("0", "20", "40"), merged.subList(0, 3));
		assertEquals("380", merged.get(19));

		// 4 + 1024 >= 4·log2(1024): binary search of each code in the longer list.
		LocIndex all = index("all", IntStream.range(0, 1024).map(i -> i * 3).toArray());
		LocIndex few = index("few", 3, 4, 999, 3069);
		assertEquals(Arrays.asList("3", "999", "3069"), LocIndex.getCommonCounty(list(all, few)));
		// a third list keeps narrowing what is left
		assertEquals(Arrays.asList("999"), LocIndex.getCommonCounty(list(all, few, index("one", 999))));

		assertNull(LocIndex.getCommonCounty(list(index("a", 110101, 110102), index("b", 370000))));
	}
}
