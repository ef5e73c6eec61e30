/*
 * Decides whether a client may send more, based on the size of a send pool, pausing the calling
 * thread briefly when the pool is full.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class ClientSendPackageHelper {

    public ClientSendPackageHelper() {
    }

    public boolean isNeedSend(int sendPoolSize) {

        // Sizes 0 to 9 allow sending; at 10 or more the caller waits 200 ms and gets false, even
        // if interrupted.
        if (sendPoolSize < 10) {
            Plog.i("ClientSendPackageHelper", "sendPoolSize = " + sendPoolSize);
            return true;
        } else {
            try {
                Thread.sleep(200);
                Plog.i("ClientSendPackageHelper", "sleep 200ms sendPoolSize = " + sendPoolSize);
            } catch (InterruptedException e) {
                Plog.e("isNeedSend()", e.toString());
            }
            return false;
        }
    }
}
