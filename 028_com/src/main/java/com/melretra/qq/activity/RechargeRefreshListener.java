/*
 * Lets the user leave the recharge screen only once cardReady is set. Until then, a click shows
 * the refresh-data toast and the screen stays open.
 */
package com.melretra.qq.activity;

import android.view.View;

import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;

final class RechargeRefreshListener implements View.OnClickListener {
	private CloudCardRechargeActivity activity;

	RechargeRefreshListener(CloudCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.cardReady) {
			ToolUtil.showToast(this.activity,
					R.string.text_refresh_card_data);
			return;
		}
		this.activity.finish();
	}
}
