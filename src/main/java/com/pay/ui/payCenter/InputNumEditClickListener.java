package com.pay.ui.payCenter;

import android.view.View;

/** A tap on the count field brings the page's own keypad back. */
final class InputNumEditClickListener implements View.OnClickListener {
	private APBuyInputNumActivity activity;

	InputNumEditClickListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.keyboard.setVisibility(View.VISIBLE);
	}
}
