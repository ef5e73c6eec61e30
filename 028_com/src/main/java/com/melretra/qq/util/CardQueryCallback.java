/*
 * Result callback for the card query: success passes the PledgePayInfo to
 * CardRefresher.onVfcCardQueried, and failure stores the description in refresher.errorMsg and
 * maps the code to a status for notifyStatus.
 */
package com.melretra.qq.util;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.Log2;

//卡信息查询回调
final class CardQueryCallback extends ResultCallback {

    private CardRefresher refresher;

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the result is not a PledgePayInfo.
        PledgePayInfo info = (PledgePayInfo) obj;
        super.onSuccess(info);
        //查询回调成功
        CardRefresher.onVfcCardQueried(refresher, info);
    }

    @Override
    public final void onFailure(String str, String str1) {
        super.onFailure(str, str1);
        Log2.info("RefreshCardUtil", "vfcCardQueryCallback get code: " + str + " ,des: " + str1);
        refresher.errorMsg = str1;
        // 006046 reports bindFail and 006015 reports reCreateNull, both with an empty message; any
        // other code, e.g. 001, reports interfaceError with the description.
        if ("006046".equals(str)) {
            refresher.notifyStatus("bindFail", "");
        } else if (!"006015".equals(str)) {
            refresher.notifyStatus("interfaceError", str1);
        } else {
            refresher.notifyStatus("reCreateNull", "");
        }
    }

    CardQueryCallback(CardRefresher crecher, Context cont) {
        super(cont);
        refresher = crecher;
    }
}
