/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.common.util;

import java.util.Locale;

public class LocaleUtility {

	/** "ll" or "ll_CC" to its Locale. */
	public static Locale parse(String locale) {
		int sep = locale.indexOf('_');
		return sep < 0 ? new Locale(locale) : new Locale(locale.substring(0, sep), locale.substring(sep + 1));
	}
}
