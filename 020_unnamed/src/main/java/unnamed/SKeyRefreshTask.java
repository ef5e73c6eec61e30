/*
 * Asks AccountManager for a new skey for the manager's account, but only when the manager holds no
 * skey and no refresh is pending. The refreshing flag it sets is cleared by the skey update
 * callback.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import mqq.manager.AccountManager;

class SKeyRefreshTask implements Runnable {
    final SKeyManager manager;

    SKeyRefreshTask(SKeyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(manager.skey) && !manager.refreshing) {
            QLog.i("Favorites", 1, "empty skey, call AccountManager.updateSKey");
            ((AccountManager) manager.service.app.getManager(0)).updateSKey(manager.account);
            manager.refreshing = true;
        }
    }
}
