/*
 * Handler that, for message code 0, calls owner.handleCardType with the owner's pendingOrder and
 * ignores any other code; with no Looper given it binds to the creating thread's looper.
 */
package com.melretra.qq.util;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private CardRefresher owner;

    RefreshHandler(CardRefresher refresher) {
        owner = refresher;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.handleCardType(owner.pendingOrder);
                break;
        }
    }
}
