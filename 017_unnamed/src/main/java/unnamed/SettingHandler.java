/*
 * Weakly held handler for the settings activity: message 2 calls onNotifyFinish and any other code
 * throws, but once the activity is gone every message is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SettingActivity;

import java.lang.ref.WeakReference;

public class SettingHandler extends Handler {

    private WeakReference<SettingActivity> activityRef;

    public SettingHandler(SettingActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SettingActivity activity = (SettingActivity) this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 2:
                    activity.onNotifyFinish();
                    break;
                default:
                    throw new RuntimeException("Unknown message: " + msg.what);
            }
        }
    }
}
