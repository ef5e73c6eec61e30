/*
 * Calls refreshPlugViews on the task's activity; PlugDetailRefreshTask posts it to the UI thread
 * after loading.
 */
package unnamed;

class PlugDetailUiUpdater
  implements Runnable
{
  final PlugDetailRefreshTask task;
  
  PlugDetailUiUpdater(PlugDetailRefreshTask paramPlugDetailRefreshTask)
  {
    this.task = paramPlugDetailRefreshTask;
  }
  
  public void run()
  {
    this.task.activity.refreshPlugViews();
  }
}
