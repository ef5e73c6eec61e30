/*
 * Close button of the one-time guide dialog. It cancels and hides the dialog, and cancelling fires
 * the dismiss listener, which then opens the secret file.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;

class ChatActivity$58$5
  implements View.OnClickListener
{
  final ChatActivity$58 clickListener;
  final Dialog dialog;
  
  ChatActivity$58$5(ChatActivity$58 clickListener, Dialog dialog)
  {
    this.clickListener = clickListener;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.cancel();
    this.dialog.hide();
  }
}
