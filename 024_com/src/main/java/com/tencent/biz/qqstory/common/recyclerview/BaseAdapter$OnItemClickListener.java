/*
 * Callback given the clicked item view and an int position.
 */
package com.tencent.biz.qqstory.common.recyclerview;

import android.view.View;

public abstract interface BaseAdapter$OnItemClickListener
{
  public abstract void OnItemClick(View paramView, int paramInt);
}
