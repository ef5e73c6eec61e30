/*
 * Reports a bubble settings click event for the current account, with the bubble type mapped to a
 * string extra. It changes no UI.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;

public class HideLoadingRunnable
  implements Runnable
{
  final ChatBubbleSettingActivity activity;
  
  public HideLoadingRunnable(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
  }
  
  @Override
  public void run()
  {
    String str = activity.app.getCurrentUin();
    int i;
    // The reported value is 2 when currentBubbleType is 3, and 0 otherwise.
    if (activity.currentBubbleType == 3) {
      i = 2;
    } else {
      i = 0;
    }
    // The extra is sent as a string, for example "2" when currentBubbleType is 3.
    StatisticCollector.getInstance(activity).reportEvent(activity.app, str, "Bubble", "Clk_bubble_setting", 0, 1, null, String.valueOf(i), null, null, null);
  }
}
