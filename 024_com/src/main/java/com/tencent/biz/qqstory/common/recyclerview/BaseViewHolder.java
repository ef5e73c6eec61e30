/*
 * RecyclerView holder that inflates or wraps an item view and caches child lookups by id, with
 * empty bindData and onRecycled hooks for subclasses.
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
  
  public BaseViewHolder(View view)
  {
    super(view);
  }
  
  public BaseViewHolder(ViewGroup parent, int layoutId)
  {
    // Passing parent with attach false keeps its layout params while leaving attachment to
    // RecyclerView.
    super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
  }
  
  public Context getContext()
  {
    return this.itemView.getContext();
  }
  
  public void bindData(M data) {}
  
  public void onRecycled() {}
  
  public <T extends View> T getView(@IdRes int viewId)
  {
    View cached = (View)this.viewCache.get(viewId);
    View found = cached;
    // An id that isn't found stores null, so that lookup repeats on each call; the cast is
    // unchecked, so a wrong type fails at the caller.
    if (cached == null)
    {
      found = this.itemView.findViewById(viewId);
      this.viewCache.put(viewId, found);
    }
    return (T)found;
  }
}
