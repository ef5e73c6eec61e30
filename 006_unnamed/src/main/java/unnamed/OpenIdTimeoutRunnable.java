/*
 * Timeout runnable that logs the getOpenID timeout and calls onOpenIdLoaded with null, so the
 * activity proceeds as if no open id arrived.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.qphone.base.util.QLog;

public class OpenIdTimeoutRunnable implements Runnable {
    final ShareActivity activity;

    public OpenIdTimeoutRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QLog.i("ShareActivity", 2, "asyn getOpenID timeout : 3000");

        activity.onOpenIdLoaded(null);
    }
}
