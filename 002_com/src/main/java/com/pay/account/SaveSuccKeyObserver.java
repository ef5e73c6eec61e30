/*
 * Receives the balance answer for a recharge-success request sent after keys were fetched, and
 * reaches the activity through its SaveSuccKeyCallBack. Success stops the animation, sets
 * isUILaunched and shows the balance. Error and stop both stop the animation, pop the screen and
 * report -1 with the answer's result message.
 */
package com.pay.account;

import com.pay.AndroidPay;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.tool.APCommMethod;
import com.pay.ui.common.APUICommonMethod;

final class SaveSuccKeyObserver implements IAPHttpAnsObserver {
private SaveSuccKeyCallBack keyCallBack;

SaveSuccKeyObserver(SaveSuccKeyCallBack balancesavesuccKeyCallBack) {
keyCallBack = balancesavesuccKeyCallBack;
}

@Override
public final void onError(APBaseHttpAns basehttpans) {
keyCallBack.activity.head.stopAnnimation();
APUICommonMethod.popActivity();
APCommMethod.balanceErrorCallBack(-1,
	basehttpans.getResultMessage());
}

@Override
public final void onFinish(APBaseHttpAns basehttpans) {
keyCallBack.activity.head.stopAnnimation();
AndroidPay.singleton().isUILaunched = true;
APBalanceSaveSuccActivity.setAccountBalance(keyCallBack.activity);
}

@Override
public final void onStop(APBaseHttpAns basehttpans) {
keyCallBack.activity.head.stopAnnimation();
APUICommonMethod.popActivity();
APCommMethod.balanceErrorCallBack(-1,
	basehttpans.getResultMessage());
}
}
