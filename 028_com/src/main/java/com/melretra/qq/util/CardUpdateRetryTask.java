/*
 * Applies a hex-encoded update payload to the stored card; on a non-zero vUpdate code it cleans
 * the card and regenerates it from the same payload only if the clean returns 0.
 */
package com.melretra.qq.util;

import android.os.Message;

import com.tool.util.ToolUtil;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;

// 更新卡信息, 若更新失败则移除再重新生成卡信息, 并更新UI
final class CardUpdateRetryTask implements Runnable {
    private CardRefresher refresher;

    private String payload;

    CardUpdateRetryTask(CardRefresher feres, String resultFull) {
        refresher = feres;
        payload = resultFull;
    }

    @Override
    public final void run() {
        // This early return is the only path that skips message 34; every other path posts it at
        // the end.
        if (refresher.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
            return;
        }
        int ret = refresher.ticket.vUpdate(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""), ToolUtil.hexToBytes(payload));
        Log2.info("RefreshCardUtil", "sdkUpdateCard after vUpdate get code: " + ret);
        // Example: vUpdate returns 5 and vClean returns 0, so vGen runs; if vClean returned 1,
        // vGen is skipped and only the clean code is logged.
        if (ret != 0) {
            int cleanCode = refresher.ticket.vClean(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""));
            Log2.info("RefreshCardUtil", "SDK vClean code=" + cleanCode);
            if (cleanCode == 0) {
                // The same hex payload is decoded a second time here, so vGen receives the same
                // bytes vUpdate was given.
                int genCode = refresher.ticket.vGen(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""), ToolUtil.hexToBytes(payload));
                Log2.info("RefreshCardUtil", "sdkUpdateCard after vGen get code: " + genCode);
            }
        }
        // 发送完成刷新UI消息
        Message.obtain(refresher.uiHandler, 34).sendToTarget();
    }
}
