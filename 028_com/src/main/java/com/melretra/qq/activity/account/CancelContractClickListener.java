/*
 * Confirm-button handler of the dialog built by VfcAgencyPaymentActivity.showCancelContractDialog.
 * With network it calls breakOffContracts for the stored user_id. It hands the row's info and list
 * position to ContractStatusCallback, which later updates that row. Without network it only shows
 * a toast. The dialog is closed in both cases.
 */
package com.melretra.qq.activity.account;

import android.view.View;

import com.tool.util.CardPrefs;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;
import com.melretra.qq.model.AgencyPaymentInfo;

final class CancelContractClickListener implements View.OnClickListener {

	private VfcAgencyPaymentActivity activity;
	private AgencyPaymentInfo paymentInfo;
	private int position;

	CancelContractClickListener(VfcAgencyPaymentActivity outActivity, AgencyPaymentInfo paymentInfo, int position) {
		activity = outActivity;
		this.paymentInfo = paymentInfo;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!ToolUtil.isNetworkAvailable(activity)) {
			ToolUtil.showToast(activity, R.string.text_toolunit_no_network); // 没网络
		} else {
			activity.findViewById(R.id.activity_vfc_agency_payment_main);
			String userId = CardPrefs.getString("user_id", "");
			activity.paymentService.breakOffContracts(userId, new ContractStatusCallback(activity, activity, paymentInfo, position));
		}
		activity.dialog.dismiss();
		activity.dialog.cancel();
	}
}
