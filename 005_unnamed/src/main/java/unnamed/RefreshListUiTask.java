/*
 * Runs on the UI thread after LoadMsgListTask. When the old and new counts match, it marks all
 * messages loaded and turns refresh off. It then hides any loading view, passes both counts to the
 * activity's list callback and clears the loading flag.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

class RefreshListUiTask
  implements Runnable
{
  final LoadMsgListTask task;
  final int oldCount;
  final int newCount;

  RefreshListUiTask(LoadMsgListTask paramLoadMsgListTask, int paramInt1, int paramInt2)
  {
    this.task = paramLoadMsgListTask; this.oldCount = paramInt1; this.newCount = paramInt2;
  }

  public void run()
  {
    // nothing new was loaded
    if (this.oldCount == this.newCount)
    {
      SecMsgSessionAIOActivity.setAllMsgLoaded(this.task.activity, true);
      SecMsgSessionAIOActivity.setRefreshEnabled(this.task.activity, false);
    }
    if (SecMsgSessionAIOActivity.getLoadingView(this.task.activity) != null)
      SecMsgSessionAIOActivity.getLoadingView(this.task.activity).setVisibility(4);
    SecMsgSessionAIOActivity.onMsgListLoaded(this.task.activity, this.oldCount, this.newCount);
    // The loading flag is cleared only after the list callback has run.
    SecMsgSessionAIOActivity.setLoading(this.task.activity, false);
  }
}
