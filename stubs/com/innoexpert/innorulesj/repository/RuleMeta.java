/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.repository;

/** What the engine knows of a rule: its ID and the values it returns. */
public class RuleMeta {

	private final String id;
	private final boolean mo;
	private final String[] aliases;
	private final byte[] types;

	/** aliases and types: one per returned value (per column, for an MO rule). */
	public RuleMeta(String id, boolean mo, String[] aliases, byte[] types) {
		this.id = id;
		this.mo = mo;
		this.aliases = aliases;
		this.types = types;
	}

	public String getID() {
		return id;
	}

	public boolean isMO() {
		return mo;
	}

	public int getTypeCnt() {
		return types.length;
	}

	public String getReturnAlias(int index) {
		return aliases[index];
	}

	public byte getReturnType(int index) {
		return types[index];
	}
}
