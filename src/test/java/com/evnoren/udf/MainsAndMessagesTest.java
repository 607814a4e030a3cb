/*
 * Captures what a class's main prints by swapping System.out, then checks the release text, the
 * example output of three function classes, and message lookup with a locale system property set.
 */
package com.evnoren.udf;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/** Release, the class mains, and the message bundle under a locale setting. */
public class MainsAndMessagesTest {

	private static String printed(Class main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			// main is invoked reflectively with an empty argument array, and the finally block
			// restores System.out even when it throws.
			main.getMethod("main", String[].class).invoke(null, new Object[] { new String[0] });
		} finally {
			System.setOut(out);
		}
		// Line separators become "\n", so the expected strings hold on any platform.
		return bytes.toString().replace(System.getProperty("line.separator"), "\n");
	}

	@Test
	public void releaseGivesTheProductFields() throws Exception {
		assertEquals("EvnoRen User Defined Functions Collection for Java, V0.0.0.7", Release.getReleaseInfo());
		assertEquals("Product-Title: EvnoRen User Defined Functions Collection for Java\nProduct-Version: 0.0.0.7\n"
				+ "Product-Vendor: EvnoRen Co.,LTD.\nMain-Class: com.evnoren.udf.Release\n", printed(Release.class));
	}

	@Test
	public void classMainsPrintTheirExamples() throws Exception {
		assertEquals("2.8199999999999994\n2.82\n", printed(FuncNORM.class));
		assertEquals("998620.9999999999\n998620.0\n998621.0\n", printed(FuncROUNDDOWN.class));
		assertEquals("19000129N\n", printed(SolarToLunar.class));
	}

	@Test
	public void aLocaleSettingStillFindsTheMessages() throws Exception {
		// Messages reads the setting when it loads, so it is loaded anew in a class loader of its own.
		System.setProperty("com.evnoren.message.locale", "fr_FR");
		try {
			// The new loader's parent is null, so Messages is defined afresh from the same class
			// location instead of being reused from the test's loader, and its load-time setup
			// reads the property set above.
			URL classes = Messages.class.getProtectionDomain().getCodeSource().getLocation();
			ClassLoader loader = new URLClassLoader(new URL[] { classes }, null);
			Method message = loader.loadClass(Messages.class.getName()).getMethod("message", String.class, Object[].class);
			// Under fr_FR, key udf00-11 still yields its text, filled in with R09.
			assertEquals("No rule with ID R09.", message.invoke(null, new Object[] { "udf00-11", new Object[] { "R09" } }));
		} finally {
			// Clearing the property keeps it from reaching other tests.
			System.clearProperty("com.evnoren.message.locale");
		}
	}
}
