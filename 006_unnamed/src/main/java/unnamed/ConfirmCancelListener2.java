package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;

public class ConfirmCancelListener2
  implements DialogInterface.OnClickListener
{
  final ChatBubbleSettingActivity activity;
  final View view;
  
  public ConfirmCancelListener2(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView)
  {
    activity = paramChatBubbleSettingActivity;
    view = paramView;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Hides this item's progress view and clears the pending flag, since no request is made.
    View localView = view.findViewById(2131296596);
    localView.setVisibility(8);
    localView.postInvalidate();
    activity.isItemClickPending = false;
    String str = ChatBubbleSettingActivity._access$300(activity).getCurrentUin();
    // Records the cancel choice as a "Bubble" event for the current uin.
    StatisticCollector.getInstance(activity).reportEvent(ChatBubbleSettingActivity._access$400(activity), str, "Bubble", "Clk_lmt_cancle", 0, 1, null, null, null, null, null);
  }
}
