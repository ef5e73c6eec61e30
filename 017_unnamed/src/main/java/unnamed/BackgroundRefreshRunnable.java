/*
 * Wraps the activity's refreshBackgrounds call in a Runnable, so it runs on whichever thread
 * executes it.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;

public class BackgroundRefreshRunnable
  implements Runnable
{
  final ChatBackgroundSettingActivity activity;
  
  public BackgroundRefreshRunnable(ChatBackgroundSettingActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.refreshBackgrounds();
  }
}
