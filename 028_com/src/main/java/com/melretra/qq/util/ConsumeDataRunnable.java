/*
 * Runnable that gathers consume data for a resend: it stores the current card token, reads the
 * card record through vRecord, hex-encodes it, saves it as "sdkinfo" and passes it with extraData
 * and the token to CardRefresher.resendConsumeData.
 */
package com.melretra.qq.util;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class ConsumeDataRunnable implements Runnable {
    private String extraData;

    private CardRefresher owner;

    ConsumeDataRunnable(CardRefresher refresher, String data) {
        owner = refresher;
        extraData = data;
    }

    @Override
    public final void run() {
        if (owner.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
        } else {
            // Stays "" when vQuery gives no card, and that empty token is passed on below.
            String token = "";
            VCard card = owner.ticket.vQuery(
                    owner.context.getApplicationContext(),
                    CardPrefs.getString(
                            "user_id", ""));
            if (card != null) {
                token = card.getToken();
                CardPrefs.putString("cardToken",
                        token);
            }

            byte[] record = owner.ticket.vRecord(
                    owner.context.getApplicationContext(),
                    CardPrefs.getString(
                            "user_id", ""));
            String log = "";
            // A null or empty record leaves log as "", which is still stored and sent.
            if ((record != null) && (record.length > 0)) {
                StringBuilder stringBuilder = new StringBuilder("");
                for (int i = 0; i < record.length; i++) {
                    // The & 0xFF keeps the byte unsigned, e.g. -1 gives "ff" and not "ffffffff".
                    String callback = Integer.toHexString(record[i] & 0xFF);
                    // A single digit gets a leading 0, e.g. 0x0A becomes "0a", so each byte gives
                    // two characters.
                    if (callback.length() < 2) {
                        stringBuilder.append(0);
                    }
                    stringBuilder.append(callback);
                }
                // E.g. the bytes 0x0A, 0xFF give "0AFF".
                log = stringBuilder.toString().toUpperCase();
            }

            Log2.info("RefreshCardUtil", "sendData() action get consum data: " + log);
            // Saved before the resend call, so the data stays in prefs whatever that call does.
            CardPrefs.putString("sdkinfo",
                    log);

            CardRefresher.resendConsumeData(owner, log, extraData,
                    token);
        }
    }
}
