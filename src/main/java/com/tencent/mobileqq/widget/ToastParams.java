package com.tencent.mobileqq.widget;

/** One toast that QQToastNotifier posts: its text (a resource or a string), icon, duration and offset. */
public class ToastParams {
	public int textRes;
	/** When set, shown in place of textRes. */
	public String textString;
	public int iconRes;
	public int durationRes;
	public int yOffset;

	public ToastParams(String textString) {
		this.textString = textString;
	}
}
