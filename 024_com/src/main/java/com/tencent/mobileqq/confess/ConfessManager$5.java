/*
 * Task that defers handleRequest for a target and a request, both captured when the runnable is
 * constructed.
 */
package com.tencent.mobileqq.confess;

import unnamed.ConfessManager;
import unnamed.ConfessRequest;

public class ConfessManager$5
  implements Runnable
{
  final ConfessManager manager;
  final String targetUin;
  /**
   * This fixed reference is passed on, rather than the request the manager holds when the task
   * runs.
   */
  final ConfessRequest request;
  
  public ConfessManager$5(ConfessManager paramConfessManager, String paramString, ConfessRequest paramConfessRequest)
  {
    this.manager = paramConfessManager;
    this.targetUin = paramString;
    this.request = paramConfessRequest;
  }
  
  @Override
  public void run()
  {
    this.manager.handleRequest(this.targetUin, this.request);
  }
}
