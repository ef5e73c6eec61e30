package com.tencent.biz.pubaccount.readinjoy.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.lebasearch.SearchProtocol;

import java.util.List;

/**
 * The tips of the search screen (hot words, channels): one framed word each, laid out in rows that
 * wrap, at most mMaxLines rows (-1: no limit). A tapped tip tells the listener its word.
 */
public class ReadInJoySearchTipsContainer extends ViewGroup implements View.OnClickListener
{
	/** One tip: its word and the colours of its frame and text (0: the default ones). */
	public static class TipsInfo
	{
		public String word;
		public int frameColor;
		public int textColor;
	}

	private static final int DEFAULT_COLOR = 0xFF4A90E2;
	private int mMaxLines = 2;
	private TipsClickListener listener;

	public ReadInJoySearchTipsContainer(Context context)
	{
		super(context);
	}

	public ReadInJoySearchTipsContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setmMaxLines(int maxLines)
	{
		this.mMaxLines = maxLines;
		requestLayout();
	}

	public void setOnTipsClickListener(TipsClickListener listener)
	{
		this.listener = listener;
	}

	public void setTipsInfos(List tips)
	{
		removeAllViews();
		for (int i = 0; tips != null && i < tips.size(); i++) {
			TipsInfo tip = (TipsInfo)tips.get(i);
			addTip(tip.word, tip.frameColor != 0 ? tip.frameColor : DEFAULT_COLOR, tip.textColor != 0 ? tip.textColor : DEFAULT_COLOR, null);
		}
	}

	/** The hot words (SearchProtocol.WordItem) as tips. */
	public void setWordItems(List words)
	{
		removeAllViews();
		for (int i = 0; words != null && i < words.size(); i++) {
			SearchProtocol.WordItem item = (SearchProtocol.WordItem)words.get(i);
			int color = item.textColor != 0 ? item.textColor : DEFAULT_COLOR;
			addTip(item.word, color, color, item.contentDescription);
		}
	}

	private void addTip(String word, int frameColor, int textColor, String description)
	{
		float density = getResources().getDisplayMetrics().density;
		TextView tip = new TextView(getContext());
		tip.setText(word);
		tip.setTextColor(textColor);
		tip.setTextSize(14);
		tip.setSingleLine(true);
		int h = (int)(10 * density);
		int v = (int)(4 * density);
		tip.setPadding(h, v, h, v);
		GradientDrawable frame = new GradientDrawable();
		frame.setCornerRadius(12 * density);
		frame.setStroke((int)Math.max(1, density), frameColor);
		tip.setBackgroundDrawable(frame);
		if (description != null) {
			tip.setContentDescription(description);
		}
		tip.setOnClickListener(this);
		addView(tip);
	}

	@Override
	public void onClick(View v)
	{
		if (this.listener != null) {
			this.listener.onTipsClick(((TextView)v).getText().toString());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int gap = (int)(8 * getResources().getDisplayMetrics().density);
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int rows = getChildCount() > 0 ? 1 : 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
				rows++;
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			boolean shown = this.mMaxLines < 0 || rows <= this.mMaxLines;
			child.setVisibility(shown ? View.VISIBLE : View.GONE);
			if (shown) {
				x += child.getMeasuredWidth() + gap;
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			}
		}
		setMeasuredDimension(width, y + rowHeight + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		int gap = (int)(8 * getResources().getDisplayMetrics().density);
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight + gap;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
