/*
 * Optionally swaps a new background list into the activity, then always refreshes the grid.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;

import java.util.List;

public class BackgroundUpdateRunnable
  implements Runnable
{
  final ChatBackgroundSettingActivity activity;
  final List items;
  
  public BackgroundUpdateRunnable(ChatBackgroundSettingActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }
  
  public void run()
  {
    // A null list keeps the current items, but onBackgroundListChanged and the adapter refresh
    // still run.
    if (items != null)
    {
      ChatBackgroundSettingActivity._access$000(this.activity).clear();
      ChatBackgroundSettingActivity._access$000(this.activity).addAll(this.items);
    }
    this.activity.onBackgroundListChanged();
    this.activity.gridAdapter.notifyDataSetChanged();
  }
}
