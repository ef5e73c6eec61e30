/*
 * Built in code with a centred text and a hidden 20dp spinner at the left; setLoading toggles the
 * spinner, and setGone and setVisible switch both the visibility and the list row height between 0
 * and rowHeight.
 */
package com.tencent.mobileqq.filemanager.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The "more" footer of the file manager lists: a row that the list's owner listens to for clicks
 * to load the next page. While hidden (setGone) it takes no room, so getHeight() reads 0 and the
 * no-file placeholder beside it gets the whole list.
 */
public class ViewerMoreRelativeLayout extends RelativeLayout {
	private final TextView textView;
	private final ProgressBar progress;
	private final int rowHeight;

	public ViewerMoreRelativeLayout(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// One row of 48dp, e.g. 96px at density 2; kept so setVisible can restore it after setGone
		// zeroes the height.
		rowHeight = (int) (48 * density);
		textView = new TextView(context);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(textView, lp);
		progress = new ProgressBar(context);
		progress.setVisibility(View.GONE);
		RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams((int) (20 * density), (int) (20 * density));
		plp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		plp.leftMargin = (int) (16 * density);
		addView(progress, plp);
		// AbsListView params, since the footer lives in a list; setGone and setVisible edit this
		// same object's height.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
	}

	public ViewerMoreRelativeLayout(Context context, AttributeSet attrs) {
		this(context);
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setLoading(boolean loading) {
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public void setGone() {
		setVisibility(View.GONE);
		if (getLayoutParams() != null) {
			// Editing the params only takes effect after requestLayout; without it the old height
			// stays until some other layout pass.
			getLayoutParams().height = 0;
			requestLayout();
		}
	}

	public void setVisible() {
		setVisibility(View.VISIBLE);
		if (getLayoutParams() != null) {
			// Restores the 48dp height; without it a footer once hidden would stay zero tall even
			// while visible.
			getLayoutParams().height = rowHeight;
			requestLayout();
		}
	}
}
