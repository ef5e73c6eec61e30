package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of a profile card section: a divider, a title row with an arrow, the content added to it,
 * and a bottom divider. addView puts content between the title row and the bottom divider.
 */
public class ProfileCardFavorItemView extends LinearLayout {
	public final ImageView topDivider;
	public final ImageView bottomDivider;
	final TextView titleView;
	final TextView arrowView;
	final LinearLayout content;

	public ProfileCardFavorItemView(Context context) {
		this(context, null);
	}

	public ProfileCardFavorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int line = Math.max(1, (int) getResources().getDisplayMetrics().density);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		topDivider = new ImageView(context);
		topDivider.setBackgroundColor(Color.LTGRAY);
		super.addView(topDivider, -1, new LayoutParams(LayoutParams.MATCH_PARENT, line));
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setPadding(pad, pad / 2, pad, pad / 2);
		titleView = new TextView(context);
		titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		arrowView = new TextView(context);
		arrowView.setText(">");
		titleRow.addView(arrowView);
		super.addView(titleRow, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		super.addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bottomDivider = new ImageView(context);
		bottomDivider.setBackgroundColor(Color.LTGRAY);
		super.addView(bottomDivider, -1, new LayoutParams(LayoutParams.MATCH_PARENT, line));
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setArrowVisiale(boolean visible) {
		arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void addView(View child) {
		content.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
