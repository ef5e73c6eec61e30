/*
 * A FrameLayout that inflates a fixed layout, listens for clicks on one child and forwards them to
 * the cell listener stored in its CmpCtxt. Every constructor runs initView, which creates the
 * CmpCtxt, inflates the layout, then attaches the click listener. The IView and ComponentView
 * entry points all end in the standard View calls: measureComponent goes through
 * onMeasureComponent to measure, and layoutComponent goes through onLayoutComponent to layout.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.rebuild.ComponentView;
import com.tencent.biz.pubaccount.readinjoy.rebuild.FeedItemCell$CellListener;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.IView;

public class ProteusComponentNotIntrest
  extends FrameLayout
  implements View.OnClickListener, ComponentView, IView
{
  CmpCtxt cmpCtxt;
  public View contentView;
  
  public ProteusComponentNotIntrest(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }
  
  public ProteusComponentNotIntrest(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  public ProteusComponentNotIntrest(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }
  
  /**
   * Order matters: bindClickListener dereferences contentView, so inflation must come first, and a
   * layout without the looked-up child makes it throw.
   */
  private void initView(Context paramContext)
  {
    this.cmpCtxt = new CmpCtxt();
    inflateView(paramContext);
    bindClickListener();
  }
  
  @Override
  public void bindData(Object paramObject)
  {
    // Anything that is not an IReadInJoyModel, including null, is ignored and onModelBound is not
    // called.
    if ((paramObject instanceof IReadInJoyModel))
    {
      this.cmpCtxt.setModel((IReadInJoyModel)paramObject);
      onModelBound();
    }
  }
  
  @Override
  public void setCellListener(FeedItemCell$CellListener paramCellListener)
  {
    this.cmpCtxt.setCellListener(paramCellListener);
  }
  
  @Override
  public void onMeasureComponent(int paramInt1, int paramInt2)
  {
    measure(paramInt1, paramInt2);
  }
  
  @Override
  public void layoutComponent(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    onLayoutComponent(true, paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  @Override
  public void onLayoutComponent(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    layout(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  @Override
  public int getComponentMeasuredWidth()
  {
    return getMeasuredWidth();
  }
  
  @Override
  public int getComponentMeasuredHeight()
  {
    return getMeasuredHeight();
  }
  
  public void bindClickListener()
  {
    this.contentView.setOnClickListener(this);
  }
  
  @Override
  public void measureComponent(int paramInt1, int paramInt2)
  {
    onMeasureComponent(paramInt1, paramInt2);
  }
  
  /**
   * With attachToRoot true, inflate returns this view itself, so findViewById searches the
   * children just added to it.
   */
  public void inflateView(Context paramContext)
  {
    // inflates the layout into this view and keeps the clickable child
    this.contentView = LayoutInflater.from(paramContext).inflate(2130969544, this, true).findViewById(2131366567);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // With no listener set the click is dropped; otherwise the clicked view is passed on with null
    // as the second argument.
    if (this.cmpCtxt.cellListener != null) {
      this.cmpCtxt.cellListener.onViewClick(paramView, null);
    }
  }
  
  public void onModelBound() {}
}
