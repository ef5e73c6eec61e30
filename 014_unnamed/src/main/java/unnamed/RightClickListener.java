/*
 * Handles a click on the right choice. It marks a send as pending, which also makes UiHandler
 * ignore later messages, sets mode 0, shows the popup through the activity and reports an event
 * with value 1.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class RightClickListener implements View.OnClickListener {

    final QlinkDefaultActivity activity;
    public RightClickListener(QlinkDefaultActivity qlinkDefaultActivity) {
        this.activity = qlinkDefaultActivity;
    }

    @Override
    public void onClick(View v) {
        QlinkDefaultActivity.setSendPending(activity, true);
        QlinkDefaultActivity.setMode(activity, 0);
        QlinkDefaultActivity.invokeShowPopup(activity);
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004752", 1);
    }
}
