package unnamed;

import com.tencent.qlink.activity.QlinkAdjudicationActivity;

class JudgeContactFinishTask
  implements Runnable
{
  JudgeContactFinishTask(JudgeContactListener listener)
  {
    this.listener = listener;
  }
  
  final JudgeContactListener listener;
  
  /**
   * The phone connected: the chat with it opens and this page closes.
   */
  public void run() {
    QlinkAdjudicationActivity.openChat(this.listener.activity, this.listener.activity.targetUin, 0);
    this.listener.activity.finish();
  }
}
