package com.tencent.mobileqq.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import unnamed.WheelFlingListener;
import unnamed.WheelScrollHandler;

/**
 * Vertical scrolling of a wheel: finger drags, flings and the closing "justify" move that brings
 * the nearest item back to the middle. Distances go to the ScrollingListener; a scroll animation
 * is stepped by WheelScrollHandler, message 0 while scrolling and 1 while justifying.
 */
public class WheelScroller
{
	/** Told of the wheel's movement, in pixels (positive: the items move down). */
	public interface ScrollingListener
	{
		void onScroll(int distance);

		void onStarted();

		void onFinished();

		/** The scroll has stopped; the listener may start a move back to the nearest item. */
		void onJustify();
	}

	private static final int SCROLLING_DURATION = 400;
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private final ScrollingListener listener;
	private final Context context;
	private final GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;
	private float lastTouchedY;
	private boolean isScrollingPerformed;
	private final Handler animationHandler;

	public WheelScroller(Context context, ScrollingListener listener)
	{
		this.context = context;
		this.listener = listener;
		this.gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
		this.gestureDetector.setIsLongpressEnabled(false);
		this.scroller = new Scroller(context);
		this.animationHandler = new WheelScrollHandler(this);
	}

	public static Scroller getScroller(WheelScroller s)
	{
		return s.scroller;
	}

	public static int getOffset(WheelScroller s)
	{
		return s.lastScrollY;
	}

	public static void setOffset(WheelScroller s, int offset)
	{
		s.lastScrollY = offset;
	}

	public static ScrollingListener getListener(WheelScroller s)
	{
		return s.listener;
	}

	public static Handler getHandler(WheelScroller s)
	{
		return s.animationHandler;
	}

	/** Queues the next animation step: 0 scrolls on, 1 ends a justify move. */
	public static void setState(WheelScroller s, int message)
	{
		s.setNextMessage(message);
	}

	/** A scroll animation has ended: moves the wheel back to its nearest item. */
	public static void onScrollFinished(WheelScroller s)
	{
		s.justify();
	}

	public void setInterpolator(Interpolator interpolator)
	{
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/** Scrolls the items up by distance pixels over time ms (0: the default time). */
	public void scroll(int distance, int time)
	{
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		setNextMessage(MESSAGE_SCROLL);
		startScrolling();
	}

	public void stopScrolling()
	{
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			scroller.forceFinished(true);
			clearMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			int distanceY = (int) (event.getY() - lastTouchedY);
			if (distanceY != 0)
			{
				startScrolling();
				listener.onScroll(distanceY);
				lastTouchedY = event.getY();
			}
			break;
		default:
			break;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
		{
			justify();
		}
		return true;
	}

	/** Ends the scroll and tells the listener, once. */
	public void stop()
	{
		if (isScrollingPerformed)
		{
			listener.onFinished();
			isScrollingPerformed = false;
		}
	}

	private void justify()
	{
		listener.onJustify();
		setNextMessage(MESSAGE_JUSTIFY);
	}

	private void startScrolling()
	{
		if (!isScrollingPerformed)
		{
			isScrollingPerformed = true;
			listener.onStarted();
		}
	}

	private void setNextMessage(int message)
	{
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages()
	{
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}
}
