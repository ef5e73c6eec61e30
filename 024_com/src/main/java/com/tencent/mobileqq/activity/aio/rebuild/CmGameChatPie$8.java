/*
 * Runnable that fetches the manager registered under id 153 from the app, takes its game manager
 * and binds it to the current session's friend uin.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ApolloManager;
import unnamed.CmGameChatPie;

public class CmGameChatPie$8
  implements Runnable
{
  final CmGameChatPie this$0;
  
  public CmGameChatPie$8(CmGameChatPie paramCmGameChatPie)
  {
    this.this$0 = paramCmGameChatPie;
  }
  
  @Override
  public void run()
  {
    ((ApolloManager)this.this$0.app.getManager(153)).getGameManager().bindUin(this.this$0.sessionInfo.friendUin);
  }
}
