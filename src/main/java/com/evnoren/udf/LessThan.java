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

/** Keep the rows whose search value is less than the given value
 * 
 *  LESSTHAN(MO1, MO2, VAL)
 * Return the rows in MO1 for which the first column of MO2 is less than value(VAL).
 */

public class LessThan implements UserDefinedFunction,Serializable{
	/*
	 * (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#getName()
	 */
	public String getName() {
		return "LESSTHAN";
	}

	/*
	 * (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#check(com.innoexpert.innorulesj.abstractcompiler.Type[], java.util.List, java.util.List)
	 */
	public Type check(Type[] argTypes, List rules, List exceptions)
			throws CompileException {
		if (argTypes.length != 3)
			throw new CompileException(
					Messages.message("udf00-01", new Object[] { Integer.valueOf(3) }));

		if (!argTypes[0].isMO())
			throw new CompileException(Messages.message("udf00-06", new Object[] { Integer.valueOf(1) }));

		if (!argTypes[1].isMO())
			throw new CompileException(Messages.message("udf00-06", new Object[] { Integer.valueOf(2) }));

		// check #1 check the type of the compared column against the value
		if (argTypes[1].getTypes()[0] != argTypes[2].getType()) {
			throw new CompileException(Messages.message("udf00-08",
					new Object[] { Integer.valueOf(2), Integer.valueOf(3) }));
		}

		// Only number and string values are accepted.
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

		// the filtered value needs at least as many rows as the search value
		if (sRtnVal.getNoRows() < sSchVal.getNoRows()) {
			// MO1 needs at least as many rows as MO2, so each MO2 row index can be read from MO1.
			throw new CompileException(Messages.message("udf00-10", new Object[] {
					Integer.valueOf(1), Integer.valueOf(2) }));
		}
		byte cmpType = sSchVal.getColumn(0).getType();
		boolean sCompare = false;
		int colCnt = sRtnVal.getNoCols();
		byte[] rtnTypes = new byte[colCnt];
		// The result mirrors MO1's column types so that rows can be copied column by column.
		for (int i = 0; i < colCnt; i++) {
			byte type = sRtnVal.getColumn(i).getType();
			rtnTypes[i] = type;
			rMoValue.mergeTypeToTail(type);
		}
		
		
		
		if (cmpType == 2) {
			String stVal = (String) params[2];
			for (int row = 0; row < sSchVal.getNoRows(); row++) {
				//check if the col is to be added
				String value = sSchVal.getString(0, row);
				// This is a strict lexicographic test, value < VAL. For example, with VAL
				// "banana", "apple" is kept and "banana" is not.
				sCompare = (stVal.compareTo(value) > 0?true:false);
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
			for (int row = 0; row < sSchVal.getNoRows(); row++) {
				//check if the col is to be added
				double value = sSchVal.getNumber(0, row);
				// This is a strict test: with VAL 10, a value of 9.5 is kept and 10 is dropped.
				sCompare = (value < stVal?true:false);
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
		// Any other first-column type returns an empty result that still has MO1's columns.
		return rMoValue;
	}
}
