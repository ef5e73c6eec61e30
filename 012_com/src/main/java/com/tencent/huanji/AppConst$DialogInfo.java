package com.tencent.huanji;

/**
 * Dialog settings base class; the subclasses add buttons, lists or radio behaviour.
 */
public abstract class AppConst$DialogInfo {
	public String title;
	public String message;
	public int duration = 2000;
	public boolean cancelable;
	public boolean autoDismiss = true;
	public boolean showIcon = true;
	public boolean dismissOnTouchOutside = true;
}
