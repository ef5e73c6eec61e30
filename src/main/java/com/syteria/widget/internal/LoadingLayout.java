package com.syteria.widget.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header (or footer) of a pull-to-refresh view: an icon and a label that say whether a
 * release will refresh, and a loading icon while it refreshes.
 */
public class LoadingLayout extends FrameLayout {
	public static final int MESSAGE_PULL = 0;
	public static final int MESSAGE_RELEASE = 1;
	public static final int MESSAGE_REFRESHING = 2;

	private final String[] messages = { "下拉刷新", "释放立即刷新", "正在刷新..." };
	private final ImageView iconView;
	private final TextView textView;
	private final TextView lastUpdatedView;
	private final View divider;
	private Drawable pullDrawable;
	private Drawable loadingDrawable;
	private int state = MESSAGE_PULL;
	private boolean pullAnimationEnabled = true;

	public LoadingLayout(Context context, boolean footer) {
		super(context);
		if (footer) {
			messages[MESSAGE_PULL] = "上拉加载更多";
			messages[MESSAGE_RELEASE] = "释放加载更多";
			messages[MESSAGE_REFRESHING] = "正在加载...";
		}
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setPadding(pad, pad, pad, pad);
		iconView = new ImageView(context);
		row.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(context);
		textView.setPadding(pad / 2, 0, 0, 0);
		row.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		lastUpdatedView = new TextView(context);
		lastUpdatedView.setPadding(pad / 2, 0, 0, 0);
		lastUpdatedView.setVisibility(GONE);
		row.addView(lastUpdatedView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		divider = new View(context);
		divider.setBackgroundColor(0xFFDDDDDD);
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, footer ? Gravity.TOP : Gravity.BOTTOM));
		show(MESSAGE_PULL);
	}

	/** Replaces the label shown in one state; a null or empty message keeps the old one. */
	public void setMessage(int type, String message) {
		if (type >= 0 && type < messages.length && !TextUtils.isEmpty(message)) {
			messages[type] = message;
			if (type == state) {
				textView.setText(message);
			}
		}
	}

	/** The time of the last refresh, shown beside the message; an empty label hides it. */
	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedView.setText(label);
		lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	public void setPullDrawable(Drawable drawable) {
		pullDrawable = drawable;
		show(state);
	}

	public void setLoadingDrawable(Drawable drawable) {
		loadingDrawable = drawable;
		show(state);
	}

	/** Whether the pull icon turns over once a release would refresh. */
	public void setPullAnimationEnabled(boolean enabled) {
		pullAnimationEnabled = enabled;
		show(state);
	}

	public void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? VISIBLE : GONE);
	}

	public void pullToRefresh() {
		show(MESSAGE_PULL);
	}

	public void releaseToRefresh() {
		show(MESSAGE_RELEASE);
	}

	public void refreshing() {
		show(MESSAGE_REFRESHING);
	}

	public void reset() {
		show(MESSAGE_PULL);
	}

	public boolean isReleaseState() {
		return state == MESSAGE_RELEASE;
	}

	private void show(int newState) {
		state = newState;
		textView.setText(messages[newState]);
		Drawable icon = newState == MESSAGE_REFRESHING ? loadingDrawable : pullDrawable;
		iconView.setImageDrawable(icon);
		iconView.setVisibility(icon == null ? GONE : VISIBLE);
		iconView.setRotation(pullAnimationEnabled && newState == MESSAGE_RELEASE ? 180 : 0);
	}
}
