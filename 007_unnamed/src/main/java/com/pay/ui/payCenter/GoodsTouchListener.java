/*
 * On every touch of the goods quantity field, shows the cursor and refreshes the goods cost
 * (saveType 1) or the month cost (saveType 4) from the current text.
 */
package com.pay.ui.payCenter;

import android.view.MotionEvent;
import android.view.View;

final class GoodsTouchListener implements View.OnTouchListener {
	private APPayGoodsActivity activity;

	GoodsTouchListener(APPayGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.activity.goodsEdit.setCursorVisible(true);
		switch (this.activity.saveType) {
		case 1:
			String saveStr = this.activity.goodsEdit.getText().toString().trim();
			this.activity.refreshGoodsCost(saveStr);
			break;
		case 4:
			String inputStr = this.activity.goodsEdit.getText().toString().trim();
			this.activity.refreshMonthCost(inputStr);
			break;
		}
		// Returning false lets the EditText still handle the touch for focus and cursor placement.
		return false;
	}
}
