/*
 * Loads the package's Messages resource bundle once, when the class is initialised, and formats
 * its message templates with arguments to build the error texts.
 */
package com.evnoren.udf;

import com.innoexpert.common.util.LocaleUtility;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Messages {
  private static ResourceBundle bundle;
  static { 
    // When this system property is set, it is parsed into the bundle's locale; otherwise the
    // default locale is used.
    String locale = System.getProperty("com.evnoren.message.locale");
    if (locale == null) {
      bundle = ResourceBundle.getBundle(Messages.class.getPackage().getName() + ".Messages");
    } else {
      bundle = ResourceBundle.getBundle(Messages.class.getPackage().getName() + ".Messages",LocaleUtility.parse(locale));
    }
  }
  public static String get(String key) { return bundle.getString(key); }
  public static String message(String key, Object[] args) {
    // MessageFormat fills placeholders such as {0} and {1} from args in order.
    return new MessageFormat(get(key)).format(args);
  }
}
