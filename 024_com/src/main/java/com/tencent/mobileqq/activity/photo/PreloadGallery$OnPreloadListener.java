/*
 * Callbacks through which PreloadGallery builds, prepares, shows, recycles and releases views for
 * positions near the current one; its preload and release calls pass a null view.
 */
package com.tencent.mobileqq.activity.photo;

import android.view.View;
import android.view.ViewGroup;

public abstract interface PreloadGallery$OnPreloadListener
{
  public abstract View getPreloadView(int position, View view, ViewGroup parent);
  
  public abstract void recycleView(int position, View view, ViewGroup parent);
  
  public abstract void onPreload(int position, View view, ViewGroup parent, boolean selected);
  
  public abstract void releasePreload(int position, View view, ViewGroup parent);
  
  public abstract void preparePreload(int position, View view, ViewGroup parent);
}
