/*
 * Dialog button handler that behaves the same way as the cancel handler: it logs the click, closes
 * the dialog and then finishes the owning QlinkProxyActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyConfirmClickListener implements DialogInterface.OnClickListener {
    final QlinkProxyActivity activity;

    public ProxyConfirmClickListener(QlinkProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8RdTssrTXsmr6jAVRlHGFi0qUc6Ve/tjLB2DU1xFQyNsTFHKDEg6T5WrhIQls6uAJqYC9TnhL1hw9ugViqku6bNndTLTVLdT+6Sz8LXibe4rCD/jxDzVamt5GM0N4XnXHJyHEyUgEkG0uRjNDeF51xyPgY7Z2bEKuDtjnkf+TOzc5gX/noJL5Uj3HWZueAW9Kk3pPQlANlvQw==");
        // Dismissing comes first so the dialog is gone before the activity finishes, and a dismiss
        // listener attached to it fires here.
        dialog.dismiss();
        this.activity.finish();
    }
}
