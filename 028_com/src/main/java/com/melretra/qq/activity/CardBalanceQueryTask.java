/*
 * Runs the user's card query off the UI thread. Only a card that comes back non-null and in state
 * 0 is posted to the recharge screen's handler as message 34, which passes it to onCardLoaded. A
 * null card or any other state posts nothing.
 */
package com.melretra.qq.activity;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class CardBalanceQueryTask implements Runnable {
	private CloudCardRechargeActivity activity;

	CardBalanceQueryTask(CloudCardRechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public final void run() {
		// When no user id is stored, the lookup falls back to an empty string and the query still
		// runs.
		VCard card = activity.ticket.vQuery(activity.getApplicationContext(),CardPrefs.getString("user_id", ""));
		if (card != null) {
			Log2.info(activity.tag, "vfcardQuery(),card state: "
					+ card.getState() + " ,card Logic: " + card.getLogic());
			if (card.getState() == 0) {
				Log2.info(activity.tag, "vQuery get result....balance: "
						+ card.getBalance() + " ,cardNo: " + card.getLogic());
				Message.obtain(activity.handler, 34, card).sendToTarget();
			}
		}
	}
}
