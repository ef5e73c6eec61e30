/*
 * Result callback for sending card consume data: success sets resendCode to 0 and passes the
 * result to CardRefresher.onConsumeDataSent, while failure clears RefreshState.refreshing, sets
 * resendCode to 1 and reports a status through notifyStatus.
 */
package com.melretra.qq.util;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;

// 卡信息更新回调
final class CardRefreshCallback extends ResultCallback {
    private CardRefresher refresher;

    @Override
    public final void onSuccess(Object obj) {
        PledgePayInfo info = (PledgePayInfo) obj;
        super.onSuccess(info);
        // 回调成功
        CardPrefs.putString("resendCode", "0");
        CardRefresher.onConsumeDataSent(refresher, info);
    }

    @Override
    public final void onFailure(String str, String str1) {
        super.onFailure(str, str1);
        // 回调失败, 重置状态
        RefreshState.refreshing = false;
        // The value 1 records that the consume data was not accepted, and the value 0 set on
        // success undoes this.
        CardPrefs.putString("resendCode", "1");
        String status = "upDataEnd";
        // Only 006028 changes the status, to cardlock; codes 003, 004, 500, 001 and 002 are only
        // logged, and they and all other codes report upDataEnd.
        if ("006028".equals(str)) {
            status = "cardlock";
        } else {
            if ("003".equals(str)) {
                Log2.info("RefreshCardUtil", "vfcCardConsumeCallback 验签失败");
            } else if ("004".equals(str)) {
                Log2.info("RefreshCardUtil", "vfcCardConsumeCallback 数据解析错误");
            } else if ("500".equals(str)) {
                Log2.info("RefreshCardUtil", "vfcCardConsumeCallback 被挤出登录");
            } else if ("001".equals(str)) {
                Log2.info("RefreshCardUtil", "vfcCardConsumeCallback 网络异常");
            } else if ("002".equals(str)) {
                Log2.info("RefreshCardUtil", "vfcCardConsumeCallback 请求失败");
            }
        }
        refresher.notifyStatus(status, "");
    }

    CardRefreshCallback(CardRefresher crecher, Context cont) {
        super(cont);
        refresher = crecher;
    }
}
