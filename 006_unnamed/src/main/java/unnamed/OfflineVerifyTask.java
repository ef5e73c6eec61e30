/*
 * Runs OfflineSecurity.verify for an account and token and posts the boolean result through
 * OfflineSecurity.handler. That handler must be set before run, and it is read only after verify
 * returns.
 */
package unnamed;

import android.os.Message;

import com.tencent.biz.common.util.OfflineSecurity;

public final class OfflineVerifyTask implements Runnable {

    final String account;
    final String token;

    public OfflineVerifyTask(String account, String token) {
        this.account = account;
        this.token = token;
    }

    @Override
    public void run() {
        boolean result = OfflineSecurity.verify(account, token);

        Message msg = OfflineSecurity.handler.obtainMessage();
        msg.obj = result;
        OfflineSecurity.handler.sendMessage(msg);
    }
}
