/*
 * Handles location messages for LocationActivity on the looper of the thread that created it.
 * Message 10005 reloads the location info and refreshes the list, either by re-running the search
 * with the trimmed text or by passing _access$1300 to setData. It then calls _access$1500 with
 * false, false and 0. Message 10013 logs the failure code, and for codes 1 to 4 it calls
 * _access$1500 with true and a string resource id.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.ui.location.LocationActivity;

public class LocationHandler extends Handler {
    final LocationActivity activity;

    public LocationHandler(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10005:
                QLog.d(LocationActivity._access$100(), "initHandler got location update info...");
                try {
                    LocationActivity._access$1102(activity, LocationActivity._access$1000(activity).getLocationInfo());
                } catch(CloneNotSupportedException e) {
                    QLog.e(LocationActivity._access$100(), "initHandler error in getLocationInfo", e);
                    // A failed clone leaves the stored location null, and the list is still
                    // refreshed afterwards.
                    LocationActivity._access$1102(activity, null);
                }
                LocationActivity._access$1200(activity);
                // In search mode the current text goes back through _access$800, the same call
                // SearchTextWatcher makes on each edit.
                if (LocationActivity._access$400(activity) == LocationState.STATE_SEARCH_LOCATION) {
                    LocationActivity._access$800(activity, LocationActivity._access$300(activity).getText().toString().trim());
                } else {
                    LocationActivity._access$1400(activity).setData(LocationActivity._access$1300(activity));
                }
                LocationActivity._access$000(activity).a();
                LocationActivity._access$1500(activity, false, false, 0);
                break;
            case 10013:
                int arg1 = message.arg1;
                QLog.e(LocationActivity._access$100(), "get loc info failed, code:" + arg1);
                switch (arg1) {
                    case 1:
                    case 3:
                    case 4:
                        LocationActivity._access$000(activity).a();
                        LocationActivity._access$1500(activity, true, false, 2131495776);
                        break;
                    // Code 2 differs from codes 1, 3 and 4 only in the second flag and the message
                    // id. Any other code logs and changes nothing else.
                    case 2:
                        LocationActivity._access$000(activity).a();
                        LocationActivity._access$1500(activity, true, true, 2131495775);
                        break;
                }
                break;
        }
    }
}
