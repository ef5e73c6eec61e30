/*
 * After the login service binds, stores the app runtime as the activity's interface and calls
 * initAccounts. That call runs on every bind, while the account list is loaded only on the first
 * bind, guarded by serviceBindFinished.
 */
package unnamed;

import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;
import com.tencent.open.agent.SwitchAccountActivity;
import com.tencent.qqconnect.wtlogin.OpenSDKAppInterface;

public class ServiceBindListener implements WtServiceBindListener {
    final SwitchAccountActivity activity;

    public ServiceBindListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    public void onBindFinished() {
        this.activity.sOpenSdkAppInterface = 
                (OpenSDKAppInterface) this.activity.getAppRuntime();
        this.activity.initAccounts();
        if (!this.activity.serviceBindFinished) {
            this.activity.loadAccountList();
            this.activity.serviceBindFinished = true;
        }
    }
}
