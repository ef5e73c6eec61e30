package com.syteria.widget;

import android.view.View;

/** Told the pull view's own scroll offset (negative while the header is pulled out). */
public interface PullToRefreshBase$OnScrollChangedListener<V extends View> {
	void onScrollChanged(PullToRefreshBase<V> refreshView, int l, int t, int oldl, int oldt);
}
