/*
 * Truncates a number toward zero at a given count of decimal places, after first cutting it to 15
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

public final class FuncROUNDDOWN implements UserDefinedFunction {

	public Type check (Type[] p, List ruleSchema, List items) throws CompileException {
		if (p.length == 2 && p[0].isNumber() && p[1].isNumber())
			return TypeImpl.NUMBER;
		throw new CompileException ("Illegal ROUNDDOWN parameters: ROUNDDOWN( NUMBER, NUMBER )" );
	}

	public Object execute(Engine caller, Object[] p) throws RuleRuntimeException {
		double val = (Double) p[0];
		double n = (Double) p[1];
		// A fractional scale such as 1.5 casts to 1 and is rejected.
		int sc = (int) n;
		if (sc != n)
			throw new UserDefinedFunctionException ("Scale parameter must be an integer value.");

		BigDecimal d = Helper.toBigDecimal(val);
		// ROUND_DOWN drops the extra digits toward zero: -2.789 at scale 1 gives -2.7.
		return d.divide(Helper.bigDecimalOne, sc, BigDecimal.ROUND_DOWN).doubleValue();
	}

	public String getName() {
		return "ROUNDDOWN";
	}

	/**
	 * Demo: 998620.9999999999 has 16 significant digits, so the 15-digit form rounds it up to
	 * 998621 before truncation. The engine runtime's rounddown result is printed beside it for
	 * comparison.
	 */
	public static void main(String[] args) throws Exception {
		double d = 998620.9999999999D;
		System.out.println(d);
		System.out.println(com.innoexpert.innorulesj.runtime.Helper.rounddown (d, 0D) );
		BigDecimal bd = Helper.toBigDecimal(d);
		System.out.println (bd.divide(Helper.bigDecimalOne, 0, BigDecimal.ROUND_DOWN).doubleValue() );
	}

}
