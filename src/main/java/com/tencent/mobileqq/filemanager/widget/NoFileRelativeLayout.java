package com.tencent.mobileqq.filemanager.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The "no file" placeholder the file manager lists show in place of their items: one centred grey
 * line of text, optionally with an icon on its left. Lists add it as a footer or an empty view and
 * size it to the room that is left (setLayoutParams(width, height)).
 * Style 2 is the compact one used for empty and network-error views: it takes the width and wraps
 * its height.
 */
public class NoFileRelativeLayout extends RelativeLayout {
	public static final int STYLE_DEFAULT = 1;
	public static final int STYLE_COMPACT = 2;

	private final TextView textView;
	private final int style;

	public NoFileRelativeLayout(Context context) {
		this(context, STYLE_DEFAULT);
	}

	public NoFileRelativeLayout(Context context, int style) {
		super(context);
		this.style = style;
		textView = new TextView(context);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		textView.setCompoundDrawablePadding(pad / 2);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(textView, lp);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				style == STYLE_COMPACT ? AbsListView.LayoutParams.WRAP_CONTENT : AbsListView.LayoutParams.MATCH_PARENT));
	}

	public NoFileRelativeLayout(Context context, AttributeSet attrs) {
		this(context);
	}

	public int getStyle() {
		return style;
	}

	/** Sizes the placeholder to fill the given room of the list it stands in. */
	public void setLayoutParams(int width, int height) {
		setLayoutParams(new AbsListView.LayoutParams(width, Math.max(0, height)));
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextLeftDrawable(int resId) {
		Drawable d = resId == 0 ? null : getResources().getDrawable(resId);
		if (d != null) {
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}
		textView.setCompoundDrawables(d, null, null, null);
	}

	public void setGone() {
		setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
	}

	public void setVisible() {
		setVisibility(View.VISIBLE);
		textView.setVisibility(View.VISIBLE);
	}
}
