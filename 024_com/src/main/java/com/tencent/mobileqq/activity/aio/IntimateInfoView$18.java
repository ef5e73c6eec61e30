/*
 * Gets one mutual mark's icon and background bitmaps, each from BitmapDiskCache under its own key.
 * When a cached bitmap is missing or recycled, it creates a new one and puts it back in the cache.
 * Both bitmaps are then posted to the UI handler in IntimateInfoView$18$1 to be applied to the
 * mark's row.
 */
package com.tencent.mobileqq.activity.aio;

import android.graphics.Bitmap;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.IntimateInfo$PrefetchMutualMarkInfo;

import unnamed.BitmapDiskCache;
import unnamed.IntimateInfoView;

public class IntimateInfoView$18
  implements Runnable
{
  final IntimateInfoView this$0;
  final IntimateInfo$PrefetchMutualMarkInfo info;
  
  public IntimateInfoView$18(IntimateInfoView paramIntimateInfoView, IntimateInfo$PrefetchMutualMarkInfo paramPrefetchMutualMarkInfo)
  {
    this.this$0 = paramIntimateInfoView;
    this.info = paramPrefetchMutualMarkInfo;
  }
  
  public void run()
  {
    // The false flag gives the icon key and true gives the background key, so the two bitmaps are
    // looked up and stored separately.
    String str1 = IntimateInfoView.getMarkCacheKey(this.this$0, this.info, false);
    Bitmap localObject3 = BitmapDiskCache.get(str1);
    // A recycled cached bitmap is treated like a miss, since it can no longer be drawn.
    if ((localObject3 == null) || (localObject3.isRecycled()))
    {
      localObject3 = IntimateInfoView.createMarkIconBitmap(this.this$0, this.info);
      BitmapDiskCache.put(str1, localObject3);
    }
    String str2 = IntimateInfoView.getMarkCacheKey(this.this$0, this.info, true);
    Bitmap localObject1 = BitmapDiskCache.get(str2);
    if ((localObject1 == null) || (localObject1.isRecycled()))
    {
      localObject1 = IntimateInfoView.createMarkBackgroundBitmap(this.this$0, this.info);
      BitmapDiskCache.put(str2, localObject1);
    }
    ThreadManager.getUIHandler().post(new IntimateInfoView$18$1(this, localObject3, localObject1));
  }
}
