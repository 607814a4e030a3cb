/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.exceptions;

/** A call that does not type-check; some functions also throw it while they run. */
public class CompileException extends RuleRuntimeException {

	public CompileException(String message) {
		super(message);
	}
}
