/*
 * Callback given the long-pressed item view and an int position.
 */
package com.tencent.biz.qqstory.common.recyclerview;

import android.view.View;

public abstract interface BaseAdapter$OnItemLongClickListener
{
  public abstract void OnItemLongClick(View paramView, int paramInt);
}
