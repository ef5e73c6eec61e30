/*
 * Posts message 0 to the activity's delayed handler on any broadcast it receives, but only while
 * the network is available, results are shown and the activity is resumed. The intent's contents
 * are never read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.selectmember.CreateFaceToFaceDiscussionActivity;
import com.tencent.mobileqq.utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    final CreateFaceToFaceDiscussionActivity activity;

    public NetworkChangeReceiver(CreateFaceToFaceDiscussionActivity createFaceToFaceDiscussionActivity) {
        super();
        activity = createFaceToFaceDiscussionActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((NetworkUtil.isNetworkAvailable(this.activity.context)) && (this.activity.resultShown) && (this.activity.isResume())) {
            // Any queued message 0 is removed before the new one is sent, so several broadcasts
            // leave only one pending.
            if (this.activity.delayedHandler.hasMessages(0)) {
                this.activity.delayedHandler.removeMessages(0);
            }
            this.activity.delayedHandler.sendEmptyMessage(0);
        }
    }
}
