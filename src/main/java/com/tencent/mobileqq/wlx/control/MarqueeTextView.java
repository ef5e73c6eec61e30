package com.tencent.mobileqq.wlx.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls when it is too long for its width, without needing focus. */
public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context) {
		this(context, null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	/** A marquee runs only in a focused view, so this one always counts as focused. */
	@Override
	public boolean isFocused() {
		return true;
	}
}
