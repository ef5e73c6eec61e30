/*
 * Stands in for the outside browser's "special call" SDK (the maker's browser app, not served by
 * any registry). That browser is not part of this build: the settings for its window are kept, but
 * opening a page in it fails, so callers fall back to their other browsers. An answer from it is
 * an intent that carries EXTRA_RSP_ID (and EXTRA_RSP_CONTENT).
 */
package com.tencent.mtt.spcialcall.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

public class MttApi {
	public static final String EXTRA_RSP_ID = "com.tencent.mtt.spcialcall.RSP_ID";
	public static final String EXTRA_RSP_CONTENT = "com.tencent.mtt.spcialcall.RSP_CONTENT";
	/** loadUrlInMttWnd's answer when the browser is not installed. */
	public static final int RESULT_NO_BROWSER = 4;

	private static List<ExtendItem> theme = new ArrayList<ExtendItem>();
	private static List<ExtendItem> moreItems = new ArrayList<ExtendItem>();
	private static ExtendItem plusItem;
	private static boolean restoreEnabled = true;
	private static boolean[] defaultFuncs = new boolean[4];
	private static int defaultFuncMode;

	public static synchronized void setTheme(List<ExtendItem> items) {
		theme = items == null ? new ArrayList<ExtendItem>() : new ArrayList<ExtendItem>(items);
	}

	public static synchronized void setMoreItem(List<ExtendItem> items) {
		moreItems = items == null ? new ArrayList<ExtendItem>() : new ArrayList<ExtendItem>(items);
	}

	public static synchronized void setPlusItem(ExtendItem item) {
		plusItem = item;
	}

	public static synchronized void enableRestore(boolean enable) {
		restoreEnabled = enable;
	}

	public static synchronized void setDefaultFunc(boolean f0, boolean f1, boolean f2, boolean f3, int mode) {
		defaultFuncs = new boolean[] { f0, f1, f2, f3 };
		defaultFuncMode = mode;
	}

	/** Opens the page in the browser's own window; 0 when it opened, else an error code. */
	public static int loadUrlInMttWnd(Activity activity, String url, HashMap<String, String> extras) {
		return RESULT_NO_BROWSER;
	}

	/** Opens the page (posting postData when given) in a window with the settings above; false when it can't. */
	public static boolean loadUrlInMbWnd(Activity activity, String url, byte[] postData) {
		return false;
	}

	/** Shows the browser's ad bar under the page at url in view; ads are not part of this build, so none shows. */
	public static void a_3(WebView view, String url) {
	}

	/** Opens url in the browser app when it is one of the browser's own links; the browser is not here, so none is taken. */
	public static boolean isOpenMttUrl(android.webkit.WebView view, String url) {
		return false;
	}

	/** Whether the intent is an answer from the browser. */
	public static boolean isSpecialCallRsp(Intent intent) {
		return intent != null && intent.hasExtra(EXTRA_RSP_ID);
	}

	/** The answer the intent carries, or null when it carries none. */
	public static RspContent parseResponse(Intent intent) {
		if (!isSpecialCallRsp(intent)) {
			return null;
		}
		return new RspContent(intent.getIntExtra(EXTRA_RSP_ID, -1), intent.getStringExtra(EXTRA_RSP_CONTENT));
	}
}
