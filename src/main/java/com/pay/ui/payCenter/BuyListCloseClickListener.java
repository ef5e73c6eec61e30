package com.pay.ui.payCenter;

import android.view.View;

import com.pay.tool.APCommMethod;

/** Close button of the list page: closes it as back does, telling the caller the user went back (2). */
final class BuyListCloseClickListener implements View.OnClickListener {
	private APBuyListNumActivity activity;

	BuyListCloseClickListener(APBuyListNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		APCommMethod.payErrorCallBack(2, "");
	}
}
