/*
 * Runnable that replaces the session's message list with a fresh query from the manager for the
 * session id. It then posts RefreshListUiTask to the UI thread with the list sizes from before and
 * after the query.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class LoadMsgListTask
  implements Runnable
{
  final SecMsgSessionAIOActivity activity;

  public LoadMsgListTask(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity)
  {
    this.activity = paramSecMsgSessionAIOActivity;
  }

  public void run()
  {
    if (this.activity.msgManager != null)
    {
      // A null list counts as size 0, both before and after the query.
      int localInt1 = 0;
      if (SecMsgSessionAIOActivity.getMsgList(this.activity) != null)
        localInt1 = SecMsgSessionAIOActivity.getMsgList(this.activity).size();
      SecMsgSessionAIOActivity.setMsgList(this.activity, this.activity.msgManager.queryMsgList(SecMsgSessionAIOActivity.getSession(this.activity).id, true));
      int localInt2 = 0;
      if (SecMsgSessionAIOActivity.getMsgList(this.activity) != null)
        localInt2 = SecMsgSessionAIOActivity.getMsgList(this.activity).size();
      // Equal counts tell RefreshListUiTask that no more messages exist.
      this.activity.runOnUiThread(new RefreshListUiTask(this, localInt1, localInt2));
    }
  }
}
