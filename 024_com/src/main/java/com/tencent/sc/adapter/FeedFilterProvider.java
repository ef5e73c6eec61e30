package com.tencent.sc.adapter;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.tencent.sc.data.FriendFeedDAO;

/**
 * Requeries the feed list: the feeds from the newest "MoreFeed" marker on, newest first, which
 * the adapter then shows. The constraint is not used.
 */
class FeedFilterProvider implements FilterQueryProvider {
	private final FeedListAdapter adapter;

	FeedFilterProvider(FeedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Cursor runQuery(CharSequence constraint) {
		Cursor cursor = FriendFeedDAO.getInstance().getRecentFeedCursor();
		if (cursor != null && cursor != adapter.getCursor()) {
			adapter.changeCursor(cursor);
		}
		return cursor;
	}
}
