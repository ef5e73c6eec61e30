/*
 * Runnable that refreshes stored card data for a CardRefresher from one vQuery call. A card with a
 * logic number has its token, number, balance and expiry written to CardPrefs and is reported as
 * "getSuccess". Without a logic number it reports "interfaceError", except that a non-zero state
 * while needRefresh is set starts a new request through requestCardInfo. Any other outcome is
 * reported as "interfaceError" with an empty message.
 */
package com.melretra.qq.util;

import android.text.TextUtils;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class CardRefreshRunnable implements Runnable {
    private CardRefresher owner;

    CardRefreshRunnable(CardRefresher refresher) {
        owner = refresher;
    }

    @Override
    public final void run() {
        // With no application context it only logs; no status is sent to the owner.
        if (owner.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
        } else {
            // 进行请求，返回 VCard
            VCard card = owner.ticket.vQuery(
                    owner.context.getApplicationContext(),
                    CardPrefs.getString(
                            "user_id", ""));

            // 判断 VCard 是否为空
            if (card != null) {
                Log2.info("RefreshCardUtil",
                        "getCardMsg() card getState: " + card.getState()
                                + " ,cardLogic: " + card.getLogic());

                // 判断逻辑卡号是否为空
                if (!TextUtils.isEmpty(card.getLogic())) {
                    // 查询余额
                    Log2.info("RefreshCardUtil",
                            "getCardMsg() card getBalance: " + card.getBalance());

                    // The token is stored here as well, unlike in
                    // CardOperationUnit.updateCardInfo.
                    CardPrefs.putString("cardToken",
                            card.getToken());
                    // Leading zeros are removed, e.g. "000123" becomes "123".
                    CardPrefs.putString(
                            "cardLogic", card.getLogic()
                                            .replaceFirst("^0*", ""));
                    // Divided by 100 before being formatted with the owner's amountFormat.
                    CardPrefs.putString("logicBalance",
                            owner.amountFormat.format(card.getBalance()
                                    / 100D));
                    CardPrefs.putString("CardAvailDate",
                            card.getCardAvailDate());

                    // All fields are written before the status call, so a listener that reads them
                    // sees the new values.
                    CardPrefs.putBoolean("refreshEnd",
                            true);
                    owner.notifyStatus("getSuccess", "");
                } else {
                    // State 0 with no logic number is treated as an error at once, with no retry.
                    if (card.getState() == 0) {
                        owner.notifyStatus("interfaceError", "");
                    } else {
                        Log2.info("RefreshCardUtil",
                                "getCardMsg() card status is not for 0: ");

                        // A retry happens only while needRefresh is set; clearNeedRefresh(owner,
                        // false) is called before requestCardInfo.
                        if (owner.needRefresh) {
                            CardRefresher.clearNeedRefresh(owner, false);
                            owner.requestCardInfo();
                        } else {
                            owner.notifyStatus("interfaceError",
                                    "");
                        }

                        // Reached on both non-zero-state branches, so a stale logic number is
                        // cleared whether or not a retry runs.
                        CardPrefs.putString("cardLogic", "");
                    }
                }
            } else {
                Log2.info("RefreshCardUtil", "getCardMsg() card object for null !");
                // A null card reports the same "interfaceError" with an empty message as the other
                // failures.
                owner.notifyStatus("interfaceError", "");
            }
        }
    }
}
