/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.abstractcompiler;

/**
 * The type of a value in a rule: a single number, string or boolean, an SO (one row of
 * several values) or an MO (several rows). Type codes: 1 number, 2 string, 3 boolean.
 */
public interface Type {

	boolean isNumber();

	boolean isString();

	boolean isMO();

	boolean isSO();

	/** The code of a single value; for an SO or MO, the code of its first column. */
	byte getType();

	/** The column types of an MO or SO; for a single value, its one code. */
	byte[] getTypes();

	int getTypeCnt();
}
