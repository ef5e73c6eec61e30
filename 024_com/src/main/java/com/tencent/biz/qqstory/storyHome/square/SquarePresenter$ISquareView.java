/*
 * Lists the calls the square presenter makes on its view: getting a Context, delivering a loader
 * event, and showing a toast.
 */
package com.tencent.biz.qqstory.storyHome.square;

import android.content.Context;

import com.tencent.biz.qqstory.network.BasePageLoaderEvent;

public abstract interface SquarePresenter$ISquareView
{
  public abstract Context getContext();
  
  public abstract void onPageLoaded(BasePageLoaderEvent paramBasePageLoaderEvent);
  
  public abstract void showToast(String paramString);
}
