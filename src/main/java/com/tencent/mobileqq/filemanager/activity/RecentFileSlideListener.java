/*
 * Keeps the adapter's selected item set to the row that is slid open, and clears it when that row
 * closes.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.view.View;

import com.tencent.mobileqq.widget.SlideDetectListView;

/** Sliding a recent-file row open shows its delete button; closing it hides the button again. */
public class RecentFileSlideListener implements SlideDetectListView.OnSlideListener
{
	final FMRecentFileActivity activity;

	public RecentFileSlideListener(FMRecentFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSlideOpened(SlideDetectListView list, View itemView, int position)
	{
		// position counts from the first data row, so the header count is added to get the list's
		// own index. For example, with one header, data row 0 is list item 1.
		activity.adapter.setSelectedData(list.getItemAtPosition(position + list.getHeaderViewsCount()));
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSlideClosed(SlideDetectListView list, View itemView, int position)
	{
		activity.adapter.setSelectedData(null);
		activity.adapter.notifyDataSetChanged();
	}
}
