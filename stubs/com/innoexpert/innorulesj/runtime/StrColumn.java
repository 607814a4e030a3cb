/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.runtime;

public class StrColumn extends Column {

	public byte getType() {
		return 2;
	}

	public void append(String value) {
		cells.add(value);
	}

	public String getString(int row) {
		return (String) cells.get(row);
	}
}
