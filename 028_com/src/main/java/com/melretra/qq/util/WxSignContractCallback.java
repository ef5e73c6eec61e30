/*
 * Handles the response to a request for contract signing parameters and reports the result to the
 * wrapped callback. After an empty check, the body is parsed as DataInfo and its txninfo is
 * verified against signcode. A verified TradeInfo with response code "000000" hands txninfo to
 * onSuccess. Empty input fails with "000002", and other failures use "000001", thrown exceptions
 * included.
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

final class WxSignContractCallback extends ResultCallback<String> {
    private TradeRequester tradeRequester;
    /**
     * On success this callback receives the txninfo JSON string rather than the full response
     * body.
     */
    private ResultCallback callback;

    @Override
    public final void onSuccess(String str) {
        super.onSuccess(str);
        try {
            if ((str == null) || TextUtils.isEmpty(str)) {
                this.callback.onFailure("000002", "网络异常");
                return;
            }
            Gson gson = new Gson();
            Log2.info(this.tradeRequester.logTag, "获取签约参数 返回=" + str.toString());
            DataInfo responseDataInfo = gson.fromJson(str, DataInfo.class);
            String sign = responseDataInfo.getSigncode();
            String data = responseDataInfo.getTxninfo();
            // When the signature check fails, it is reported to callback as "000001".
            if (SignRequestBuilder.verifySignature(data, sign, "1")) {
                Log2.info(this.tradeRequester.logTag, "3333333333333333333");
                TradeInfo tradeInfo = gson.fromJson(data, TradeInfo.class);
                if (tradeInfo.getResponsecode().equals("000000")) {
                    new TradeRequester();
                    this.callback.onSuccess(data);
                } else {
                    // The server-supplied description becomes the failure message for any verified
                    // non-success code.
                    this.callback.onFailure("000001", tradeInfo.getResponsedesc());
                }
            } else {
                this.callback.onFailure("000001", "失败");
            }
        } catch (Exception e) {
            // Exceptions from parsing, and from the callback's own onSuccess, end here and are
            // reported as failure.
            e.printStackTrace();
            this.callback.onFailure("000001", "失败");
        }
    }

    WxSignContractCallback(TradeRequester tradeUtil, Context context, ResultCallback resultCallback) {
        super(context);
        this.tradeRequester = tradeUtil;
        this.callback = resultCallback;
    }
}
