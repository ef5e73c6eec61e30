package com.pay.ui.payCenter;

import android.view.View;

import com.pay.tool.APCommMethod;

/**
 * Close button of the game input page: closes it as back does outside the "sdk" flow, and tells the
 * caller the user went back (code 2).
 */
final class GameInputCloseClickListener implements View.OnClickListener {
	private APPayGameInputNumActivity activity;

	GameInputCloseClickListener(APPayGameInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		APCommMethod.payErrorCallBack(2, "");
	}
}
