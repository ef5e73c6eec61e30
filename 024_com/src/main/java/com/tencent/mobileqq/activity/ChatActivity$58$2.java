/*
 * Negative action of the secret-file resend dialog; its click handler is empty, so the file is
 * left untouched.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

class ChatActivity$58$2
  implements DialogInterface.OnClickListener
{
  final ChatActivity$58 clickListener;
  
  ChatActivity$58$2(ChatActivity$58 clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
