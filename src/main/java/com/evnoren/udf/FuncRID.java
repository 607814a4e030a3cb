/*
 * Looks up a rule by its name and returns that rule's ID as a string.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.abstractcompiler.TypeImpl;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.repository.RuleMeta;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import java.util.List;

public class FuncRID  implements UserDefinedFunction {

	public String getName() {
		return "RID";
	}

	public Type check (Type[] p, List ruleSchema, List items) throws CompileException {
		// Exactly one string argument, the rule name; anything else stops compilation.
		if (p.length != 1 || !p[0].isString())
			throw new CompileException ("RID( string )" );
		return TypeImpl.STRING;
	}

	public Object execute(Engine caller, Object[] p) throws RuleRuntimeException {
		RuleMeta ruleType = caller.queryRuleTypeByName((String) p[0]);
		// An unknown name yields an empty string rather than an error, so callers must test for
		// it.
		return ruleType == null ? "" : ruleType.getID();
	}

}
