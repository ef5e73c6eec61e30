/*
 * Dialog click handler with an empty body, so pressing its button runs no activity code.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final ChatBubbleSettingActivity activity;
  
  public DialogCancelListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
