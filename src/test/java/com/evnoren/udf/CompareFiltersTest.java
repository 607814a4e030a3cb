/*
 * Runs GreaterThan, LessThan and RangeMFilter through Values.call, which type-checks and then
 * executes, against one three-row MO with a string, a number and a boolean column, and compares
 * the kept rows as comma-joined strings. Row i of MO2's compare column decides whether row i of
 * MO1 stays, and both number and string comparisons are covered. A boolean compare column goes
 * through execute() alone, so check() never sees it. A table of bad calls pins each failure
 * message, from the argument count down to the row counts.
 */
package com.evnoren.udf;

import static com.evnoren.udf.Values.bools;
import static com.evnoren.udf.Values.call;
import static com.evnoren.udf.Values.failure;
import static com.evnoren.udf.Values.mo;
import static com.evnoren.udf.Values.nums;
import static com.evnoren.udf.Values.rows;
import static com.evnoren.udf.Values.strs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.innoexpert.innorulesj.runtime.MOValue;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** GREATERTHAN, LESSTHAN and RMFILTER: rows of MO1 picked by MO2's first column. */
public class CompareFiltersTest {

	/**
	 * Row i of each expected list is row i of this MO, and its columns give the type codes 2, 1, 3
	 * that a later assertion expects.
	 */
	private final MOValue items = mo(strs("a", "b", "c"), nums(1, 2, 3), bools(true, false, true));

	/**
	 * Each call gets a fresh Engine with no rules added.
	 */
	private MOValue filter(UserDefinedFunction function, Object[] args) throws Exception {
		return (MOValue) call(function, new Engine(), args);
	}

	@Test
	public void greaterThanKeepsRowsStrictlyAbove() throws Exception {
		// With compare values 1, 2, 3 and a bound of 1, the second and third rows pass, and the
		// first drops because an equal value does not count. Among the strings, only "C" sorts
		// above "B".
		assertEquals(Arrays.asList("b,2.0,false", "c,3.0,true"),
				rows(filter(new GreaterThan(), new Object[] { items, mo(nums(1, 2, 3)), Double.valueOf(1) })));
		assertEquals(Arrays.asList("c,3.0,true"),
				rows(filter(new GreaterThan(), new Object[] { items, mo(strs("A", "B", "C")), "B" })));
	}

	@Test
	public void lessThanKeepsRowsStrictlyBelow() throws Exception {
		// Only 9.5 lies below 10, so only the first row stays, and the equal 10 is dropped.
		assertEquals(Arrays.asList("a,1.0,true"),
				rows(filter(new LessThan(), new Object[] { items, mo(nums(9.5, 10, 11)), Double.valueOf(10) })));
		// Only "apple" sorts before "banana".
		assertEquals(Arrays.asList("a,1.0,true"),
				rows(filter(new LessThan(), new Object[] { items, mo(strs("apple", "banana", "cherry")), "banana" })));
	}

	@Test
	public void rangeFilterKeepsRowsWithinBothBounds() throws Exception {
		// Bounds 2 and 3 keep compare values 2 and 3 and drop 1, so both ends of the range are
		// inclusive.
		assertEquals(Arrays.asList("b,2.0,false", "c,3.0,true"), rows(filter(new RangeMFilter(),
				new Object[] { items, mo(nums(1, 2, 3)), Double.valueOf(2), Double.valueOf(3) })));
		// The range "A" to "B" keeps the first two rows, and "C" lies above it.
		assertEquals(Arrays.asList("a,1.0,true", "b,2.0,false"), rows(filter(new RangeMFilter(),
				new Object[] { items, mo(strs("A", "B", "C")), "A", "B" })));
	}

	@Test
	public void aBooleanCompareColumnGivesNoRowsButKeepsTheColumns() throws Exception {
		// check() lets a boolean through only where the value's type is not compared first.
		UserDefinedFunction[] functions = { new GreaterThan(), new LessThan(), new RangeMFilter() };
		// execute() is called directly, not through Values.call, so no type check rejects the
		// boolean, and the same four-argument array goes to each function.
		for (int i = 0; i < functions.length; i++) {
			Object[] args = { items, mo(bools(true, false, true)), Boolean.TRUE, Boolean.TRUE };
			MOValue result = (MOValue) functions[i].execute(new Engine(), args);
			// No row passes, yet the result is still an MO with MO1's three columns.
			assertEquals(Collections.EMPTY_LIST, rows(result));
			// The column codes 2, 1, 3 of MO1 survive in the empty result.
			assertArrayEquals(new byte[] { 2, 1, 3 }, Values.typesOf(new Object[] { result })[0].getTypes());
		}
	}

	/** The call's arguments: RMFILTER takes the value as both bounds. */
	private static Object[] args(UserDefinedFunction function, Object mo1, Object mo2, Object value) {
		// RangeMFilter takes four arguments, so the value is passed as both bounds. This lets one
		// list of bad calls hold for all three functions.
		return function instanceof RangeMFilter ? new Object[] { mo1, mo2, value, value } : new Object[] { mo1, mo2, value };
	}

	@Test
	public void badCallsGiveTheirMessages() {
		UserDefinedFunction[] functions = { new GreaterThan(), new LessThan(), new RangeMFilter() };
		for (int i = 0; i < functions.length; i++) {
			UserDefinedFunction f = functions[i];
			Object one = Double.valueOf(1);
			// Two arguments are one short for GreaterThan and LessThan, and two short for
			// RangeMFilter.
			assertEquals("Wrong number of arguments: " + (f instanceof RangeMFilter ? 4 : 3) + " expected.",
					failure(f, new Object[] { items, mo(nums(1)) }));
			assertEquals("Argument 1 must be an MO value.", failure(f, args(f, one, mo(nums(1)), one)));
			assertEquals("Argument 2 must be an MO value.", failure(f, args(f, items, one, one)));
			// A number column is compared with the string "1".
			assertEquals("Arguments 2 and 3 differ in type.", failure(f, args(f, items, mo(nums(1)), "1")));
			// A boolean compare column with a boolean value matches in type but fails the
			// number-or-string rule.
			assertEquals("Argument 3 must be a number or a string.", failure(f, args(f, items, mo(bools(true)), Boolean.TRUE)));
			// MO1 has one row and MO2 has two.
			assertEquals("Argument 1 needs at least as many rows as argument 2.",
					failure(f, args(f, mo(nums(1)), mo(nums(1, 2)), one)));
		}
		// Only RangeMFilter has a fourth argument, so its bound mismatch is checked once, outside
		// the loop.
		assertEquals("Arguments 3 and 4 differ in type.",
				failure(new RangeMFilter(), new Object[] { items, mo(nums(1)), Double.valueOf(1), "2" }));
	}
}
