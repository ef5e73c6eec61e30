/*
 * Option button for pending state 1. It sets the auto-show flag, which stops StatusUpdateHandler's
 * prompt changes, stores the state, opens the popup and reports the tap.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ModeOneClickListener implements View.OnClickListener {

    final QlinkDefaultActivity activity;
    public ModeOneClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QlinkDefaultActivity.setAutoShowPopup(activity, true);
        QlinkDefaultActivity.setPendingState(activity, 1);
        QlinkDefaultActivity.callShowPopup(activity);
        QlinkProxyForQQ.getInstance().report("0X8004751", 1);
    }
}
