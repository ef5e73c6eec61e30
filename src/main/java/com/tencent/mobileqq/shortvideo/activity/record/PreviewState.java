package com.tencent.mobileqq.shortvideo.activity.record;

import android.view.View;

/** The video is finished: it can be sent (the send button) or given up (back). */
public class PreviewState extends BaseState {
	public PreviewState(StateManager manager) {
		super(manager);
	}

	@Override
	public void enter() {
		manager.recordButton.setVisibility(View.INVISIBLE);
		manager.toggleButton.setVisibility(View.INVISIBLE);
		manager.doneButton.setVisibility(View.INVISIBLE);
		manager.maskLayout.setVisibility(View.GONE);
		manager.minTimeTip.setVisibility(View.GONE);
		manager.sendButton.setVisibility(View.VISIBLE);
		manager.sendButton.setEnabled(true);
		manager.sendButton.setClickable(true);
	}
}
