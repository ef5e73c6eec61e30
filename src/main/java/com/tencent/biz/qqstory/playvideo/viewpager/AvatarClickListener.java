package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.View;

import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;

/** A tap on a comment's avatar (the row's entry is its tag) opens the author's memories. */
public class AvatarClickListener implements View.OnClickListener {
	private final QQStoryCommentLikeView$CommentAdapter adapter;

	public AvatarClickListener(QQStoryCommentLikeView$CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CommentEntry entry = (CommentEntry) v.getTag();
		if (entry != null)
			QQStoryMemoriesActivity.startMemories(adapter.context, 5, entry.authorUin);
	}
}
