/*
 * Builds a cascaded stack of framed pictures, but only when layoutType is 4; for any other value
 * createView returns null. Pictures go into a CascadeLayout in reverse list order. Each one is an
 * ImageView with its own width and height, equal padding on all sides and a background frame.
 */
package com.tencent.mobileqq.nearby.data.marqueedata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.nearby.widget.CascadeLayout;

import java.util.ArrayList;
import java.util.List;

public class PicStackMarqueeData
  extends BaseMarqueeData
{
  public int layoutType;
  public List<PicMarqueeData> pics = new ArrayList(3);
  
  @Override
  public View createView(Context paramContext)
  {
    // Stays null unless layoutType is 4, and the caller receives that null.
    Object localObject = null;
    if (this.layoutType == 4)
    {
      localObject = new CascadeLayout(paramContext);
      ((CascadeLayout)localObject).setOrder(1);
      ((CascadeLayout)localObject).setHorizontalSpacing(UIUtils.a(paramContext, 15.0F));
      int i = UIUtils.a(paramContext, 1.0F);
      // Walks from the last picture to the first, so three pictures are added as index 2, then 1,
      // then 0.
      int j = this.pics.size() - 1;
      while (j >= 0)
      {
        PicMarqueeData localPicMarqueeData = (PicMarqueeData)this.pics.get(j);
        ImageView localImageView = new ImageView(paramContext);
        localImageView.setLayoutParams(new ViewGroup.LayoutParams(localPicMarqueeData.width, localPicMarqueeData.height));
        localImageView.setPadding(i, i, i, i);
        localImageView.setBackgroundResource(2130841812);
        // Unlike PicMarqueeData, the drawable's bounds are not set here; sizing is left to the
        // ImageView.
        localImageView.setImageDrawable(localPicMarqueeData.drawable);
        ((CascadeLayout)localObject).addView(localImageView);
        j -= 1;
      }
    }
    return (View)localObject;
  }
}
