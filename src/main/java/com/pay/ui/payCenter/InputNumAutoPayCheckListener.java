package com.pay.ui.payCenter;

import android.widget.CompoundButton;

import com.pay.tool.APMonthDataInterface;

/** Automatic renewal box of the monthly input page: keeps the choice with the month data. */
final class InputNumAutoPayCheckListener implements CompoundButton.OnCheckedChangeListener {
	private APBuyInputNumActivity activity;

	InputNumAutoPayCheckListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		APMonthDataInterface.singleton().setAutoPay(isChecked);
	}
}
