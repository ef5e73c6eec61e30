/*
 * Runnable that takes the FriendInfoManager from the chat pie's app and asks it to refresh the
 * friend whose uin is the session's curFriendUin.
 */
package com.tencent.mobileqq.richstatus;

import unnamed.AioFriendTitleHelper;
import unnamed.FriendInfoManager;

public class AioFriendTitleHelper$4
  implements Runnable
{
  final AioFriendTitleHelper helper;
  
  public AioFriendTitleHelper$4(AioFriendTitleHelper paramAioFriendTitleHelper)
  {
    this.helper = paramAioFriendTitleHelper;
  }
  
  @Override
  public void run()
  {
    ((FriendInfoManager)AioFriendTitleHelper.getChatPie(this.helper).app.getManager(51)).refreshFriend(AioFriendTitleHelper.getChatPie(this.helper).sessionInfo.curFriendUin);
  }
}
