package com.tencent.biz.qqstory.takevideo.doodle.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An image button that shrinks a little while pressed and springs back when let go. */
public class ElasticImageView extends ImageView {
	public ElasticImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setScaleX(0.9f);
			setScaleY(0.9f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setScaleX(1f);
			setScaleY(1f);
		}
		return super.onTouchEvent(event);
	}
}
