/*
 * Bind listener that marks wtloginBound true once the login service bind finishes and then calls
 * refreshSt, so the refresh runs after the flag is set.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;

public class WtloginCallback implements WtServiceBindListener {
    final ShareActivity activity;

    public WtloginCallback(ShareActivity activity) {
        this.activity = activity;
    }

    public void onBindFinished() {
        activity.wtloginBound = true;
        activity.refreshSt();
    }
}
