/*
 * Wraps the activity's reloadPackages in a Runnable so that it can be posted to the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;

public class EmosmRefreshTask implements Runnable {
    final EmosmActivity activity;

    public EmosmRefreshTask(EmosmActivity a) {
        this.activity = a;
    }

    public void run() {
        activity.reloadPackages();
    }
}
