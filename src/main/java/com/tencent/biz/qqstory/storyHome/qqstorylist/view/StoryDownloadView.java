package com.tencent.biz.qqstory.storyHome.qqstorylist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The save button of a story page: it says what it does or how the last save went (saved, failed);
 * white mode draws it in white over a video.
 */
public class StoryDownloadView extends TextView {
	public StoryDownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		reset();
	}

	public void setWhiteMode(boolean white) {
		setTextColor(white ? 0xFFFFFFFF : 0xFF333333);
	}

	/** Ready to save again. */
	public void reset() {
		setText("\u4fdd\u5b58");
		setEnabled(true);
	}

	public void showSuccess(boolean animate) {
		setText("\u5df2\u4fdd\u5b58");
		setEnabled(false);
	}

	public void showFailure(boolean animate) {
		setText("\u4fdd\u5b58\u5931\u8d25");
		setEnabled(true);
	}
}
