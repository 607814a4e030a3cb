/*
 * Runs the rule whose ID is given and turns its return value into a five-column table with one row
 * per returned cell: return alias, type code, number, string and boolean. The shape may be a
 * multi-column value, several single values or one value. check fixes this result shape at compile
 * time, and execute must fill the five columns in the same order. Each cell appends to all five
 * columns so they keep equal length. Only the slot that matches the cell's type carries its value;
 * the others get 0.0, an empty string or false.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.abstractcompiler.TypeImpl;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.repository.RuleMeta;
import com.innoexpert.innorulesj.runtime.BoolColumn;
import com.innoexpert.innorulesj.runtime.MOValue;
import com.innoexpert.innorulesj.runtime.NumColumn;
import com.innoexpert.innorulesj.runtime.SOValue;
import com.innoexpert.innorulesj.runtime.StrColumn;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunctionException;

import java.util.List;

/**
 * User defined function
 * 
 */
public class ConvertColToRow implements UserDefinedFunction {

	/*
	 *  (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#getName()
	 */
	public String getName () {
		return "CONVERTCOLTOROW";
	}

	/* (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#check(com.innoexpert.innorulesj.abstractcompiler.Type[], java.util.List, java.util.List)
	 */
	public Type check(Type[] p, List ruleSchema, List items) throws CompileException {
		// Exactly one argument, the rule ID, which must be a string; a wrong count or type stops
		// compilation.
		if (p.length != 1)
			throw new CompileException (Messages.message("udf00-01", new Object[]{Integer.valueOf(1)}));
		if (!p[0].isString()) {
			// only allow string types
			throw new CompileException (Messages.message("udf00-04", new Object[]{Integer.valueOf(1)}));
		}

		// column types: 1 number, 2 string, 3 boolean
		TypeImpl type = new TypeImpl();
		// Declares a multi-column result of five columns in the order execute merges them: alias
		// (string), type code (number), number value, string value, boolean value.
		type.allocType(true, 5);
		type.setType(0, (byte) 2);
		type.setType(1, (byte) 1);
		type.setType(2, (byte) 1);
		type.setType(3, (byte) 2);
		type.setType(4, (byte) 3);
		return type;
	}

	/* (non-Javadoc)
	 * @see com.innoexpert.innorulesj.suite.udf.UserDefinedFunction#execute(com.innoexpert.innorulesj.suite.udf.Engine, java.lang.Object[])
	 */
	public Object execute(Engine re, Object[] p) throws RuleRuntimeException {
		// The rule must exist; its metadata gives the result's shape, the column aliases and the
		// return type.
		RuleMeta ruleType = re.queryRuleTypeByID((String) p[0]);
		if (ruleType == null)
			throw new UserDefinedFunctionException (Messages.message("udf00-11", new Object[]{p[0]}));

		MOValue rmoval = new MOValue();
		StrColumn rScrColumn = new StrColumn();
		NumColumn rTypeColumn = new NumColumn();
		NumColumn rNumColumn = new NumColumn();
		StrColumn rStrColumn = new StrColumn();
		BoolColumn rBoolColumn = new BoolColumn();

		// The rule runs with null as its second argument; a failure here is not wrapped by the
		// catch below, which only starts after this call.
		Object result = re.executeRule((String) p[0], null);

		try {
			if (ruleType.isMO()) {
				// return values of the rule is a multiple array.

				MOValue moVal = (MOValue)result;

				// Cells are emitted column by column: for a result with 2 columns and 3 rows, the
				// three cells of column 0 come first, then those of column 1, giving 6 rows.
				int noc = moVal.getNoCols();
				int nor = moVal.getNoRows();

				byte[] tmpType = new byte[noc];
				String[] tmpScrName = new String[noc];
				for (int i = 0; i < noc; i++) {
					tmpType[i] = moVal.getColumnType(i);			// number->1, string->2, boolean->3
					tmpScrName[i] = ruleType.getReturnAlias(i);
				}

				for (int i = 0; i < noc; i++) {
					// Each column's type is read once and the inner loop copies all its rows; any
					// type code other than 1 or 2 goes to the boolean branch.
					if (tmpType[i] == 1) {
						for (int j = 0; j < nor; j++) {
							rScrColumn.append(tmpScrName[i]);
							rTypeColumn.append(tmpType[i]);
							rNumColumn.append(moVal.getNumber(i, j));
							rStrColumn.append("");
							rBoolColumn.append(false);
						}
					}
					else if (tmpType[i] == 2) {
						for (int j = 0; j < nor; j++) {
							rScrColumn.append(tmpScrName[i]);
							rTypeColumn.append(tmpType[i]);
							rNumColumn.append(0.0);
							rStrColumn.append(moVal.getString(i, j));
							rBoolColumn.append(false);
						}
					}
					else {
						for (int j = 0; j < nor; j++) {
							rScrColumn.append(tmpScrName[i]);
							rTypeColumn.append(tmpType[i]);
							rNumColumn.append(0.0);
							rStrColumn.append("");
							rBoolColumn.append(moVal.getBoolean(i, j));
						}
					}
				}
			}
			else {
				// More than one return value arrives as an SOValue, which gives one output row per
				// column.
				if (ruleType.getTypeCnt() != 1) {
					// return values of the rule is a single array.

					SOValue soVal = (SOValue)result;
					int noc = soVal.getNoCols();
					for (int i = 0; i < noc; i++) {
						rScrColumn.append(ruleType.getReturnAlias(i));
						if (soVal.getColumnType(i) == 1) {
							rTypeColumn.append(1.0);
							rNumColumn.append(soVal.getNumber(i));
							rStrColumn.append("");
							rBoolColumn.append(false);
						}
						else if(soVal.getColumnType(i) == 2) {
							rTypeColumn.append(2.0);
							rNumColumn.append(0.0);
							rStrColumn.append(soVal.getString(i));
							rBoolColumn.append(false);
						}
						else {
							rTypeColumn.append(3.0);
							rNumColumn.append(0.0);
							rStrColumn.append("");
							rBoolColumn.append(soVal.getBoolean(i));
						}
					}
				}
				else {
					// return values of the rule is just one value.

					if (ruleType.getReturnType(0) == 1) {
						// A single return value arrives as a Double, String or Boolean, chosen by
						// the declared return type, and yields exactly one row.
						rScrColumn.append(ruleType.getReturnAlias(0));
						rTypeColumn.append(1.0);
						rNumColumn.append((Double)result);
						rStrColumn.append("");
						rBoolColumn.append(false);
					}
					else if(ruleType.getReturnType(0) == 2) {
						rScrColumn.append(ruleType.getReturnAlias(0));
						rTypeColumn.append(2.0);
						rNumColumn.append(0.0);
						rStrColumn.append((String)result);
						rBoolColumn.append(false);
					}
					else {
						rScrColumn.append(ruleType.getReturnAlias(0));
						rTypeColumn.append(3.0);
						rNumColumn.append(0.0);
						rStrColumn.append("");
						rBoolColumn.append((Boolean)result);
					}
				}
			}
			
			// The merge order must match the types declared in check, or column positions and
			// types no longer line up.
			rmoval.mergeTail(rScrColumn);
			rmoval.mergeTail(rTypeColumn);
			rmoval.mergeTail(rNumColumn);
			rmoval.mergeTail(rStrColumn);
			rmoval.mergeTail(rBoolColumn);
			
		} catch (Exception e) {
			// Cast or access failures during conversion are rethrown with the rule code appended,
			// so the failing rule can be identified.
			throw new UserDefinedFunctionException("CONVERTCOLTOROW " + e.getMessage() + " rulecode : " + p[0]);
		}

		return rmoval;
	}

}
