package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.image.URLImageView;

/**
 * An image view whose image placement can be any rule, not only the platform scale types: with a
 * DisplayRuleDef set, the view uses scale type MATRIX and asks the rule for the image matrix each
 * time the image or the view's size changes. Setting another scale type turns the rule off until
 * MATRIX is set again.
 */
public class AnyScaleTypeImageView extends URLImageView
{
	/** Places a drawable in a view of the given inner size. */
	public interface DisplayRuleDef
	{
		Matrix getMatrix(Drawable drawable, int viewWidth, int viewHeight);
	}

	private DisplayRuleDef displayRule;

	public AnyScaleTypeImageView(Context context)
	{
		super(context);
	}

	public AnyScaleTypeImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AnyScaleTypeImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setDisplayRuleDef(DisplayRuleDef rule)
	{
		this.displayRule = rule;
		if (rule != null)
		{
			setScaleType(ScaleType.MATRIX);
		}
		applyRule();
	}

	public DisplayRuleDef getDisplayRuleDef()
	{
		return displayRule;
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		applyRule();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b)
	{
		boolean changed = super.setFrame(l, t, r, b);
		applyRule();
		return changed;
	}

	private void applyRule()
	{
		if (displayRule == null || getScaleType() != ScaleType.MATRIX)
		{
			return;
		}
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0)
		{
			return;
		}
		setImageMatrix(displayRule.getMatrix(getDrawable(), w, h));
	}
}
