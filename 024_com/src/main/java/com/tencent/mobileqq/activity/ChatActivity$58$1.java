/*
 * Confirm action of the resend dialog for a sent secret file; it resends the file through the
 * activity with the uin and uniseq of the clicked row's holder.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

class ChatActivity$58$1
  implements DialogInterface.OnClickListener
{
  final ChatActivity$58 clickListener;
  final ViewHolder holder;
  
  ChatActivity$58$1(ChatActivity$58 clickListener, ViewHolder holder)
  {
    this.clickListener = clickListener;
    this.holder = holder;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.clickListener.activity.resendSecretFile(this.holder.uin, this.holder.uniseq);
  }
}
