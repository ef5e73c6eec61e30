package com.tencent.mobileqq.nearbyvideochat.ui;

import android.view.View;

import com.tencent.mobileqq.nearbyvideochat.R;

/** The effect toolbar's buttons: "connect" starts a chat, "gift" opens the gift panel, the others toggle their panel. */
public class ButtonClickListener implements View.OnClickListener {
	final EffectSettingUi ui;

	public ButtonClickListener(EffectSettingUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.qav_connect) {
			ui.tryConnect();
		} else if (id == R.id.qav_gift) {
			ui.onGiftBtnClick();
		} else if (ui.selectButton(id) && ui.mCurSelectedId == id && ui.mBtnClickListener != null
				&& ui.mBtnClickListener.get() != null) {
			ui.mBtnClickListener.get().onBtnClick(id);
		}
	}
}
