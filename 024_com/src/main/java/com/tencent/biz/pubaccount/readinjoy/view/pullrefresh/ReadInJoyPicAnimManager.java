/*
 * Animation manager that draws nothing: it reports type 0, returns no view from createView, passes
 * progress straight to the base class, and leaves animating state and reset as no-ops.
 */
package com.tencent.biz.pubaccount.readinjoy.view.pullrefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ReadInJoyPicAnimManager
  extends ReadInJoyAnimBaseManager
{
  public ReadInJoyPicAnimManager(Context context)
  {
    super(context);
  }
  
  @Override
  public int getType()
  {
    return 0;
  }
  
  @Override
  public View createView(ViewGroup parent)
  {
    return null;
  }
  
  @Override
  public void onProgress(int progress, boolean flag)
  {
    super.onProgress(progress, flag);
  }
  
  @Override
  public void setAnimating(boolean animating) {}
  
  @Override
  public void reset() {}
}
