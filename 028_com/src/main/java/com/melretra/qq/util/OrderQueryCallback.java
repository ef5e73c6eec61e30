/*
 * Callback for the pledge-order query: on success it copies the order id and city into the
 * CardRefresher and hands the order id and trade state to onPledgeOrderQueried; on failure it
 * keeps the message and reports "interfaceError".
 */
package com.melretra.qq.util;

import android.content.Context;

import com.tool.model.PledgePayInfo;
import com.tool.listener.ResultCallback;
import com.tool.util.Log2;

final class OrderQueryCallback extends ResultCallback {
    private CardRefresher owner;

    OrderQueryCallback(CardRefresher refresher, Context context) {
        super(context);
        owner = refresher;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result is assumed to be a PledgePayInfo; any other type throws ClassCastException
        // here.
        PledgePayInfo pledgePayInfo = (PledgePayInfo) obj;
        // The base class runs first, before any of the owner's fields change.
        super.onSuccess(pledgePayInfo);

        Log2.info("RefreshCardUtil", "订单查询，订单号：" + pledgePayInfo.getPlt_orderid());
        Log2.info("RefreshCardUtil", "订单查询，状态：" + pledgePayInfo.getTrade_state());

        // Both fields are set before the call below, so onPledgeOrderQueried can already read
        // them.
        owner.cardCode = pledgePayInfo.getPlt_orderid();
        owner.cardSuffix = pledgePayInfo.getCity();

        CardRefresher.onPledgeOrderQueried(
                owner, pledgePayInfo.getPlt_orderid(),
                pledgePayInfo.getTrade_state());
    }

    @Override
    public final void onFailure(String errorCode, String des) {
        super.onFailure(errorCode, des);

        // Stored on the owner, and the same text is sent as the status message.
        owner.errorMsg = des;
        owner.notifyStatus("interfaceError", owner.errorMsg);
    }
}
