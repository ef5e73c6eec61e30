/*
 * applyGesturesAdInfo runs this on a background handler thread. It fetches the ad image at the
 * view's pixel bitmap size into gestureBitmap; if that fails, the field keeps its previous value
 * and the error is logged.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import com.tencent.qphone.base.util.QLog;

import unnamed.GestureAdUtils;

class ReadInJoyAdGestureView$2
  implements Runnable
{
  final ReadInJoyAdGestureView this$0;
  final String imageUrl;
  
  ReadInJoyAdGestureView$2(ReadInJoyAdGestureView view, String url)
  {
    this.this$0 = view;
    this.imageUrl = url;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.this$0.gestureBitmap = GestureAdUtils.loadBitmap(this.imageUrl, (int)this.this$0.bitmapWidth, (int)this.this$0.bitmapHeight);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ReadInJoyAdGestureView", 2, e.toString());
      }
      e.printStackTrace();
    }
  }
}
