/*
 * shown is the revealed fraction, from 0 to 1; dispatchDraw clips the children to that share of
 * the width, measured from the right edge. show and hide set the fraction and visibility at once,
 * while the animated calls run a 200 ms animator from the current fraction to 1 or 0 and make the
 * layout gone when a hide ends. Every call first cancels any running animator, so only one drives
 * shown. expand and open forward to showAnimated, and collapse and close forward to hideAnimated.
 */
package com.tencent.mobileqq.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layout that is revealed from its right edge and hidden towards it, like the delete button a
 * slid list row shows. show()/hide() switch at once; the animated calls slide the reveal.
 */
public class ShaderAnimLayout extends RelativeLayout
{
	private static final int DURATION = 200;
	private float shown = 1.0F;
	private ValueAnimator animator;

	public ShaderAnimLayout(Context context)
	{
		super(context);
	}

	public ShaderAnimLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ShaderAnimLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Drops the animator too, so a cancelled one can no longer write to shown.
	 */
	private void cancel()
	{
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	public void show()
	{
		cancel();
		shown = 1.0F;
		setVisibility(View.VISIBLE);
		invalidate();
	}

	public void hide()
	{
		cancel();
		shown = 0.0F;
		setVisibility(View.GONE);
	}

	private void animateTo(final float target)
	{
		cancel();
		// Made visible first so dispatchDraw runs and a hide animation can be seen shrinking.
		setVisibility(View.VISIBLE);
		// Starts from the current fraction, so reversing mid-way carries on from where the reveal
		// is.
		animator = ValueAnimator.ofFloat(shown, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a)
			{
				shown = (Float) a.getAnimatedValue();
				invalidate();
				// Only the end of a hide makes the layout gone; a show leaves it visible.
				if (a.getAnimatedFraction() >= 1.0F && target == 0.0F) {
					setVisibility(View.GONE);
				}
			}
		});
		animator.start();
	}

	public void showAnimated()
	{
		animateTo(1.0F);
	}

	public void hideAnimated()
	{
		animateTo(0.0F);
	}

	public void expand()
	{
		showAnimated();
	}

	public void collapse()
	{
		hideAnimated();
	}

	public void open()
	{
		showAnimated();
	}

	public void close()
	{
		hideAnimated();
	}

	/** Whether any of the layout is revealed. */
	public boolean isShowing()
	{
		return getVisibility() == View.VISIBLE && shown > 0.0F;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// When fully revealed, the children are drawn without clipping.
		if (shown >= 1.0F) {
			super.dispatchDraw(canvas);
			return;
		}
		int save = canvas.save();
		// The clip starts at width * (1 - shown), e.g. width 200 with shown 0.25 keeps x from 150
		// to 200, the rightmost 50 px.
		canvas.clipRect(getWidth() * (1.0F - shown), 0, getWidth(), getHeight());
		super.dispatchDraw(canvas);
		canvas.restoreToCount(save);
	}
}
