/*
 * Confirm-button handler of the dialog built by showOpenContractDialog. With network it calls
 * getWxSignContract with the stored user_id and phone, and ContractUrlCallback with action "UPADD"
 * opens the signing page built from the reply. Without network it only shows a toast. The dialog
 * is closed in both cases.
 */
package com.melretra.qq.activity.account;

import android.view.View;

import com.tool.util.CardPrefs;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;
import com.melretra.qq.model.AgencyPaymentInfo;

final class OpenContractClickListener implements View.OnClickListener {

	private VfcAgencyPaymentActivity activity;
	private AgencyPaymentInfo paymentInfo;
	private int position;

	OpenContractClickListener(VfcAgencyPaymentActivity outActivity, AgencyPaymentInfo paymentInfo, int position) {
		activity = outActivity;
		this.paymentInfo = paymentInfo;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!ToolUtil.isNetworkAvailable(activity)) {
			ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
		} else {
			activity.findViewById(R.id.activity_vfc_agency_payment_main);
			String userId = CardPrefs.getString("user_id", "");
			activity.paymentService.getWxSignContract(userId, CardPrefs.getString("cur_account_phone", ""), new ContractUrlCallback(activity, activity, "UPADD"));
		}
		activity.dialog.dismiss();
		activity.dialog.cancel();
	}
}
