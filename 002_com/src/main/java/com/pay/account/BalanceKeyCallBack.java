/*
 * Carries a balance request across the key fetch that APBalanceActivity starts when app keys are
 * missing. The constructor stores the activity and the eight request values, and onGetKeySucc
 * sends the request with BalanceActivityKeyObserver. Cancel and failure both stop the header
 * animation, pop the screen and report -1, with either a fixed cancel message or the failure text.
 */
package com.pay.account;

import com.pay.buyManager.IAPGetKeyCallBack;
import com.pay.http.APHttpHandle;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.network.modle.APGetAccBalanceReq;
import com.pay.tool.APCommMethod;
import com.pay.ui.common.APUICommonMethod;

import java.util.HashMap;

final class BalanceKeyCallBack implements IAPGetKeyCallBack {
    /**
     * Package-visible so BalanceActivityKeyObserver can reach the activity's head.
     */
    APBalanceActivity activity;
    private final String bt;

    private final String ct;

    private final String oi;

    private final String ok;

    private final String pf;

    private final String pk;

    private final String si;

    private final String st;

    /**
     * Arguments are stored in the order startService takes them, so onGetKeySucc passes them back
     * in the same order.
     */
    BalanceKeyCallBack(APBalanceActivity balanceactivity, String s,
            String s1, String s2, String s3, String s4, String s5,
            String s6, String s7) {
        activity = balanceactivity;
        oi = s;
        ok = s1;
        si = s2;
        st = s3;
        pf = s4;
        pk = s5;
        bt = s6;
        ct = s7;
    }

    @Override
    public final void onGetKeyCancel() {
        activity.head.stopAnnimation();
        APUICommonMethod.popActivity();
        APCommMethod.balanceErrorCallBack(
                -1, "查询余额取消");
    }

    @Override
    public final void onGetKeyFail(String error) {
        activity.head.stopAnnimation();
        APUICommonMethod.popActivity();
        APCommMethod.balanceErrorCallBack(-1, error);
    }

    /**
     * The key argument is not read. The request is built exactly like APBalanceActivity's direct
     * one and differs only in its observer.
     */
    @Override
    public final void onGetKeySucc(String secretKey) {
        final APGetAccBalanceReq getAccBalanceReq = new APGetAccBalanceReq();
        final IAPHttpAnsObserver observer = new BalanceActivityKeyObserver(this);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
		getAccBalanceReq.setHttpAns(new APGetAccBalanceAns(APHttpHandle
                .getIntanceHandel(), observer, 
                hashMap, "getAccBalance"));
        
        getAccBalanceReq.startService(oi, ok, si, st, pf,
                pk, bt, ct);
    }
}
