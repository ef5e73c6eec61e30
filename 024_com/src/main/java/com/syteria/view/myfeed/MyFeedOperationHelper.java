/*
 * Shows one comment button for a feed item and forwards its taps to the feed's click listener. The
 * constructor widens the button's tap area with a TouchDelegate on its parent. bindButton decides
 * visibility from the two empty flags, and refresh hides the button again. onClick sends a
 * COMMENT_BUTTON event carrying the feed view's tag.
 */
package com.syteria.view.myfeed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

public class MyFeedOperationHelper extends BaseCommentHelper implements View.OnClickListener {

	private TextView commentButton;

	public MyFeedOperationHelper(FeedView view, View commentLayout) {
		super(view, commentLayout);
		
		commentButton = (TextView) findView(R.id.feed_operation_comment);
		View touchContainer = (View)commentButton.getParent();
		// The rectangle is in the parent's coordinates and starts at the parent's top-left corner.
		// At density 1.5 it covers 150×150 px.
		Rect bounds = new Rect(0, 0, (int)(100 * density), (int)(100 * density));
		touchContainer.setTouchDelegate(new TouchDelegate(bounds, commentButton));
		commentButton.setOnClickListener(this);
	}

	public final void bindButton(String string, boolean buttonLeftEmpty, boolean buttonRightEmpty) {
		// The button is shown only when buttonRightEmpty is true and buttonLeftEmpty is false.
		// Every other combination hides it and leaves active unchanged.
		if (!buttonRightEmpty || buttonLeftEmpty) {
			setViewGone(commentButton);
			return;
		}
		active = true;
		// detect button
		boolean intsNotCompleted = !buttonRightEmpty || buttonLeftEmpty;
		if (intsNotCompleted) {
			setViewGone(commentButton);
		} else {
			setVisibility(View.VISIBLE, commentButton);
			commentButton.setText(string);
			commentButton.setEnabled(!buttonLeftEmpty);
		}
	}

	@Override
	public final void refresh() {
		setViewGone(commentButton);
	}

	@Override
	protected final int getCommentLayoutId() {
		return R.layout.feed_operation;
	}

	@Override
	public void onClick(View v) {
		// Only taps on the comment button produce an event.
		switch (v.getId()) {
		case R.id.feed_operation_comment:
			OnFeedElementClickListener listener = (OnFeedElementClickListener) getClickListener();
			if (listener != null) {
				listener.handleFeedElementEvent(FeedElement.COMMENT_BUTTON, feedView.getTag(), v);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final int getLeftPadding() {
		return 0;
	}

	@Override
	protected final int getRightPadding() {
		return 0;
	}
}
