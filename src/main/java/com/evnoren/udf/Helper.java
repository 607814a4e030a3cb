package com.evnoren.udf;

import java.math.BigDecimal;
import java.text.DecimalFormat;

final class Helper {

	/**
	 * Up to 15 mantissa digits in scientific form, i.e. at most 15 significant digits.
	 * DecimalFormat is not thread-safe, so the methods that use it are synchronized.
	 */
	private static final DecimalFormat fmtNorm = new DecimalFormat(".###############E0");
	
	static synchronized double norm(double n) {
		// This drops binary noise past 15 digits, e.g. 2.8199999999999994 becomes 2.82.
		return Double.valueOf(fmtNorm.format(n)).doubleValue();
	}
	
	static synchronized BigDecimal toBigDecimal(double n) {
		// goes through the 15-digit format instead of the exact binary value
		return new BigDecimal(fmtNorm.format(n));
	}
	
	/**
	 * Used as the divisor to apply a scale and rounding mode without changing the value.
	 */
	static final BigDecimal bigDecimalOne = new BigDecimal("1");

}
