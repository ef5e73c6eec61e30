/*
 * Checks the user's card for the recharge-pay screen on a worker thread, using a freshly created
 * ticket. The screen's busy flag is cleared only when a non-null card comes back in state 0.
 */
package com.melretra.qq.activity;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tornero.VCard;

final class CardStateQueryTask implements Runnable {
	private CloudCardRchargePayActivity activity;

	CardStateQueryTask(CloudCardRchargePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		VCard vcard = ToolUtil.createTicket(activity).vQuery(
				this.activity.getApplicationContext(),
				CardPrefs.getString("user_id", ""));
		Log2.info(this.activity.tag, "ticket vQuery end !");
		// A null card or any non-zero state sets busy to true.
		if ((vcard != null) && (vcard.getState() == 0)) {
			this.activity.busy = false;
		}
		else{
			this.activity.busy = true;
		}
	}
}
