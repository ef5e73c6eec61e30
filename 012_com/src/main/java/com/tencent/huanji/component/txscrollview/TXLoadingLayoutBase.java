/*
 * Abstract FrameLayout for the pull or load-more indicators used by the scroll views. Subclasses
 * must report their content and header sizes and may override the no-op hooks for pulling,
 * releasing, refreshing, labels and the spinner. TXGetMoreListView, for example, calls
 * showLoading, hideLoading, setLastUpdatedLabel and onRelease on its footer.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class TXLoadingLayoutBase extends FrameLayout {

	protected TXScrollViewBase$ScrollDirection scrollDirection;
	protected TXScrollViewBase$ScrollMode scrollMode;

	public TXLoadingLayoutBase(Context context,
			TXScrollViewBase$ScrollDirection scrollDirection,
			TXScrollViewBase$ScrollMode scrollMode) {
		super(context);
		this.scrollDirection = scrollDirection;
		this.scrollMode = scrollMode;
	}

	/**
	 * Built from XML, scrollDirection and scrollMode stay null.
	 */
	public TXLoadingLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract int getContentSize();

	public abstract int getHeaderSize();

	public void onPull() {
	}

	public void onRelease() {
	}

	public void reset() {
	}

	public void setLastUpdatedLabel(String label) {
	}

	public void showLoading() {
		
	}

	public void hideLoading() {
		
	}
	
	public void setTextResId (int resId) {
	}
	
	public void onRefreshing() {
	}
	
	public void onPullStart() {
	}
	
	public void onPullEnd() {
	}
	
	public void setWidth(int width) {
	}
	
	public void setHeight(int height) {
	}
	
	@Override
	public void draw(Canvas canvas) {
        try {
            // A RuntimeException thrown while drawing is swallowed, so that frame of the layout is
            // skipped instead of the exception propagating.
            super.draw(canvas);
        } catch (RuntimeException localRuntimeException) {
        }
    }
}
