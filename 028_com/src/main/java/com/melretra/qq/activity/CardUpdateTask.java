/*
 * Writes the card data returned by a recharge into the user's local card on a worker thread. If
 * the update fails, the code cleans the card and generates it again from the same bytes. On either
 * path, message 200 goes to the handler, which shows the recharge state and reloads card data, and
 * then the card is marked ready.
 */
package com.melretra.qq.activity;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardUpdateTask implements Runnable {
	private byte[] cardData;
	private CloudCardRechargeActivity activity;

	CardUpdateTask(CloudCardRechargeActivity rechargeActivity, byte[] cardData) {
		this.activity = rechargeActivity;
		this.cardData = cardData;
	}

	@Override
	public final void run() {
		int flag = this.activity.ticket.vUpdate(
				this.activity.getApplicationContext(),
				CardPrefs.getString("user_id", ""), this.cardData);
		// Only code 0 counts as success; any other code takes the clean-and-regenerate path below.
		if (flag == 0) {
			Log2.info(this.activity.tag, "充值 更新 vUpdate() code=" + flag);
		} else {
			// 更新失败时先清除卡数据再重新生成
			int cleanFlag = this.activity.ticket.vClean(
					this.activity.getApplicationContext(),
					CardPrefs.getString("user_id", ""));
			Log2.info(this.activity.tag, "充值 更新 clean() code=" + cleanFlag);
			// The vGen result is only logged; the steps after this run whatever value it returns.
			flag = this.activity.ticket.vGen(this.activity
					.getApplicationContext(), CardPrefs.getString("user_id", ""),
					this.cardData);
			Log2.info(this.activity.tag, "充值 更新 vGen() code=" + flag);
		}
		Message.obtain(this.activity.handler, 200).sendToTarget();
		CloudCardRechargeActivity.markCardReady(this.activity, true);
	}
}
