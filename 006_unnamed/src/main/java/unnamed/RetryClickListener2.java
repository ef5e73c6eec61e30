/*
 * Handles the retry dialog's retry button. It marks an item action as pending, resends the bubble
 * change for the same list, item, position, id and progress view, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class RetryClickListener2
  implements View.OnClickListener
{
  final View listView;
  final int position;
  final View itemView;
  final ChatBubbleSettingActivity activity;
  final int itemId;
  final View progressView;
  
  public RetryClickListener2(ChatBubbleSettingActivity settingActivity, View list, View item, int itemPosition, int id, View progress)
  {
    activity = settingActivity;
    listView = list;
    position = itemPosition;
    itemView = item;
    itemId = id;
    progressView = progress;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.itemPendingActionDown = true;
    activity.requestBubbleChange(listView, itemView, position, itemId, progressView);
    // The dialog is dismissed only after requestBubbleChange returns.
    activity.retryDialog.dismiss();
  }
}
