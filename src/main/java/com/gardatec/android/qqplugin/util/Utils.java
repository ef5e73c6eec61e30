package com.gardatec.android.qqplugin.util;

import android.text.InputType;
import android.widget.EditText;

/** Helpers of the wallet's pages. */
public class Utils {
	/**
	 * Keeps the system keyboard away from the field (the page types into it with its own keypad),
	 * or, where the field can't be told so, takes its input type away.
	 */
	public static void setNoSystemInputOnEditText(EditText editText) {
		try {
			editText.setShowSoftInputOnFocus(false);
		} catch (NoSuchMethodError e) {
			editText.setInputType(InputType.TYPE_NULL);
		}
	}
}
