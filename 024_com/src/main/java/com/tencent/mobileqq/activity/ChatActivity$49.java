/*
 * A background thread that, while the chat activity is not finishing, forwards a shared playback
 * state and the latest incoming message to the UI thread. When resumed, it waits up to 1.5 s on
 * syncLock (only while the state is below 2), posts any nonzero state as three flags, then offers
 * the last message as a bubble notification. When paused, it blocks on syncLock until notified.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;

import com.tencent.mobileqq.app.QQMessageFacade;

class ChatActivity$49
  extends Thread
{
  final ChatActivity activity;
  Runnable hideBubbleTask = new ChatActivity$49$3(this);
  
  ChatActivity$49(ChatActivity activity, String name)
  {
    super(name);
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    while (!this.activity.isFinishing())
    {
      if (this.activity.isResume())
      {
        if (this.activity.playbackState < 2) {
          try
          {
            synchronized (this.activity.syncLock)
            {
              this.activity.syncLock.wait(1500L);
            }
          }
          catch (InterruptedException e) {}
        }
        int state = this.activity.playbackState;
        if (state != 0)
        {
          boolean isState3 = state == 3;
          boolean isState4 = state == 4;
          boolean isState5 = state == 5;
          // The state is reset before posting so each state change is delivered once; a newer state is kept.
          if (this.activity.playbackState == state) {
            this.activity.playbackState = 0;
          }
          this.activity.runOnUiThread(new ChatActivity$49$1(this, isState3, isState4, isState5));
        }
        // The message is read once and cleared only if it is unchanged, so a message that arrives
        // during notifyNewMessage waits for the next pass.
        QQMessageFacade.Message message = this.activity.lastMessage;
        notifyNewMessage(message);
        if (this.activity.lastMessage == message) {
          this.activity.lastMessage = null;
        }
        continue;
      }
      // Paused: sleep until the activity wakes this thread up.
      synchronized (this.activity.syncLock)
      {
        try
        {
          this.activity.syncLock.wait();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  private void notifyNewMessage(QQMessageFacade.Message message)
  {
    // Read, locally sent and app-ignored messages are skipped. The intent is built on this thread
    // before the UI post.
    if (message != null && !message.isread && !message.isSendFromLocal() && !this.activity.app.shouldIgnoreMessage(message))
    {
      Intent intent = this.activity.app.buildNotifyIntent(this.activity, message, false);
      this.activity.runOnUiThread(new ChatActivity$49$2(this, message, intent));
    }
  }
}
