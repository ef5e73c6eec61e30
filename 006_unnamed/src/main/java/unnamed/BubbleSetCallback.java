/*
 * Receives a bubble change order result from SVIPHandler and passes it to an OrderResultTask on
 * the UI thread, along with the cell, progress view, list view and position. It clears
 * itemPendingActionDown on every result, before that UI work runs.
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
  
  /**
   * The arguments come in a different order than the fields: the second is the progress view and
   * the third is the item view.
   */
  public BubbleSetCallback(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView1, View paramView2, int paramInt, View paramView3)
  {
    activity = paramChatBubbleSettingActivity;
    progressView = paramView1;
    itemView = paramView2;
    position = paramInt;
    listView = paramView3;
  }
  
  @Override
  public void onOrderResult(int paramInt1, int paramInt2, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    activity.itemPendingActionDown = false;
    activity.runOnUiThread(new OrderResultTask(this, paramInt1, paramInt2, paramString1, paramString2, paramString3, paramString4));
  }
}
