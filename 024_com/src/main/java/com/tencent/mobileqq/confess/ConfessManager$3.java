/*
 * Task that defers handleSession for a target and a session, both captured when the runnable is
 * constructed.
 */
package com.tencent.mobileqq.confess;

import unnamed.ConfessManager;
import unnamed.ConfessSession;

public class ConfessManager$3
  implements Runnable
{
  final ConfessManager manager;
  final String targetUin;
  /**
   * This fixed reference is what gets handled, rather than whatever session the manager holds at
   * run time.
   */
  final ConfessSession session;
  
  public ConfessManager$3(ConfessManager paramConfessManager, String paramString, ConfessSession paramConfessSession)
  {
    this.manager = paramConfessManager;
    this.targetUin = paramString;
    this.session = paramConfessSession;
  }
  
  @Override
  public void run()
  {
    this.manager.handleSession(this.targetUin, this.session);
  }
}
