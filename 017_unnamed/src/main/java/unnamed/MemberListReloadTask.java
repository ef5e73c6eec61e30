/*
 * Reloads the member data for the observer's frame and posts the array to the frame's handler as
 * message 0, as MemberListLoader does. If loading or posting throws, no message is sent and the
 * frame keeps its previous data.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;

class MemberListReloadTask
  implements Runnable
{
  final MemberListObserver observer;

  MemberListReloadTask(MemberListObserver paramMemberListObserver)
  {
    this.observer = paramMemberListObserver;
  }

  @Override
  public void run()
  {
    try
    {
      Object[] arrayOfObject = TroopMemberListInnerFrame.loadMemberData(this.observer.frame, this.observer.frame.troopUin);
      Message localMessage = this.observer.frame.handler.obtainMessage(0, arrayOfObject);
      this.observer.frame.handler.sendMessage(localMessage);
    }
    catch (Exception localException)
    {
      // load failures are ignored
    }
  }
}
