/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.suite.udf;

import com.innoexpert.innorulesj.repository.RuleMeta;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engine hands to execute(). This stand-in runs no rules: it keeps each rule's
 * RuleMeta, name and the value the rule yields, and answers from them.
 */
public class Engine {

	private final Map metasById = new HashMap();
	private final Map metasByName = new HashMap();
	private final Map values = new HashMap();

	public void addRule(RuleMeta meta, String name, Object value) {
		metasById.put(meta.getID(), meta);
		metasByName.put(name, meta);
		values.put(meta.getID(), value);
	}

	/** null for an unknown ID */
	public RuleMeta queryRuleTypeByID(String id) {
		return (RuleMeta) metasById.get(id);
	}

	/** null for an unknown name */
	public RuleMeta queryRuleTypeByName(String name) {
		return (RuleMeta) metasByName.get(name);
	}

	/** What the rule yields: Double, String or Boolean, an SOValue or an MOValue. */
	public Object executeRule(String id, Object[] inputs) {
		return values.get(id);
	}
}
