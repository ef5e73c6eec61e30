/*
 * Overlays several picture items in one RelativeLayout, each centred at its own size. The
 * container is sized to the largest width and the largest height found among them. Recycling is
 * passed on to every picture in the list.
 */
package com.tencent.mobileqq.nearby.data.marqueedata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiPicMarqueeData
  extends BaseMarqueeData
{
  @NonNull
  public List<PicMarqueeData> pics = new ArrayList(2);
  
  @Override
  public View createView(Context paramContext)
  {
    RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
    int i = 0;
    int j = 0;
    Iterator localIterator = this.pics.iterator();
    while (localIterator.hasNext())
    {
      PicMarqueeData localPicMarqueeData = (PicMarqueeData)localIterator.next();
      View localView = localPicMarqueeData.createView(paramContext);
      // Width and height maxima are tracked separately, so pictures of 100x40 and 60x80 give a
      // 100x80 container.
      if (localPicMarqueeData.width > i) {
        i = localPicMarqueeData.width;
      }
      if (localPicMarqueeData.height > j) {
        j = localPicMarqueeData.height;
      }
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(localPicMarqueeData.width, localPicMarqueeData.height);
      // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so all pictures share one centre and overlap.
      localLayoutParams.addRule(13);
      localRelativeLayout.addView(localView, localLayoutParams);
    }
    // With an empty list the container is 0x0 and has no children.
    localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(i, j));
    return localRelativeLayout;
  }
  
  @Override
  public void recycle()
  {
    Iterator localIterator = this.pics.iterator();
    while (localIterator.hasNext()) {
      ((PicMarqueeData)localIterator.next()).recycle();
    }
  }
}
