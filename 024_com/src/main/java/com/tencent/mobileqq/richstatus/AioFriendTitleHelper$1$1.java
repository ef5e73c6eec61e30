/*
 * Wraps a status fetched by the enclosing task and, when run, passes it with that task's helper to
 * AioFriendTitleHelper.applyRichStatus.
 */
package com.tencent.mobileqq.richstatus;

import unnamed.AioFriendTitleHelper;

class AioFriendTitleHelper$1$1
  implements Runnable
{
  final AioFriendTitleHelper$1 outer;
  final RichStatus status;
  
  AioFriendTitleHelper$1$1(AioFriendTitleHelper$1 paramOuter, RichStatus paramRichStatus)
  {
    this.outer = paramOuter;
    this.status = paramRichStatus;
  }
  
  @Override
  public void run()
  {
    AioFriendTitleHelper.applyRichStatus(this.outer.helper, this.status);
  }
}
