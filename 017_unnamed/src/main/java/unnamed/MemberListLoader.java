package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;

/**
 * Loads member data for groupUin on whatever thread runs it, then posts the result as message 0 to
 * the frame's handler.
 */
public class MemberListLoader
  implements Runnable
{
  final TroopMemberListInnerFrame frame;

  public MemberListLoader(TroopMemberListInnerFrame paramTroopMemberListInnerFrame)
  {
    this.frame = paramTroopMemberListInnerFrame;
  }

  @Override
  public void run()
  {
    Object[] arrayOfObject = this.frame.loadTroopMembers(this.frame.groupUin);
    Message localMessage = this.frame.uiHandler.obtainMessage(0, arrayOfObject);
    this.frame.uiHandler.sendMessage(localMessage);
  }
}
