/*
 * Option button for pending state 0. It sets the auto-show flag, stores the state that
 * ActionClickListener maps to manager mode 2, opens the popup and reports the tap.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ModeZeroClickListener implements View.OnClickListener {

    final QlinkDefaultActivity activity;
    public ModeZeroClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QlinkDefaultActivity.setAutoShowPopup(activity, true);
        QlinkDefaultActivity.setPendingState(activity, 0);
        QlinkDefaultActivity.callShowPopup(activity);
        QlinkProxyForQQ.getInstance().report("0X8004752", 1);
    }
}
