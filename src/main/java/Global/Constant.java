/*
 * Holds three shared, non-final static strings, each equal to its field name.
 */
package Global;

public class Constant {

	 public static String category = "category";
	 public static String cat_details = "cat_details";
	 public static String sqlite_sequence = "sqlite_sequence";
	 
}
