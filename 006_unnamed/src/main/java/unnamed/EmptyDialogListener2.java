/*
 * Dialog click handler with an empty onClick; it holds a Conversation, but a click changes no
 * state there.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.Conversation;

public class EmptyDialogListener2
  implements DialogInterface.OnClickListener
{
  final Conversation conversation;

  public EmptyDialogListener2(Conversation paramConversation)
  {
    this.conversation = paramConversation;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
