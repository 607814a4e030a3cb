/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.runtime;

import com.innoexpert.innorulesj.exceptions.InvalidFunctionParameterException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/** The engine's own helpers. */
public class Helper {

	/** Calendar days from from to to, each given as yyyy-MM-dd or yyyyMMdd. */
	public static long dateTerm(String from, String to) throws InvalidFunctionParameterException {
		return ChronoUnit.DAYS.between(parseDate(from), parseDate(to));
	}

	private static LocalDate parseDate(String date) throws InvalidFunctionParameterException {
		try {
			return LocalDate.parse(date.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
		} catch (DateTimeParseException e) {
			throw new InvalidFunctionParameterException("Not a date: " + date);
		}
	}

	/** Truncates value toward zero at scale digits after the point (left of it when negative). */
	public static double rounddown(double value, double scale) {
		return new BigDecimal(value).setScale((int) scale, RoundingMode.DOWN).doubleValue();
	}
}
