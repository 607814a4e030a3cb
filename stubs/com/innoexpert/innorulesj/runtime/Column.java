/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.runtime;

import java.util.ArrayList;
import java.util.List;

/** One column of an MO value: type codes 1 number, 2 string, 3 boolean. */
public abstract class Column {

	final List cells = new ArrayList();

	public abstract byte getType();
}
