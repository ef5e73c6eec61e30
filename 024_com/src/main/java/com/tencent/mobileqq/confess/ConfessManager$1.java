/*
 * Task that calls load on the manager's loader only when its loaded flag is false, so repeated
 * runs do nothing once loading is marked done.
 */
package com.tencent.mobileqq.confess;

import unnamed.ConfessManager;

public class ConfessManager$1
  implements Runnable
{
  final ConfessManager manager;
  
  public ConfessManager$1(ConfessManager paramConfessManager)
  {
    this.manager = paramConfessManager;
  }
  
  @Override
  public void run()
  {
    if (!this.manager.loader.loaded) {
      this.manager.loader.load();
    }
  }
}
