/*
 * Runnable that calls getVipType and then requestVipInfo on svipHandler, in that order.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class ShowGridRunnable
  implements Runnable
{
  final ChatBubbleSettingActivity activity;
  
  public ShowGridRunnable(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
  }
  
  @Override
  public void run()
  {
    activity.svipHandler.getVipType();
    activity.svipHandler.requestVipInfo();
  }
}
