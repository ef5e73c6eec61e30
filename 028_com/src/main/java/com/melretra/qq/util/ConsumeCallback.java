/*
 * Result callback for a consume request: success passes the PledgePayInfo to
 * CardOperationUnit.handleConsumeResult, and failure logs the code and, for codes outside a fixed
 * set, moves the pending consume bytes into the resend slot.
 */
package com.melretra.qq.util;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;

// 消费回调
final class ConsumeCallback extends ResultCallback {

    private CardOperationUnit operation;

    @Override
    public final void onSuccess(Object obj) {
        PledgePayInfo info = (PledgePayInfo) obj;
        super.onSuccess(info);
        //查询回调成功
        CardOperationUnit.handleConsumeResult(operation, info);
    }

    @Override
    public final void onFailure(String str, String str1) {
        super.onFailure(str, str1);
        Log2.info("CardOperationUnit", "code=" + str + "  des=" + str1);
        // Codes 003, 004, 500, 001 and 002 are only logged and leave consumeBytes as it is; any
        // other code, e.g. 006028, copies consumeBytes to resendConsumeBytes, empties consumeBytes
        // and logs consumeError.
        if ("003".equals(str)) {
            Log2.info("CardOperationUnit", "vfcCardConsumeCallback 验签失败");
        } else if ("004".equals(str)) {
            Log2.info("CardOperationUnit", "vfcCardConsumeCallback 数据解析错误");
        } else if ("500".equals(str)) {
            Log2.info("CardOperationUnit", "vfcCardConsumeCallback 被挤出登录");
        } else if ("001".equals(str)) {
            Log2.info("CardOperationUnit", "vfcCardConsumeCallback 网络异常");
        } else if ("002".equals(str)) {
            Log2.info("CardOperationUnit", "vfcCardConsumeCallback 请求失败");
        } else {
            // The copy must come before the clear; in the other order an empty string would be
            // saved for resending.
            CardPrefs.putString("resendConsumeBytes", CardPrefs.getString("consumeBytes", ""));
            CardPrefs.putString("consumeBytes", "");
            CardOperationUnit.logCallbackResult("consumeError");
        }
    }

    ConsumeCallback(CardOperationUnit contro, Context cont) {
        super(cont);
        operation = contro;
    }
}
