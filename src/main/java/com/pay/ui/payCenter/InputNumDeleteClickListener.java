package com.pay.ui.payCenter;

import android.view.View;

/** Delete button of the input page: clears the count. */
final class InputNumDeleteClickListener implements View.OnClickListener {
	private APBuyInputNumActivity activity;

	InputNumDeleteClickListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.numEdit.setText("");
	}
}
