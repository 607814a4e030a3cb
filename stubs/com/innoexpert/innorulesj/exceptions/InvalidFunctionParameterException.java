/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.exceptions;

/** A function was given a value it cannot work on. */
public class InvalidFunctionParameterException extends RuleRuntimeException {

	public InvalidFunctionParameterException(String message) {
		super(message);
	}
}
