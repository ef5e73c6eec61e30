/*
 * Applies a bubble order result on the UI thread. Result 0 marks the item as selected and records
 * its position in the adapter. A result that carries a complete notice opens a message dialog, and
 * all other cases show a failure toast. Each of the three branches hides the progress view, and
 * the list is asked to redraw at the end.
 */
package unnamed;

import android.view.View;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

class OrderResultTask
  implements Runnable
{
  final BubbleSetCallback callback;
  final int result;
  final int id;
  final String title;
  final String content;
  final String btnText;
  final String btnLink;
  
  OrderResultTask(BubbleSetCallback bubbleCallback, int resultCode, int bubbleId, String dialogTitle, String dialogContent, String buttonText, String buttonLink)
  {
    callback = bubbleCallback;
    result = resultCode;
    id = bubbleId;
    title = dialogTitle;
    content = dialogContent;
    btnText = buttonText;
    btnLink = buttonLink;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d("bubble_dev", 2, "res=" + result + ",id=" + id + ",title=" + title + ",content=" + content + ",btnText=" + btnText + ",btnLink=" + btnLink);
    }
    if (result == 0)
    {
      callback.progressView.setVisibility(View.GONE);
      callback.activity.hideNewBadges();
      callback.itemView.findViewById(R.id.chat_bubble_setting_selected).setVisibility(View.VISIBLE);
      callback.activity.bubbleAdapter.selectedIndex = callback.position;
    }
    // these result codes come with a notice to show instead of a toast
    else if (((result != 98) && (result != 99) && (result != 100) && (result != 96) && (result != 97)) || (title == null) || (content == null) || (btnText == null) || (btnLink == null))
    {
      callback.progressView.setVisibility(View.GONE);
      QQToast.makeText(callback.activity, R.string.chat_bubble_setting_failed, 0).show(callback.activity.getTitleBarHeight());
    }
    else
    {
      callback.progressView.setVisibility(View.GONE);
      callback.activity.showMessageDialog(title, content, btnText, btnLink);
    }
    callback.listView.postInvalidate();
  }
}
