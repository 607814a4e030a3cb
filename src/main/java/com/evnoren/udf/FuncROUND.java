/*
 * Rounds a number half up to a given count of decimal places, after first cutting it to 15
 * significant digits through Helper.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.abstractcompiler.TypeImpl;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunctionException;

import java.math.BigDecimal;
import java.util.List;

public final class FuncROUND  implements UserDefinedFunction {

	public Type check (Type[] p, List ruleSchema, List items) throws CompileException {
		if (p.length == 2 && p[0].isNumber() && p[1].isNumber())
			return TypeImpl.NUMBER;
		throw new CompileException ("Illegal ROUND parameters: ROUND( NUMBER, NUMBER )" );
	}

	public Object execute(Engine caller, Object[] p) throws RuleRuntimeException {
		double val = (Double) p[0];
		double n = (Double) p[1];
		// The scale arrives as a double and must be whole: 2.5 casts to 2, which differs, so it is
		// rejected.
		int sc = (int) n;
		if (sc != n)
			throw new UserDefinedFunctionException ("Scale parameter must be an integer value.");
		BigDecimal d = Helper.toBigDecimal(val);
		// Dividing by one at scale sc rounds half up: 2.345 at scale 2 gives 2.35, and a negative
		// scale rounds to tens, so 1250 at -2 gives 1300.
		return d.divide(Helper.bigDecimalOne, sc, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public String getName() {
		return "ROUND";
	}

}
