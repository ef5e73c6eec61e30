/*
 * Loads one bubble thumbnail off the UI thread. It marks the bubble id as loading in checkedItems,
 * drops to background thread priority, fetches the drawable, and posts a BubbleImageApplier with
 * the result back to the UI thread.
 */
package unnamed;

import android.util.Pair;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.qphone.base.util.QLog;

class BubbleImageLoader
  implements Runnable
{
  final BubbleListAdapter adapter;
  final int bubbleId;
  final String iconUrl;
  final int position;
  
  BubbleImageLoader(BubbleListAdapter listAdapter, int id, String url, int itemPosition)
  {
    adapter = listAdapter;
    bubbleId = id;
    iconUrl = url;
    position = itemPosition;
  }
  
  @Override
  public void run()
  {
    try
    {
      synchronized (adapter.activity.checkedItems)
      {
        adapter.activity.checkedItems.put(bubbleId, true);
      }
      android.os.Process.setThreadPriority(10);
      Pair result = BubbleInfo.getDrawable(adapter.activity.app, iconUrl);
      adapter.activity.runOnUiThread(new BubbleImageApplier(this, result));
    }
    catch (Throwable throwable)
    {
      // On any throwable the applier is never posted, so the loading flag set above stays true and
      // getView starts no further load for this id.
      if (QLog.isColorLevel()) {
        QLog.d("ChatBubbleSettingActivity", 2, throwable.getMessage(), throwable);
      }
    }
  }
}
