package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface.MagicfaceManagerForAV;

/** Plays a magic face on the call screen once its resources are there. */
public class MagicfaceCallback implements MagicfaceManagerForAV.Callback {
	final AVActivity activity;
	final String id;

	public MagicfaceCallback(AVActivity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onResult(String mfId, boolean success) {
		if (success && id.equals(mfId) && !activity.isFinishing()) {
			activity.playInteractiveMagicface(mfId, false);
		}
	}
}
