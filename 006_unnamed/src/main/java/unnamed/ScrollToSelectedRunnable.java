/*
 * Runnable that attaches bubbleAdapter to bubbleGrid when run, after which the grid builds its
 * cells through the adapter's getView.
 */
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
    // Hands bubbleAdapter to bubbleGrid through setAdapter.
    activity.bubbleGrid.setAdapter(activity.bubbleAdapter);
  }
}
