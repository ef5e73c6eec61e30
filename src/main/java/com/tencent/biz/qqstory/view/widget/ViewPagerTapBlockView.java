package com.tencent.biz.qqstory.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The bar under a pager's tabs: one white block under the tab that is shown. */
public class ViewPagerTapBlockView extends View {
	private final Paint paint = new Paint();
	public int blockOffset;
	public int blockWidth;

	public ViewPagerTapBlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xffffffff);
	}

	/** Puts the block at offset (from the left edge), width wide. */
	public void setBlock(int offset, int width) {
		blockOffset = offset;
		blockWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(blockOffset, 0, blockOffset + blockWidth, getHeight(), paint);
	}
}
