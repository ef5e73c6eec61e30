package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that says when its height changes, which is how the soft keyboard showing or
 * hiding shows up in a resizing window.
 */
public class InputMethodRelativeLayout extends RelativeLayout
{
	public interface onSizeChangedListenner
	{
		/** keyboardShown is true when the height shrank; w and h are the new size. */
		void onSizeChanged(boolean keyboardShown, int w, int h);
	}

	private onSizeChangedListenner listener;

	public InputMethodRelativeLayout(Context context)
	{
		super(context);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListenner(onSizeChangedListenner listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh) {
			listener.onSizeChanged(h < oldh, w, h);
		}
	}
}
