/*
 * Handles the refresh button by reporting the "sdk.accountinfo.sure" event tagged with the save
 * type, then calling refreshBalance, which sends a new request on every tap.
 */
package com.pay.account;

import android.view.View;

import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;

final class SaveSuccRefreshListener implements
		android.view.View.OnClickListener {
	private APBalanceSaveSuccActivity activity;

	SaveSuccRefreshListener(APBalanceSaveSuccActivity balancesavesuccactivity) {
		activity = balancesavesuccactivity;
	}

	@Override
	public final void onClick(View view) {
		APDataReportManager.getInstance().insertData("sdk.accountinfo.sure",
				APDataInterface.singleton().getSaveType());
		activity.refreshBalance();
	}
}
