/*
 * Hands a new friend-group cursor to the friend list.
 */
package unnamed;

import android.database.Cursor;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.app.GetHeadImageHelper;

public class ForwardFriendListUpdater implements Runnable {
    final ForwardFileSelectionActivity activity;
    final Cursor cursor;

    public ForwardFriendListUpdater(ForwardFileSelectionActivity a, Cursor c) {
        this.activity = a;
        this.cursor = c;
    }

    public void run() {
        // The first run creates the adapter from the cursor, turns off check mode, attaches the
        // adapter to the list and adds a scroll listener for head images. Later runs only swap the
        // group cursor into the existing adapter.
        if (activity.friendAdapter == null) {
            activity.friendAdapter = new ForwardFriendListAdapter(
                    activity, ForwardFileSelectionActivity.getApp(activity), null, cursor,
                    2130903318, 2130903172, null);
            activity.friendAdapter.setCheckMode(false);
            activity.friendListView.setAdapter(activity.friendAdapter);
            activity.friendListView.setOnScrollListener(
                    new GetHeadImageHelper(ForwardFileSelectionActivity.getImageLoader(activity), activity.friendAdapter));
        } else {
            activity.friendAdapter.setGroupCursor(cursor);
        }
    }
}
