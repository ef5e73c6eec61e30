package com.tencent.mobileqq.richstatus;

import unnamed.AioFriendTitleHelper;
import unnamed.RichStatusManager;

/**
 * Reads the current friend's uin from the chat pie each time it runs, so it follows whichever
 * session is open then.
 */
public class AioFriendTitleHelper$1
  implements Runnable
{
  final AioFriendTitleHelper helper;
  
  public AioFriendTitleHelper$1(AioFriendTitleHelper paramAioFriendTitleHelper)
  {
    this.helper = paramAioFriendTitleHelper;
  }
  
  @Override
  public void run()
  {
    // load the friend's status off the UI thread, then apply it on the UI thread
    RichStatus status = ((RichStatusManager)AioFriendTitleHelper.getChatPie(this.helper).app.getManager(15)).fetchStatus(AioFriendTitleHelper.getChatPie(this.helper).sessionInfo.curFriendUin, true);
    // The fetch runs on the current thread; only the view update is handed to runOnUiThread, which
    // needs the activity still present.
    AioFriendTitleHelper.getChatPie(this.helper).mActivity.runOnUiThread(new AioFriendTitleHelper$1$1(this, status));
  }
}
