/*
 * Carries out one share action for a given type. It uses the given bitmap if it is still usable
 * and otherwise captures the share view, and it applies processBitmap for types 3 and 4. It then
 * dispatches by type: 0 saves the image, 1 goes to friend, 2 to feed, 3 and 4 to app and 5 to
 * other, and the share is finished afterwards. If no usable bitmap results, or the activity is
 * null or finishing, a toast is shown and finishShare is not called.
 */
package com.tencent.mobileqq.activity.aio;

import android.graphics.Bitmap;

import unnamed.IntimateInfoShareHelper;

public class IntimateInfoShareHelper$3
  implements Runnable
{
  final IntimateInfoShareHelper this$0;
  final Bitmap bitmap;
  final int type;
  
  public IntimateInfoShareHelper$3(IntimateInfoShareHelper paramIntimateInfoShareHelper, Bitmap paramBitmap, int paramInt)
  {
    this.this$0 = paramIntimateInfoShareHelper;
    this.bitmap = paramBitmap;
    this.type = paramInt;
  }
  
  public void run()
  {
    Bitmap localBitmap;
    // A recycled bitmap can't be drawn, so in that case a fresh capture replaces it.
    if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
      localBitmap = this.bitmap;
    } else {
      localBitmap = this.this$0.captureView(IntimateInfoShareHelper.getShareView(this.this$0));
    }
    Bitmap localBitmap1 = localBitmap;
    // This check and the type 4 check below are exclusive, so processBitmap runs at most once. For
    // example, type 3 shares processBitmap(capture), while type 5 shares the raw bitmap.
    if (this.type == 3) {
      localBitmap1 = this.this$0.processBitmap(localBitmap);
    }
    localBitmap = localBitmap1;
    if (this.type == 4) {
      localBitmap = this.this$0.processBitmap(localBitmap1);
    }
    if ((localBitmap != null) && (!localBitmap.isRecycled()) && (IntimateInfoShareHelper.getActivity(this.this$0) != null) && (!IntimateInfoShareHelper.getActivity(this.this$0).isFinishing()))
    {
      switch (this.type)
      {
      // Any other type shares nothing but still reaches finishShare below.
      default: 
        break;
      case 5: 
        IntimateInfoShareHelper.shareToOther(this.this$0, localBitmap);
        break;
      case 4: 
        IntimateInfoShareHelper.shareToApp(this.this$0, localBitmap, this.type);
        break;
      case 3: 
        IntimateInfoShareHelper.shareToApp(this.this$0, localBitmap, this.type);
        break;
      case 2: 
        IntimateInfoShareHelper.shareToFeed(this.this$0, localBitmap);
        break;
      case 1: 
        IntimateInfoShareHelper.shareToFriend(this.this$0, localBitmap);
        break;
      case 0: 
        this.this$0.saveImage(localBitmap);
        break;
      }
      IntimateInfoShareHelper.finishShare(this.this$0);
    } else {
      IntimateInfoShareHelper.showToast(this.this$0, 1, 2131693755);
    }
  }
}
