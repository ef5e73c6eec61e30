/*
 * Handles the confirm choice of the bubble dialog. It shows the item's progress view, asks the
 * activity to change the bubble for the stored position and id, and reports a Clk_lmt_use
 * statistics event for the current account.
 */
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
  
  public ConfirmOkListener(ChatBubbleSettingActivity settingActivity, View item, View list, int itemPosition, int bubbleItemId)
  {
    activity = settingActivity;
    itemView = item;
    listView = list;
    position = itemPosition;
    itemId = bubbleItemId;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // This item's progress view is shown before the request and passed to requestBubbleChange as
    // the view to update.
    View progressView = itemView.findViewById(R.id.chat_bubble_setting_progress);
    progressView.setVisibility(View.VISIBLE);
    // The redraw is requested on the whole list view before the change request starts.
    listView.postInvalidate();
    activity.requestBubbleChange(listView, itemView, position, itemId, progressView);
    String currentUin = activity.app.getCurrentUin();
    StatisticCollector.getInstance(activity).reportEvent(activity.app, currentUin, "Bubble", "Clk_lmt_use", 0, 1, null, null, null, null, null);
  }
}
