/*
 * Exercises NORM, ROUND, ROUNDUP and ROUNDDOWN through Values.call with number arguments, and pins
 * their results and failure messages. The worked values show each function working on the value's
 * 15-digit form, so binary noise such as 2.8199999999999994 is gone before any rounding.
 */
package com.evnoren.udf;

import static com.evnoren.udf.Values.call;
import static com.evnoren.udf.Values.failure;
import static org.junit.Assert.assertEquals;

import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import org.junit.Test;

public class RoundingTest {

	/**
	 * Both arguments are boxed as Double, the form Values.typeOf maps to the number type.
	 */
	private static Object run(UserDefinedFunction function, double value, double scale) throws Exception {
		return call(function, new Engine(), new Object[] { Double.valueOf(value), Double.valueOf(scale) });
	}

	@Test
	public void normDropsBinaryNoisePast15Digits() throws Exception {
		assertEquals(Double.valueOf(2.82), call(new FuncNORM(), new Engine(), new Object[] { Double.valueOf(2.8199999999999994) }));
		assertEquals("Illegal NORM parameters: NORM( NUMBER )", failure(new FuncNORM(), new Object[] { "2.82" }));
	}

	@Test
	public void roundIsHalfUpOnThe15DigitForm() throws Exception {
		// 2.345 is stored just below 2.345: only its 15-digit form rounds up.
		assertEquals(Double.valueOf(2.35), run(new FuncROUND(), 2.345, 2));
		// Halves round away from zero, so -2.5 becomes -3. A negative scale rounds left of the
		// point, so 1250 becomes 1300.
		assertEquals(Double.valueOf(-3), run(new FuncROUND(), -2.5, 0));
		assertEquals(Double.valueOf(1300), run(new FuncROUND(), 1250, -2));
	}

	@Test
	public void roundupGoesAwayFromZero() throws Exception {
		assertEquals(Double.valueOf(1.3), run(new FuncROUNDUP(), 1.21, 1));
		// ROUNDUP moves away from zero for both signs, so -1.21 goes to -1.3.
		assertEquals(Double.valueOf(-1.3), run(new FuncROUNDUP(), -1.21, 1));
	}

	@Test
	public void rounddownTruncatesTheNormalizedValue() throws Exception {
		// 998620.9999999999 first normalizes to 998621, so truncation keeps 998621. -1.29
		// truncates toward zero to -1.2.
		assertEquals(Double.valueOf(998621), run(new FuncROUNDDOWN(), 998620.9999999999, 0));
		assertEquals(Double.valueOf(-1.2), run(new FuncROUNDDOWN(), -1.29, 1));
	}

	@Test
	public void scaleMustBeWholeAndBothArgumentsNumbers() {
		UserDefinedFunction[] functions = { new FuncROUND(), new FuncROUNDUP(), new FuncROUNDDOWN() };
		for (int i = 0; i < functions.length; i++) {
			String name = functions[i].getName();
			// A scale of 2.5 fails the whole-number rule. A string scale or a missing scale fails
			// the type check, whose message quotes the function's signature.
			assertEquals("Scale parameter must be an integer value.",
					failure(functions[i], new Object[] { Double.valueOf(2.345), Double.valueOf(2.5) }));
			assertEquals("Illegal " + name + " parameters: " + name + "( NUMBER, NUMBER )",
					failure(functions[i], new Object[] { Double.valueOf(2.345), "2" }));
			assertEquals("Illegal " + name + " parameters: " + name + "( NUMBER, NUMBER )",
					failure(functions[i], new Object[] { Double.valueOf(2.345) }));
		}
	}
}
