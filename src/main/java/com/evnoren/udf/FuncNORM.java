/*
 * Exposes Helper.norm as NORM: a number is formatted to at most 15 significant digits and parsed
 * back, which removes binary round-off tails.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.abstractcompiler.TypeImpl;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import java.util.List;

public class FuncNORM  implements UserDefinedFunction {

	public Type check (Type[] p, List ruleSchema, List items) throws CompileException {
		if (p.length == 1 && p[0].isNumber())
			return TypeImpl.NUMBER;
		throw new CompileException ("Illegal NORM parameters: NORM( NUMBER )" );
	}

	public Object execute(Engine caller, Object[] p) throws RuleRuntimeException {
		return Helper.norm (((Double)p[0]));
	}

	public String getName() {
		return "NORM";
	}

	/**
	 * Demo: 2.8199999999999994 has 17 significant digits; cut to 15, the trailing 94 rounds up, so
	 * norm gives 2.82.
	 */
	public static void main(String[] args) throws Exception {
		double d = 2.8199999999999994D;
		System.out.println(d);
		System.out.println(Helper.norm(d));
	}

}
