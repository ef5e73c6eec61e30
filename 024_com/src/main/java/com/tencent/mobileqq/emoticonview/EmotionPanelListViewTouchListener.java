/*
 * Declares the preference-file and resource names for one early-download resource; the preference
 * name is the resource name prefixed with "early_".
 */
package com.tencent.mobileqq.emoticonview;

public interface EmotionPanelListViewTouchListener {
	void onPanelTouch();
}
