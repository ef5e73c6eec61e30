/*
 * Reports one named user event when run, with a map of build and device values. Keys B1 to B5 hold
 * base values and the enabled flag as text. Caller extras follow in order from B8 upward, so
 * extras {x, y} become B8 and B9.
 */
package unnamed;

import com.tencent.beacon.event.UserAction;
import com.tencent.huanji.Global;
import com.tencent.huanji.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public final class UserActionReporter implements Runnable {

    final boolean enabled;
    final String[] extras;
    final String eventName;
    final long duration;
    final boolean extraFlag;

    public UserActionReporter(boolean enabled, String[] extras, String eventName, long duration, boolean extraFlag) {
        this.enabled = enabled;
        this.extras = extras;
        this.eventName = eventName;
        this.duration = duration;
        this.extraFlag = extraFlag;
    }

    @Override
    public void run() {
        Map<String, String> beaconExtras = new HashMap<String, String>();
        beaconExtras.put("B1", Global.getQuaBase());
        beaconExtras.put("B2", Global.getPhoneGuid());
        beaconExtras.put("B3", DeviceUtils.getDeviceId2());
        beaconExtras.put("B4", String.valueOf(enabled));
        beaconExtras.put("B5", UserAction.getQIMEI());
        // Extras start at 8, so B6 and B7 never appear in the map.
        int beaconIndex = 8;
        // A null extras array adds no keys; each element takes the next number.
        if (extras != null) {
            for (String extra : extras) {
                beaconExtras.put("B" + beaconIndex, extra);
                beaconIndex += 1;
            }
        }
        UserAction.onUserAction(eventName, enabled, duration, -1L, beaconExtras, true);
    }
}
