package com.pay.ui.payCenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * "Other number of months" of the monthly list: opens the input page, which goes back to this list
 * ("from" buylist).
 */
final class BuyListMonthOtherClickListener implements View.OnClickListener {
	private APBuyListNumActivity activity;
	private TextView textMonthOther;

	BuyListMonthOtherClickListener(APBuyListNumActivity activity, TextView textMonthOther) {
		this.activity = activity;
		this.textMonthOther = textMonthOther;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, APBuyInputNumActivity.class);
		intent.putExtra("from", "buylist");
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
