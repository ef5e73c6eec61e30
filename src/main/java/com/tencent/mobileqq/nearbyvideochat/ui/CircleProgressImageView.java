package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The partner's avatar on the matching view: it shows a placeholder while the picture loads. */
public class CircleProgressImageView extends ImageView {
	public CircleProgressImageView(Context context) {
		super(context);
	}

	public CircleProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Clears the old picture while the new one loads. */
	public void startLoading() {
		setImageDrawable(null);
	}

	/** Shows another image view's picture until the own one is there. */
	public void setPlaceholder(ImageView placeholder) {
		if (placeholder != null && getDrawable() == null)
			super.setImageDrawable(placeholder.getDrawable());
	}

}
