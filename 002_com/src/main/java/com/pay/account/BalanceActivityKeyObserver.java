/*
 * Receives the balance answer for a request sent after keys were fetched, and reaches the activity
 * through the BalanceKeyCallBack it holds. Success stops the header animation, sets AndroidPay's
 * isUILaunched flag and fills in the balance. An error or stop stops the animation, pops the
 * screen and reports -1 with the answer's result message.
 */
package com.pay.account;

import com.pay.AndroidPay;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.tool.APCommMethod;
import com.pay.ui.common.APUICommonMethod;

final class BalanceActivityKeyObserver implements IAPHttpAnsObserver {
    private BalanceKeyCallBack keyCallBack;

    BalanceActivityKeyObserver(BalanceKeyCallBack balancekeycallback) {
        keyCallBack = balancekeycallback;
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
        APBalanceActivity.setAccountBalance(keyCallBack.activity);
    }

    @Override
    public final void onStop(APBaseHttpAns basehttpans) {
        keyCallBack.activity.head.stopAnnimation();
        APUICommonMethod.popActivity();
        APCommMethod.balanceErrorCallBack(-1,
                basehttpans.getResultMessage());
    }
}
