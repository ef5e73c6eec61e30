/*
 * Builds one marquee view that stacks every picture entry centered in a single RelativeLayout,
 * sized to the widest width and tallest height among them; recycle passes on to each picture
 * entry.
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
  public View createView(Context context)
  {
    RelativeLayout container = new RelativeLayout(context);
    int maxWidth = 0;
    int maxHeight = 0;
    Iterator iterator = this.pics.iterator();
    while (iterator.hasNext())
    {
      PicMarqueeData pic = (PicMarqueeData)iterator.next();
      View picView = pic.createView(context);
      if (pic.width > maxWidth) {
        maxWidth = pic.width;
      }
      if (pic.height > maxHeight) {
        maxHeight = pic.height;
      }
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pic.width, pic.height);
      // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so smaller pictures sit centered over larger
      // ones.
      layoutParams.addRule(13);
      container.addView(picView, layoutParams);
    }
    // Width and height are taken separately, so pictures of 100x50 and 60x80 give a 100x80
    // container; an empty list gives 0x0.
    container.setLayoutParams(new ViewGroup.LayoutParams(maxWidth, maxHeight));
    return container;
  }
  
  @Override
  public void recycle()
  {
    Iterator iterator = this.pics.iterator();
    while (iterator.hasNext()) {
      ((PicMarqueeData)iterator.next()).recycle();
    }
  }
}
