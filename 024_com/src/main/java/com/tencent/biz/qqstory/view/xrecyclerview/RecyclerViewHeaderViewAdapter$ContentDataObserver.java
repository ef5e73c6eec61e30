/*
 * One-method callback handed a RecyclerView.Adapter; the header adapter holds one.
 */
package com.tencent.biz.qqstory.view.xrecyclerview;

import android.support.v7.widget.RecyclerView;

public interface RecyclerViewHeaderViewAdapter$ContentDataObserver
{
  public abstract void onInnerAdapterChanged(RecyclerView.Adapter adapter);
}
