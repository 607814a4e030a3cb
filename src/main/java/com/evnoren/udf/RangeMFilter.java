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

import java.util.List;

/** Filter out the rows that fall into a range
 * 
 *  RMFILTER(MO1, MO2, V1, V2)
 * MO1: the object/value being filtered. It can be any type of MO
 * MO2: the object/value that specify the condition; its first column is compared
 * V1: the start of the range (inclusive)
 * V2: the end of the range (inclusive)
 * The rows of MO1 whose MO2 value lies between V1 and V2 are returned.
 */

public class RangeMFilter implements UserDefinedFunction {
	/*
	 * (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#getName()
	 */
	public String getName() {
		return "RMFILTER";
	}

	/*
	 * (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#check(com.innoexpert.innorulesj.abstractcompiler.Type[], java.util.List, java.util.List)
	 */
	public Type check(Type[] argTypes, List rules, List exceptions)
			throws CompileException {
		if (argTypes.length != 4)
			throw new CompileException(
					Messages.message("udf00-01", new Object[] { Integer.valueOf(4) }));

		if (!argTypes[0].isMO())
			throw new CompileException(
					Messages.message("udf00-06", new Object[] { Integer.valueOf(1) }));

		if (!argTypes[1].isMO())
			throw new CompileException(
					Messages.message("udf00-06", new Object[] { Integer.valueOf(2) }));

		// check #1 check the type of the compared column against the range start
		if (argTypes[1].getTypes()[0] != argTypes[2].getType()) {
			throw new CompileException(Messages.message("udf00-08",
					new Object[] { Integer.valueOf(2), Integer.valueOf(3) }));
		}

		// Type objects are compared with !=, so V1 and V2 pass only when they are the same Type
		// instance.
		if (argTypes[2] != argTypes[3]) {
			throw new CompileException(Messages.message("udf00-08",
					new Object[] { Integer.valueOf(3), Integer.valueOf(4) }));
		}

		if (!argTypes[2].isNumber() && !argTypes[2].isString()) {
			throw new CompileException(Messages.message("udf00-09",
					new Object[] { Integer.valueOf(3) }));
        	}

		return argTypes[0];
	}

	/*
	 * (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#execute(com.innoexpert.innorulesj.suite.udf.Engine, java.lang.Object[])
	 */
	public Object execute(Engine engine, Object[] params)
			throws RuleRuntimeException {
		MOValue sRtnVal = (MOValue) params[0];
		MOValue sSchVal = (MOValue) params[1];
		
		MOValue rMoValue = new MOValue();

		// check #1 check the rows count for the to be filtered sVal and the return val
		if (sRtnVal.getNoRows() < sSchVal.getNoRows()) {
			throw new CompileException(Messages.message("udf00-10", new Object[] {
					Integer.valueOf(1), Integer.valueOf(2) }));
		}
		byte cmpType = sSchVal.getColumn(0).getType();

		int colCnt = sRtnVal.getNoCols();
		byte[] rtnTypes = new byte[colCnt];
		// The result copies MO1's column types in order, so each column col is appended from
		// column col of MO1.
		for (int i = 0; i < colCnt; i++) {
			byte type = sRtnVal.getColumn(i).getType();
			rtnTypes[i] = type;
			rMoValue.mergeTypeToTail(type);
		}
		boolean sCompare = false;

		// here the sRtnVal, sSchVal, rMoValue is aligned
		if (cmpType == 2) {
			String stVal = (String) params[2];
			String edVal = (String) params[3];
			for (int row = 0; row < sSchVal.getNoRows(); row++) {
				String value = sSchVal.getString(0, row);
				//check if the col is to be added
				sCompare = (stVal.compareTo(value) <= 0 && edVal.compareTo(value) >= 0?true:false);
				if (sCompare) {
					for (int col = 0; col < colCnt; col++) {
						if (rtnTypes[col] == 2) ((StrColumn)rMoValue.getColumn(col)).append(sRtnVal.getString(col,row));
						else if (rtnTypes[col] == 1) ((NumColumn)rMoValue.getColumn(col)).append(sRtnVal.getNumber(col,row));
						else if (rtnTypes[col] == 3) ((BoolColumn)rMoValue.getColumn(col)).append(sRtnVal.getBoolean(col,row));
					}
				}
			}
			return rMoValue;
		} else if (cmpType == 1) {
			double stVal = ((Double) params[2]).doubleValue();
			double edVal = ((Double) params[3]).doubleValue();
			for (int row = 0; row < sSchVal.getNoRows(); row++) {
				double value = sSchVal.getNumber(0, row);
				//check if the col is to be added
				sCompare = (value >= stVal && value <= edVal?true:false);
				if (sCompare) {
					for (int col = 0; col < colCnt; col++) {
						if (rtnTypes[col] == 2) ((StrColumn)rMoValue.getColumn(col)).append(sRtnVal.getString(col,row));
						else if (rtnTypes[col] == 1) ((NumColumn)rMoValue.getColumn(col)).append(sRtnVal.getNumber(col,row));
						else if (rtnTypes[col] == 3) ((BoolColumn)rMoValue.getColumn(col)).append(sRtnVal.getBoolean(col,row));
					}
				}
			}
			return rMoValue;
		}
		// Any other first-column type gives an empty result with MO1's columns.
		return rMoValue;
	}
}
