/*
 * On every touch of the game amount field, shows the cursor, highlights the field and, for
 * saveType 0, refreshes the displayed cost from the current text.
 */
package com.pay.ui.payCenter;

import android.view.MotionEvent;
import android.view.View;

import com.pay.tool.APCommMethod;

final class GameInputTouchListener implements View.OnTouchListener {
	private APPayGameInputNumActivity activity;

	GameInputTouchListener(APPayGameInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.activity.numEdit.setCursorVisible(true);
		this.activity.editLight(APCommMethod.getId("unipay_id_apPayNumEditLight"));
		switch (this.activity.saveType) {
		case 0:
			String saveNum = this.activity.numEdit.getText().toString().trim();
			this.activity.refreshGameCost(saveNum);
			break;
		}
		// Returning false lets the EditText still handle the touch for focus and cursor placement.
		return false;
	}
}
