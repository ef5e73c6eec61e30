/*
 * Hides the chat screen's bottom bubble button, posted by the notifier thread ten seconds after
 * the latest preview.
 */
package com.tencent.mobileqq.activity;

import android.view.View;

class ChatActivity$49$3
  implements Runnable
{
  final ChatActivity$49 notifyThread;
  
  ChatActivity$49$3(ChatActivity$49 thread)
  {
    this.notifyThread = thread;
  }
  
  @Override
  public void run()
  {
    this.notifyThread.activity.bottomBar.setVisibility(View.GONE);
  }
}
