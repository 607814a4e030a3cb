/*
 * Checks InverseMFilter against two three-row MOs, where row i of the keys decides whether row i
 * of the items survives. The third argument may be an MO, an SO or a single value, and each
 * matches rows in its own way: an MO removes rows equal to any of its rows, an SO only rows equal
 * in every column, and a single value rows whose one cell equals it. Bad calls pin the messages,
 * including one shared message for any mismatch in column count or types between the keys and the
 * third argument.
 */
package com.evnoren.udf;

import static com.evnoren.udf.Values.bools;
import static com.evnoren.udf.Values.call;
import static com.evnoren.udf.Values.failure;
import static com.evnoren.udf.Values.mo;
import static com.evnoren.udf.Values.nums;
import static com.evnoren.udf.Values.rows;
import static com.evnoren.udf.Values.so;
import static com.evnoren.udf.Values.strs;
import static org.junit.Assert.assertEquals;

import com.innoexpert.innorulesj.runtime.MOValue;
import com.innoexpert.innorulesj.suite.udf.Engine;

import java.util.Arrays;

import org.junit.Test;

/** IMFILTER: rows of MO1 whose MO2 row does not match V1. */
public class InverseMFilterTest {

	private final MOValue items = mo(strs("a", "b", "c"), nums(1, 2, 3));
	private final MOValue keys = mo(strs("x", "y", "z"), nums(1, 2, 3));

	private Object filter(MOValue mo2, Object v1) throws Exception {
		// Results are compared as rows() strings, with each row's cells joined by ','.
		return rows((MOValue) call(new InverseMFilter(), new Engine(), new Object[] { items, mo2, v1 }));
	}

	@Test
	public void anMORemovesRowsEqualToAnyOfItsRows() throws Exception {
		// The third MO's row (y,2) equals the second key row, so item b is dropped, while (z,9)
		// matches no key row. An MO with no rows removes nothing.
		assertEquals(Arrays.asList("a,1.0", "c,3.0"), filter(keys, mo(strs("y", "z"), nums(2, 9))));
		assertEquals(Arrays.asList("a,1.0", "b,2.0", "c,3.0"), filter(keys, mo(strs(), nums())));
	}

	@Test
	public void anSORemovesOnlyRowsEqualInEveryColumn() throws Exception {
		// (y,2) matches the second key row in both columns, but (y,3) matches no row in full, so
		// every row stays. A one-column boolean SO removes both true rows.
		assertEquals(Arrays.asList("a,1.0", "c,3.0"), filter(keys, so("y", Double.valueOf(2))));
		assertEquals(Arrays.asList("a,1.0", "b,2.0", "c,3.0"), filter(keys, so("y", Double.valueOf(3))));
		assertEquals(Arrays.asList("b,2.0"), filter(mo(bools(true, false, true)), so(Boolean.TRUE)));
	}

	@Test
	public void aSingleValueRemovesRowsEqualToIt() throws Exception {
		// Here the key MO has a single column, and each cell equal to the value drops its item
		// row.
		assertEquals(Arrays.asList("a,1.0", "c,3.0"), filter(mo(nums(1, 2, 3)), Double.valueOf(2)));
		assertEquals(Arrays.asList("a,1.0", "b,2.0"), filter(mo(strs("x", "y", "z")), "z"));
		assertEquals(Arrays.asList("b,2.0"), filter(mo(bools(true, false, true)), Boolean.TRUE));
	}

	@Test
	public void badCallsGiveTheirMessages() {
		InverseMFilter f = new InverseMFilter();
		Object one = Double.valueOf(1);
		String differ = "IMFILTER: arguments 2 and 3 differ in column count or types.";
		assertEquals("Wrong number of arguments: 3 expected.", failure(f, new Object[] { items, keys }));
		assertEquals("Argument 1 must be an MO value.", failure(f, new Object[] { one, keys, one }));
		assertEquals("Argument 2 must be an MO value.", failure(f, new Object[] { items, one, one }));
		// The third argument's first column is a number where the keys hold a string, which gives
		// the type message rather than the shared one.
		assertEquals("Arguments 2 and 3 differ in type.", failure(f, new Object[] { items, keys, mo(nums(1), strs("x")) }));
		// The first column type matches, but one column is missing.
		assertEquals(differ, failure(f, new Object[] { items, keys, mo(strs("y")) }));
		// Two columns, but the second is a string where the keys hold a number.
		assertEquals(differ, failure(f, new Object[] { items, keys, mo(strs("y"), strs("2")) }));
		// A single number, or an SO of two strings, also differs from the two-column keys in count
		// or types.
		assertEquals(differ, failure(f, new Object[] { items, keys, one }));
		assertEquals(differ, failure(f, new Object[] { items, keys, so("y", "2") }));
		assertEquals("Argument 1 needs at least as many rows as argument 2.",
				failure(f, new Object[] { mo(nums(1)), mo(nums(1, 2)), one }));
	}
}
