/*
 * Weakly held handler for the smart note activity: message 2 refreshes the data, then the views,
 * then notifies the adapter, in that order so each step sees the one before; other codes throw,
 * and messages are dropped once the activity is gone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SmartNoteActivity;

import java.lang.ref.WeakReference;

public class SmartNoteHandler extends Handler {

    private WeakReference<SmartNoteActivity> activityRef;

    public SmartNoteHandler(SmartNoteActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SmartNoteActivity activity = (SmartNoteActivity) this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 2:
                    activity.updateData();
                    activity.updateViews();
                    activity.adapter.notifyDataSetChanged();
                    break;
                default:
                    throw new RuntimeException("Unknown message: " + msg.what);
            }
        }
    }
}
