/*
 * Task that completes the manager's current confess session and opens its chat. A missing name is
 * filled from the session's discussion, a status of 0 is resolved through getSessionStatus, and
 * enterConfessChat runs only when the status is then 1.
 */
package com.tencent.mobileqq.confess;

import android.text.TextUtils;

import unnamed.ConfessManager;
import unnamed.ConfessSession;
import unnamed.DiscussionNameUtils;
import unnamed.TimeUtils;

public class ConfessManager$2
  implements Runnable
{
  final ConfessManager manager;
  final String targetUin;
  
  public ConfessManager$2(ConfessManager paramConfessManager, String paramString)
  {
    this.manager = paramConfessManager;
    this.targetUin = paramString;
  }
  
  @Override
  public void run()
  {
    // The session is read from the manager when the task runs, not when it is built; if it is null
    // there, nothing happens.
    ConfessSession localConfessSession = this.manager.session;
    if (localConfessSession != null)
    {
      if (TextUtils.isEmpty(localConfessSession.name)) {
        localConfessSession.name = DiscussionNameUtils.getDiscussionName(this.manager.app, localConfessSession.discussionUin);
      }
      if (localConfessSession.status == 0) {
        localConfessSession.status = this.manager.getSessionStatus(this.targetUin, localConfessSession.discussionUin, localConfessSession.confessUin, localConfessSession.sourceType);
      }
      if (localConfessSession.status == 1)
      {
        long l = TimeUtils.now();
        // One timestamp is taken and passed for both time arguments, so they are always equal.
        this.manager.enterConfessChat(this.targetUin, localConfessSession, l, l);
      }
    }
  }
}
