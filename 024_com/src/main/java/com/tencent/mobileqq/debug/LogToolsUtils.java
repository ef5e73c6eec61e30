/*
 * Shared static state and UI helpers for the log tool: logList holds the rows that LogToolsHandler
 * builds and reuses, itemCount tracks the next row index during MSF parsing, and the toast and
 * progress-dialog helpers wrap the Android widgets.
 */
package com.tencent.mobileqq.debug;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public class LogToolsUtils {
	public static ArrayList logList = null;
	public static int itemCount, maxCount;
	public static String unusedText;
	public static ProgressDialog progressDialog;
	
	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Each call replaces the stored dialog, so dismissProgress can close only the one shown most
	 * recently.
	 */
	public static void showProgress(Context context, String title, String message) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
	
	public static void dismissProgress() {
		if(progressDialog != null)
			progressDialog.dismiss();
	}
}
