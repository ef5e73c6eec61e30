package com.pay.ui.payCenter;

import android.widget.CompoundButton;

import com.pay.tool.APMonthDataInterface;

/** Automatic renewal box of the monthly list: keeps the choice with the month data. */
final class BuyListAutoPayCheckListener implements CompoundButton.OnCheckedChangeListener {
	private APBuyListNumActivity activity;

	BuyListAutoPayCheckListener(APBuyListNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		APMonthDataInterface.singleton().setAutoPay(isChecked);
	}
}
