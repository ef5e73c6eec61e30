/*
 * Turns screen-on and screen-off broadcasts into observer events on a QlinkLoyalObs. Each marks
 * the observable changed and notifies with code 5 and a single Boolean, true for on and false for
 * off. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkAppUtil;

public class ScreenStateReceiver extends BroadcastReceiver {

    final QlinkLoyalObs obs;

    public ScreenStateReceiver(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions are compared by calling equals on the constant string, so a null action falls
        // through both checks without error.
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE, "UI_LOG: SCREEN ON");
            QlinkLoyalObs.markChanged(this.obs);
            this.obs.notifyObservers(new Object[]{Integer.valueOf(5),
                    new Object[]{Boolean.valueOf(true)}});
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE, "UI_LOG: SCREEN OFF");
            QlinkLoyalObs.markChanged(this.obs);
            this.obs.notifyObservers(new Object[]{Integer.valueOf(5),
                    new Object[]{Boolean.valueOf(false)}});
        }
    }
}
