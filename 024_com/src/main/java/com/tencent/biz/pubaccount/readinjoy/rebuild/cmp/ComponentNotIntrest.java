/*
 * A click-forwarding card component built on FrameLayout: it inflates a layout into itself, keeps
 * one inner view as the content, and pads that view to fit the bound article. Each constructor
 * runs initialize, which creates the data holder, inflates, then wires clicks, in that order.
 * bindData stores an ArticleCellModel and then recomputes padding, and clicks go to whatever
 * listener setEventListener put into the same data holder.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.biz.pubaccount.readinjoy.struct.BaseArticleInfo;

import unnamed.ArticleCellModel;
import unnamed.ComponentData;
import unnamed.ComponentEventListener;
import unnamed.ComponentView;
import unnamed.DensityUtils;
import unnamed.EventReporter;

public class ComponentNotIntrest
  extends FrameLayout
  implements View.OnClickListener, ComponentView
{
  public View contentView;
  ComponentData cellData;
  
  public ComponentNotIntrest(Context paramContext)
  {
    super(paramContext);
    initialize(paramContext);
  }
  
  public ComponentNotIntrest(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initialize(paramContext);
  }
  
  public ComponentNotIntrest(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initialize(paramContext);
  }
  
  private void initialize(Context paramContext)
  {
    this.cellData = new ComponentData();
    // Inflation must come before bindListeners, which dereferences contentView.
    inflateView(paramContext);
    bindListeners();
  }
  
  @Override
  public void bindData(Object paramObject)
  {
    // Objects that are not an ArticleCellModel are ignored, leaving the model and padding
    // unchanged.
    if ((paramObject instanceof ArticleCellModel))
    {
      this.cellData.setModel((ArticleCellModel)paramObject);
      updatePadding();
    }
  }
  
  @Override
  public void setEventListener(ComponentEventListener paramListener)
  {
    this.cellData.setEventListener(paramListener);
  }
  
  public void bindListeners()
  {
    this.contentView.setOnClickListener(this);
  }
  
  public void inflateView(Context paramContext)
  {
    this.contentView = LayoutInflater.from(paramContext).inflate(2131559976, this, true).findViewById(2131379242);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Clicks before any listener is set are silently dropped.
    if (this.cellData.eventListener != null) {
      this.cellData.eventListener.onComponentClick(paramView, null);
    }
  }
  
  /**
   * Compact mode is checked first, so it wins even for small-card articles: compact gives 5dp on
   * all sides, small card gives 5dp except 9dp on the right, anything else gives 12dp left and
   * right and 9dp top and bottom.
   */
  public void updatePadding()
  {
    if (this.cellData.isCompactMode())
    {
      this.contentView.setPadding(DensityUtils.dpToPx(5.0F, getResources()), DensityUtils.dpToPx(5.0F, getResources()), DensityUtils.dpToPx(5.0F, getResources()), DensityUtils.dpToPx(5.0F, getResources()));
      return;
    }
    // Reads the model, so this runs only after bindData has stored one.
    if (EventReporter.isSmallCardStyle((BaseArticleInfo)this.cellData.model.getArticleInfo()))
    {
      this.contentView.setPadding(DensityUtils.dpToPx(5.0F, getResources()), DensityUtils.dpToPx(5.0F, getResources()), DensityUtils.dpToPx(9.0F, getResources()), DensityUtils.dpToPx(5.0F, getResources()));
      return;
    }
    this.contentView.setPadding(DensityUtils.dpToPx(12.0F, getResources()), DensityUtils.dpToPx(9.0F, getResources()), DensityUtils.dpToPx(12.0F, getResources()), DensityUtils.dpToPx(9.0F, getResources()));
  }
}
