/*
 * Runnable that calls the activity's loadContacts when run, so a contact load can be posted or
 * executed as a task.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;

public class RecommendContactLoadRunnable implements Runnable {
    final RecommendContactActivity activity;
    
    public RecommendContactLoadRunnable(RecommendContactActivity recommendcontactactivity) {
        activity =recommendcontactactivity;
    }
    
    @Override
    public void run() {
        activity.loadContacts();
    }

}
