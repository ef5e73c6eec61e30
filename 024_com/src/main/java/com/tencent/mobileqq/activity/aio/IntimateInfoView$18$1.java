/*
 * Applies one mutual mark's icon and background bitmaps to its row in the mark container on the UI
 * thread. The row is picked by the mark's position in the mark helper's list, so the container's
 * children are expected to follow that list's order. A null bitmap leaves the existing icon or
 * background as it was.
 */
package com.tencent.mobileqq.activity.aio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.IntimateInfoView;
import unnamed.IntimateMarkHelper;

class IntimateInfoView$18$1
  implements Runnable
{
  final IntimateInfoView$18 outer;
  final Bitmap iconBitmap;
  final Bitmap backgroundBitmap;
  
  IntimateInfoView$18$1(IntimateInfoView$18 paramOuter, Bitmap paramBitmap1, Bitmap paramBitmap2)
  {
    this.outer = paramOuter;
    this.iconBitmap = paramBitmap1;
    this.backgroundBitmap = paramBitmap2;
  }
  
  @RequiresApi(api=16)
  public void run()
  {
    RelativeLayout localRelativeLayout;
    ImageView localImageView;
    if ((IntimateInfoView.getMarkHelper(this.outer.this$0) != null) && (IntimateMarkHelper.getMarkInfoList(IntimateInfoView.getMarkHelper(this.outer.this$0)) != null))
    {
      // indexOf returns -1 if the info is no longer in the list by the time this runs.
      int i = IntimateMarkHelper.getMarkInfoList(IntimateInfoView.getMarkHelper(this.outer.this$0)).indexOf(this.outer.info);
      localRelativeLayout = (RelativeLayout)IntimateInfoView.getMarkContainer(this.outer.this$0).getChild(i);
      // With no row at that index there is nothing to update, so the bitmaps are dropped.
      if (localRelativeLayout != null)
      {
        localImageView = (ImageView)localRelativeLayout.findViewById(2131366917);
        if (this.iconBitmap != null) {
          localImageView.setImageBitmap(this.iconBitmap);
        }
        if (this.backgroundBitmap != null) {
          localRelativeLayout.setBackgroundDrawable(new BitmapDrawable(this.backgroundBitmap));
        }
      }
    }
  }
}
