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
    // Redraws only while bubblePreview is set and the new id differs from the selected one.
    if ((!activity.bubblePreview) || (activity.setButton.getSelectedBubbleId() == paramInt)) {
      return;
    }
    activity.setButton.notifyDataSetChanged();
  }
  
  public void refreshOnVipStatus()
  {
    // refreshSetButton runs here once; only when it returns true does it run again on the UI
    // thread.
    if ((!activity.bubblePreview) || (!activity.refreshSetButton())) {
      return;
    }
    activity.runOnUiThread(new VipStatusRefreshTask(this));
  }
}
