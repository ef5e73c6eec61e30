/*
 * Click handler that dismisses the given dialog when it is non-null and showing, then finishes the
 * activity. The finish happens even without a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

/**
 * 取消事件点击处理Listener
 */

public class TroopCancelClickListener implements View.OnClickListener {

    final NearbyTroopActivity activity;
    final Dialog dialog;


    public TroopCancelClickListener(NearbyTroopActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
        this.activity.finish();
    }
}
