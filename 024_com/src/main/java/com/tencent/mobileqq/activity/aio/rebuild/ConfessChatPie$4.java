/*
 * Runnable that reports the current session's friend uin, uin type and session name, with code 8,
 * through the app's report manager.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ConfessChatPie;

public class ConfessChatPie$4
  implements Runnable
{
  final ConfessChatPie this$0;
  
  public ConfessChatPie$4(ConfessChatPie paramConfessChatPie)
  {
    this.this$0 = paramConfessChatPie;
  }
  
  @Override
  public void run()
  {
    this.this$0.app.getReportManager().report(this.this$0.sessionInfo.friendUin, this.this$0.sessionInfo.uinType, this.this$0.sessionInfo.sessionName, 8);
  }
}
