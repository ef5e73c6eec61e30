/*
 * Shows one URLDrawable as a fixed-size image view, and on recycle resets the image behind it when
 * the current drawable is a GIF.
 */
package com.tencent.mobileqq.nearby.data.marqueedata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.GifDrawable;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;

public class PicMarqueeData
  extends BaseMarqueeData
{
  public URLDrawable drawable;
  public int height;
  public int width;
  
  @Override
  public View createView(Context paramContext)
  {
    URLImageView localURLImageView = new URLImageView(paramContext);
    localURLImageView.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
    localURLImageView.setPadding(0, 0, 0, 0);
    // The drawable is dereferenced without a check, so it must be set before createView; its
    // bounds match the view's size.
    this.drawable.setBounds(0, 0, this.width, this.height);
    localURLImageView.setImageDrawable(this.drawable);
    return localURLImageView;
  }
  
  @Override
  public void recycle()
  {
    // The instanceof test already rules out null; drawables that are not a GifDrawable are left
    // untouched.
    if ((this.drawable.getCurrDrawable() != null) && ((this.drawable.getCurrDrawable() instanceof GifDrawable))) {
      ((GifDrawable)this.drawable.getCurrDrawable()).getImage().reset();
    }
  }
}
