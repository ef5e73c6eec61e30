package com.pay.ui.payCenter;

import android.content.Intent;
import android.view.View;

/**
 * "Other amount" of the game currency list: opens the input page, which goes back to this list
 * ("from" buylist).
 */
final class BuyListGameOtherClickListener implements View.OnClickListener {
	private APBuyListNumActivity activity;

	BuyListGameOtherClickListener(APBuyListNumActivity activity) {
		this.activity = activity;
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
