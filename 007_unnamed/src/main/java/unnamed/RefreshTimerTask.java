/*
 * TimerTask that refreshes the file browser's transfer manager when one exists. Like any
 * TimerTask, it runs on the Timer's background thread.
 */
package unnamed;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;

import java.util.TimerTask;

public class RefreshTimerTask
  extends TimerTask
{
  final TroopFileBroswerActivity activity;
  
  public RefreshTimerTask(TroopFileBroswerActivity paramTroopFileBroswerActivity)
  {
    this.activity = paramTroopFileBroswerActivity;
  }
  
  @Override
  public void run()
  {
    if (this.activity.transferManager != null) {
      this.activity.transferManager.refresh();
    }
  }
}
