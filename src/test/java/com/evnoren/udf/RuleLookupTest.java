/*
 * Registers rules in one Engine through addRule, giving each an ID, the name "name of " plus that
 * ID, comma-split aliases, column type codes and a value. Then it runs FuncRID and ConvertColToRow
 * against them. RID maps a rule's name to its ID, and ConvertColToRow turns a rule's value into a
 * five-column MO with one row per cell. The tests cover MO, SO and single-value rules, the
 * declared result type, and the failures for bad arguments, unknown IDs and values that do not fit
 * their declared types.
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.repository.RuleMeta;
import com.innoexpert.innorulesj.runtime.MOValue;
import com.innoexpert.innorulesj.suite.udf.Engine;

import java.util.Arrays;

import org.junit.Test;

/** RID and CONVERTCOLTOROW, which ask the Engine for rules. */
public class RuleLookupTest {

	/**
	 * JUnit builds a new instance for each test method, so each test starts with an empty Engine.
	 */
	private final Engine engine = new Engine();

	private void rule(String id, boolean mo, String aliases, byte[] types, Object value) {
		// The name is built from the ID, so a test looks a rule up as "name of R01".
		engine.addRule(new RuleMeta(id, mo, aliases.split(","), types), "name of " + id, value);
	}

	private MOValue convert(String id) throws Exception {
		return (MOValue) call(new ConvertColToRow(), engine, new Object[] { id });
	}

	@Test
	public void ridGivesTheIdOfANamedRuleOrEmpty() throws Exception {
		rule("R01", false, "price", new byte[] { 1 }, Double.valueOf(3));
		// RID matches names, not IDs, so asking with the ID itself gives an empty string.
		assertEquals("R01", call(new FuncRID(), engine, new Object[] { "name of R01" }));
		assertEquals("", call(new FuncRID(), engine, new Object[] { "R01" }));
		assertEquals("RID( string )", failure(new FuncRID(), new Object[] { Double.valueOf(1) }));
	}

	@Test
	public void convertColToRowGivesOneRowPerCellColumnByColumn() throws Exception {
		rule("R01", true, "price,item", new byte[] { 1, 2 }, mo(nums(1.5, 2), strs("pen", "ink")));
		// Cells are taken column by column: both price cells come first, then both item cells.
		// Each row holds the alias, the column's type code as a number, the number cell or 0.0,
		// the string cell or empty, and the boolean cell or false.
		assertEquals(Arrays.asList("price,1.0,1.5,,false", "price,1.0,2.0,,false", "item,2.0,0.0,pen,false",
				"item,2.0,0.0,ink,false"), rows(convert("R01")));

		rule("R02", true, "paid", new byte[] { 3 }, mo(bools(true)));
		// A boolean column fills only the last cell: paid, 3.0, 0.0, empty, true.
		assertEquals(Arrays.asList("paid,3.0,0.0,,true"), rows(convert("R02")));
	}

	@Test
	public void convertColToRowGivesARowPerValueOfAnSO() throws Exception {
		// An SO gives one row per value, each named by the alias at the same position.
		rule("R01", false, "price,item,paid", new byte[] { 1, 2, 3 }, so(Double.valueOf(1.5), "pen", Boolean.TRUE));
		assertEquals(Arrays.asList("price,1.0,1.5,,false", "item,2.0,0.0,pen,false", "paid,3.0,0.0,,true"),
				rows(convert("R01")));
	}

	@Test
	public void convertColToRowGivesOneRowForASingleValue() throws Exception {
		rule("N", false, "price", new byte[] { 1 }, Double.valueOf(1.5));
		rule("S", false, "item", new byte[] { 2 }, "pen");
		rule("B", false, "paid", new byte[] { 3 }, Boolean.FALSE);
		// A single number, string or boolean gives one row under its one alias, laid out the same
		// way as an MO cell.
		assertEquals(Arrays.asList("price,1.0,1.5,,false"), rows(convert("N")));
		assertEquals(Arrays.asList("item,2.0,0.0,pen,false"), rows(convert("S")));
		assertEquals(Arrays.asList("paid,3.0,0.0,,false"), rows(convert("B")));
	}

	@Test
	public void convertColToRowDeclaresItsFiveColumnsAndRejectsBadCalls() throws Exception {
		// check() is given null lists here, and the declared type is fixed: an MO whose columns
		// are string, number, number, string and boolean.
		Type type = new ConvertColToRow().check(new Type[] { Values.typeOf("R01") }, null, null);
		assertTrue(type.isMO());
		assertArrayEquals(new byte[] { 2, 1, 1, 2, 3 }, type.getTypes());
		assertEquals("Wrong number of arguments: 1 expected.", failure(new ConvertColToRow(), new Object[] { "R01", "R02" }));
		assertEquals("Argument 1 must be a string.", failure(new ConvertColToRow(), new Object[] { Double.valueOf(1) }));
		// R09 was never added, so the lookup by ID fails.
		assertEquals("No rule with ID R09.", failure(new ConvertColToRow(), new Object[] { "R09" }));
	}

	@Test
	public void convertColToRowNamesTheRuleWhenItsValueDoesNotFit() throws Exception {
		// The rule declares a number but holds a string, so the conversion fails, and its message
		// must start with the function name and end with the rule code.
		rule("R01", false, "price", new byte[] { 1 }, "not a number");
		try {
			convert("R01");
			// AssertionError is an Error, not an Exception, so the catch below does not swallow
			// it.
			throw new AssertionError("no failure");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("CONVERTCOLTOROW ") && e.getMessage().endsWith(" rulecode : R01"));
		}
	}
}
