/*
 * Running it only calls dismissLoading on the activity; nothing is reloaded here.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;

public class RecommendContactRefreshRunnable implements Runnable {
    final RecommendContactActivity activity;
	
    public RecommendContactRefreshRunnable(RecommendContactActivity recommndcontactactivity) {
        activity = recommndcontactactivity;
    }
    @Override
    public void run() {
        activity.dismissLoading();
	}
}
