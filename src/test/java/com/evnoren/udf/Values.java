/*
 * Test helpers that build number, string and boolean columns, assemble them into MO and SO values,
 * and call a function the engine's way: first check() on the argument types, then execute() on the
 * raw values. typeOf maps Java values to the type codes 1 for number, 2 for string and 3 for
 * boolean. It shares fixed Types for single values and builds a fresh Type for each MO or SO.
 * failure and rows turn outcomes into strings, so tests can compare messages and row contents
 * directly.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.abstractcompiler.TypeImpl;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.runtime.BoolColumn;
import com.innoexpert.innorulesj.runtime.Column;
import com.innoexpert.innorulesj.runtime.MOValue;
import com.innoexpert.innorulesj.runtime.NumColumn;
import com.innoexpert.innorulesj.runtime.SOValue;
import com.innoexpert.innorulesj.runtime.StrColumn;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import java.util.ArrayList;
import java.util.List;

/** Builds values and calls a function the way the engine does: check(), then execute(). */
final class Values {

	/** Like NUMBER and STRING, one Type serves every single boolean. */
	private static final TypeImpl BOOLEAN = new TypeImpl();
	static {
		// One column with code 3 and no MO flag, so isNumber, isString and isSO all report false.
		BOOLEAN.allocType(false, 1);
		BOOLEAN.setType(0, (byte) 3);
	}

	static NumColumn nums(double... cells) {
		NumColumn column = new NumColumn();
		for (int i = 0; i < cells.length; i++)
			column.append(cells[i]);
		return column;
	}

	static StrColumn strs(String... cells) {
		StrColumn column = new StrColumn();
		for (int i = 0; i < cells.length; i++)
			column.append(cells[i]);
		return column;
	}

	static BoolColumn bools(boolean... cells) {
		BoolColumn column = new BoolColumn();
		for (int i = 0; i < cells.length; i++)
			column.append(cells[i]);
		return column;
	}

	static MOValue mo(Column... columns) {
		MOValue value = new MOValue();
		for (int i = 0; i < columns.length; i++)
			value.mergeTail(columns[i]);
		return value;
	}

	static SOValue so(Object... cells) {
		SOValue value = new SOValue();
		for (int i = 0; i < cells.length; i++)
			value.add(cells[i]);
		return value;
	}

	/** The Type that the engine gives a value. */
	static Type typeOf(Object value) {
		// A boxed Double, String or Boolean is a single value and reuses a shared Type. Any other
		// object is taken as an MO, or failing that cast as an SO.
		if (value instanceof Double)
			return TypeImpl.NUMBER;
		if (value instanceof String)
			return TypeImpl.STRING;
		if (value instanceof Boolean)
			return BOOLEAN;
		TypeImpl type = new TypeImpl();
		if (value instanceof MOValue) {
			MOValue mo = (MOValue) value;
			// Each column's code is copied, so check() sees the same codes that the MO's columns
			// report.
			type.allocType(true, mo.getNoCols());
			for (int i = 0; i < mo.getNoCols(); i++)
				type.setType(i, mo.getColumnType(i));
		} else {
			SOValue so = (SOValue) value;
			// The Type is not an MO. With more than one column isSO() holds, and with exactly one
			// column it reads as a single value.
			type.allocType(false, so.getNoCols());
			for (int i = 0; i < so.getNoCols(); i++)
				type.setType(i, so.getColumnType(i));
		}
		return type;
	}

	static Type[] typesOf(Object[] values) {
		Type[] types = new Type[values.length];
		for (int i = 0; i < values.length; i++)
			types[i] = typeOf(values[i]);
		return types;
	}

	static Object call(UserDefinedFunction function, Engine engine, Object... args) throws RuleRuntimeException {
		// If check() throws, execute() never runs, so execute() only sees arguments whose types
		// passed.
		function.check(typesOf(args), new ArrayList(), new ArrayList());
		return function.execute(engine, args);
	}

	/** The message of what the call throws, from check() or execute(). */
	static String failure(UserDefinedFunction function, Object... args) {
		try {
			// Failures from either step land here, as CompileException extends
			// RuleRuntimeException. A call that succeeds ends in the AssertionError below.
			call(function, new Engine(), args);
		} catch (RuleRuntimeException e) {
			return e.getMessage();
		}
		throw new AssertionError(function.getName() + " did not fail");
	}

	/** An MO's rows, each its cells joined by ','. */
	static List rows(MOValue value) {
		List rows = new ArrayList();
		for (int row = 0; row < value.getNoRows(); row++) {
			StringBuilder line = new StringBuilder();
			for (int col = 0; col < value.getNoCols(); col++) {
				if (col > 0)
					line.append(',');
				// Cells print by column code: 1 as a Double, so 2 prints as 2.0; 2 as the string
				// itself; any other code as a boolean.
				byte type = value.getColumnType(col);
				line.append(type == 1 ? (Object) Double.valueOf(value.getNumber(col, row))
						: type == 2 ? (Object) value.getString(col, row) : Boolean.valueOf(value.getBoolean(col, row)));
			}
			rows.add(line.toString());
		}
		return rows;
	}
}
