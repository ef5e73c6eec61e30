package com.tencent.huanji.component.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * The wrapper treats getRowCount as the number of sections and getRowType(i) as the item count of
 * section i.
 */
public abstract interface StickyGridHeadersBaseAdapter
  extends ListAdapter
{
  public abstract int getRowCount();
  
  public abstract int getRowType(int paramInt);
  
  public abstract View getHeaderView(int paramInt, View paramView, ViewGroup paramViewGroup);
}
