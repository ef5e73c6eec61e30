package com.tencent.mobileqq.activity.contact.addcontact;

import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;

/** Told what the user does with the search history: a keyword tapped, or the history to be cleared. */
public interface HistoryActionListener
{
	void onClearHistory();

	void onHistoryItemClick(ReadInJoySearchHistoryEntity history);
}
