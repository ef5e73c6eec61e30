/*
 * Dialog button handler that deletes the recent-list entry through the Conversation it was built
 * with; onClick ignores which button was pressed, so any button deletes.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.Conversation;

public class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final Conversation conversation;

  public ConfirmDialogListener(Conversation paramConversation)
  {
    this.conversation = paramConversation;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.conversation.deleteRecentUser();
  }
}
