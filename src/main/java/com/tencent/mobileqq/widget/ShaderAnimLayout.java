package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import unnamed.ShaderAnimation;

/**
 * A layout that is revealed from its right edge and hidden towards it, like the delete button a
 * slid list row shows. show()/hide() switch at once; the animated calls run a ShaderAnimation.
 */
public class ShaderAnimLayout extends RelativeLayout
{
	private static final int DURATION = 200;
	/** How much of the layout is revealed, 0 to 1 (ShaderAnimation sets it frame by frame). */
	public float progress = 1.0F;
	/** Whether the running ShaderAnimation hides (progress 1 to 0) rather than reveals. */
	public boolean reverse;
	private ShaderAnimation animation;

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

	private void cancel()
	{
		if (animation != null) {
			animation.setAnimationListener(null);
			animation = null;
			clearAnimation();
		}
	}

	public void show()
	{
		cancel();
		progress = 1.0F;
		setVisibility(View.VISIBLE);
		invalidate();
	}

	public void hide()
	{
		cancel();
		progress = 0.0F;
		setVisibility(View.GONE);
	}

	private void animateTo(final boolean hiding)
	{
		cancel();
		setVisibility(View.VISIBLE);
		reverse = hiding;
		animation = new ShaderAnimation(this);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a)
			{
			}

			@Override
			public void onAnimationRepeat(Animation a)
			{
			}

			@Override
			public void onAnimationEnd(Animation a)
			{
				animation = null;
				progress = hiding ? 0.0F : 1.0F;
				if (hiding) {
					setVisibility(View.GONE);
				}
			}
		});
		startAnimation(animation);
	}

	public void showAnimated()
	{
		animateTo(false);
	}

	public void hideAnimated()
	{
		animateTo(true);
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
		return getVisibility() == View.VISIBLE && progress > 0.0F;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if (progress >= 1.0F) {
			super.dispatchDraw(canvas);
			return;
		}
		int save = canvas.save();
		canvas.clipRect(getWidth() * (1.0F - progress), 0, getWidth(), getHeight());
		super.dispatchDraw(canvas);
		canvas.restoreToCount(save);
	}
}
