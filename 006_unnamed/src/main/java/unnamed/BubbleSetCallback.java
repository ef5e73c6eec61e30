/*
 * Carries the views and position of the grid item whose bubble change was requested. It turns the
 * order result into an OrderResultTask run on the UI thread, and that task reads these fields.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.app.SVIPHandler;

public class BubbleSetCallback
  implements SVIPHandler.OrderListener
{
  final int position;
  final View itemView;
  final ChatBubbleSettingActivity activity;
  final View progressView;
  final View listView;
  
  public BubbleSetCallback(ChatBubbleSettingActivity settingActivity, View progress, View item, int itemPosition, View list)
  {
    activity = settingActivity;
    progressView = progress;
    itemView = item;
    position = itemPosition;
    listView = list;
  }
  
  @Override
  public void onOrderResult(int result, int bubbleId, String title, String content, String btnText, String btnLink)
  {
    // The pending flag is cleared on the calling thread, before the UI task is posted.
    activity.itemPendingActionDown = false;
    activity.runOnUiThread(new OrderResultTask(this, result, bubbleId, title, content, btnText, btnLink));
  }
}
