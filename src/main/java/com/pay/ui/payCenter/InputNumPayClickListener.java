package com.pay.ui.payCenter;

import android.view.View;

/** Pay button of the input page: pays the count once checkInput accepts it. */
final class InputNumPayClickListener implements View.OnClickListener {
	private APBuyInputNumActivity activity;

	InputNumPayClickListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.checkInput()) {
			this.activity.dopay();
		}
	}
}
