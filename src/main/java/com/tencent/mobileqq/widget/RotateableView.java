package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.RotateHandler;

/** An image that can be turned about its centre, step by step or spinning (a loading icon). */
public class RotateableView extends ImageView
{
	private float rotation;
	private boolean spinning;
	/** Turns the view one step a message. */
	private final RotateHandler rotateHandler = new RotateHandler(this);

	private final Runnable spin = new Runnable() {
		@Override
		public void run()
		{
			if (spinning) {
				rotateHandler.sendEmptyMessage(0);
				postDelayed(this, 16);
			}
		}
	};

	public RotateableView(Context context)
	{
		super(context);
	}

	public RotateableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RotateableView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public static float getRotation(RotateableView view)
	{
		return view.rotation;
	}

	public static void addRotation(RotateableView view, float degrees)
	{
		view.rotation += degrees;
		view.invalidate();
	}

	public static void subtractRotation(RotateableView view, float degrees)
	{
		view.rotation -= degrees;
		view.invalidate();
	}

	public void startRotate()
	{
		if (!spinning) {
			spinning = true;
			post(spin);
		}
	}

	public void stopRotate()
	{
		spinning = false;
		removeCallbacks(spin);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int save = canvas.save();
		canvas.rotate(rotation % 360, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		stopRotate();
		super.onDetachedFromWindow();
	}
}
