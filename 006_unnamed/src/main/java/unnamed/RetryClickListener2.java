/*
 * Retry click on the retry dialog. It sends the bubble change request again for the same cell,
 * position and id, then dismisses retryDialog.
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
  
  /**
   * Argument order is list view, item view, position, item id, then progress view.
   */
  public RetryClickListener2(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView1, View paramView2, int paramInt1, int paramInt2, View paramView3)
  {
    activity = paramChatBubbleSettingActivity;
    listView = paramView1;
    position = paramInt1;
    itemView = paramView2;
    itemId = paramInt2;
    progressView = paramView3;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The flag is set before the request; BubbleSetCallback clears it once a result arrives.
    activity.itemPendingActionDown = true;
    activity.requestBubbleChange(listView, itemView, position, itemId, progressView);
    activity.retryDialog.dismiss();
  }
}
