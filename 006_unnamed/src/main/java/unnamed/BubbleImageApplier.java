/*
 * Applies a thumbnail loaded by BubbleImageLoader on the UI thread. It finds the grid cell at the
 * loader's position and clears that bubble's loading flag in checkedItems. When a drawable
 * arrived, it stores the drawable's constant state in the shared image cache under the same key
 * getView reads, then shows the drawable.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

class BubbleImageApplier
  implements Runnable
{
  final BubbleImageLoader loader;
  final Pair result;
  
  BubbleImageApplier(BubbleImageLoader imageLoader, Pair loadResult)
  {
    loader = imageLoader;
    result = loadResult;
  }
  
  @Override
  public void run()
  {
    View itemView = loader.adapter.activity.bubbleGrid.getChildAt(loader.position);
    if (itemView == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ChatBubbleSetttingActivity", 2, "v=null");
      }
      return;
    }
    ImageView thumbView = (ImageView)itemView.findViewById(R.id.chat_bubble_setting_thumb);
    if (thumbView == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ChatBubbleSetttingActivity", 2, "thumbView=null");
      }
      return;
    }
    // The flag is cleared even when result is null, so a later getView with no cached entry starts
    // a fresh load.
    synchronized (loader.adapter.activity.checkedItems)
    {
      loader.adapter.activity.checkedItems.put(loader.bubbleId, false);
    }
    if (result != null)
    {
      Pair cacheEntry = new Pair(((Drawable)result.first).getConstantState(), result.second);
      BaseApplicationImpl.sImageCache.put("chatbubblesetting_" + String.valueOf(loader.bubbleId), cacheEntry);
      thumbView.setImageDrawable((Drawable)result.first);
    }
  }
}
