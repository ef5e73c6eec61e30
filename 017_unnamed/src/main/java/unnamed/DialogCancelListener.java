/*
 * Dialog button listener whose onClick takes no action for any dialog or button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.Conversation;

public class DialogCancelListener implements
    DialogInterface.OnClickListener {
  final Conversation conversation;

  public DialogCancelListener(Conversation conversation) {
    this.conversation = conversation;
  }
  public void onClick(DialogInterface dialog, int which) {
	}
}
