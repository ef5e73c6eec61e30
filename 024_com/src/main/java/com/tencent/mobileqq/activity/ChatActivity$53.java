/*
 * Runnable that calls hideOverlay on the activity when run, so the overlay can be closed from a
 * posted task.
 */
package com.tencent.mobileqq.activity;

class ChatActivity$53
  implements Runnable
{
  final ChatActivity activity;
  
  ChatActivity$53(ChatActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.hideOverlay();
  }
}
