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
	public void rejectsDatesOutsideTheTable() {
		assertEquals("The date lies outside the lunar conversion table.", failure(new SolarToLunar(), new Object[] { "18991231" }));
	}

	@Test
	public void takesOneStringOnly() {
		String text = "TOLUNAR takes one string, a date as yyyyMMdd.";
		assertEquals(text, failure(new SolarToLunar(), new Object[] { Double.valueOf(19000228) }));
		assertEquals(text, failure(new SolarToLunar(), new Object[] { "19000228", "19000301" }));
	}
}
