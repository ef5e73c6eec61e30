/*
 * Empty view that copies another view's measured height, so it can fill out a grid row while
 * taking whatever width the parent offers.
 */
package com.tencent.huanji.component.stickygridheaders;

import android.content.Context;
import android.view.View;

public class StickyGridHeadersBaseAdapterWrapper$FillerView
  extends View
{
  private View measureTarget;
  final StickyGridHeadersBaseAdapterWrapper wrapper;
  
  public StickyGridHeadersBaseAdapterWrapper$FillerView(StickyGridHeadersBaseAdapterWrapper wrapper, Context context)
  {
    super(context);
    this.wrapper = wrapper;
  }
  
  public void setMeasureTarget(View paramView)
  {
    this.measureTarget = paramView;
  }
  
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // The target's measured height must already be known, so setMeasureTarget must be called and
    // the target measured before this view is measured.
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(this.measureTarget.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
  }
}
