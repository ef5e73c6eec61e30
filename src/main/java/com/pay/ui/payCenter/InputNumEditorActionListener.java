package com.pay.ui.payCenter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** "Done" on the count field pays, as the pay button does. */
final class InputNumEditorActionListener implements TextView.OnEditorActionListener {
	private APBuyInputNumActivity activity;

	InputNumEditorActionListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_DONE) {
			return false;
		}
		if (this.activity.checkInput()) {
			this.activity.dopay();
		}
		return true;
	}
}
