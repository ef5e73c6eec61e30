package unnamed;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class ScrollToSelectedRunnable
  implements Runnable
{
  final ChatBubbleSettingActivity activity;
  
  public ScrollToSelectedRunnable(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
  }
  
  @Override
  public void run()
  {
    // Hands setButton to bubbleAdapter again through setAdapter.
    activity.bubbleAdapter.setAdapter(activity.setButton);
  }
}
