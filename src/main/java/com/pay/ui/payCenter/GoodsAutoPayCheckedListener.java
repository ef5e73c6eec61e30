package com.pay.ui.payCenter;

import android.widget.CompoundButton;

import com.pay.tool.APMonthDataInterface;

/** Automatic renewal box of the monthly goods page: keeps the choice with the month data. */
final class GoodsAutoPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private APPayGoodsActivity activity;

	GoodsAutoPayCheckedListener(APPayGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		APMonthDataInterface.singleton().setAutoPay(isChecked);
	}
}
