/*
 * Loads the troop's member data through TroopMemberListInnerFrame.loadMemberData on the thread
 * that runs it. It then posts the resulting array to the frame's handler as message 0, so the data
 * is installed on the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;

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
    Object[] arrayOfObject = TroopMemberListInnerFrame.loadMemberData(this.frame, this.frame.troopUin);
    Message localMessage = this.frame.handler.obtainMessage(0, arrayOfObject);
    this.frame.handler.sendMessage(localMessage);
  }
}
