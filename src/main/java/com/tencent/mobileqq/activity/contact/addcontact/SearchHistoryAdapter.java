package com.tencent.mobileqq.activity.contact.addcontact;

import android.content.Context;

import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;

import java.util.List;

/**
 * ClassificationSearchActivity's history list: the read-in-joy search's history rows (newest first,
 * then "clear"), telling a HistoryActionListener.
 */
public class SearchHistoryAdapter extends ReadInJoySearchHistoryAdapter
{
	public SearchHistoryAdapter(Context context, List history, final HistoryActionListener listener)
	{
		super(context, history, new OnItemClickObserver() {
			@Override
			public void onHistoryItemClick(ReadInJoySearchHistoryEntity entity)
			{
				listener.onHistoryItemClick(entity);
			}

			@Override
			public void showClearHistoryDialog()
			{
				listener.onClearHistory();
			}
		});
	}

	public void updateData(List history)
	{
		setData(history);
	}
}
