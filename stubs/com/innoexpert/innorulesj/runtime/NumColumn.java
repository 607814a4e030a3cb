/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.runtime;

public class NumColumn extends Column {

	public byte getType() {
		return 1;
	}

	public void append(double value) {
		cells.add(Double.valueOf(value));
	}

	public double getNumber(int row) {
		return ((Double) cells.get(row)).doubleValue();
	}
}
