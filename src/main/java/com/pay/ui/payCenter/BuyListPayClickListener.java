package com.pay.ui.payCenter;

import android.view.View;

/** Pay button of the monthly list: pays the number of months chosen. */
final class BuyListPayClickListener implements View.OnClickListener {
	private APBuyListNumActivity activity;

	BuyListPayClickListener(APBuyListNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dopay();
	}
}
