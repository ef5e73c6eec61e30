/*
 * Abstract base for config-driven dialogs, where subclasses supply the title, content and a
 * Bundle, the static keys and message codes are shared, and the constructor ignores its context.
 */
package com.tencent.mobileqq.config;

import android.content.Context;
import android.os.Bundle;

public abstract class ConfigDialog {
	public static String TITLE = "TITLE";
	public static String CONTECT = "CONTENT";
	public static int MSG_TYPE_FORM = 10001;
	public static int MSG_TYPE_TEXTBOX = 10002;
	protected String title;
	protected String content;
	protected CommandListener commandListener;
	protected Bundle params;

	public ConfigDialog(Context context) {
	}

	public abstract String getTitle();

	public abstract String getContent();

	public abstract Bundle createBundle();
}
