package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's send key sends the typed comment (to the comment being replied to, if any). */
public class CommentEditorActionListener implements TextView.OnEditorActionListener {
	private final QQStoryCommentLikeView view;

	public CommentEditorActionListener(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String text = v.getText().toString().trim();
		if (text.length() == 0)
			return true;
		view.addComment(text, view.replyUin);
		return true;
	}
}
