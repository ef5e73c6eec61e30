/*
 * Renders the URLDrawable into a fixed 750 by 1272 ARGB_8888 bitmap. It builds an
 * IntimateInfoShareHelper from that bitmap, the view's intimate info and both nicknames, and
 * stores the helper on the view. It then posts IntimateInfoView$12$1 to the UI handler to call
 * share.
 */
package com.tencent.mobileqq.activity.aio;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.ThreadManager;

import unnamed.IntimateInfoShareHelper;
import unnamed.IntimateInfoView;

public class IntimateInfoView$12
  implements Runnable
{
  final IntimateInfoView this$0;
  final URLDrawable drawable;
  
  public IntimateInfoView$12(IntimateInfoView paramIntimateInfoView, URLDrawable paramURLDrawable)
  {
    this.this$0 = paramIntimateInfoView;
    this.drawable = paramURLDrawable;
  }
  
  public void run()
  {
    Bitmap localBitmap = Bitmap.createBitmap(750, 1272, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    // The bounds match the bitmap size, so the drawable fills the whole canvas rather than drawing
    // at its own size.
    this.drawable.setBounds(0, 0, 750, 1272);
    this.drawable.draw(localCanvas);
    // The first nickname is looked up for the current account's uin and the second for friendUin.
    IntimateInfoView.setShareHelper(this.this$0, new IntimateInfoShareHelper(this.this$0.activity, this.this$0.app, IntimateInfoView.getIntimateInfo(this.this$0), IntimateInfoView.getNickName(this.this$0, this.this$0.app.getCurrentAccountUin()), IntimateInfoView.getNickName(this.this$0, this.this$0.friendUin), localBitmap));
    ThreadManager.getUIHandler().post(new IntimateInfoView$12$1(this));
  }
}
