/*
 * Writes consumed card data into the stored card on a background thread, reports updataBalance on
 * success or upDataEnd after a clean-and-regenerate fallback, and then clears
 * RefreshState.refreshing.
 */
package com.melretra.qq.util;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

// 卡状态更新
final class CardUpdateTask implements Runnable {
    private CardRefresher refresher;

    private byte[] cardData;

    @Override
    public final void run() {
        if (refresher.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
            return;
        }

        String noticeCode;
        int ret = refresher.ticket.vUpdate(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""), cardData);
        // Unlike CardUpdateRetryTask, this fallback calls vGen whatever vClean returns; both codes
        // are only logged.
        if (ret == 0) {
            Log2.info("RefreshCardUtil", "vfcConsume vUpdate get code 0 success !");
            noticeCode = "updataBalance";
        } else {
            Log2.info("RefreshCardUtil", "vfcConsume vUpdate get code is not 0 !");
            // 若SDK更新卡信息失败, 则删除SDK卡信息并重新生成
            Log2.info("RefreshCardUtil", "vfcConsume vClean get code :" + refresher.ticket.vClean(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", "")));
            Log2.info("RefreshCardUtil", "vfcConsume vGen get code :" + refresher.ticket.vGen(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""), cardData));
            noticeCode = "upDataEnd";
        }
        // The status goes out before the flag is cleared, so the refresh still counts as running
        // while listeners handle it.
        refresher.notifyStatus(noticeCode, "");
        // The early return for a missing context skips this line, so the flag keeps its previous
        // value.
        RefreshState.refreshing = false;
    }

    CardUpdateTask(CardRefresher crecher, byte[] cardDat) {
        refresher = crecher;
        cardData = cardDat;
    }
}
