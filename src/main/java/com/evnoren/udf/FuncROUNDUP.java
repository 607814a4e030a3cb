/*
 * Rounds a number away from zero at a given count of decimal places, after first cutting it to 15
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

public final class FuncROUNDUP  implements UserDefinedFunction {

	public Type check (Type[] p, List ruleSchema, List items) throws CompileException {
		if (p.length == 2 && p[0].isNumber() && p[1].isNumber())
			return TypeImpl.NUMBER;
		throw new CompileException ("Illegal ROUNDUP parameters: ROUNDUP( NUMBER, NUMBER )" );
	}

	public Object execute(Engine caller, Object[] p) throws RuleRuntimeException {
		double val = (Double) p[0];
		double n = (Double) p[1];
		// A fractional scale is rejected only at run time, since check tests only that it is a
		// number.
		int sc = (int) n;
		if (sc != n)
			throw new UserDefinedFunctionException ("Scale parameter must be an integer value.");
		BigDecimal d = Helper.toBigDecimal(val);
		// ROUND_UP pushes any discarded nonzero digit away from zero: 2.301 at scale 1 gives 2.4,
		// and -2.301 gives -2.4.
		return d.divide(Helper.bigDecimalOne, sc, BigDecimal.ROUND_UP).doubleValue();
	}

	public String getName() {
		return "ROUNDUP";
	}

}
