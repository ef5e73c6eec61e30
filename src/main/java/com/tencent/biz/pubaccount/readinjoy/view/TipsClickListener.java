package com.tencent.biz.pubaccount.readinjoy.view;

/** Told the tip (its word) that was tapped in a ReadInJoySearchTipsContainer. */
public interface TipsClickListener
{
	void onTipsClick(String word);
}
