package com.tencent.sc.app;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.MsgCodeFilterController;

/**
 * The listener of the sc screens' service helper and pushes: every answer goes on to the listeners
 * that MsfManager holds.
 */
public class MsfListener extends BaseActionListener implements MsgCodeFilterController {
	private static final MsfListener instance = new MsfListener();

	public static MsfListener get() {
		return instance;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) {
		MsfManager.get().dispatchResult(msg);
	}
}
