package com.tencent.mobileqq.activity;

import android.database.Cursor;

/**
 * The chat screen's message thread (ChatActivity$49) saw the list's state change (playbackState,
 * set by ChatActivity.notifyWaiter): on the UI thread the conversation's messages are read again
 * and shown with the three flags that state gave (3, 4, 5).
 */
class ChatActivity$49$1
  implements Runnable
{
  final ChatActivity$49 notifyThread;
  final boolean isState3;
  final boolean isState4;
  final boolean isState5;

  ChatActivity$49$1(ChatActivity$49 thread, boolean isState3, boolean isState4, boolean isState5)
  {
    this.notifyThread = thread;
    this.isState3 = isState3;
    this.isState4 = isState4;
    this.isState5 = isState5;
  }

  @Override
  public void run()
  {
    Cursor cursor = ChatActivity.getCursor(this.notifyThread.activity);
    if (cursor != null) {
      this.notifyThread.activity.showCursor(cursor, this.isState3, this.isState4, this.isState5);
    }
  }
}
