package com.pay.ui.payCenter;

import android.view.View;

import com.pay.tool.APTypeChange;

/** Plus button of the input page: one more, up to the maximum. */
final class InputNumAddClickListener implements View.OnClickListener {
	private APBuyInputNumActivity activity;

	InputNumAddClickListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int num = APTypeChange.StringToInt(this.activity.numEdit.getText().toString());
		if (APBuyInputNumActivity.isWithinMaxNum(this.activity, num + 1)) {
			this.activity.numEdit.setText(String.valueOf(num + 1));
			this.activity.numEdit.setSelection(this.activity.numEdit.getText().length());
		}
	}
}
