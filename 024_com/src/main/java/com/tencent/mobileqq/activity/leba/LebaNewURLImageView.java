/*
 * Extends URLImageView to write a level-2 log line whenever a drawable is set and whenever a URL
 * drawable finishes loading, after the parent has handled each event.
 */
package com.tencent.mobileqq.activity.leba;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.qphone.base.util.QLog;

/**
 * 记录图片设置和加载完成日志的URLImageView
 */
public class LebaNewURLImageView extends URLImageView {
	public LebaNewURLImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setImageDrawable(Drawable pDrawable) {
		super.setImageDrawable(pDrawable);

		// Logged after super, so the line marks a completed set.
		QLog.i("LebaNewURLImageView", 2, "setImageDrawable");
	}

	@Override
	public void onLoadSuccessed(URLDrawable pDrawable) {
		super.onLoadSuccessed(pDrawable);
		QLog.i("LebaNewURLImageView", 2, "onLoadSuccessed.");
	}
}
