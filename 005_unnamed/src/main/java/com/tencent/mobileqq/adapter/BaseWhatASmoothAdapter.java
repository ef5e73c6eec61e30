/*
 * Defers binding of each list row's data until the list is not being touch-scrolled or flung.
 * getView asks the subclass for a row, tags a holder child with a token-plus-item string, and
 * attaches a SmoothScrollHelper that carries a RebindTask for that row. When a recycled row gets a
 * new helper, the old helper's pending task is aborted or removed from the handler. Tasks go to
 * executeTask immediately when the list is not scrolling, or from onScrollStateChanged once it
 * returns to idle. schedule, reached through scheduleLoad, wraps the item data in a LoadTask and
 * posts it on the main-thread handler.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import unnamed.LoadTask;
import unnamed.RebindTask;
import unnamed.SmoothScrollHelper;

public abstract class BaseWhatASmoothAdapter extends BaseAdapter
  implements AbsListView.OnScrollListener
{
  public static final String TAG = "WhatASmoothAdapter";
  protected Context context;
  protected LayoutInflater inflater;
  protected Handler shandler;
  private String token1;
  public String token2;
  private boolean touchScrolling = false;

  // Entry point for the scheduled tasks, which live outside this package.
  public static void scheduleLoad(BaseWhatASmoothAdapter paramAdapter, View paramView, Object paramObject, int paramInt, SmoothScrollHelper paramSmoothScrollHelper)
  {
    paramAdapter.schedule(paramView, paramObject, paramInt, paramSmoothScrollHelper);
  }

  public BaseWhatASmoothAdapter(Context paramContext)
  {
    // Each token is the string form of a fresh Object, used in getView as a prefix for the item
    // strings written into holder tags.
    this.token1 = new Object().toString();
    this.token2 = new Object().toString();
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
    // Bound to the main looper, so LoadTasks posted by schedule run on the UI thread.
    this.shandler = new Handler(paramContext.getMainLooper());
  }

  private final void schedule(View paramView, Object paramObject, int paramInt, SmoothScrollHelper paramSmoothScrollHelper)
  {
    // When the subclass has no data for the position, no LoadTask is made and the helper is left
    // unchanged.
    Object localObject = getItemData(paramInt);
    if (localObject != null)
    {
      LoadTask localLoadTask = new LoadTask(this, paramView, localObject, paramObject, paramInt, paramSmoothScrollHelper);
      // The helper is marked running and given the LoadTask before posting, so a later getView on
      // the recycled row finds it and can drop it with removeCallbacks.
      SmoothScrollHelper.setRunning(paramSmoothScrollHelper, true);
      SmoothScrollHelper.setPendingTask(paramSmoothScrollHelper, localLoadTask);
      this.shandler.post(localLoadTask);
    }
  }

  protected abstract void abortTask(Runnable paramRunnable);

  public abstract void applyData(View paramView, Object paramObject);

  protected abstract View createItemView(int paramInt, View paramView, ViewGroup paramViewGroup);

  protected abstract void executeTask(Runnable paramRunnable);

  protected abstract int getHolderViewId();

  protected abstract Object getItemData(int paramInt);

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView2 = createItemView(paramInt, paramView, paramViewGroup);
    View localView1 = localView2.findViewById(getHolderViewId());
    if (localView1 != null)
    {
      // The holder view is tagged with a per-item token so a pending task can tell whether the view was recycled.
      String str2 = this.token1 + getItem(paramInt);
      String str1 = this.token2 + getItem(paramInt);
      // A new helper is built only when the holder's tag differs from the token2 string for this
      // item; otherwise the row's existing helper is kept.
      if (!str1.equals(localView1.getTag()))
      {
        // The holder tag is rewritten and onViewBound called only when the two token strings for
        // this item differ.
        if (!str1.equals(str2))
        {
          localView1.setTag(str2);
          onViewBound(localView1, paramInt);
        }
        SmoothScrollHelper localHelper = new SmoothScrollHelper(this, null);
        SmoothScrollHelper.setPendingTask(localHelper, new RebindTask(this, localView1, str2, paramInt, localHelper));
        Object localOldTag = localView2.getTag();
        if ((localOldTag != null) && ((localOldTag instanceof SmoothScrollHelper)))
        {
          SmoothScrollHelper localOldHelper = (SmoothScrollHelper)localOldTag;
          // Only a helper whose task was already handed over has anything to cancel: if it never
          // reached the running state it goes back to the subclass via abortTask, otherwise its
          // posted LoadTask is removed from the handler. Without this, a recycled row could
          // receive data for its previous item.
          if ((SmoothScrollHelper.isPaused(localOldHelper)) && (SmoothScrollHelper.getPendingTask(localOldHelper) != null))
          {
            if (!SmoothScrollHelper.isRunning(localOldHelper))
              abortTask(SmoothScrollHelper.getPendingTask(localOldHelper));
            else
              this.shandler.removeCallbacks(SmoothScrollHelper.getPendingTask(localOldHelper));
          }
        }
        localView2.setTag(localHelper);
      }
      Object localTag = localView2.getTag();
      if ((localTag != null) && ((localTag instanceof SmoothScrollHelper)))
      {
        SmoothScrollHelper localCurrentHelper = (SmoothScrollHelper)localTag;
        // While the list is touch-scrolling or flinging, the task is left pending for
        // onScrollStateChanged to start; the paused flag stops it from being handed over twice.
        if ((!this.touchScrolling) && (!SmoothScrollHelper.isPaused(localCurrentHelper)))
        {
          executeTask(SmoothScrollHelper.getPendingTask(localCurrentHelper));
          SmoothScrollHelper.setPaused(localCurrentHelper, true);
        }
      }
    }
    return localView2;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // The values are AbsListView's scroll states: 1 is touch scroll, 2 is fling, 0 is idle; any
    // other value leaves the flag unchanged.
    switch (paramInt)
    {
    default:
      return;
    case 1:
      this.touchScrolling = true;
      return;
    case 2:
      this.touchScrolling = true;
      return;
    case 0:
    }
    this.touchScrolling = false;
    // paramInt is reused for the child count; only rows currently attached to the list are
    // visited.
    paramInt = paramAbsListView.getChildCount();
    for (int i = 0; i < paramInt; i++)
    {
      Object localObject = paramAbsListView.getChildAt(i).getTag();
      if ((localObject != null) && ((localObject instanceof SmoothScrollHelper)))
      {
        localObject = (SmoothScrollHelper)localObject;
        // Starts each visible row's task that was held back during scrolling, then flags it so
        // later passes skip it.
        if (!SmoothScrollHelper.isPaused((SmoothScrollHelper)localObject))
        {
          executeTask(SmoothScrollHelper.getPendingTask((SmoothScrollHelper)localObject));
          SmoothScrollHelper.setPaused((SmoothScrollHelper)localObject, true);
        }
      }
    }
  }

  protected abstract void onViewBound(View paramView, int paramInt);

  /**
   * Replacing both tokens changes every tag string getView builds, so existing holder tags stop
   * matching and rows get new helpers on their next bind.
   */
  protected void resetTokens()
  {
    this.token1 = new Object().toString();
    this.token2 = new Object().toString();
  }
}
