package com.melretra.qq.view.RefreshListView;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The header that a PullToRefreshListView shows above its list: its own view (createLoadingView)
 * and how it shows each step of a pull: pulled part way, far enough to refresh, refreshing, reset.
 */
public abstract class LoadingLayout extends FrameLayout {
	public LoadingLayout(Context context) {
		super(context);
		addView(createLoadingView(context));
	}

	/** Height in px that the header needs to be pulled to refresh. */
	public abstract int getContentSize();

	protected abstract android.view.View createLoadingView(Context context);

	/** Pulled by scale (0 to 1) of the content size. */
	public abstract void onPull(float scale);

	protected abstract void onReset();

	protected abstract void onPullToRefresh();

	protected abstract void onReleaseToRefresh();

	protected abstract void onRefreshing();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		onSizeChanged(w, h);
	}

	protected void onSizeChanged(int w, int h) {
	}
}
