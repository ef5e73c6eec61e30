/*
 * Dialog dismiss listener that finishes the activity unless its auth state reports authorized. It
 * runs on every dismissal, whatever caused it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

/**
 * 对话框关闭事件监听Listener
 */

public class TroopDismissListener implements DialogInterface.OnDismissListener {

    final NearbyTroopActivity activity;


    public TroopDismissListener(NearbyTroopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        if ((!NearbyTroopActivity.getAuthState(this.activity).isAuthorized())) {
            this.activity.finish();
        }
    }
}
