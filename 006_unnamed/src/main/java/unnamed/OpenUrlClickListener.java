/*
 * Dialog button handler that opens the url fixed at construction through the activity's
 * openWebPage, passing null and true as the other two arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class OpenUrlClickListener
  implements DialogInterface.OnClickListener
{
  final ChatBubbleSettingActivity activity;
  final String url;
  
  public OpenUrlClickListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity, String paramString)
  {
    activity = paramChatBubbleSettingActivity;
    url = paramString;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.openWebPage(url, null, true);
  }
}
