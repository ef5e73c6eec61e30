/*
 * Click handler that starts a refresh, then turns off setNeedConfirm on the activity's auth
 * config, and last dismisses the dialog if it is non-null and showing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

/**
 * 确认事件处理Listener
 */

public class TroopConfirmClickListener implements View.OnClickListener {
    final NearbyTroopActivity activity;
    final Dialog dialog;


    public TroopConfirmClickListener(NearbyTroopActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.refresh();
        NearbyTroopActivity.getAuthConfig(this.activity).setNeedConfirm(false);
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }
}
