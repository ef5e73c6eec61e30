/*
 * Runnable that calls notifyDataSetChanged on the adapter of the given RecentGameListActivity, so
 * the list rebinds its rows.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class NotifyAdapterTask implements Runnable {
	
	final RecentGameListActivity activity;

    public NotifyAdapterTask(RecentGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
