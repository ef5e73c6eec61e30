package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;

public class ConfirmOkListener
  implements DialogInterface.OnClickListener
{
  final ChatBubbleSettingActivity activity;
  final int position;
  final int itemId;
  final View itemView;
  final View listView;
  
  public ConfirmOkListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView1, View paramView2, int paramInt1, int paramInt2)
  {
    activity = paramChatBubbleSettingActivity;
    itemView = paramView1;
    listView = paramView2;
    position = paramInt1;
    itemId = paramInt2;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // This item's progress view is shown before the request and passed to setBubbleWithCallback as
    // the view to update.
    View localView = itemView.findViewById(2131296596);
    localView.setVisibility(0);
    listView.postInvalidate();
    activity.setBubbleWithCallback(listView, itemView, position, itemId, localView);
    String str = ChatBubbleSettingActivity._access$500(activity).getCurrentUin();
    // Logs the confirm as a "Bubble" event once the request has been started.
    StatisticCollector.getInstance(activity).reportEvent(ChatBubbleSettingActivity._access$600(activity), str, "Bubble", "Clk_lmt_use", 0, 1, null, null, null, null, null);
  }
}
