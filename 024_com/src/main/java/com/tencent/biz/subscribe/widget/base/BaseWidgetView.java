/*
 * Base frame layout for widgets that inflate one child layout and show data of type T. Every
 * constructor ends in init, which inflates getLayoutId() into the frame, calls initViews on the
 * inflated view and attaches a WidgetClickListener to getClickView() when a subclass supplies one.
 * These calls happen inside the super constructor, before a subclass's own field initializers run,
 * so overrides must not depend on those fields. setData stores the value and then calls bindData.
 * Pre-click listeners and last click times are both kept per view id.
 */
package com.tencent.biz.subscribe.widget.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.WidgetClickListener;
import unnamed.PreClickListener;

public abstract class BaseWidgetView<T>
  extends FrameLayout
{
  private T data;
  /**
   * Holds the last accepted click time for each view id. Only isDoubleClick reads or writes it.
   */
  private SparseArray<Long> lastClickTimes = new SparseArray();
  /**
   * Held weakly so the widget does not keep the host activity alive. getHostActivity returns null
   * if the activity was never set or has been collected.
   */
  private WeakReference<Activity> mHostActivity;
  /**
   * Pre-click callbacks keyed by view id. A later put for the same id replaces the earlier one,
   * and views that share an id share one entry.
   */
  private HashMap<Integer, PreClickListener> mPreClickListenerContainer = new HashMap();
  private int viewType;
  protected Context context;
  
  public BaseWidgetView(@NonNull Context paramContext)
  {
    this(paramContext, 0);
  }
  
  /**
   * Takes the view type straight from the argument, while the attribute-set constructors read
   * getViewType() after onInitAttributes.
   */
  public BaseWidgetView(@NonNull Context paramContext, int paramInt)
  {
    super(paramContext);
    init(paramContext, paramInt);
  }
  
  public BaseWidgetView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public BaseWidgetView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    onInitAttributes(paramContext, paramAttributeSet);
    // onInitAttributes runs first, so anything it sets is in place before init reads getViewType()
    // and inflates the layout.
    init(paramContext, getViewType());
  }
  
  private void init(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.viewType = paramInt;
    // The view is inflated without attaching and then added explicitly, so it is a child of the
    // frame before initViews receives it.
    View localView = LayoutInflater.from(this.context).inflate(getLayoutId(), this, false);
    addView(localView);
    initViews(this.context, localView);
    // getClickView() returns null by default, so no click listener is attached unless a subclass
    // overrides it.
    if (getClickView() != null) {
      getClickView().setOnClickListener(new WidgetClickListener(this));
    }
  }
  
  private void putPreClickListener(View paramView, PreClickListener paramPreClickListener)
  {
    if (paramView != null) {
      this.mPreClickListenerContainer.put(Integer.valueOf(paramView.getId()), paramPreClickListener);
    }
  }
  
  public abstract void bindData(T paramT);
  
  public void dispatchPreClick(View paramView)
  {
    // The listener is looked up by the view's id. A null view, or a view with no registered
    // listener, does nothing.
    if ((paramView != null) && (this.mPreClickListenerContainer.get(Integer.valueOf(paramView.getId())) != null)) {
      ((PreClickListener)this.mPreClickListenerContainer.get(Integer.valueOf(paramView.getId()))).onPreClick();
    }
  }
  
  public View getClickView()
  {
    return null;
  }
  
  public View.OnClickListener getClickListener()
  {
    return null;
  }
  
  public T getData()
  {
    return this.data;
  }
  
  public Activity getHostActivity()
  {
    if (this.mHostActivity != null) {
      return (Activity)this.mHostActivity.get();
    }
    return null;
  }
  
  public abstract int getLayoutId();
  
  public int getViewType()
  {
    return this.viewType;
  }
  
  public abstract void initViews(Context paramContext, View paramView);
  
  // A second click on the same view within 800 ms counts as a double click.
  public boolean isDoubleClick(View paramView)
  {
    boolean bool;
    if (paramView == null)
    {
      bool = false;
    }
    else
    {
      long l = System.currentTimeMillis();
      // A view that has never been clicked defaults to -1, so its first click always passes. Only
      // a passing click updates the stored time. For clicks at T, T+500 and T+900 the results are
      // false, true, false, because the third click is compared with T and not with T+500. A gap
      // of exactly 800 ms still counts as a double click.
      if (l - ((Long)this.lastClickTimes.get(paramView.getId(), Long.valueOf(-1L))).longValue() > 800L)
      {
        this.lastClickTimes.put(paramView.getId(), Long.valueOf(l));
        bool = false;
      }
      else
      {
        bool = true;
      }
    }
    return bool;
  }
  
  protected void onInitAttributes(Context paramContext, AttributeSet paramAttributeSet) {}
  
  public void setData(T paramT)
  {
    // The value is stored before binding, so bindData implementations can already read getData().
    this.data = paramT;
    bindData(paramT);
  }
  
  public void setHostActivity(Activity paramActivity)
  {
    this.mHostActivity = new WeakReference(paramActivity);
  }
  
  public void setPreClickListener(View paramView, PreClickListener paramPreClickListener)
  {
    putPreClickListener(paramView, paramPreClickListener);
  }
  
  public void setPreClickListener(PreClickListener paramPreClickListener)
  {
    // Registers against getClickView(). With the default null click view, nothing is stored.
    putPreClickListener(getClickView(), paramPreClickListener);
  }
  
  public void setViewType(int paramInt)
  {
    this.viewType = paramInt;
  }
}
