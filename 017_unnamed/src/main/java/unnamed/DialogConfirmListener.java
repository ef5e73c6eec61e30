/*
 * Dialog button listener that passes every click, whatever the button index, to the Conversation's
 * onDialogConfirm.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.Conversation;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
  final Conversation conversation;

  public DialogConfirmListener(Conversation conversation) {
    this.conversation = conversation;
  }

  public void onClick(DialogInterface dialog, int which) {
    conversation.onDialogConfirm();
  }
}
