package com.syteria.view.component.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureUrl;

/**
 * Base of the parts of a feed row (title, content, forward, comments, operation buttons). A part
 * knows its row's position and the row's click listener, and marks itself as having content when
 * it is filled; the row hides the parts that have none.
 */
public abstract class BaseFeedView extends LinearLayout {

	public OnFeedElementClickListener feedListener;

	/** The row's position in the feed list, passed with the element clicks. */
	public int position;

	protected boolean hasContent;

	public BaseFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFeedPosition(int position) {
		this.position = position;
	}

	public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
		this.feedListener = listener;
	}

	/** setUsed(false) clears the part before its row is filled again. */
	public void setUsed(boolean used) {
		this.hasContent = used;
	}

	public boolean hasContent() {
		return hasContent;
	}

	protected int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	protected View findView(int id) {
		return findViewById(id);
	}

	protected static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	protected static boolean isUrlEmpty(PictureUrl url) {
		return url == null || TextUtils.isEmpty(url.url);
	}

	protected static void setVisibility(int visibility, View view) {
		view.setVisibility(visibility);
	}

	protected static void setViewVisbile(View view) {
		view.setVisibility(VISIBLE);
	}

	protected static void setViewGone(View view) {
		view.setVisibility(GONE);
	}

	/** -1, an attribute that was not given, leaves the view's own colour or size. */
	protected static void setTextColorAndSize(int color, int size, TextView view) {
		if (color != -1) {
			view.setTextColor(color);
		}
		if (size != -1) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
