/*
 * RecyclerView adapter that keeps its items in one list and maps them to adapter positions around
 * an optional header and footer row. With a header, data index i sits at position i + 1, so every
 * change notification is shifted by one. The footer follows the last item.
 */
package com.tencent.biz.qqstory.common.recyclerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<M, VH extends BaseViewHolder<M>>
  extends HeaderAndFooterAdapter<M, VH>
{
  private List<M> dataList = new ArrayList();
  
  public BaseAdapter(Context paramContext)
  {
    super(paramContext);
  }
  
  public int getItemCount()
  {
    return this.dataList.size() + getHeaderAndFooterCount();
  }
  
  public int updateItem(M paramM)
  {
    // Matching uses equals, so the passed object replaces the equal one found; the return is its
    // data index, or -1 when it is absent and nothing is notified.
    int i = this.dataList.indexOf(paramM);
    if (i >= 0)
    {
      this.dataList.set(i, paramM);
      if (this.headerView == null) {
        notifyItemChanged(i);
      } else {
        notifyItemChanged(i + 1);
      }
    }
    return i;
  }
  
  public M getItem(int paramInt)
  {
    // Header and footer rows have no item: with a header and three items, positions 0 and 4 give
    // null and position 2 gives dataList.get(1).
    if (((this.headerView != null) && (paramInt == 0)) || (paramInt >= this.dataList.size() + getHeaderCount())) {
      return null;
    }
    return this.headerView == null ? this.dataList.get(paramInt) : this.dataList.get(paramInt - 1);
  }
  
  public abstract int getContentItemViewType(int paramInt);
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public List<M> getDataList()
  {
    return this.dataList;
  }
  
  public void clear()
  {
    this.dataList.clear();
    notifyDataSetChanged();
  }
  
  public void addItem(M paramM, int paramInt)
  {
    int i = this.dataList.indexOf(paramM);
    if (i != -1) {
      this.dataList.remove(i);
    }
    this.dataList.add(paramInt, paramM);
    // An existing equal item is moved, not duplicated, and the target index applies after the
    // removal; with a header, moving index 0 to 2 notifies a move from 1 to 3 and a change at 3.
    if (i != -1)
    {
      if (this.headerView == null)
      {
        notifyItemMoved(i, paramInt);
        notifyItemChanged(paramInt);
      }
      else
      {
        i += 1;
        notifyItemMoved(i, paramInt + 1);
        notifyItemChanged(paramInt + 1);
      }
    }
    else if (this.headerView == null) {
      notifyItemInserted(paramInt);
    } else {
      notifyItemInserted(paramInt + 1);
    }
  }
  
  public boolean setData(List<M> paramList)
  {
    // Reports a change when the old list held anything or the new one adds anything, so replacing
    // an empty list with an empty list notifies nothing.
    boolean bool = !this.dataList.isEmpty();
    this.dataList.clear();
    bool |= this.dataList.addAll(paramList);
    if (bool) {
      notifyDataSetChanged();
    }
    return bool;
  }
  
  public void removeItem(M paramM)
  {
    int i = this.dataList.indexOf(paramM);
    if (i >= 0)
    {
      this.dataList.remove(i);
      if (this.headerView == null)
      {
        notifyItemRemoved(i);
      }
      else
      {
        i += 1;
        notifyItemRemoved(i);
      }
    }
  }
  
  public boolean addData(List<M> paramList)
  {
    boolean bool = this.dataList.addAll(paramList);
    if (bool) {
      notifyDataSetChanged();
    }
    return bool;
  }
  
  public final int getItemViewType(int paramInt)
  {
    // 1024 marks the header row, 1025 the footer row
    if ((this.headerView != null) && (paramInt == 0)) {
      return 1024;
    }
    if ((this.footerView != null) && (paramInt == this.dataList.size() + getHeaderCount())) {
      return 1025;
    }
    // Subclasses get the raw adapter position, header included, and must not return 1024 or 1025,
    // which the base adapter takes as header and footer.
    return getContentItemViewType(paramInt);
  }
}
