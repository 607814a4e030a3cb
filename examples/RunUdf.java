/*
 * Plays the rules engine's part, and no more, so that a function runs on a user's own values:
 * it type-checks the call with check(), runs it with execute() and an Engine from the stand-in
 * in stubs/, and prints the result. Run after the build:
 *   java -cp target/classes examples/RunUdf.java [--rule ID NAME ALIASES VALUE]... FUNCTION [ARG]...
 * An ARG is a number, true or false, [a,b;c,d] (an MO: rows split by ';', cells by ','),
 * {a,b} (an SO), or else a string.
 */
import com.evnoren.udf.ConvertColToRow;
import com.evnoren.udf.FuncNORM;
import com.evnoren.udf.FuncRID;
import com.evnoren.udf.FuncROUND;
import com.evnoren.udf.FuncROUNDDOWN;
import com.evnoren.udf.FuncROUNDUP;
import com.evnoren.udf.GreaterThan;
import com.evnoren.udf.InverseMFilter;
import com.evnoren.udf.LessThan;
import com.evnoren.udf.RangeMFilter;
import com.evnoren.udf.SolarToLunar;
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

import java.util.ArrayList;

public class RunUdf {

	private static final UserDefinedFunction[] FUNCTIONS = { new FuncNORM(), new FuncROUND(), new FuncROUNDUP(),
			new FuncROUNDDOWN(), new FuncRID(), new ConvertColToRow(), new GreaterThan(), new LessThan(),
			new RangeMFilter(), new InverseMFilter(), new SolarToLunar() };

	/** Like NUMBER and STRING, one Type serves every single boolean. */
	private static final TypeImpl BOOLEAN = new TypeImpl();
	static {
		BOOLEAN.allocType(false, 1);
		BOOLEAN.setType(0, (byte) 3);
	}

	public static void main(String[] args) {
		Engine engine = new Engine();
		int next = 0;
		while (next + 4 < args.length && args[next].equals("--rule")) {
			Object value = read(args[next + 4], true);
			RuleMeta meta = new RuleMeta(args[next + 1], value instanceof MOValue, args[next + 3].split(","), typeOf(value).getTypes());
			engine.addRule(meta, args[next + 2], value);
			next += 5;
		}
		if (next >= args.length)
			fail("usage: java -cp target/classes examples/RunUdf.java [--rule ID NAME ALIASES VALUE]... FUNCTION [ARG]...");
		UserDefinedFunction function = null;
		for (int i = 0; i < FUNCTIONS.length; i++)
			if (FUNCTIONS[i].getName().equals(args[next]))
				function = FUNCTIONS[i];
		if (function == null)
			fail("Unknown function: " + args[next]);

		String[] texts = new String[args.length - next - 1];
		System.arraycopy(args, next + 1, texts, 0, texts.length);
		Object[] values = readAll(texts, true);
		try {
			try {
				function.check(typesOf(values), new ArrayList(), new ArrayList());
			} catch (CompileException e) {
				// A rule would quote a string of digits, such as a date: read the numbers as strings.
				values = readAll(texts, false);
				try {
					function.check(typesOf(values), new ArrayList(), new ArrayList());
				} catch (CompileException again) {
					throw e;
				}
			}
			print(function.execute(engine, values));
		} catch (RuleRuntimeException e) {
			fail(e.getMessage());
		}
	}

	private static void fail(String message) {
		System.err.println(message);
		System.exit(1);
	}

	private static Object[] readAll(String[] texts, boolean numbers) {
		Object[] values = new Object[texts.length];
		for (int i = 0; i < texts.length; i++)
			values[i] = read(texts[i], numbers);
		return values;
	}

	/** An ARG as its value; with numbers unset, a single number is read as a string. */
	private static Object read(String text, boolean numbers) {
		if (text.startsWith("[") && text.endsWith("]")) {
			String[] rows = text.substring(1, text.length() - 1).split(";");
			MOValue mo = new MOValue();
			int width = rows[0].split(",").length;
			for (int row = 0; row < rows.length; row++) {
				String[] cells = rows[row].split(",");
				for (int col = 0; col < width; col++) {
					Object cell = read(cells[col], true);
					// each column is typed by its first row's cell
					if (row == 0)
						mo.mergeTypeToTail(typeOf(cell).getType());
					if (cell instanceof Double)
						((NumColumn) mo.getColumn(col)).append(((Double) cell).doubleValue());
					else if (cell instanceof Boolean)
						((BoolColumn) mo.getColumn(col)).append(((Boolean) cell).booleanValue());
					else
						((StrColumn) mo.getColumn(col)).append((String) cell);
				}
			}
			return mo;
		}
		if (text.startsWith("{") && text.endsWith("}")) {
			String[] cells = text.substring(1, text.length() - 1).split(",");
			SOValue so = new SOValue();
			for (int i = 0; i < cells.length; i++)
				so.add(read(cells[i], true));
			return so;
		}
		if (text.equals("true") || text.equals("false"))
			return Boolean.valueOf(text);
		if (numbers) {
			try {
				return Double.valueOf(text);
			} catch (NumberFormatException e) {
				// not a number: a string
			}
		}
		return text;
	}

	private static Type typeOf(Object value) {
		if (value instanceof Double)
			return TypeImpl.NUMBER;
		if (value instanceof String)
			return TypeImpl.STRING;
		if (value instanceof Boolean)
			return BOOLEAN;
		TypeImpl type = new TypeImpl();
		if (value instanceof MOValue) {
			MOValue mo = (MOValue) value;
			type.allocType(true, mo.getNoCols());
			for (int i = 0; i < mo.getNoCols(); i++)
				type.setType(i, mo.getColumnType(i));
		} else {
			SOValue so = (SOValue) value;
			type.allocType(false, so.getNoCols());
			for (int i = 0; i < so.getNoCols(); i++)
				type.setType(i, so.getColumnType(i));
		}
		return type;
	}

	private static Type[] typesOf(Object[] values) {
		Type[] types = new Type[values.length];
		for (int i = 0; i < values.length; i++)
			types[i] = typeOf(values[i]);
		return types;
	}

	/** A single value as Java prints it, an SO on one line, an MO one row a line. */
	private static void print(Object result) {
		if (result instanceof MOValue) {
			MOValue mo = (MOValue) result;
			for (int row = 0; row < mo.getNoRows(); row++) {
				StringBuilder line = new StringBuilder();
				for (int col = 0; col < mo.getNoCols(); col++) {
					byte type = mo.getColumnType(col);
					line.append(col > 0 ? "," : "").append(type == 1 ? String.valueOf(mo.getNumber(col, row))
							: type == 2 ? mo.getString(col, row) : String.valueOf(mo.getBoolean(col, row)));
				}
				System.out.println(line);
			}
		} else if (result instanceof SOValue) {
			SOValue so = (SOValue) result;
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < so.getNoCols(); i++) {
				byte type = so.getColumnType(i);
				line.append(i > 0 ? "," : "").append(type == 1 ? String.valueOf(so.getNumber(i))
						: type == 2 ? so.getString(i) : String.valueOf(so.getBoolean(i)));
			}
			System.out.println(line);
		} else {
			System.out.println(result);
		}
	}
}
