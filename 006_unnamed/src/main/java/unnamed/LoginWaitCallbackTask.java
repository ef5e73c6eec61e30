/*
 * Polls the app for a non-empty skey up to 10 times, 200 ms apart, and hands the first one found
 * to the callback once. If none appears the callback is never called, after the thread has been
 * blocked for about 2 s.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.biz.common.util.LoadedCallBack;
import com.tencent.mobileqq.app.QQAppInterface;

public final class LoginWaitCallbackTask implements Runnable {

    final QQAppInterface app;
    final LoadedCallBack callback;

    public LoginWaitCallbackTask(QQAppInterface app, LoadedCallBack callback) {
        this.app = app;
        this.callback = callback;
    }

    @Override
    public void run() {
        int i = 0;
        String skey = null;
        boolean isSuccess = false;
        // i++ < 10 allows exactly ten attempts, with i running from 0 to 9.
        while(!isSuccess && i++ < 10) {
            skey = app.getSkey();
            if(TextUtils.isEmpty(skey)) {

                try {
                    // An interrupt during the sleep is swallowed, and the next attempt starts
                    // early.
                    Thread.sleep(200L);
                } catch (InterruptedException localInterruptedException) {
                }
            }
            else {
                isSuccess = true;
                callback.loaded(skey);

            }
        }
    }
}
