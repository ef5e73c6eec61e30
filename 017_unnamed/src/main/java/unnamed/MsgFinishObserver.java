/*
 * Collects the completion callbacks for the C2C, troop and discussion message pulls of a
 * MsgJobHandler. Each callback moves its own state from 1 to 2, folds its success into
 * isAllSuccess, and then calls _access$100 when _access$000 returns true.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.MsgJobHandler;
import com.tencent.qphone.base.util.QLog;

public class MsgFinishObserver extends MessageObserver
{
  final MsgJobHandler jobHandler;

  public MsgFinishObserver(MsgJobHandler paramMsgJobHandler)
  {
    this.jobHandler = paramMsgJobHandler;
  }

  protected void onGetC2CMsgFin(boolean paramBoolean)
  {
    QLog.d("MsgJobHandler", "on Get C2C Msg Fin:" + paramBoolean);
    // Only a state of 1 is advanced, so a repeated or late callback leaves both the state and
    // isAllSuccess unchanged.
    if (this.jobHandler.c2cMsgState == 1)
    {
      this.jobHandler.c2cMsgState = 2;
      // AND-ing means one failure keeps the total false: C2C true, then troop false, ends with
      // isAllSuccess false even if discussion later reports true.
      this.jobHandler.isAllSuccess = (paramBoolean & this.jobHandler.isAllSuccess);
    }
    if (MsgJobHandler._access$000(this.jobHandler))
      MsgJobHandler._access$100(this.jobHandler);
  }

  protected void onGetTroopMsgFin(boolean paramBoolean)
  {
    QLog.d("MsgJobHandler", "on Get Troop Msg Fin:" + paramBoolean);
    if (this.jobHandler.troopMsgState == 1)
    {
      this.jobHandler.troopMsgState = 2;
      this.jobHandler.isAllSuccess = (paramBoolean & this.jobHandler.isAllSuccess);
    }
    if (MsgJobHandler._access$000(this.jobHandler))
      MsgJobHandler._access$100(this.jobHandler);
  }

  protected void onGetDiscussionMsgFin(boolean paramBoolean)
  {
    QLog.d("MsgJobHandler", "on Get Discussion Msg Fin:" + paramBoolean);
    if (this.jobHandler.discussionMsgState == 1)
    {
      this.jobHandler.discussionMsgState = 2;
      this.jobHandler.isAllSuccess = (paramBoolean & this.jobHandler.isAllSuccess);
    }
    if (MsgJobHandler._access$000(this.jobHandler))
      MsgJobHandler._access$100(this.jobHandler);
  }
}
