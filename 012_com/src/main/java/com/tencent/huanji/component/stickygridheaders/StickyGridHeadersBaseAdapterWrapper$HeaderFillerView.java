/*
 * Frame that holds the space for a header view kept in its tag: on measure, it measures that
 * header at the full grid width and takes the header's height.
 */
package com.tencent.huanji.component.stickygridheaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StickyGridHeadersBaseAdapterWrapper$HeaderFillerView
  extends FrameLayout
{
  private int headerId;
  final StickyGridHeadersBaseAdapterWrapper wrapper;
  
  public StickyGridHeadersBaseAdapterWrapper$HeaderFillerView(StickyGridHeadersBaseAdapterWrapper wrapper, Context paramContext)
  {
    super(paramContext);
    this.wrapper = wrapper;
  }
  
  public int getHeaderId()
  {
    return this.headerId;
  }
  
  public void setHeaderId(int paramInt)
  {
    this.headerId = paramInt;
  }
  
  protected FrameLayout.LayoutParams generateDefaultLayoutParams()
  {
    // -1 is MATCH_PARENT in both directions; applied when the header has no layout params.
    return new FrameLayout.LayoutParams(-1, -1);
  }
  
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    View localView = (View)getTag();
    ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
    if (localLayoutParams == null)
    {
      localLayoutParams = generateDefaultLayoutParams();
      localView.setLayoutParams(localLayoutParams);
    }
    if (localView.getVisibility() != View.GONE)
    {
      // An unspecified parent spec lets a wrap_content header take its natural height.
      int i = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, 0), 0, localLayoutParams.height);
      
      // 1073741824 is EXACTLY: the header is measured against the whole grid width, not this
      // cell's width.
      int j = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(this.wrapper.gridView.getWidth(), 1073741824), 0, localLayoutParams.width);
      
      localView.measure(j, i);
    }
    // A GONE header is not re-measured, so its last measured height is used.
    setMeasuredDimension(View.MeasureSpec.getSize(paramInt1), localView.getMeasuredHeight());
  }
}
