// Stands in for the maker's payment SDK number helper (com.pay.tool.APTypeChange).
package com.pay.tool;

public class APTypeChange {
	/** The number in text, or 0 when text is no number. */
	public static int StringToInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
