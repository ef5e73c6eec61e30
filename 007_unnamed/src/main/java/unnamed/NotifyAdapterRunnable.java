/*
 * Runnable that only tells the activity's list adapter its data changed, so the rows are rebuilt
 * from the current recent game list.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class NotifyAdapterRunnable implements Runnable {
  final RecentGameListActivity activity;
  
  public NotifyAdapterRunnable(RecentGameListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.adapter.notifyDataSetChanged();
  }
}
