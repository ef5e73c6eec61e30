/*
 * Lets a RelativeLayout be forced to a fixed size. setContainerDimensionOverride stores a width, a
 * height and a flag, and onMeasure reads them. When the flag is set, onMeasure swaps the parent's
 * measure specs for EXACTLY specs of those sizes before RelativeLayout measures normally.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class OperationContainer extends RelativeLayout
{
  private int containerDimensionOverrideHeight;
  private int containerDimensionOverrideWidth;
  private boolean isOverrideContainerDimension;

  public OperationContainer(Context context)
  {
    super(context);
  }

  public OperationContainer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public OperationContainer(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Only stores the values and requests no layout, so they apply from the next measure pass.
   */
  public void setContainerDimensionOverride(int widthOverride, int heightOverride, boolean isOverride)
  {
    this.containerDimensionOverrideWidth = widthOverride;
    this.containerDimensionOverrideHeight = heightOverride;
    this.isOverrideContainerDimension = isOverride;
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // With the flag false the parent's specs pass through and the stored sizes are ignored.
    if (this.isOverrideContainerDimension)
    {
      // EXACTLY fixes this view at, say, 640x360 whatever limits the parent gave, and
      // RelativeLayout lays its children out in that size.
      widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.containerDimensionOverrideWidth, View.MeasureSpec.EXACTLY);
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.containerDimensionOverrideHeight, View.MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
