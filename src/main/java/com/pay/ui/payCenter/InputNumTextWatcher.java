package com.pay.ui.payCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APMpDataInterface;
import com.pay.tool.APTypeChange;

/**
 * Count field of the input page: keeps the count within the maximum, stores it and shows what it
 * costs; enables paying for a count above 0; shows the promotion the amount reaches (game
 * currency).
 */
final class InputNumTextWatcher implements TextWatcher {
	private APBuyInputNumActivity activity;

	InputNumTextWatcher(APBuyInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		int num = APTypeChange.StringToInt(text);
		if (!APBuyInputNumActivity.isWithinMaxNum(this.activity, num)) {
			String max = String.valueOf(this.activity.maxNum);
			this.activity.numEdit.setText(max);
			this.activity.numEdit.setSelection(max.length());
			return;
		}
		APBuyInputNumActivity.updateAmount(this.activity);
		this.activity.payButton.setEnabled(num > 0);
		this.activity.decButton.setEnabled(num > 1);
		this.activity.addButton.setEnabled(num < this.activity.maxNum);
		if (this.activity.saveType != 4) {
			this.activity.deleteButton.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
		}
		if (this.activity.saveType == 0) {
			String threshold = APCommMethod.computerMp(text);
			if (!threshold.equals("0")) {
				this.activity.mpInfoView.setVisibility(View.VISIBLE);
				this.activity.mpInfoView.setText("满" + threshold + "送"
						+ APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap().get(threshold)
						+ APDataInterface.singleton().getUnit());
			} else if (APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap().size() > 0) {
				this.activity.mpInfoView.setVisibility(View.INVISIBLE);
			} else {
				this.activity.mpInfoView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
