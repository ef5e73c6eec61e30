package com.tencent.mobileqq.widget;

/** Told whether the soft keyboard is now shown over an InputMethodLinearLayout. */
public interface InputMethodLinearLayout$onSizeChangedListenner {
	void onSizeChange(boolean inputMethodShown);
}
