/*
 * Binds the praise, comment, share and more buttons inside an existing view supplied by the
 * caller, rather than inflating one. All four start with one shared click listener built from this
 * object, and setButtonClickListener can replace the one on the more button. The other setters
 * each act on a fixed subset of button types and ignore the rest. setLiked keeps the public liked
 * flag in step with the praise button's text and icon. The BEFORE_ codes are the message types
 * FeedDetailOperation sends to its handler.
 */
package com.syteria.detail.component;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.FeedMainActionClickListener;

public class FeedDetailMainAction {
	public Handler handler;
	private View rootView;
	public static final int BUTTON_PRAISE = 0; // 名称可能是赞，取消赞
	public static final int BUTTON_COMMENT = 1;
	public static final int BUTTON_SHARE = 2;
	public static final int BUTTON_MORE = 3;
	public static final int BEFORE_LIKE = 4096;
	public static final int BEFORE_SHARE = 4097;
	public static final int BEFORE_COMMENT = 4098;
	public static final int BEFORE_DELFEED = 4099;
	public static final int BEFORE_JUMPREFER = 4100;

	private TextView praiseText;
	private TextView commentText;
	private TextView shareText;
	private TextView moreText;

	public boolean liked;

	public View getRootView() {
		return rootView;
	}

	/**
	 * As a field initializer this runs before the constructor body, so the listener already exists
	 * when bindListeners attaches it.
	 */
	private View.OnClickListener clickListener = new FeedMainActionClickListener(
			this);

	public FeedDetailMainAction(Context context, Handler handler, View view) {
		this.handler = handler;
		rootView = view;
		praiseText = (TextView) findView(R.id.feed_action_praise);
		commentText = (TextView) findView(R.id.feed_action_comment);
		shareText = (TextView) findView(R.id.feed_action_share);
		moreText = (TextView) findView(R.id.feed_action_more);
		bindListeners();
	}

	private View findView(int id) {
		return rootView.findViewById(id);

	}

	/**
	 * 设置按钮的文本
	 */
	public void setButtonText(int buttonType, String text) {
		// Only the share button accepts new text; any other type is ignored.
		switch (buttonType) {
		case BUTTON_SHARE:
			shareText.setText(text);
			break;
		}
	}

	public void setButtonState(int buttonType, boolean state) {
		switch (buttonType) {
		case BUTTON_SHARE: {
			// Turning a button off swaps in its disabled icon and blocks clicks together; only
			// share and more are handled.
			shareText.setCompoundDrawablesWithIntrinsicBounds(0,
					state ? R.drawable.m_share_btn_bg
							: R.drawable.m_share_btn_bg_disabled, 0, 0);
			shareText.setEnabled(state);
			break;
		}

		case BUTTON_MORE: {
			moreText.setCompoundDrawablesWithIntrinsicBounds(0,
					state ? R.drawable.m_more_btn_bg
							: R.drawable.m_more_btn_bg_disabled, 0, 0);
			moreText.setEnabled(state);
			break;
		}
		}
	}

	/**
	 * 设置按钮可视情况
	 */
	public void setButtonVisibility(int buttonType, int visibility) {
		switch (buttonType) {
		case BUTTON_SHARE:
			shareText.setVisibility(visibility);
			break;

		case BUTTON_MORE:
			moreText.setVisibility(visibility);
			break;
		}
	}

	/**
	 * 设置按钮监听
	 */
	public void setButtonClickListener(int buttonType,
			View.OnClickListener listener) {
		switch (buttonType) {
		case BUTTON_MORE:
			moreText.setOnClickListener(listener);
			break;
		}

	}

	public void setLiked(boolean b) {
		liked = b;
		if (liked) {
			praiseText.setText(R.string.cancellike);
			praiseText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.mood_comment_liked, 0, 0);
		} else {
			praiseText.setText(R.string.like);
			praiseText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.mood_comment_like, 0, 0);
		}
	}

	/**
	 * 绑定事件监听
	 */
	private void bindListeners() {
		praiseText.setOnClickListener(clickListener);
		commentText.setOnClickListener(clickListener);
		shareText.setOnClickListener(clickListener);
		moreText.setOnClickListener(clickListener);
	}

}
