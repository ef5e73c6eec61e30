/*
 * Reacts to its dialog being dismissed, whichever way that happens, by finishing the
 * QlinkProxyActivity without an exit animation.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyDismissListener2 implements DialogInterface.OnDismissListener {
    final QlinkProxyActivity activity;

    public ProxyDismissListener2(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8QmBe072FFubXexex+KmsTxuOB6qGkmapNgrAPsc215ijZD8ZqSjipmyPppreG9yeGWvEgZDEyRVRpcbB8SUpII");
        this.activity.finish();
        // Passing 0 for both the enter and exit animations turns off the transition; the call
        // follows finish() so it applies to this exit.
        this.activity.overridePendingTransition(0, 0);
    }
}
