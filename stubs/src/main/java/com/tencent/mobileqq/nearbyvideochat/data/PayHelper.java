// Stands in for the bean payment of the nearby video chat (a billing service, not rebuilt): every
// payment answers unpaid.
package com.tencent.mobileqq.nearbyvideochat.data;

import com.tencent.common.app.AppInterface;

/** Pays for gifts and paid matching filters with the account's beans. */
public class PayHelper {
	/** Pays for a gift; the callback is told the outcome (always unpaid here). */
	public static void pay(AppInterface app, GiftPayCallback callback) {
		callback.onPayResult(false, null);
	}

	/** Pays for a paid filter; returns whether it was paid (never here). */
	public static boolean pay(AppInterface app, int itemId, int price) {
		return false;
	}
}
