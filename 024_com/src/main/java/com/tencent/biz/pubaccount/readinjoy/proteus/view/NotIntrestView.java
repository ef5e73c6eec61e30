/*
 * Adapts a ProteusComponentNotIntrest to the ViewBase model. The constructor creates the component
 * from the VafContext's Android context. Measure, layout, size queries and background colour are
 * then forwarded to that component. getNativeView returns the same instance, so the view that is
 * measured and laid out here is the one placed in the native hierarchy.
 */
package com.tencent.biz.pubaccount.readinjoy.proteus.view;

import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ProteusComponentNotIntrest;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.VafContext;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewBase;

public class NotIntrestView
  extends ViewBase
{
  private ProteusComponentNotIntrest notIntrestComponent;
  
  public NotIntrestView(VafContext paramVafContext)
  {
    super(paramVafContext);
    this.notIntrestComponent = new ProteusComponentNotIntrest(paramVafContext.getContext());
  }
  
  @Override
  public View getNativeView()
  {
    return this.notIntrestComponent;
  }
  
  @Override
  public void onMeasureComponent(int paramInt1, int paramInt2)
  {
    this.notIntrestComponent.measureComponent(paramInt1, paramInt2);
  }
  
  /**
   * The changed flag is dropped here; the component's layoutComponent passes true in its place.
   */
  @Override
  public void onLayoutComponent(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.notIntrestComponent.layoutComponent(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  @Override
  public void applyStyle()
  {
    super.applyStyle();
    this.notIntrestComponent.setBackgroundColor(this.backgroundColor);
  }
  
  @Override
  public int getComponentMeasuredWidth()
  {
    return this.notIntrestComponent.getComponentMeasuredWidth();
  }
  
  @Override
  public int getComponentMeasuredHeight()
  {
    return this.notIntrestComponent.getComponentMeasuredHeight();
  }
}
