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
    String str = ChatBubbleSettingActivity._access$900(activity).getCurrentUin();
    int i;
    // The reported value is 2 when _access$1000 gives 3, and 0 otherwise.
    if (ChatBubbleSettingActivity._access$1000(activity) == 3) {
      i = 2;
    } else {
      i = 0;
    }
    StatisticCollector.getInstance(activity).reportEvent(ChatBubbleSettingActivity._access$1100(activity), str, "Bubble", "Clk_bubble_setting", 0, 1, null, String.valueOf(i), null, null, null);
  }
}
