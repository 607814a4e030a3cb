/*
 * Implements a rule-engine function that returns the rows of one multi-row value whose matching
 * row in a second multi-row value does not equal a given condition. check validates the argument
 * kinds and column types at compile time and reports the first argument's type as the result type.
 * execute builds an empty result with the first argument's column layout, then walks the condition
 * rows using one of several match rules, chosen by whether the third argument is a multi-row
 * value, a single-row value or a scalar. extractAndAppend copies each kept row into the result,
 * column by column.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.runtime.BoolColumn;
import com.innoexpert.innorulesj.runtime.Column;
import com.innoexpert.innorulesj.runtime.MOValue;
import com.innoexpert.innorulesj.runtime.NumColumn;
import com.innoexpert.innorulesj.runtime.SOValue;
import com.innoexpert.innorulesj.runtime.StrColumn;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import java.util.Iterator;
import java.util.List;

/** The inverse of filter rows
 * 
 *  IMFILTER(MO1, MO2, V1)
 * MO1: the object/value being filtered. It can be any type of MO
 * MO2: the object/value that specify the condition
 * V1: a single value, SO or MO that specify the condition;
 * #1 the number of columns and types of MO2 and V1 should be identical
 * #2 the number of rows of MO1 should be at least as many as MO2
 * #3 we only keep the rows of MO1 whose MO2 row does not match V1
 */

public class InverseMFilter implements UserDefinedFunction {
	/**
	 * Name under which rules call the function; it is also inserted into the udf00-12 error
	 * messages below.
	 */
	public String getName() {
		return "IMFILTER";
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
			throw new CompileException(
					Messages.message("udf00-06", new Object[] { Integer.valueOf(1) }));

		if (!argTypes[1].isMO())
			throw new CompileException(
					Messages.message("udf00-06", new Object[] { Integer.valueOf(2) }));

		
		// check #1 check the column count and types of the condition
		if (argTypes[2].isMO()) {
			// For a multi-row condition, the first column's type codes must agree before the full
			// column-by-column comparison runs.
			if  (argTypes[1].getTypes()[0] != argTypes[2].getTypes()[0]) {
				throw new CompileException(Messages.message("udf00-08",
						new Object[] { Integer.valueOf(2), Integer.valueOf(3) }));
			}
			Type t1 = argTypes[1], t2 = argTypes[2];

			int colcnt = t1.getTypeCnt();
			// The column counts must be equal, so bs1 and bs2 can both be indexed up to colcnt in
			// the loop.
			if (colcnt != t2.getTypeCnt()) {
				throw new CompileException(Messages.message("udf00-12",
						new Object[] { getName(), Integer.valueOf(2), Integer.valueOf(3) }));
			}
			byte[] bs1 = t1.getTypes();
			byte[] bs2 = t2.getTypes();
			for (int i = 0; i < colcnt; i++) {
				if (bs1[i] != bs2[i]) {
					throw new CompileException(Messages.message("udf00-12",
							new Object[] { getName(), Integer.valueOf(2), Integer.valueOf(3) }));
				}
			}
		} else {
			// A scalar or single-row condition gets the same count and per-column type check
			// against the second argument.
			Type t1 = argTypes[1], t2 = argTypes[2];

			int colcnt = t1.getTypeCnt();
			if (colcnt != t2.getTypeCnt()) {
				throw new CompileException(Messages.message("udf00-12",
						new Object[] { getName(), Integer.valueOf(2), Integer.valueOf(3) }));
			}
			byte[] bs1 = t1.getTypes();
			byte[] bs2 = t2.getTypes();
			for (int i = 0; i < colcnt; i++) {
				if (bs1[i] != bs2[i]) {
					throw new CompileException(
                                                                     Messages.message("udf00-12", new Object[] { getName(), 
                                                                                                                 Integer.valueOf(2), Integer.valueOf(3) }));
				}
			}
		}
		// The result has the first argument's column layout, because only its rows are filtered.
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

		// The result starts with no columns; the loop below adds them.
		MOValue rMoValue = new MOValue();

		// check #1 check the rows count for the to be filtered sVal and the return val
		if (sRtnVal.getNoRows() < sSchVal.getNoRows()) {
			throw new CompileException(Messages.message("udf00-10", new Object[] {
					Integer.valueOf(1), Integer.valueOf(2) }));
		}
		// Only the type of the second argument's first column decides which scalar branch runs
		// when the third argument is neither a multi-row nor a single-row value.
		byte cmpType = sSchVal.getColumn(0).getType();

		int colCnt = sRtnVal.getNoCols();
		byte[] rtnTypes = new byte[colCnt];

		// Gives rMoValue one empty column per column of the first argument, in the same order, so
		// extractAndAppend can address both by the same index.
		for (int i = 0; i < colCnt; i++) {
			byte type = sRtnVal.getColumn(i).getType();
			rtnTypes[i] = type;
			rMoValue.mergeTypeToTail(type);
		}
		boolean sCompareMoValue = params[2] instanceof MOValue;
		boolean sCompareSoValue = params[2] instanceof SOValue;
		// here the sRtnVal, sSchVal, rMoValue is aligned
		if (sCompareMoValue) {
			MOValue sCmpMoVal = (MOValue) params[2];

			// The row-count check above guarantees the first argument has at least as many rows as
			// the second, so this is the second argument's row count; extra rows of the first
			// argument are never copied.
			int minRowCount = Math.min(sSchVal.getNoRows(), sRtnVal.getNoRows());
			int cmpRowCnt = sCmpMoVal.getNoRows();
			for (int row = 0; row < minRowCount ; row++) {
				boolean grpMatched = false;
				// A row is dropped if it equals any condition row in every column. For example,
				// search rows ("A",1) and ("B",2) with condition rows ("B",2) keep only row 0.
				// With no condition rows, grpMatched stays false and every row is kept.
				for (int cmprow = 0; cmprow < cmpRowCnt; cmprow++) {
					grpMatched = true;
					Iterator ignoreCols = sCmpMoVal.getColumns().iterator();
					Iterator applyCols = sSchVal.getColumns().iterator();
					while(ignoreCols.hasNext()){
						Column ignoreCol = (Column) ignoreCols.next();
						Column applyCol = (Column) applyCols.next();
						// The casts tie type code 1 to number columns, 2 to string columns and 3
						// to boolean columns.
						switch (ignoreCol.getType()) {
						case 1: { // number
							if (((NumColumn)ignoreCol).getNumber(cmprow) != ((NumColumn)applyCol).getNumber(row)) {
								grpMatched = false;
							}
							break;
						}
						case 2: { // string
							if (!(((StrColumn)ignoreCol).getString(cmprow).equals(((StrColumn)applyCol).getString(row)))) {
								grpMatched = false;
							}
							break;
						}
						case 3: { // boolean
							if (((BoolColumn)ignoreCol).getBoolean(cmprow) != ((BoolColumn)applyCol).getBoolean(row)) {
								grpMatched = false;
							} 
							break;
						}
						}
						// One differing column is enough to rule out this condition row.
						if (!grpMatched) break;
					}
					// The first matching condition row ends the search for this search row.
					if (grpMatched == true) break;
				}
				// only copy the unmatched rows
				if (!grpMatched) {
					extractAndAppend(sRtnVal, rMoValue, row);
				}
			}
			return rMoValue;
		} else if (sCompareSoValue) {
			SOValue sCmpSoVal = (SOValue) params[2];
			int minRowCount = Math.min(sSchVal.getNoRows(), sRtnVal.getNoRows());
			for (int row = 0; row < minRowCount; row++) {
				// A row is kept as soon as any single-row value differs from its column. For
				// example, condition ("B",2) against search row ("B",3) keeps the row. The break
				// at kept stops the row from being appended twice.
				Iterator ignoreCols = sCmpSoVal.getValues().iterator();
				Iterator applyCols = sSchVal.getColumns().iterator();
				boolean kept = false;
				while(ignoreCols.hasNext()){
					SOValue.Value sCmpVal = (SOValue.Value) ignoreCols.next();
					Column applyCol = (Column) applyCols.next();
					switch (sCmpVal.type) {
					case 1: { // number
						if (sCmpVal.getNumber() != ((NumColumn)applyCol).getNumber(row)) {
							extractAndAppend(sRtnVal, rMoValue, row);
							kept = true;
						}
						break;
					}
					case 2: { // string
						if (!sCmpVal.getString().equals(((StrColumn)applyCol).getString(row))) {
							extractAndAppend(sRtnVal, rMoValue, row);
							kept = true;
						}
						break;
					}
					case 3: { // boolean
						if (sCmpVal.getBoolean() != ((BoolColumn)applyCol).getBoolean(row)) {
							extractAndAppend(sRtnVal, rMoValue, row);
							kept = true;
						}
						break;
					}
					}
					if (kept) break;
				}
			}
			return rMoValue;
		} else if (cmpType == 2) {
			// Scalar branches compare only column 0 of the second argument and cast the third
			// argument to match that column's type.
			String sCompareStr = (String) params[2];
			for (int row = 0; row < sSchVal.getNoRows(); row++) {
				//check if the col is to be added
				if (!sCompareStr.equals(sSchVal.getString(0, row))) {
					extractAndAppend(sRtnVal, rMoValue, row);
				}
			}
			return rMoValue;
		} else if (cmpType == 1) {
			double sCompareNum = ((Double) params[2]).doubleValue();
			for (int row = 0; row < sSchVal.getNoRows(); row++) {
				//check if the col is to be added
				if (sCompareNum != sSchVal.getNumber(0, row)) {
					extractAndAppend(sRtnVal, rMoValue, row);
				}
			}
			return rMoValue;
		} else if (cmpType == 3) {
			boolean sCompareBool = ((Boolean) params[2]).booleanValue();
			for (int row = 0; row < sSchVal.getNoRows(); row++) {
				//check if the col is to be added
				if (sCompareBool != sSchVal.getBoolean(0, row)) {
					extractAndAppend(sRtnVal, rMoValue, row);
				}
			}
			return rMoValue;
		}
		// Any other type code returns the typed columns with no rows.
		return rMoValue;
	}

	/**
	 * Appends row `row` of `from` to the end of each matching column of rMoValue; it relies on
	 * rMoValue having the same column order and types as `from`. Type codes other than 1 to 3
	 * append nothing.
	 */
	public void extractAndAppend(MOValue from, MOValue rMoValue, int row) {
		int colcnt = from.getNoCols();
		for (int col = 0; col < colcnt; col++) {
			byte coltype = from.getColumnType(col);
			switch (coltype) {
			case 2: ((StrColumn)rMoValue.getColumn(col)).append(((StrColumn)from.getColumn(col)).getString(row)); break;
			case 1: ((NumColumn)rMoValue.getColumn(col)).append(((NumColumn)from.getColumn(col)).getNumber(row)); break;
			case 3: ((BoolColumn)rMoValue.getColumn(col)).append(((BoolColumn)from.getColumn(col)).getBoolean(row)); break;
			}
		}
	}
}
