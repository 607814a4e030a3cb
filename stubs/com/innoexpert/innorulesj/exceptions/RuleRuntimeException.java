/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.exceptions;

/** A rule or function failed while it ran. */
public class RuleRuntimeException extends Exception {

	public RuleRuntimeException(String message) {
		super(message);
	}
}
