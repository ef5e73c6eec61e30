/*
 * Shows a comment button for a feed item and reports its taps as comment-button clicks. The
 * constructor widens the button's touch area through a TouchDelegate on its parent;
 * updateCommentButton shows and labels the button only when commenting is allowed and no view
 * update is flagged, otherwise it hides it through onUnbind.
 */
package com.syteria.view.myfeed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

/**
 *  评论按钮的展示和点击
 */
public class MyFeedOperationHelper extends BaseCommentHelper implements
		View.OnClickListener {
	private TextView commentButton;

	public MyFeedOperationHelper(FeedView container, View commentBarView) {
		super(container, commentBarView);
		commentButton = ((TextView) findView(R.id.feed_comment));
		View layout = (View) commentButton.getParent();
		//扩大评论按钮的点击区域
		Rect commentButtonRect = new Rect(0, 0, (int) (100.0F * density),
				(int) (100.0F * density));
		// Touches inside a 100 dp square at the parent's top-left, in parent coordinates, are
		// forwarded to the button; this replaces any delegate the parent already had.
		layout.setTouchDelegate(new TouchDelegate(commentButtonRect,
				commentButton));

		commentButton.setOnClickListener(this);
	}

	public void updateCommentButton(String text, boolean viewUpdate,
			boolean canComment) {
		if ((!canComment) || (viewUpdate))
			onUnbind();
		else {
			visible = true;
			if ((!canComment) || (viewUpdate))
				this.hideView(this.commentButton);
			else {
				setViewVisibility(View.VISIBLE, this.commentButton);
				this.commentButton.setText(text);
				this.commentButton.setEnabled(!viewUpdate);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feed_comment:
			OnFeedElementClickListener listener = getClickListener();
			if (listener != null)
				listener.onElementClick(FeedElement.COMMENT_BUTTON,
						feedView.getTag(), v);
		}
	}

	@Override
	protected int getLayoutId() {
		return 2130903626;
	}

	@Override
	public void onUnbind() {
		this.hideView(this.commentButton);
	}

	@Override
	protected int getThumbWidth() {
		return 0;
	}

	@Override
	protected int getThumbHeight() {
		return 0;
	}
}
