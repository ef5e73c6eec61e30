/*
 * Base for RecyclerView adapters with an optional header and footer row. The RecyclerView
 * callbacks route through final methods that map view type 1024 to the header view and 1025 to the
 * footer view, wrapping each in a plain BaseViewHolder. Every other view type goes to the
 * subclass's create and bind methods. Click and long-click listeners are attached to each holder's
 * item view when the holder is created.
 */
package com.tencent.biz.qqstory.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ItemClickListenerWrapper;
import unnamed.ItemLongClickListenerWrapper;

public abstract class HeaderAndFooterAdapter<M, VH extends BaseViewHolder<M>>
  extends RecyclerView.Adapter
{
  protected Context context;
  protected View headerView;
  public BaseAdapter$OnItemClickListener onItemClickListener;
  public BaseAdapter$OnItemLongClickListener onItemLongClickListener;
  protected View footerView;
  
  public HeaderAndFooterAdapter(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * Counts 0 to 2 extra rows, one for each of header and footer that is set.
   */
  public int getHeaderAndFooterCount()
  {
    int i = 0;
    if (this.headerView != null) {
      i = 1;
    }
    int j = i;
    if (this.footerView != null) {
      j = i + 1;
    }
    return j;
  }
  
  public abstract VH onCreateItemViewHolder(ViewGroup paramViewGroup, int paramInt);
  
  public abstract void onBindItemViewHolder(VH paramVH, int paramInt);
  
  public int getHeaderCount()
  {
    if (this.headerView == null) {
      return 0;
    }
    return 1;
  }
  
  public final BaseViewHolder createBaseViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    BaseViewHolder localBaseViewHolder;
    if (paramInt == 1024) {
      localBaseViewHolder = new BaseViewHolder(this.headerView);
    } else if (paramInt == 1025) {
      localBaseViewHolder = new BaseViewHolder(this.footerView);
    } else {
      localBaseViewHolder = onCreateItemViewHolder(paramViewGroup, paramInt);
    }
    // Listeners are read only here, so holders created before a listener is set never get its
    // wrapper; only holders created afterwards do.
    if (this.onItemClickListener != null) {
      localBaseViewHolder.itemView.setOnClickListener(new ItemClickListenerWrapper(this, localBaseViewHolder));
    }
    if (this.onItemLongClickListener != null) {
      localBaseViewHolder.itemView.setOnLongClickListener(new ItemLongClickListenerWrapper(this, localBaseViewHolder));
    }
    return localBaseViewHolder;
  }
  
  public final void bindBaseViewHolder(BaseViewHolder paramBaseViewHolder, int paramInt)
  {
    // Header and footer need no binding; content holders receive the raw adapter position, which
    // includes the header offset.
    switch (paramBaseViewHolder.getItemViewType())
    {
    case 1024: 
    case 1025: 
      break;
    default: 
      onBindItemViewHolder((VH)paramBaseViewHolder, paramInt);
    }
  }
  
  public void setOnItemClickListener(BaseAdapter$OnItemClickListener paramOnItemClickListener)
  {
    this.onItemClickListener = paramOnItemClickListener;
  }
  
  public void setOnItemLongClickListener(BaseAdapter$OnItemLongClickListener paramOnItemLongClickListener)
  {
    this.onItemLongClickListener = paramOnItemLongClickListener;
  }
  
  public void addHeaderView(View paramView)
  {
    // A null header is logged and ignored, keeping any previous header; a non-null one replaces it
    // and refreshes the whole list.
    if (paramView == null)
    {
      Log.w("HeaderAndFooterAdapter", "add the header view is null");
    }
    else
    {
      this.headerView = paramView;
      notifyDataSetChanged();
    }
  }
  
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindBaseViewHolder((BaseViewHolder)paramViewHolder, paramInt);
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createBaseViewHolder(paramViewGroup, paramInt);
  }
}
