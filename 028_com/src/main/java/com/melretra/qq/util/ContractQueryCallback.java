/*
 * Turns the raw response of a contract query into a call on the wrapped callback. The response
 * JSON is read as DataInfo, and the txninfo string is verified against signcode before it is
 * parsed as TradeInfo. A verified response code of "000000" sends txninfo to onSuccess. Empty
 * input fails with "000002", and every other path fails with "000001".
 */
package com.melretra.qq.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.DataInfo;
import com.tool.model.TradeInfo;
import com.tool.sign.SignRequestBuilder;
import com.tool.util.Log2;

final class ContractQueryCallback extends ResultCallback<String> {

    private TradeRequester tradeRequester;

    private ResultCallback callback;

    @Override
    public final void onSuccess(String str) {
        super.onSuccess(str);
        try {
            //请求成功 判空解析
            if ((str == null) || TextUtils.isEmpty(str)) {
                //网络异常
                callback.onFailure("000002", "网络异常");
                return;
            }
            Gson gson = new Gson();
            Log2.info(tradeRequester.logTag, "查询签约 返回=" + str.toString());
            // A malformed body throws here, and the catch below reports it as failure "000001".
            DataInfo responseDataInfo = gson.fromJson(str, DataInfo.class);
            String sign = responseDataInfo.getSigncode();
            String data = responseDataInfo.getTxninfo();
            //验签
            if (SignRequestBuilder.verifySignature(data, sign, "1")) {
                Log2.info(tradeRequester.logTag, "3333333333333333333");
                TradeInfo tradeInfo = gson.fromJson(data, TradeInfo.class);
                // A null response code throws on equals and lands in the catch, not in the
                // description branch.
                if (tradeInfo.getResponsecode().equals("000000")) {
                    callback.onSuccess(data);
                    return;
                }
                callback.onFailure("000001", tradeInfo.getResponsedesc());
            } else {
                callback.onFailure("000001", "失败");
            }
        } catch (Exception e) {
            // Exceptions thrown by the callback's own onSuccess are also caught here and reported
            // as failure.
            e.printStackTrace();
            callback.onFailure("000001", "失败");
        }
    }

    ContractQueryCallback(TradeRequester requester, Context context, ResultCallback resultCallback) {
        super(context);
        tradeRequester = requester;
        callback = resultCallback;
    }
}
