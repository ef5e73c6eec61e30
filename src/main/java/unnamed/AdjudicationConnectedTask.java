package unnamed;

import com.tencent.qlink.activity.QlinkAdjudicationActivity;

class AdjudicationConnectedTask
  implements Runnable
{
  AdjudicationConnectedTask(AdjudicationConnectListener listener)
  {
    this.listener = listener;
  }
  
  final AdjudicationConnectListener listener;
  
  /**
   * The phone connected: the chat with it opens and this page closes.
   */
  public void run() {
    QlinkAdjudicationActivity.openChat(this.listener.activity, this.listener.activity.targetUin, 0);
    this.listener.activity.finish();
  }
}
