/*
 * Dismiss listener of the guide dialog. It opens the secret file for the holder's uniseq and uin
 * however the dialog closes, whether by button, back key or outside touch.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

class ChatActivity$58$6
  implements DialogInterface.OnDismissListener
{
  final ChatActivity$58 clickListener;
  final ViewHolder holder;
  
  ChatActivity$58$6(ChatActivity$58 clickListener, ViewHolder holder)
  {
    this.clickListener = clickListener;
    this.holder = holder;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.clickListener.activity.openSecretFile(this.holder.uniseq, this.holder.uin);
  }
}
