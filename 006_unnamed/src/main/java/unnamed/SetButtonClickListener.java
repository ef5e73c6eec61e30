/*
 * Button handler that opens the bubble web page with both flags false. It then reports a VIP open
 * click for the current account, with svipHandler's VIP type as a string extra.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;

public class SetButtonClickListener
  implements View.OnClickListener
{
  final ChatBubbleSettingActivity activity;
  
  public SetButtonClickListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.openBubbleWebPage(false, false);
    StatisticCollector.getInstance(activity).reportEvent(activity.app, activity.app.getCurrentUin(), "vip", "Clk_open_vip", 16, 1, null, String.valueOf(activity.svipHandler.getVipType()), null, null, null);
  }
}
