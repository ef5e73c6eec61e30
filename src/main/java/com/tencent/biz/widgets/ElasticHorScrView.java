package com.tencent.biz.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A row of the share sheet that scrolls sideways. It moves only once setMove(true) says that its
 * items are wider than the row; a row that shows all its items stays still.
 */
public class ElasticHorScrView extends HorizontalScrollView {
	private boolean move;

	public ElasticHorScrView(Context context) {
		super(context);
	}

	public ElasticHorScrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMove(boolean move) {
		this.move = move;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return this.move && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.move ? super.onTouchEvent(event) : false;
	}
}
