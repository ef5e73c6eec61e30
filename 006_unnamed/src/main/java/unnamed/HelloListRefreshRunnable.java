package unnamed;

import com.tencent.mobileqq.activity.HelloListActivity;

public class HelloListRefreshRunnable implements Runnable {
    final HelloListActivity activity;

    public HelloListRefreshRunnable(HelloListActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps refreshList so it can be posted to run later.
     */
    public void run() {
        this.activity.refreshList();
    }


}
