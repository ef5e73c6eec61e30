package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface;

import android.view.ViewGroup;

/** Plays a magic face that the partner sent once its resources are there. */
public class MagicfaceLoadListener implements MagicfaceManagerForAV.Callback {
	final InteractivePlayManager manager;
	final ViewGroup root;
	final String id;
	final boolean show;

	public MagicfaceLoadListener(InteractivePlayManager manager, ViewGroup root, String id, boolean show) {
		this.manager = manager;
		this.root = root;
		this.id = id;
		this.show = show;
	}

	@Override
	public void onResult(String mfId, boolean success) {
		if (success && id.equals(mfId)) {
			manager.playFace(root, show, mfId, false, 2);
		}
	}
}
