package com.tencent.biz.qqstory.playvideo.viewpager;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.biz.qqstory.database.LikeEntry;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;

/** A liker's nickname in the like list: a tap opens that user's memories. */
public class NickTextClickableSpan extends ClickableSpan {
	private final LikeEntry entry;
	private final QQStoryCommentLikeView view;

	public NickTextClickableSpan(LikeEntry entry, QQStoryCommentLikeView view) {
		this.entry = entry;
		this.view = view;
	}

	@Override
	public void onClick(View widget) {
		QQStoryMemoriesActivity.startMemories(view.context, 5, entry.uin);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}
}
