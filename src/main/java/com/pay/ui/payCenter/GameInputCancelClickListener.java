package com.pay.ui.payCenter;

import android.content.Intent;
import android.view.View;

/**
 * Cancel button of the game input page opened from the amount list ("sdk"): goes back to the list,
 * as back does there.
 */
final class GameInputCancelClickListener implements View.OnClickListener {
	private APPayGameInputNumActivity activity;

	GameInputCancelClickListener(APPayGameInputNumActivity activity) {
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
