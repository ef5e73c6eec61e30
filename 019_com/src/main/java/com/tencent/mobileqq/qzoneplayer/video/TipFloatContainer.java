/*
 * Keeps a RelativeLayout at a fixed size set by the caller instead of the size its parent offers.
 * setContainerDimensionOverride stores a width, a height and an on/off flag, and onMeasure reads
 * them on each measure pass to build exact specs before the normal RelativeLayout measuring runs.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TipFloatContainer
        extends RelativeLayout
{
    private int containerDimensionOverrideHeight;
    private int containerDimensionOverrideWidth;
    /**
     * Off by default, so a new container measures like a plain RelativeLayout.
     */
    private boolean isOverrideContainerDimension = false;
    
    public TipFloatContainer(Context context)
    {
        super(context);
    }
    
    public TipFloatContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public TipFloatContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Only stores the values and requests no layout, so the change shows on the next measure pass.
     * With isOverride false the stored sizes are kept but ignored.
     */
    public void setContainerDimensionOverride(int widthOverride, int heightOverride, boolean isOverride)
    {
        this.containerDimensionOverrideWidth = widthOverride;
        this.containerDimensionOverrideHeight = heightOverride;
        this.isOverrideContainerDimension = isOverride;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        // When the override is off, the parent's specs pass through unchanged.
        if (this.isOverrideContainerDimension)
        {
            // 1073741824 is MeasureSpec.EXACTLY
            widthSpec = View.MeasureSpec.makeMeasureSpec(this.containerDimensionOverrideWidth, View.MeasureSpec.EXACTLY);
            heightSpec = View.MeasureSpec.makeMeasureSpec(this.containerDimensionOverrideHeight, View.MeasureSpec.EXACTLY);
        }
        // Children are measured inside the chosen specs. For example, an override of 640 by 360
        // gives them an exactly 640 by 360 pixel parent.
        super.onMeasure(widthSpec, heightSpec);
    }
}
