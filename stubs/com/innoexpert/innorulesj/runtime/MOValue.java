/*
 * Stand-in for the rules engine's API, which no registry serves: only the members
 * that com.evnoren.udf, its tests and its example call. Not the engine.
 */
package com.innoexpert.innorulesj.runtime;

import java.util.ArrayList;
import java.util.List;

/** A multi-row value: columns in order, each holding one cell per row. */
public class MOValue {

	private final List columns = new ArrayList();

	public MOValue() {
	}

	public int getNoCols() {
		return columns.size();
	}

	/** The rows of the first column; 0 without columns. */
	public int getNoRows() {
		return columns.isEmpty() ? 0 : getColumn(0).cells.size();
	}

	public byte getColumnType(int col) {
		return getColumn(col).getType();
	}

	public double getNumber(int col, int row) {
		return ((NumColumn) getColumn(col)).getNumber(row);
	}

	public String getString(int col, int row) {
		return ((StrColumn) getColumn(col)).getString(row);
	}

	public boolean getBoolean(int col, int row) {
		return ((BoolColumn) getColumn(col)).getBoolean(row);
	}

	public Column getColumn(int col) {
		return (Column) columns.get(col);
	}

	public List getColumns() {
		return columns;
	}

	/** Appends the column as the last one. */
	public void mergeTail(Column column) {
		columns.add(column);
	}

	/** Appends an empty column of the type: 1 number, 2 string, else boolean. */
	public void mergeTypeToTail(byte type) {
		mergeTail(type == 1 ? (Column) new NumColumn() : type == 2 ? (Column) new StrColumn() : new BoolColumn());
	}
}
