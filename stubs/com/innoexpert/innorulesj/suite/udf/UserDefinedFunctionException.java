/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.suite.udf;

import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;

/** A user-defined function failed while it ran. */
public class UserDefinedFunctionException extends RuleRuntimeException {

	public UserDefinedFunctionException(String message) {
		super(message);
	}
}
