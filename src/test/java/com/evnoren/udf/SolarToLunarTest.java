/*
 * Calls SolarToLunar with a yyyyMMdd string and checks its output, a yyyyMMdd date followed by one
 * letter. The cases cover single days, month boundaries, days outside its table, and calls that
 * are not exactly one string.
 */
package com.evnoren.udf;

import static com.evnoren.udf.Values.call;
import static com.evnoren.udf.Values.failure;
import static org.junit.Assert.assertEquals;

import com.innoexpert.innorulesj.suite.udf.Engine;

import org.junit.Test;

public class SolarToLunarTest {

	private static Object lunar(String date) throws Exception {
		return call(new SolarToLunar(), new Engine(), new Object[] { date });
	}

	@Test
	public void givesTheLunarDate() throws Exception {
		assertEquals("19000129N", lunar("19000228"));
	}

	@Test
	public void aMonthStartsOnItsFirstDay() throws Exception {
		// Each pair of days crosses a month boundary, and the later day reads day 01 of the next
		// month. The last pair also changes the trailing letter.
		assertEquals("19000101N", lunar("19000131"));
		assertEquals("19000201N", lunar("19000301"));
		assertEquals("20191230N", lunar("20200124"));
		assertEquals("20200101N", lunar("20200125"));
		assertEquals("20200430N", lunar("20200522"));
		assertEquals("20200401Y", lunar("20200523"));
	}

	@Test
	public void rejectsDatesOutsideTheTable() {
		String text = "The date lies outside the lunar conversion table.";
		// A day just before the first one the table converts, and a much later one, both fail with
		// the same message.
		assertEquals(text, failure(new SolarToLunar(), new Object[] { "19000130" }));
		assertEquals(text, failure(new SolarToLunar(), new Object[] { "20510113" }));
	}

	@Test
	public void takesOneStringOnly() {
		String text = "TOLUNAR takes one string, a date as yyyyMMdd.";
		// A number fails even when its digits form a valid date, and so does a call with a second
		// string.
		assertEquals(text, failure(new SolarToLunar(), new Object[] { Double.valueOf(19000228) }));
		assertEquals(text, failure(new SolarToLunar(), new Object[] { "19000228", "19000301" }));
	}
}
