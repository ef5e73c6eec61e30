package com.tencent.mobileqq.emoticonview;

/**
 * Told by an EmoticonLinearLayout$EmoticonAdapter that the emoticons it maps, or the grid they are
 * laid out in, have changed.
 */
public interface EmoticonLinearLayout$DataObserver
{
	void onDataChanged();

	void onGridChanged();
}
