/*
 * Runnable that builds content for the owning drawable from the given drawable and size, stores it
 * on the owner, and posts a redraw to the UI handler.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.ThreadManager;

import unnamed.ReadInjoyAdSuperBgDrawable;

public class ReadInjoyAdSuperBgDrawable$1
  implements Runnable
{
  final ReadInjoyAdSuperBgDrawable owner;
  final Drawable drawable;
  final int width;
  final int height;
  
  public ReadInjoyAdSuperBgDrawable$1(ReadInjoyAdSuperBgDrawable owner, Drawable drawable, int width, int height)
  {
    this.owner = owner;
    this.drawable = drawable;
    this.width = width;
    this.height = height;
  }
  
  public void run()
  {
    ReadInjoyAdSuperBgDrawable.setContent(this.owner, ReadInjoyAdSuperBgDrawable.createContent(this.owner, this.drawable, this.width, this.height));
    // No redraw is posted when the built content is null.
    if (ReadInjoyAdSuperBgDrawable.getContent(this.owner) != null) {
      ThreadManager.getUIHandler().post(new ReadInjoyAdSuperBgDrawable$1$1(this));
    }
  }
}
