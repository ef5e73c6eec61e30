/*
 * Runs on the UI thread to preview a new message from another conversation in the chat screen's
 * bottom bubble button. It builds a one-line preview from the sender name and the message text,
 * stores the notification intent in the button's tag, and schedules the owning thread's shared
 * hide task to clear the bubble ten seconds later.
 */
package com.tencent.mobileqq.activity;

import android.view.View;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.widget.Button;

import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;

class ChatActivity$49$2
  implements Runnable
{
  final ChatActivity$49 notifyThread;
  final QQMessageFacade.Message message;
  final Intent intent;
  
  ChatActivity$49$2(ChatActivity$49 thread, QQMessageFacade.Message message, Intent intent)
  {
    this.notifyThread = thread;
    this.message = message;
    this.intent = intent;
  }
  
  @Override
  public void run()
  {
    // The bubble is shown only when three things hold: the message belongs to a different
    // conversation, it was not sent by the current account, and askFinish is false. A null sender
    // uin counts as someone else.
    if (!this.notifyThread.activity.friendUin.equals(this.message.frienduin)
        && (this.message.senderuin == null || !this.message.senderuin.equalsIgnoreCase(this.notifyThread.activity.app.getCurrentAccountUin()))
        && !this.notifyThread.activity.askFinish)
    {
      Button bubbleButton = (Button)this.notifyThread.activity.bottomBar;
      bubbleButton.setVisibility(View.VISIBLE);
      String text;
      if (this.message.msg == null) {
        text = "";
      } else {
        text = this.message.msg;
      }
      // Msgtype -2008 wraps the raw msg in brackets, so a null msg gives "[null]". Msgtype -2011
      // decodes msgData and uses its brief, and keeps the plain text when decoding returns null.
      if (this.message.msgtype == -2008) {
        text = "[" + this.message.msg + "]";
      } else if (this.message.msgtype == -2011) {
        AbsStructMsg structMsg = StructMsgFactory.getFromBytes(this.message.msgData);
        if (structMsg != null) {
          text = structMsg.brief;
        }
      }
      String line;
      // With a nickname, the line is the uinname extra, a dash, the nickname and the text. Without
      // one, a non-empty uinname is used, else the friend uin, for example "1234:hi".
      if (this.message.nickName != null) {
        line = this.intent.getStringExtra("uinname") + "-" + this.message.nickName + ":" + text;
      } else {
        String uinName = this.intent.getStringExtra("uinname");
        if (uinName != null && uinName.length() != 0) {
          line = uinName + ":" + text;
        } else {
          line = this.message.frienduin + ":" + text;
        }
      }
      bubbleButton.setText(EmojiEmoticonInfo.getRealEmojiText(line, new SpannableStringBuilder(line), ChatActivity.mDensity, 20, this.notifyThread.activity));
      bubbleButton.setTag(this.intent);
      // Removing and re-posting the hide task restarts the 10-second timer, so a burst of messages
      // keeps the bubble up until 10 s after the last one. Without a handler, no hide is
      // scheduled.
      Handler handler = bubbleButton.getHandler();
      if (handler != null)
      {
        handler.removeCallbacks(this.notifyThread.hideBubbleTask);
        handler.postDelayed(this.notifyThread.hideBubbleTask, 10000L);
      }
    }
  }
}
