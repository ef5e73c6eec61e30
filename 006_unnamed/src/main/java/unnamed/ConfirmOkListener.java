package unnamed;

import com.tencent.mobileqq.R;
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
    // This item's progress view is shown before the request and passed to requestBubbleChange as
    // the view to update.
    View localView = itemView.findViewById(R.id.chat_bubble_setting_progress);
    localView.setVisibility(View.VISIBLE);
    listView.postInvalidate();
    activity.requestBubbleChange(listView, itemView, position, itemId, localView);
    String str = activity.app.getCurrentUin();
    // Logs the confirm as a "Bubble" event once the request has been started.
    StatisticCollector.getInstance(activity).reportEvent(activity.app, str, "Bubble", "Clk_lmt_use", 0, 1, null, null, null, null, null);
  }
}
