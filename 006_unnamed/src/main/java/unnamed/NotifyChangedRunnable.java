/*
 * Wraps a call to dispatchDataSetChanged on a MergeListAdapter so that the notification can be
 * posted to run later.
 */
package unnamed;

import com.syteria.detail.adapter.MergeListAdapter;

public class NotifyChangedRunnable
  implements Runnable
{
  final MergeListAdapter adapter;

  public NotifyChangedRunnable(MergeListAdapter paramMergeListAdapter)
  {
    this.adapter = paramMergeListAdapter;
  }

  @Override
  public void run()
  {
    this.adapter.dispatchDataSetChanged();
  }
}
