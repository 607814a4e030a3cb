/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.abstractcompiler;

public class TypeImpl implements Type {

	/** The one Type of every single number, and of every single string. */
	public static final TypeImpl NUMBER = new TypeImpl();
	public static final TypeImpl STRING = new TypeImpl();
	static {
		NUMBER.allocType(false, 1);
		NUMBER.setType(0, (byte) 1);
		STRING.allocType(false, 1);
		STRING.setType(0, (byte) 2);
	}

	private boolean mo;
	private byte[] types = new byte[0];

	public TypeImpl() {
	}

	/** An MO when mo is set; otherwise a single value for one type, an SO for more. */
	public void allocType(boolean mo, int count) {
		this.mo = mo;
		this.types = new byte[count];
	}

	public void setType(int index, byte type) {
		types[index] = type;
	}

	public boolean isNumber() {
		return !mo && types.length == 1 && types[0] == 1;
	}

	public boolean isString() {
		return !mo && types.length == 1 && types[0] == 2;
	}

	public boolean isMO() {
		return mo;
	}

	public boolean isSO() {
		return !mo && types.length > 1;
	}

	public byte getType() {
		return types[0];
	}

	public byte[] getTypes() {
		return types;
	}

	public int getTypeCnt() {
		return types.length;
	}
}
