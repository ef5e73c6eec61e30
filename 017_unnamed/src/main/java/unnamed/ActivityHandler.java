/*
 * Turns messages posted to it into actions on a dialog-based activity: what 1 shows a progress
 * dialog using arg1, what 2 finishes the activity, and any other code throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {

    private WeakReference<DialogBaseActivity> activityRef;

    public ActivityHandler(DialogBaseActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity is held weakly, so once it is collected every message is dropped, even an
        // unknown code.
        DialogBaseActivity activity = (DialogBaseActivity) this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.showProgressDialog(msg.arg1);
                    break;
                case 2:
                    activity.finish();
                    break;
                default:
                    throw new RuntimeException("Unknown message: " + msg.what);
            }
        }
    }
}
