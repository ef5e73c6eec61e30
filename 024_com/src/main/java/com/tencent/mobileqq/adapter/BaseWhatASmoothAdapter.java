package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import unnamed.ViewTagUpdateTask;
import unnamed.AsyncBindTask;
import unnamed.AsyncBindState;

public abstract class BaseWhatASmoothAdapter
  extends BaseAdapter
  implements AbsListView.OnScrollListener
{
  public static final String TAG = "WhatASmoothAdapter";
  /**
   * Each token is a fresh Object's default toString, class name plus hash, so regenerateTokens
   * yields new values that stale view tags no longer match.
   */
  private String cachedToken = new Object().toString();
  public String currentToken = new Object().toString();
  private boolean isScrolling = false;
  protected Context context;
  protected LayoutInflater inflater;
  protected Handler mainHandler;
  
  public BaseWhatASmoothAdapter(Context ctx)
  {
    context = ctx;
    inflater = LayoutInflater.from(context);
    mainHandler = new Handler(ctx.getMainLooper());
  }
  
  // Loads the item's data and posts its binding to the main thread.
  public final void postItemBind(View view, Object item, int position, AsyncBindState bindState)
  {
    // Runs on whatever thread calls it; only the bind is posted to the main handler, and a null
    // result posts nothing.
    Object data = loadItemData(position);
    if (data != null)
    {
      ViewTagUpdateTask bindTask = new ViewTagUpdateTask(this, view, data, item, position, bindState);
      // Marked posted so getView removes it from the handler rather than calling cancelLoad.
      AsyncBindState.setPosted(bindState, true);
      AsyncBindState.setPendingTask(bindState, bindTask);
      mainHandler.post(bindTask);
    }
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = createItemView(position, convertView, parent);
    View asyncView = itemView.findViewById(getAsyncViewId());
    if (asyncView != null)
    {
      String cachedTag = cachedToken + getItem(position);
      String currentTag = currentToken + getItem(position);
      // A view already tagged with the current token for this item keeps its state and skips
      // setup.
      if (!currentTag.equals(asyncView.getTag()))
      {
        // Synchronous update runs only when the two tokens differ, which holds unless both
        // produced the same string.
        if (!currentTag.equals(cachedTag))
        {
          asyncView.setTag(cachedTag);
          updateItemView(asyncView, position);
        }
        AsyncBindState newState = new AsyncBindState(this, null);
        AsyncBindState.setPendingTask(newState, new AsyncBindTask(this, asyncView, cachedTag, position, newState));
        // Cancel the work still pending for the item this view showed before.
        Object tag = itemView.getTag();
        if ((tag != null) && ((tag instanceof AsyncBindState)))
        {
          AsyncBindState oldState = (AsyncBindState)tag;
          if ((AsyncBindState.isRunning(oldState)) && (AsyncBindState.getPendingTask(oldState) != null))
          {
            if (!AsyncBindState.isPosted(oldState)) {
              cancelLoad(AsyncBindState.getPendingTask(oldState));
            } else {
              // Once posted, the task sits in the handler queue, so it is removed there instead of
              // through cancelLoad.
              mainHandler.removeCallbacks(AsyncBindState.getPendingTask(oldState));
            }
          }
        }
        itemView.setTag(newState);
      }
      Object tag = itemView.getTag();
      if ((tag != null) && ((tag instanceof AsyncBindState)))
      {
        AsyncBindState state = (AsyncBindState)tag;
        // Loads never start during scrolling; the idle state in onScrollStateChanged starts them
        // for visible rows.
        if ((!isScrolling) && (!AsyncBindState.isRunning(state)))
        {
          startLoad(AsyncBindState.getPendingTask(state));
          // Setting running stops the same state from being started twice, here or on the next
          // idle.
          AsyncBindState.setRunning(state, true);
        }
      }
    }
    return itemView;
  }
  
  public abstract void bindItemView(View view, Object data);
  
  protected abstract void cancelLoad(Runnable task);
  
  protected abstract View createItemView(int position, View convertView, ViewGroup parent);
  
  protected abstract int getAsyncViewId();
  
  protected abstract Object loadItemData(int position);
  
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    switch (scrollState)
    {
    case 0: 
      isScrolling = false;
      // Only views still attached are started; recycled views start in their next getView.
      int childCount = view.getChildCount();
      int i = 0;
      while (i < childCount)
      {
        Object tag = view.getChildAt(i).getTag();
        if ((tag != null) && ((tag instanceof AsyncBindState)))
        {
          AsyncBindState state = (AsyncBindState)tag;
          if (!AsyncBindState.isRunning(state))
          {
            startLoad(AsyncBindState.getPendingTask(state));
            AsyncBindState.setRunning(state, true);
          }
        }
        i += 1;
      }
      break;
    // Touch scroll and fling both count as scrolling and hold off new loads.
    case 1: 
      isScrolling = true;
      break;
    case 2: 
      isScrolling = true;
      break;
    default: 
      break;
    }
  }
  
  protected void regenerateTokens()
  {
    cachedToken = new Object().toString();
    currentToken = new Object().toString();
  }
  
  protected abstract void startLoad(Runnable task);
  
  protected abstract void updateItemView(View view, int position);
}
