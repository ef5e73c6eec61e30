/*
 * Handles the cancel choice of the confirm dialog for a bubble item. It hides that item's progress
 * view, clears the activity's pending flag, and reports a Clk_lmt_cancle statistics event for the
 * current account.
 */
package unnamed;

import com.tencent.mobileqq.R;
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
    View localView = view.findViewById(R.id.chat_bubble_setting_progress);
    localView.setVisibility(View.GONE);
    // postInvalidate schedules a redraw and may be called from any thread.
    localView.postInvalidate();
    activity.itemPendingActionDown = false;
    String str = activity.app.getCurrentUin();
    StatisticCollector.getInstance(activity).reportEvent(activity.app, str, "Bubble", "Clk_lmt_cancle", 0, 1, null, null, null, null, null);
  }
}
