/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.runtime;

import java.util.ArrayList;
import java.util.List;

/** A single row of several values, in order. */
public class SOValue {

	/** One value of an SO: type 1 number, 2 string, 3 boolean. */
	public static class Value {
		public final byte type;
		private final Object value;

		Value(Object value) {
			this.type = (byte) (value instanceof Double ? 1 : value instanceof String ? 2 : 3);
			this.value = value;
		}

		public double getNumber() {
			return ((Double) value).doubleValue();
		}

		public String getString() {
			return (String) value;
		}

		public boolean getBoolean() {
			return ((Boolean) value).booleanValue();
		}
	}

	private final List values = new ArrayList();

	/** Appends a Double, String or Boolean as the last value. */
	public void add(Object value) {
		values.add(new Value(value));
	}

	public int getNoCols() {
		return values.size();
	}

	public byte getColumnType(int col) {
		return ((Value) values.get(col)).type;
	}

	public double getNumber(int col) {
		return ((Value) values.get(col)).getNumber();
	}

	public String getString(int col) {
		return ((Value) values.get(col)).getString();
	}

	public boolean getBoolean(int col) {
		return ((Value) values.get(col)).getBoolean();
	}

	public List getValues() {
		return values;
	}
}
