/*
 * Displays a "last read" cell in a feed list. bindData takes a FeedItem, rebinds the shared
 * CellModel and then either hides the view or shows it. When shown, it tries once to inflate a
 * virtual-view template and falls back to a static layout if that fails. It also attaches a click
 * listener and registers with the event dispatcher on a background thread, depending on the data's
 * state. The template view and the fallback view are cached in fields, so later binds reuse them.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.bean.TemplateBean;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.factory.BaseTemplateFactory;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.container.Container;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.Layout$Params;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.VafContext;
import com.tencent.mobileqq.app.ThreadManager;

import unnamed.CellModel;
import unnamed.ComponentCallback;
import unnamed.EventDispatcher;
import unnamed.FeedItem;
import unnamed.FeedTypeHelper;
import unnamed.LastReadClickListener;
import unnamed.ReadInJoyComponent;

public class ComponentLastRead extends LinearLayout implements ReadInJoyComponent
{
  private Context context;
  private View emptyView;
  /**
   * Created once in init and rebound on every bindData call; bindData reads its data to decide
   * visibility and registration.
   */
  public CellModel model;
  /**
   * Once non-null, inflateTemplate does nothing on later binds.
   */
  private Container templateView;

  public ComponentLastRead(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }

  public ComponentLastRead(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  public ComponentLastRead(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }

  /**
   * All three constructors route here, so the model exists before any bindData; onInit runs last,
   * after the context is set.
   */
  private void init(Context paramContext)
  {
    this.model = new CellModel();
    setContext(paramContext);
    onInit();
  }

  @Override
  public void bindData(Object paramObject)
  {
    // Any other argument type is ignored, leaving visibility and children unchanged.
    if ((paramObject instanceof FeedItem))
    {
      this.model.bind((FeedItem)paramObject);
      // Empty hook, called after the model is rebound and before the visibility decision.
      onRefresh();
      if (this.model.data.shouldShow())
      {
        inflateTemplate((FeedItem)paramObject);
        // fall back to the static layout when no template view could be inflated
        if ((this.templateView == null) && (this.context != null) && (this.emptyView == null))
        {
          this.emptyView = LayoutInflater.from(this.context).inflate(2131560139, null, false);
          setBackgroundResource(2131166895);
          addView(this.emptyView);
        }
        // 0 is View.VISIBLE; a new click listener replaces the previous one on each bind.
        setVisibility(0);
        setOnClickListener(new LastReadClickListener(this));
        // Registration runs off the main thread and happens when the data is active, or when it is
        // inactive with mode 0; any other mode leaves this call without registering.
        ThreadManager.executeOnSubThread(new Runnable()
        {
          public void run()
          {
            if (ComponentLastRead.this.model.data.isActive())
            {
              EventDispatcher.getInstance().register(ComponentLastRead.this);
            }
            else if (ComponentLastRead.this.model.data.getMode() == 0)
            {
              EventDispatcher.getInstance().register(ComponentLastRead.this);
            }
          }
        });
      }
      else
      {
        // 8 is View.GONE, so a hidden cell takes no layout space.
        setVisibility(8);
      }
    }
  }

  @Override
  public void setCallback(ComponentCallback paramCallback)
  {
    this.model.setCallback(paramCallback);
  }

  public void onInit()
  {
  }

  public void onRefresh()
  {
  }

  public void setContext(Context paramContext)
  {
    this.context = paramContext;
  }

  private void inflateTemplate(FeedItem paramFeedItem)
  {
    // A failed attempt leaves the field null, so the next bind tries again.
    if (this.templateView == null)
    {
      int type = paramFeedItem.getType();
      // Type 0 or any template type passes; a non-zero type that isTemplateType rejects skips
      // straight to the static fallback in bindData.
      if ((type == 0) || (FeedTypeHelper.isTemplateType(type)))
      {
        VafContext vafContext = paramFeedItem.getVafContext();
        if (vafContext != null)
        {
          BaseTemplateFactory templateFactory = vafContext.getTemplateFactory();
          if ((templateFactory != null) && (templateFactory.hasTemplate("ReadInjoy_last_read_cell")))
          {
            TemplateBean template = templateFactory.getTemplate("ReadInjoy_last_read_cell");
            if (template != null)
            {
              this.templateView = vafContext.getViewFactory().inflate(vafContext, template);
              if (this.templateView != null)
              {
                // Clears existing children, including a fallback view added by an earlier bind,
                // before adding the template sized from the virtual view's layout width and
                // height.
                removeAllViews();
                Layout$Params comLayoutParams = this.templateView.getVirtualView().getComLayoutParams();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(comLayoutParams.mLayoutWidth, comLayoutParams.mLayoutHeight);
                addView(this.templateView, params);
              }
            }
          }
        }
      }
    }
  }
}
