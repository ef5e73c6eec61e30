/*
 * Rebuilds the activity's friendUins list off the UI thread from the "redu_list" strings in a
 * received bundle, and then asks the UI handler to redraw. UserguideFriendObserver starts it on a
 * new thread. Each uin that pickFriendUins returns gets a friend-info request through the business
 * handler and is appended in order. Message 512 is sent only after the whole list is filled.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.app.FriendListHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the recommended friend list from the received bundle.
 */
class FriendRefreshTask implements Runnable {

    final UserguideFriendObserver observer;
    final Bundle bundle;

    FriendRefreshTask(final UserguideFriendObserver userguideFriendObserver, final Bundle bundle) {
        observer = userguideFriendObserver;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        final ArrayList<String> redlist = bundle.getStringArrayList("redu_list");
        final List<String> array = observer.activity.pickFriendUins(redlist);
        final FriendListHandler handler = (FriendListHandler) observer.activity.app.getBusinessHandler(
                2);
        // Clearing first means a later refresh replaces the earlier uins instead of appending to
        // them.
        observer.activity.friendUins.clear();
        for (int i = 0; i < array.size(); i++) {
            final String uin = array.get(i);
            handler.requestFriendInfo(uin);
            observer.activity.friendUins.add(uin);
        }
        observer.activity.uiHandler.sendEmptyMessage(
                512);
    }

}
