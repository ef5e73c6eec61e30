/*
 * Builds contract transaction requests and sends them: each public method fills a TradeInfo with a
 * transaction code, a DeviceUtil.randomString(20, 0) session value, fixed institution and merchant
 * ids and the customer number, converts it to JSON with Gson and posts it to
 * ServerUrls.getHceUrl() through NetWorkUtil. A callback for each request type
 * (ContractQueryCallback, WxSignContractCallback, ContractBreakCallback) verifies the response and
 * forwards it to the caller's callback. Exceptions while building or sending are printed and not
 * passed on, so the caller's callback then gets no call.
 */
package com.melretra.qq.util;

import com.common.util.DeviceUtil;
import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.TradeInfo;
import com.tool.util.DateFormatter;
import com.tool.util.Log2;
import com.tool.util.NetWorkUtil;
import com.tool.util.ServerUrls;

public final class TradeRequester {

    /**
     * Package-private so the three response callbacks can log under the same tag.
     */
    String logTag = "TradeUtil";

    //查询签约交易
    public final void queryContract(String custNo, final ResultCallback resultCallback) {
        try {
            //组装请求json参数
            DateFormatter.format("yyyyMMddHHmmss");
            TradeInfo info = new TradeInfo();
            info.setTxncode("querySignContract");
            info.setSyssesq(DeviceUtil.randomString(20, 0));
            info.setInstid("10000015");
            info.setMchntid("100000100000001");
            info.setMch_userid(custNo);
            Gson gson = new Gson();
            // Only the query request is logged before sending; the other two methods send without
            // logging.
            Log2.info(logTag, "查询签约 发送=" + info.toString());
            String requestJson = gson.toJson(info);
            //请求接口
            NetWorkUtil util = new NetWorkUtil(resultCallback.context);
            // The context for NetWorkUtil and for the response callback comes from the caller's
            // callback, so the caller needs no separate context.
            util.sendRequest(resultCallback.context, requestJson,
                    ServerUrls.getHceUrl(),
                    new ContractQueryCallback(this, resultCallback.context, resultCallback));
        } catch (Exception e) {
            // A failure here is only printed; resultCallback gets neither onSuccess nor onFailure.
            e.printStackTrace();
        }
    }

    //获取签约参数(微信)
    public final void getWxSignContract(String custNo, String payPlanNo, final ResultCallback resultCallback) {
        try {
            //获取当前时间
            String sysTime = DateFormatter.format("yyyyMMddHHmmss");
            //组装请求json参数
            TradeInfo info = new TradeInfo();
            info.setTxncode("getWXSignContract");
            info.setSyssesq(DeviceUtil.randomString(20, 0));
            // For a 14-character yyyyMMddHHmmss string, characters 0 to 7 give the date and 8 to
            // 13 the time; a shorter string makes substring throw, and the catch below swallows
            // it.
            info.setTxndate(sysTime.substring(0, 8));
            info.setTxntime(sysTime.substring(8, 14));
            info.setInstid("10000015");
            info.setMchntid("100000100000001");
            info.setMch_userid(custNo);
            // payPlanNo is sent in the mch_username field.
            info.setMch_username(payPlanNo);
            info.setReturn_app("1");
            Gson gson = new Gson();
            String requestJson = gson.toJson(info);
            //请求接口
            NetWorkUtil util = new NetWorkUtil(resultCallback.context);
            util.sendRequest(resultCallback.context, requestJson,
                    ServerUrls.getHceUrl(),
                    new WxSignContractCallback(this, resultCallback.context, resultCallback));
        } catch (Exception e) {
            // As in queryContract, a thrown exception stops the request, and the caller's callback
            // is never called.
            e.printStackTrace();
        }
    }


    //解约交易
    public final void breakOffContracts(String custNo, final ResultCallback resultCallback) {
        try {
            //组装请求json参数
            DateFormatter.format("yyyyMMddHHmmss");
            TradeInfo info = new TradeInfo();
            // This differs from queryContract only in its transaction code and in using
            // ContractBreakCallback to handle the response.
            info.setTxncode("breakOffContracts");
            info.setSyssesq(DeviceUtil.randomString(20, 0));
            info.setInstid("10000015");
            info.setMchntid("100000100000001");
            info.setMch_userid(custNo);
            Gson gson = new Gson();
            String requestJson = gson.toJson(info);
            //请求接口
            NetWorkUtil util = new NetWorkUtil(resultCallback.context);
            util.sendRequest(resultCallback.context, requestJson,
                    ServerUrls.getHceUrl(),
                    new ContractBreakCallback(this, resultCallback.context, resultCallback));
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller's callback gets no call.
            e.printStackTrace();
        }
    }
}
