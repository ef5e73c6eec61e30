package unnamed;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.app.SVIPObserver;

public class SvipStateObserver
  extends SVIPObserver
{
  final ChatBubbleSettingActivity activity;
  
  public SvipStateObserver(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
  }
  
  public void onSelectedBubbleChanged(int paramInt)
  {
    // Redraws only while resumed is set and the new id differs from the selected one.
    if ((!activity.resumed) || (activity.bubbleAdapter.getSelectedBubbleId() == paramInt)) {
      return;
    }
    activity.bubbleAdapter.notifyDataSetChanged();
  }
  
  public void refreshOnVipStatus()
  {
    // Only a resumed screen whose VIP type changed redraws its status, on the UI thread.
    if ((!activity.resumed) || (!activity.isBubbleChanged())) {
      return;
    }
    activity.runOnUiThread(new VipStatusRefreshTask(this));
  }
}
