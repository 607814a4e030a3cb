/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.runtime;

public class BoolColumn extends Column {

	public byte getType() {
		return 3;
	}

	public void append(boolean value) {
		cells.add(Boolean.valueOf(value));
	}

	public boolean getBoolean(int row) {
		return ((Boolean) cells.get(row)).booleanValue();
	}
}
