package com.tencent.qqreadinjoy.Feeds;

import android.view.View;

import com.tencent.qqreadinjoy.struct.FeedComment;

/** What a feeds list tells its screen: a comment of a feed was tapped, or a part of a feed (its article, its delete button). */
public interface FeedsListAdapter$OnFeedItemClickListener
{
	void onCommentClick(View view, long feedId, FeedComment comment, int userType);

	void onItemLongClick(View view, int position);
}
