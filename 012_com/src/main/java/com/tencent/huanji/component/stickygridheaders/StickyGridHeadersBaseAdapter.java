package com.tencent.huanji.component.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * The wrapper treats getNumHeaders as the number of sections and getCountForHeader(i) as the item count of
 * section i.
 */
public abstract interface StickyGridHeadersBaseAdapter
  extends ListAdapter
{
  public abstract int getNumHeaders();
  
  public abstract int getCountForHeader(int paramInt);
  
  public abstract View getHeaderView(int paramInt, View paramView, ViewGroup paramViewGroup);
}
