package com.tencent.mobileqq.widget.navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * A screen's navigation bar: the title (ivTitleName) and a right button (ivTitleBtnRightText)
 * among the children its layout gives it.
 */
public class NavBarCommon extends RelativeLayout {
	public NavBarCommon(Context context) {
		super(context);
	}

	public NavBarCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The right button's text; the button shows. */
	public void setRightButton(int textRes) {
		TextView right = (TextView) findViewById(R.id.ivTitleBtnRightText);
		if (right != null) {
			right.setText(textRes);
			right.setVisibility(VISIBLE);
		}
	}

	/**
	 * The title, and what accessibility reads for it; the second pair is for the bar when the
	 * screen is scrolled (the same here).
	 */
	public void setTitle(String title, String description, String scrolledTitle, String scrolledDescription) {
		TextView titleView = (TextView) findViewById(R.id.ivTitleName);
		if (titleView != null) {
			titleView.setText(title);
			titleView.setContentDescription(description);
		}
	}
}
