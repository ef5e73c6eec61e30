package com.pay.ui.payCenter;

import android.view.ViewTreeObserver;

/**
 * Keeps the width of the amount field once it is laid out; GameInputTextWatcher centres the text
 * with it.
 */
final class GameInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private APPayGameInputNumActivity activity;

	GameInputLayoutListener(APPayGameInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		this.activity.viewWidth = this.activity.numEdit.getWidth();
	}
}
