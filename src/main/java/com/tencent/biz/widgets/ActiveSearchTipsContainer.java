/*
 * Shows one TextView per word item and places them left to right, starting a new row when the next
 * tip would pass the right padding. onMeasure and onLayout step through the children with the same
 * wrap test, and the same spacing is used between tips and between rows. onMeasure also marks tips
 * beyond maxLines as GONE, and onLayout skips them. Tapping a tip passes its text to the listener.
 */
package com.tencent.biz.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.lebasearch.SearchProtocol;

import java.util.List;

/**
 * A row of search tips that wraps onto new lines (at most maxLines of them): each tip is a word in
 * its colour; tapping one hands the word to the listener.
 */
public class ActiveSearchTipsContainer extends ViewGroup implements View.OnClickListener
{
	private int maxLines = 1;
	private int spacing;
	private ActiveSearchTipsContainer$OnTipClickListener listener;

	public ActiveSearchTipsContainer(Context context)
	{
		this(context, null);
	}

	public ActiveSearchTipsContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// spacing is 8dp in pixels (density 2 gives 16). It is the gap between tips and rows, and
		// each tip's side padding; half of it is the top and bottom padding.
		this.spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setMaxLines(int maxLines)
	{
		this.maxLines = maxLines;
		// Measuring again decides anew which tips are GONE.
		requestLayout();
	}

	public void setOnTipsClickListener(ActiveSearchTipsContainer$OnTipClickListener listener)
	{
		this.listener = listener;
	}

	/** Shows one tip for each word, replacing those shown. */
	public void setTips(List<SearchProtocol.WordItem> items)
	{
		// items must not be null, or the loop throws.
		removeAllViews();
		for (SearchProtocol.WordItem item : items)
		{
			TextView tip = new TextView(getContext());
			tip.setText(item.word);
			tip.setTextColor(item.textColor);
			tip.setContentDescription(item.contentDescription);
			tip.setPadding(this.spacing, this.spacing / 2, this.spacing, this.spacing / 2);
			tip.setOnClickListener(this);
			addView(tip);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (this.listener != null) {
			// The cast holds for every child setTips adds, each a TextView.
			this.listener.onTipClick(((TextView) v).getText().toString());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int lines = 1;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Example: content width 300 and x 250 with a 60px tip gives 310 > 300, so it wraps.
			// The x guard keeps a too-wide first tip on its row.
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft())
			{
				lines++;
				x = getPaddingLeft();
				y += lineHeight + this.spacing;
				lineHeight = 0;
			}
			// tips past the last allowed line are not shown
			child.setVisibility(lines > this.maxLines ? GONE : VISIBLE);
			if (lines <= this.maxLines) {
				lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			}
			x += child.getMeasuredWidth() + this.spacing;
		}
		// Width takes the spec's full size; height is the content height fitted to the spec.
		setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// Tips hidden in onMeasure take no space here.
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft())
			{
				x = getPaddingLeft();
				y += lineHeight + this.spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			x += child.getMeasuredWidth() + this.spacing;
		}
	}
}
