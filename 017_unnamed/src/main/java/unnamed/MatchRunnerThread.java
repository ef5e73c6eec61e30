/*
 * Named background thread whose run only asks the view's contact manager to match contacts,
 * keeping that work off the calling thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.PhoneMatchView;

public class MatchRunnerThread extends Thread {

    final PhoneMatchView view;

    public MatchRunnerThread(PhoneMatchView phoneMatchView, String str) {
        super(str);
        this.view = phoneMatchView;
    }

    @Override
    public void run() {
        this.view.contactManager.matchContacts();
    }
}
