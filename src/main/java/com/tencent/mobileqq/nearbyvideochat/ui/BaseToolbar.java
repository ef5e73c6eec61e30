package com.tencent.mobileqq.nearbyvideochat.ui;

import android.view.View;

/** A panel that a toolbar button opens above the toolbar. */
public class BaseToolbar {
	protected View view;

	public boolean isShowing() {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	public void hide() {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/** Redraws the panel's items. */
	public void refresh() {
		if (view != null) {
			view.invalidate();
		}
	}
}
