package com.tencent.mobileqq.activity.fling;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.mobileqq.activity.ChatFragment;

/**
 * The layout a screen's content is put in, which may take touches for a gesture of its own before
 * the content sees them. A page whose content needs every touch (a list scrolling sideways) turns
 * that off with setInterceptTouchFlag(false) while it shows.
 */
public class TopGestureLayout extends FrameLayout
{
	private boolean interceptTouchFlag = true;
	private ChatFragment.MyDispatchDrawListener dispatchDrawListener;

	public TopGestureLayout(Context context)
	{
		super(context);
	}

	public TopGestureLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TopGestureLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** A chat's top layout, which tells the listener each time it has drawn itself. */
	public TopGestureLayout(Context context, ChatFragment.MyDispatchDrawListener listener, AttributeSet attrs)
	{
		super(context, attrs);
		this.dispatchDrawListener = listener;
	}

	/** Set-up of a subclass, which calls it from its constructors. */
	protected void init(Context context)
	{
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (this.dispatchDrawListener != null) {
			this.dispatchDrawListener.onDispatchDraw();
		}
	}

	/** Whether this layout may take touches from its content. */
	public void setInterceptTouchFlag(boolean flag)
	{
		this.interceptTouchFlag = flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!interceptTouchFlag) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
