/*
 * Forwards screen on/off broadcasts to the shared QlinkLoyalObs. It runs the matching hook first,
 * then notifies observers with event 5 carrying true for on and false for off. Any other action is
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class ScreenStateReceiver extends BroadcastReceiver {
    final QlinkLoyalObs mOuter;

    public ScreenStateReceiver(QlinkLoyalObs qlinkLoyalObs) {
        mOuter = qlinkLoyalObs;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: SCREEN ON");
            // The hook runs before observers are told, so observers handling event 5 see the
            // updated screen state.
            QlinkLoyalObs.onScreenOn(mOuter);
            mOuter.notifyObservers(new Object[]{Integer.valueOf(5), new Object[]{Boolean.valueOf(true)}});
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: SCREEN OFF");
            QlinkLoyalObs.onScreenOff(mOuter);
            mOuter.notifyObservers(new Object[]{Integer.valueOf(5), new Object[]{Boolean.valueOf(false)}});
        }
    }
}
