/*
 * Runnable whose only action is calling refreshTroopList on the share activity, so the refresh
 * runs on whichever thread executes it.
 */
package unnamed;

import com.tencent.biz.ShareActivity;

public class InitListsRunnable implements Runnable {
    final ShareActivity activity;

    public InitListsRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshTroopList();
    }
}
