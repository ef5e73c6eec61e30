/*
 * Listener for card refresh results that logs each type and result pair it receives. For the
 * "upWait" type it logs the type once more and returns early.
 */
package com.melretra.qq.activity;

import com.tool.listener.ResultListener;
import com.tool.util.Log2;

final class CardRefreshCallback implements ResultListener {
	private CloudCardRechargeActivity activity;

	CardRefreshCallback(CloudCardRechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public final void onResult(String type, String result) {
		Log2.info(this.activity.tag, "refreshCardCallback..get type: " + type
				+ " ,result: " + result);
		if ("upWait".equals(type)) {
			Log2.info(this.activity.tag, "get type: " + type);
			return;
		}
		if (!"exsitDialog".equals(type)
				&& !"dataError".equals(type)
				&& !"interfaceError".equals(type)) {
			"consumeError".equals(type);
		}
	}
}
