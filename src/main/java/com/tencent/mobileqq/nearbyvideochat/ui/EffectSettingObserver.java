package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.nearbyvideochat.R;

/** Opens the effect panel when its toolbar button is tapped. */
public class EffectSettingObserver implements EffectSettingUi$OnEffecttingUIBtnClick {
	final AVActivity activity;

	public EffectSettingObserver(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBtnClick(int id) {
		if (id == R.id.qav_effect) {
			AVActivity.callShowEffectPanel(activity, false);
		}
	}
}
