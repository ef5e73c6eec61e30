/*
 * Wraps a notifyDataSetChanged call on a BuddyListAdapter as a Runnable so the refresh can be
 * posted and run later.
 */
package unnamed;

import com.tencent.mobileqq.adapter.BuddyListAdapter;

public class NotifyDataChangedTask implements Runnable {
    final BuddyListAdapter adapter;

    public NotifyDataChangedTask(BuddyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
