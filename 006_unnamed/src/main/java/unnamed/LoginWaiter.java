/*
 * Waits for the activity's app runtime to hold a non-empty skey, checking up to 25 times with 200
 * ms pauses (about 5 s). It calls TenpayActivity._access$000 once when the skey appears. It stops
 * at once if the runtime is not a QQAppInterface.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.biz.TenpayActivity;
import com.tencent.mobileqq.app.QQAppInterface;

public class LoginWaiter implements Runnable {

    final TenpayActivity activity;

    public LoginWaiter(TenpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = 0;
        String skey = null;
        boolean isSuccess = false;
        while(!isSuccess && i++ < 25) {
            // The runtime is fetched again on each pass, so a runtime replaced mid-wait is picked
            // up. A runtime of any other type ends the loop without a call.
            if(activity.getAppRuntime() instanceof QQAppInterface) {
                skey = ((QQAppInterface) activity.getAppRuntime()).getSkey();
                if(TextUtils.isEmpty(skey)) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException localInterruptedException) {
                    }
                }
                else {
                    isSuccess = true;
                    TenpayActivity._access$000(activity);
                }
            }
            else {
                break;
            }
        }
    }
}
