/*
 * Filters the rows of one multi-column value by a test on another. A row is kept when the second
 * value's first column, at the same row index, is strictly greater than a constant. check requires
 * the constant to match that column's type and returns the first argument's type, so the result
 * has its columns. execute builds an empty result with those column types and appends each kept
 * row's cells in row order.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.runtime.BoolColumn;
import com.innoexpert.innorulesj.runtime.MOValue;
import com.innoexpert.innorulesj.runtime.NumColumn;
import com.innoexpert.innorulesj.runtime.StrColumn;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import java.io.Serializable;
import java.util.List;

/**
 * User defined function
 * 
 * 定数をもとに、行を取得する
 * param1：返却値MOV
 * param2：条件比較対象MOV
 * param3：定数
 */
public class GreaterThan implements UserDefinedFunction, Serializable {

	/*
	 *  (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#getName()
	 */
	public String getName () {
		return "GREATERTHAN";
	}

	/* (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#check(com.innoexpert.innorulesj.abstractcompiler.Type[], java.util.List, java.util.List)
	 */
	public Type check(Type[] p, List ruleSchema, List items) throws CompileException {
		// Three arguments: the MO to return rows from, the MO whose first column is compared, and
		// the constant.
		if (p.length != 3)
			throw new CompileException (Messages.message("udf00-01", new Object[]{Integer.valueOf(3)}));
		if (!p[0].isMO()) {
			// 1st parameter must be MO type
			throw new CompileException (Messages.message("udf00-06", new Object[]{Integer.valueOf(1)}));
		}
		if (!p[1].isMO()) {
			// 2nd parameter must be MO type
			throw new CompileException (Messages.message("udf00-06", new Object[]{Integer.valueOf(2)}));
		}
		// Only the first column of the second argument is compared, so only its type has to match
		// the constant.
		if (p[1].getTypes()[0] != p[2].getType()) {
			// 2nd parameter's 1st column and 3rd parameter type is different
			throw new CompileException (Messages.message("udf00-08", new Object[]{Integer.valueOf(2), Integer.valueOf(3)}));
		}
		if (!p[2].isNumber() && !p[2].isString()) {
			// 3rd parameter should be number or string type
			throw new CompileException (Messages.message("udf00-09", new Object[]{Integer.valueOf(3)}));
		}
		return p[0];
	}

	/* (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#execute(com.innoexpert.innorulesj.suite.udf.Engine, java.lang.Object[])
	 */
	public Object execute(Engine re, Object[] p) throws RuleRuntimeException {
		MOValue sRtnVal = (MOValue) p[0];			//返却値MOV
		MOValue sSchVal = (MOValue) p[1];
		MOValue rMoValue = new MOValue();
		// Rows are paired by index; rows of the first argument past the second's row count are
		// never examined.
		if (sRtnVal.getNoRows() < sSchVal.getNoRows()) {
			// 2nd parameter's row count shall be less than or equal to the 1st parameter's
			throw new CompileException (Messages.message("udf00-10", new Object[]{Integer.valueOf(1), Integer.valueOf(2)}));
		}

		// column types: 1 number, 2 string, 3 boolean
		byte cmpType = sSchVal.getColumn(0).getType();
		// Result columns take the same types and order as the first argument, so the result keeps
		// its columns even when no row passes.
		int colCnt = sRtnVal.getNoCols();
		byte[] rtnTypes = new byte[colCnt];
		for(int col = 0; col < colCnt; col++) {
			byte type = sRtnVal.getColumn(col).getType();
			rtnTypes[col] = type;
			rMoValue.mergeTypeToTail(type);
		}

		if (cmpType == 2) {
			String stVal = (String) p[2];
			for(int row = 0; row < sSchVal.getNoRows(); row++) {
				String value = sSchVal.getString(0, row);
				// A compareTo result below zero means the cell sorts after the constant: with
				// constant "B", "C" is kept and "B" is not.
				if(stVal.compareTo(value) < 0) {
					for(int col = 0; col < colCnt; col++) {
						if(rtnTypes[col] == 2) {
							((StrColumn)rMoValue.getColumn(col)).append(sRtnVal.getString(col, row));
						}else if(rtnTypes[col] == 1) {
							((NumColumn)rMoValue.getColumn(col)).append(sRtnVal.getNumber(col, row));
						}else if(rtnTypes[col] == 3) {
							((BoolColumn)rMoValue.getColumn(col)).append(sRtnVal.getBoolean(col, row));
						}
					}
				}
			}
		}else if (cmpType == 1) {
			double stVal = (Double) p[2];
			for(int row = 0; row < sSchVal.getNoRows(); row++) {
				double value = sSchVal.getNumber(0, row);
				// Strictly greater: with constant 10, a value of 10 is dropped and 10.5 is kept.
				if(value > stVal) {
					for(int col = 0; col < colCnt; col++) {
						if(rtnTypes[col] == 2) {
							((StrColumn)rMoValue.getColumn(col)).append(sRtnVal.getString(col, row));
						}else if(rtnTypes[col] == 1) {
							((NumColumn)rMoValue.getColumn(col)).append(sRtnVal.getNumber(col, row));
						}else if(rtnTypes[col] == 3) {
							((BoolColumn)rMoValue.getColumn(col)).append(sRtnVal.getBoolean(col, row));
						}
					}
				}
			}
		}

		// A boolean comparison column matches neither branch, so the result then has columns but
		// no rows.
		return rMoValue;
	}

}
