/*
 * Sets the frame's remarkLoaded or memberListLoaded flag as each callback arrives. Once both are
 * set, it starts a new thread running MemberListReloadTask. The callbacks may arrive in either
 * order, their boolean argument is ignored, and each callback that arrives after both flags are
 * set starts another reload.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;
import com.tencent.mobileqq.app.FriendListObserver;

public class MemberListObserver extends FriendListObserver
{
  final TroopMemberListInnerFrame frame;

  public MemberListObserver(TroopMemberListInnerFrame paramTroopMemberListInnerFrame)
  {
    this.frame = paramTroopMemberListInnerFrame;
  }

  protected void onUpdateTroopGetRemark(boolean paramBoolean)
  {
    this.frame.remarkLoaded = true;
    reloadIfReady();
  }

  protected void onUpdateTroopGetMemberList(boolean paramBoolean)
  {
    this.frame.memberListLoaded = true;
    reloadIfReady();
  }

  // Reloads the member data once both remarks and the member list have arrived.
  private void reloadIfReady()
  {
    if ((this.frame.remarkLoaded) && (this.frame.memberListLoaded))
      new Thread(new MemberListReloadTask(this)).start();
  }
}
