/*
 * Keeps the game amount field, its cost display and the bonus tip in step with typing.
 * afterTextChanged refreshes the cost for saveType 0, shifts the text with left padding and looks
 * up a tip in APMpDataInterface. onTextChanged also refreshes the cost when the field is cleared,
 * and strips a leading zero while mirroring the text into activity.inputText.
 */
package com.pay.ui.payCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APMpDataInterface;
import com.pay.ui.common.APCommonMethed;

final class GameInputTextWatcher implements TextWatcher {
	private APPayGameInputNumActivity activity;

	GameInputTextWatcher(APPayGameInputNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		switch (this.activity.saveType) {
		case 0:
			String saveNum = this.activity.numEdit.getText().toString().trim();
			this.activity.refreshGameCost(saveNum);
			break;
		}
		String gameStr = s.toString();
		// Empty text sets the base padding to half of viewWidth minus 32dp. The value is saved in
		// paddingLeft for use by the non-empty case.
		if (gameStr.equals("")) {
			this.activity.paddingLeft = this.activity.viewWidth / 2
					- APCommonMethed.dip2px(activity, 32);
			this.activity.numEdit
					.setPadding(this.activity.paddingLeft, 0, 0, 0);
			if (APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap()
					.size() > 0) {
				this.activity.tipsView.setVisibility(View.INVISIBLE);
			} else {
				this.activity.tipsView.setVisibility(View.GONE);
			}
		} else if (s.toString().equals("0")) {
			// A lone "0" is cleared, which re-enters this watcher with empty text and takes the
			// branch above.
			this.activity.numEdit.setText("");
		} else {
			// Each character moves the text left by about 6dp. For example, "123" gives i = 54 and
			// i/3 = 18, so the padding becomes paddingLeft + 36dp - 18dp.
			int i = 18 * s.length();
			this.activity.numEdit.setPadding(
					this.activity.paddingLeft
							+ APCommonMethed.dip2px(activity, 36)
							- APCommonMethed.dip2px(activity, i / 3), 0, 0, 0);
			// A result of "0" from computerMp means no tip. Any other result is used as a key into
			// the mp map and shown as 满key送value followed by the unit.
			String str = APCommMethod.computerMp(s.toString());
			if (!str.equals("0")) {
				this.activity.tipsView.setVisibility(View.VISIBLE);
				String value = (String) APMpDataInterface
						.getIntanceMpDataInterface().getMpInfoMap().get(str);
				this.activity.tipsView.setText("满" + str + "送" + value
						+ APDataInterface.singleton().getUnit());
			} else {
				if (APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap()
						.size() > 0) {
					this.activity.tipsView.setVisibility(View.INVISIBLE);
				} else {
					this.activity.tipsView.setVisibility(View.GONE);
				}
			}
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
		// amount. The cost is refreshed here as well.
		if ((start == 0) && (before == 1) && (count == 0)) {
			switch (this.activity.saveType) {
			case 0:
				String mainNum = this.activity.numEdit.getText().toString()
						.trim();
				this.activity.refreshGameCost(mainNum);
				break;
			}
		}
		this.activity.inputText = this.activity.numEdit.getText().toString()
				.trim();
		switch (this.activity.inputText.length()) {
		case 0:
		case 1:
			break;
		default:
			// Drops one leading zero and moves the cursor to the end. setText re-enters this
			// method, so "007" becomes "07" and then "7".
			if (this.activity.inputText.substring(0, 1).equals("0")) {
				this.activity.inputText = this.activity.inputText.substring(1);
				this.activity.numEdit.setText(this.activity.inputText);
				this.activity.numEdit.setSelection(this.activity.inputText.length());
			}
			break;
		}
	}
}
