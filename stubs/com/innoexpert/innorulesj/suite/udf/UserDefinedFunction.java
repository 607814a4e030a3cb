/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.suite.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;

import java.util.List;

/** A function that the engine loads as a plug-in and calls from rules by its name. */
public interface UserDefinedFunction {

	String getName();

	/** Type-checks a call on its argument types and gives the result's type. */
	Type check(Type[] p, List ruleSchema, List items) throws CompileException;

	/** Runs a call on the argument values. */
	Object execute(Engine caller, Object[] p) throws RuleRuntimeException;
}
