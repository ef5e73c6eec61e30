/*
 * Single-line text view that scrolls its text as an endlessly repeating marquee without needing
 * real focus.
 */
package com.ixvelia.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScrollTextView extends TextView {

	public AutoScrollTextView(Context context) {
		this(context, null);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//下面三个必须
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.setSingleLine();
		this.setMarqueeRepeatLimit(-1);

		this.setFocusableInTouchMode(true);  
		this.setFocusable(true);
		this.setSelected(true);
	}

	/**
	 * Reporting focus at all times keeps the marquee running even while another view holds focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
