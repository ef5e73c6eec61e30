package com.pay.ui.payCenter;

import android.view.View;
import android.widget.ImageButton;


/**
 * Minus button of the goods page: one less, down to an empty field (GoodsTextWatcher clears a 0 and
 * disables this button).
 */
final class GoodsDecClickListener implements View.OnClickListener {
	private APPayGoodsActivity activity;
	private ImageButton decBtn;

	GoodsDecClickListener(APPayGoodsActivity activity, ImageButton decBtn) {
		this.activity = activity;
		this.decBtn = decBtn;
	}

	@Override
	public final void onClick(View v) {
		int num = 0;
		String str = this.activity.goodsEdit.getText().toString().trim();
		if (str.length() > 0) {
			num = Integer.parseInt(str);
		}
		if (num > 0) {
			num--;
			this.activity.goodsEdit.setText(String.valueOf(num));
		} else {
			this.decBtn.setEnabled(false);
		}
		this.activity.goodsEdit.setSelection(this.activity.goodsEdit.getText().toString().length());
	}
}
