/*
 * Runnable that calls the activity's refresh when run, so a refresh can be queued as a task.
 */
package unnamed;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class NearbyTroopRefreshTask implements Runnable {


    final NearbyTroopActivity activity;

    public NearbyTroopRefreshTask(NearbyTroopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refresh();
    }
}
