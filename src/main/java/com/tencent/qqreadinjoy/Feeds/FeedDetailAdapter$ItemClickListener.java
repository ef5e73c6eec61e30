package com.tencent.qqreadinjoy.Feeds;

import android.view.View;

/** Hears taps on a comment row of FeedDetailAdapter (the row, its avatar or its name) and long presses. */
public interface FeedDetailAdapter$ItemClickListener
{
	void onItemChildClick(View view, int position);

	void onItemLongClick(View view, int position);
}
