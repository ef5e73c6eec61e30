package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled section of a profile card: the title line, then the items added to it, one under another.
 * removeAllViews keeps the title.
 */
public class ProfileCardFavorShowView extends LinearLayout {
	public final TextView titleView;

	public ProfileCardFavorShowView(Context context) {
		this(context, null);
	}

	public ProfileCardFavorShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		titleView.setPadding(pad, pad, pad, pad / 2);
		super.addView(titleView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void removeAllViews() {
		for (int i = getChildCount() - 1; i >= 0; i--)
			if (getChildAt(i) != titleView)
				removeViewAt(i);
	}

	@Override
	public void addView(View child) {
		super.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
