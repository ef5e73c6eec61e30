/*
 * Handles the friend recommendation callback by marking the activity ready and starting
 * FriendRefreshTask with the received bundle on a new thread. result and success are not read, so
 * every callback triggers a refresh.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.servlet.ReduFriendObserver;

public class UserguideFriendObserver extends ReduFriendObserver {

    final UserguideActivity activity;

    public UserguideFriendObserver(final UserguideActivity userguideActivity) {
        activity = userguideActivity;
    }

    public void onReceive(final int result, final boolean success,
            final Bundle data) {
        activity.ready = true;

        new Thread(new FriendRefreshTask(this, data)).start();
    }
}
