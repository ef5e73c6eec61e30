/*
 * A handler for the chat screen that reacts to three message codes. 16711681 closes the screen
 * when obj equals the open friend uin, 16711683 shows a long toast below the title bar, and
 * 16711685 refreshes the music item. Other codes are ignored.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.widget.QQToast;

class ChatActivity$55
  extends Handler
{
  final ChatActivity activity;
  
  ChatActivity$55(ChatActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (16711681 == message.what)
    {
      String uin = (String)message.obj;
      if (this.activity.friendUin.equals(uin)) {
        this.activity.finish();
      }
    }
    else if (16711683 == message.what)
    {
      QQToast.makeText(this.activity, R.string.advance_mode_title, 1).show(this.activity.getTitleBarHeight());
    }
    else if (16711685 == message.what)
    {
      this.activity.refreshMusicItem();
    }
  }
}
