/*
 * ViewHolder built either from a view or by inflating a layout into a parent. It has empty
 * bindData and onRecycled hooks for subclasses and caches child view lookups.
 */
package com.tencent.biz.qqstory.common.recyclerview;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M>
  extends RecyclerView.ViewHolder
{
  private SparseArray<View> viewCache = new SparseArray();
  
  public BaseViewHolder(View paramView)
  {
    super(paramView);
  }
  
  public BaseViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    super(LayoutInflater.from(paramViewGroup.getContext()).inflate(paramInt, paramViewGroup, false));
  }
  
  public Context getContext()
  {
    return this.itemView.getContext();
  }
  
  public void bindData(M paramM) {}
  
  public void onRecycled() {}
  
  public <T extends View> T getView(@IdRes int paramInt)
  {
    // Each id is looked up with findViewById once; a null result is cached too but reads back as
    // null, so that lookup repeats.
    View localView2 = (View)this.viewCache.get(paramInt);
    View localView1 = localView2;
    if (localView2 == null)
    {
      localView1 = this.itemView.findViewById(paramInt);
      this.viewCache.put(paramInt, localView1);
    }
    return (T)localView1;
  }
}
