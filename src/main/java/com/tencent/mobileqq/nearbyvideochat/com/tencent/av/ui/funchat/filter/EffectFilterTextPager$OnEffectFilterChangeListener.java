package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.ui.funchat.filter;

/** Told which filter the user swiped to: its position in the filter list and its name. */
public interface EffectFilterTextPager$OnEffectFilterChangeListener {
	void onEffectFilterChanged(int position, String title);
}
