/*
 * Handles the close button on the recharge-success screen. It reports a back event, pops the
 * activity stack, and then calls payCallBack if the save type still equals originalSaveType, or
 * payErrorCallBack with 2 and "cancel" otherwise. The activity finishes in both cases.
 */
package com.pay.account;

import android.view.View;

import com.pay.AndroidPay;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.ui.common.APUICommonMethod;

final class SaveSuccCloseListener implements
android.view.View.OnClickListener {
private APBalanceSaveSuccActivity activity;

SaveSuccCloseListener(APBalanceSaveSuccActivity balancesavesuccactivity) {
activity = balancesavesuccactivity;
}

@Override
public final void onClick(View view) {
APDataReportManager.getInstance().insertData(
		"sdk.accountinfo.back",
		APDataInterface.singleton().getSaveType());
APUICommonMethod.popActivity();
if (APDataInterface.singleton().getSaveType() == AndroidPay
		.singleton().originalSaveType) {
	APCommMethod.payCallBack();
} else {
	APCommMethod.payErrorCallBack(2,
			"cancel");
}
activity.finish();
}
}
