package com.pay.ui.payCenter;

import android.view.View;

/**
 * Sure button of the game input page: pays the amount typed once checkInput accepts it.
 */
final class GameInputSureClickListener implements View.OnClickListener {
	private APPayGameInputNumActivity activity;

	GameInputSureClickListener(APPayGameInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.checkInput()) {
			this.activity.dopay();
		}
	}
}
