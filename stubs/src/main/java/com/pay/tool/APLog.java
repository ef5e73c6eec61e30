// Stands in for the maker's payment SDK log (com.pay.tool.APLog): writes to the Android log.
package com.pay.tool;

import android.util.Log;

public class APLog {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
