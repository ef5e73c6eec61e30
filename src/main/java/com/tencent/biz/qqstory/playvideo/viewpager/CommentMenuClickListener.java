package com.tencent.biz.qqstory.playvideo.viewpager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.mobileqq.R;

/**
 * The long-press menu of a comment: copy puts the comment's text on the clipboard, report (VIP
 * panels) reports it to the story service.
 */
public class CommentMenuClickListener implements View.OnClickListener {
	private final QQStoryCommentLikeView view;
	private final CommentEntry entry;

	public CommentMenuClickListener(QQStoryCommentLikeView view, CommentEntry entry) {
		this.view = view;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qqstory_comment_menu_copy) {
			ClipboardManager clipboard = (ClipboardManager) view.context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null, entry.content));
		} else if (v.getId() == R.id.qqstory_comment_menu_report) {
			((QQStoryHandler) view.app.getBusinessHandler(98)).reportComment(view.vid, entry.commentId);
		}
		if (view.menuPopup != null)
			view.menuPopup.dismiss();
	}
}
