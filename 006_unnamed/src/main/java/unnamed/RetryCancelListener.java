/*
 * Handles the retry dialog's cancel button: it hides the given view and cancels the dialog. Unlike
 * the dismiss used by RetryClickListener2, cancel also fires any cancel listener.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class RetryCancelListener
  implements View.OnClickListener
{
  final ChatBubbleSettingActivity activity;
  final View view;
  
  public RetryCancelListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView)
  {
    activity = paramChatBubbleSettingActivity;
    view = paramView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    view.setVisibility(View.GONE);
    activity.retryDialog.cancel();
  }
}
