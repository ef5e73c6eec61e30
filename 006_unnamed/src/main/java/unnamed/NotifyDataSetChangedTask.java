/*
 * Runnable whose only work is to call notifyDataSetChanged on the adapter returned by
 * _access$1400, so the list redraws from its current data.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class NotifyDataSetChangedTask implements Runnable
{
    final RecentGameListActivity activity;

    public NotifyDataSetChangedTask(RecentGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecentGameListActivity._access$1400(activity).notifyDataSetChanged();
    }
}
