/*
 * Replaces the activity's background list, the one returned by _access$000, with a freshly parsed
 * list and refreshes the grid; ChatBackgroundConfigObserver posts it to the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;

import java.util.List;

class BackgroundListRunnable
  implements Runnable
{
  final ChatBackgroundConfigObserver owner;
  final List items;
  
  BackgroundListRunnable(ChatBackgroundConfigObserver owner, List items)
  {
    this.owner = owner;
    this.items = items;
  }
  
  public void run()
  {
    // Contents are swapped before notifyDataSetChanged so the adapter redraws from the new items.
    ChatBackgroundSettingActivity._access$000(this.owner.activity).clear();
    ChatBackgroundSettingActivity._access$000(this.owner.activity).addAll(items);
    
    this.owner.activity.onBackgroundListChanged();
    this.owner.activity.gridAdapter.notifyDataSetChanged();
  }
}
