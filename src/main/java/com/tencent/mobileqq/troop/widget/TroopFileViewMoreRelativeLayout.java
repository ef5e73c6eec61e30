package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The "more" row at the end of the troop file list: a text, with a turning wheel at its left
 * while the next page loads.
 */
public class TroopFileViewMoreRelativeLayout extends RelativeLayout {
	public final TextView textView;

	public TroopFileViewMoreRelativeLayout(Context context) {
		super(context);
		this.textView = new TextView(context);
		this.textView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		this.textView.setPadding(pad, pad, pad, pad);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(this.textView, lp);
	}

	public void setText(int resId) {
		this.textView.setText(resId);
	}

	public CharSequence getText() {
		return this.textView.getText();
	}

	/** The wheel at the left of the text. */
	public void setTextLeftDrawable(int resId) {
		Drawable d = getResources().getDrawable(resId);
		this.textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		if (d instanceof Animatable) {
			((Animatable) d).start();
		}
	}

	/** Back to the plain text, without the wheel. */
	public void reset() {
		Drawable[] ds = this.textView.getCompoundDrawables();
		if (ds[0] instanceof Animatable) {
			((Animatable) ds[0]).stop();
		}
		this.textView.setCompoundDrawables(null, null, null, null);
	}
}
