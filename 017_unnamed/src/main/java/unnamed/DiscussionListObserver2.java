/*
 * Reacts to a finished discussion-list update for a MsgJobHandler by comparing the uins from
 * before the update with those after and fetching messages for the new ones. Up to 20 new uins are
 * fetched one by one through the MessageHandler; more than that switches to a job run. On failure,
 * or when there is no earlier set, it only passes null to _access$202.
 */
package unnamed;

import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.MsgJobHandler;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.Set;

public class DiscussionListObserver2 extends DiscussionObserver
{
  final MsgJobHandler jobHandler;

  public DiscussionListObserver2(MsgJobHandler paramMsgJobHandler)
  {
    this.jobHandler = paramMsgJobHandler;
  }

  protected void onUpdateDiscussionList(boolean paramBoolean)
  {
    QLog.d("MsgJobHandler", 2, "updateDiscussionList isSuccess=" + paramBoolean + ",discussionUinSet.size" + (MsgJobHandler._access$200(this.jobHandler) == null ? 0 : MsgJobHandler._access$200(this.jobHandler).size()));
    if ((paramBoolean) && (MsgJobHandler._access$200(this.jobHandler) != null))
    {
      // The set is copied before null is passed to _access$202, so the comparison below still has
      // the earlier uins.
      Set<String> localSet = new HashSet<String>(MsgJobHandler._access$200(this.jobHandler));
      MsgJobHandler._access$202(this.jobHandler, null);
      Set<String> localSet2 = MsgJobHandler._access$300(this.jobHandler);
      // Uins that were not in the previous discussion list
      HashSet<String> localHashSet = new HashSet<String>();
      for (String str : localSet2)
      {
        if (!localSet.contains(str))
          localHashSet.add(str);
      }
      // The threshold is strict: 20 new uins still go one by one, while 21 switch to runJob(3)
      // when _access$400 is true and otherwise to runAllJobs.
      if (localHashSet.size() > 20)
      {
        if (MsgJobHandler._access$400(this.jobHandler))
        {
          this.jobHandler.runJob(3);
          return;
        }
        this.jobHandler.runAllJobs();
        return;
      }
      for (String str : localHashSet)
      {
        this.jobHandler.app.getMessageHandler().getDiscussionMsg(str);
      }
      return;
    }
    MsgJobHandler._access$202(this.jobHandler, null);
  }
}
