package com.pay.ui.payCenter;

import android.view.View;

import com.pay.tool.APTypeChange;

/** Minus button of the input page: one less, down to 1. */
final class InputNumDecClickListener implements View.OnClickListener {
	private APBuyInputNumActivity activity;

	InputNumDecClickListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int num = APTypeChange.StringToInt(this.activity.numEdit.getText().toString());
		if (num > 1) {
			this.activity.numEdit.setText(String.valueOf(num - 1));
			this.activity.numEdit.setSelection(this.activity.numEdit.getText().length());
		}
	}
}
