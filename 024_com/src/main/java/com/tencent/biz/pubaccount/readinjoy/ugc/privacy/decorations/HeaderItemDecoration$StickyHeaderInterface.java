/*
 * Adapter-side contract for HeaderItemDecoration. It maps a position to a header id, where -1
 * means no header, creates and binds the single reused header holder, marks sticky positions, and
 * handles header taps.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.decorations;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract interface HeaderItemDecoration$StickyHeaderInterface
{
  public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt);
  
  public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup paramViewGroup, int paramInt);
  
  public abstract int getHeaderId(int paramInt);
  
  public abstract boolean isStickyPosition(int paramInt);
  
  public abstract void onHeaderTouch(RecyclerView paramRecyclerView, RecyclerView.ViewHolder paramViewHolder);
}
