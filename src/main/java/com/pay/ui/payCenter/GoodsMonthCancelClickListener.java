package com.pay.ui.payCenter;

import android.content.Intent;
import android.view.View;

/**
 * Cancel button of the monthly goods page opened from the amount list (from 4): goes back to the
 * list, as back does there.
 */
final class GoodsMonthCancelClickListener implements View.OnClickListener {
	private APPayGoodsActivity activity;

	GoodsMonthCancelClickListener(APPayGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, APBuyListNumActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
