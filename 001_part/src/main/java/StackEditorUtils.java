import java.util.ResourceBundle;

/**
 * Auxiliary class with static methods used by other classes.
 */

public class StackEditorUtils {
	public final static String VERSION = "ver. 0.100";	
	public final static int DEBUG = 0;



	/**
	 * Returns a string representation of the int argument which is padded
	 * with leading zeros (if necessary) to the specified length.
	 */
	public static String integerToStringLen (int number, int len) {
		String res = new String("");
		String number_str = Integer.toString(number);
		// When the number already has len digits or more, zeros is not positive and the number is
		// returned unpadded. For example, (7, 3) gives "007".
		int zeros = len - number_str.length();

		for (int i = 0; i < zeros; i++)
			res = res +  "0";
		res = res + number_str;
		return res;
	}



	/**
	 * Returns a string representation of the int argument which is padded
	 * with leading zeros to the size of parameter max_int represented 
	 * as a string.
	 */
	public static String integerToStringMax (int number, int max_int) {
		// For example, number 7 with max_int 120 pads to three digits, giving "007".
		return StackEditorUtils.integerToStringLen(number, Integer.toString(max_int).length());
	}


	public static ResourceBundle getResourceBundle() {
		return StackEditorProperties.getResourceBundle();
	}
}
