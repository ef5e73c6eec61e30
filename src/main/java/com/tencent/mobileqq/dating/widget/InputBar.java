package com.tencent.mobileqq.dating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.widget.ListView;

/**
 * The bar of a comment input (its text box and buttons). Set up for a reply to an item of a list,
 * it keeps that item in view when the bar moves (the keyboard or the emoticon panel opens).
 */
public class InputBar extends LinearLayout {
	private boolean editForReply;
	private ListView target;
	private int sourceId;
	private int titleBarHeight;
	/** The list item answered, kept in view; -1 for none. */
	private int anchorPosition = -1;

	public InputBar(Context context) {
		super(context);
	}

	public InputBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the bar up: whether it answers an item of target (the last one in view now), where the
	 * input comes from and the height of the screen's title bar.
	 */
	public void setup(boolean editForReply, ListView target, int sourceId, int titleBarHeight) {
		this.editForReply = editForReply;
		this.target = target;
		this.sourceId = sourceId;
		this.titleBarHeight = titleBarHeight;
		this.anchorPosition = editForReply && target != null ? target.getLastVisiblePosition() : -1;
	}

	/** Forgets the item answered. */
	public void reset() {
		this.anchorPosition = -1;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.editForReply && this.target != null && this.anchorPosition >= 0) {
			this.target.setSelectionFromTop(this.anchorPosition, this.titleBarHeight);
		}
	}
}
