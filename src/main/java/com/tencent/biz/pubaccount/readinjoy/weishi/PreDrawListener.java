package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the title bar is measured, the top bar behind it takes its height, so the two bars cover
 * the same band when they swap; then it stops listening.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final WeiShiChannelActivity activity;

	public PreDrawListener(WeiShiChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		View titleBar = WeiShiChannelActivity.getTitleBarLayout(activity);
		int height = titleBar.getHeight();
		if (height <= 0)
			return true;
		titleBar.getViewTreeObserver().removeOnPreDrawListener(this);
		View topBar = WeiShiChannelActivity.getTopBar(activity);
		ViewGroup.LayoutParams params = topBar.getLayoutParams();
		if (params.height != height) {
			params.height = height;
			topBar.setLayoutParams(params);
		}
		return true;
	}
}
