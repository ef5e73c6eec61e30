/*
 * Keeps the goods quantity field consistent as it changes. It refreshes the goods cost for
 * saveType 1 or the month cost for saveType 4, and clamps the value to maxNum with a toast. It
 * also enables or disables the decrement and add buttons with matching images, and shifts the text
 * with left padding based on paddingLeft.
 */
package com.pay.ui.payCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;

import com.pay.tool.APCommMethod;
import com.pay.ui.common.APCommonMethed;

final class GoodsTextWatcher implements TextWatcher {
	private APPayGoodsActivity activity;

	GoodsTextWatcher(APPayGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		switch (this.activity.saveType) {
		case 1:
			String saveNum = this.activity.goodsEdit.getText().toString().trim();
			this.activity.refreshGoodsCost(saveNum);
			break;
		case 4:
			String inputNum = this.activity.goodsEdit.getText().toString().trim();
			this.activity.refreshMonthCost(inputNum);
			break;
		}
		String text = s.toString().trim();
		ImageButton decBtn;
		ImageButton allowBtn;
		// Empty text disables decrement, enables add and recomputes the base padding as half of
		// viewWidth minus 32dp.
		if (s.length() == 0) {
			decBtn = (ImageButton) this.activity.findViewById(APCommMethod
					.getId("unipay_id_apDecNum"));
			decBtn.setEnabled(false);
			decBtn.setImageResource(APCommMethod
					.getDrawableId("unipay_pic_reduce_disabled"));

			allowBtn = (ImageButton) this.activity.findViewById(APCommMethod
					.getId("unipay_id_apAddNum"));
			allowBtn.setEnabled(true);
			allowBtn.setImageResource(APCommMethod
					.getDrawableId("unipay_drawable_iconadd"));

			this.activity.paddingLeft = this.activity.viewWidth / 2
					- APCommonMethed.dip2px(this.activity, 32);
			this.activity.goodsEdit
					.setPadding(this.activity.paddingLeft, 0, 0, 0);
		} else if (s.toString().equals("0")) {
			// A lone "0" is cleared, which re-enters this watcher and takes the empty branch.
			this.activity.goodsEdit.setText("");
		} else {
			decBtn = (ImageButton) this.activity.findViewById(APCommMethod
					.getId("unipay_id_apDecNum"));
			decBtn.setEnabled(true);
			decBtn.setImageResource(APCommMethod
					.getDrawableId("unipay_drawable_iconreduce"));
			// An over-limit value is replaced by maxNum and a toast is shown. The nested setText
			// call takes the equal branch, which sets the disabled add image. For example, with
			// maxNum 960, typing "1000" leaves "960".
			if (Integer.parseInt(text) > this.activity.maxNum) {
				allowBtn = (ImageButton) this.activity.findViewById(APCommMethod
						.getId("unipay_id_apAddNum"));
				allowBtn.setEnabled(false);
				allowBtn.setImageResource(APCommMethod
						.getDrawableId("unipay_drawable_iconadd"));
				this.activity.goodsEdit
						.setText(String.valueOf(this.activity.maxNum));

				this.activity.goodsEdit
						.setSelection(String.valueOf(this.activity.maxNum)
								.toString().length());
				APCommonMethed.showToast(activity, "购买数量不能超过最大限制");
			} else if (Integer.parseInt(text) == this.activity.maxNum) {
				// At exactly the limit, add is disabled with its disabled image and the cursor
				// moves to the end.
				allowBtn = (ImageButton) this.activity.findViewById(APCommMethod
						.getId("unipay_id_apAddNum"));
				allowBtn.setEnabled(false);
				allowBtn.setImageResource(APCommMethod
						.getDrawableId("unipay_pic_iconaddbg_disabled"));
				this.activity.goodsEdit.setSelection(this.activity.goodsEdit
						.getText().toString().length());
			} else {
				allowBtn = (ImageButton) this.activity.findViewById(APCommMethod
						.getId("unipay_id_apAddNum"));
				// Below the limit, add is enabled again with its normal image.
				allowBtn.setEnabled(true);
				allowBtn.setImageResource(APCommMethod
						.getDrawableId("unipay_drawable_iconadd"));
			}
			// Unlike the game watcher, the i/3 term here is in raw pixels, not dp. For example,
			// two characters give i = 36, so the padding becomes paddingLeft + 25dp - 12px.
			int i = 18 * s.length();
			this.activity.goodsEdit.setPadding(this.activity.paddingLeft
					+ APCommonMethed.dip2px(this.activity, 25)
					- i / 3, 0, 0, 0);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// This pattern is a single character deleted at position 0, such as clearing a one-digit
		// quantity. The matching cost is refreshed for saveType 1 or 4.
		if ((start == 0) && (before == 1) && (count == 0)) {
			String saveNum;
			switch (this.activity.saveType) {
			case 1:
				saveNum = this.activity.goodsEdit.getText().toString().trim();
				this.activity.refreshGoodsCost(saveNum);
				break;
			case 4:
				saveNum = this.activity.goodsEdit.getText().toString().trim();
				this.activity.refreshMonthCost(saveNum);
				break;
			}
		}
	}
}
