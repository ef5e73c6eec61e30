package com.pay.ui.payCenter;

import android.view.View;

import com.pay.tool.APCommMethod;

/** Close button of the input page: closes it, telling the caller the user went back (2). */
final class InputNumCloseClickListener implements View.OnClickListener {
	private APBuyInputNumActivity activity;

	InputNumCloseClickListener(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		APCommMethod.payErrorCallBack(2, "");
	}
}
