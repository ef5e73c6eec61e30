/*
 * Base for the view holder that shows one filter page: the constructor builds the view once
 * through createView, then bind attaches a FilterData and its position and reset detaches it.
 * Because createView runs inside this constructor, it runs before any subclass field initializer
 * or constructor body.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public abstract class FilterData$FilterPageItem<T extends FilterData>
{
  public void bind(T data, int position)
  {
    this.data = data;
    this.position = position;
  }
  
  public void reset()
  {
    this.data = null;
    // A position of -1 marks the item as unbound.
    this.position = -1;
  }
  
  public T data;
  protected int position;
  public final View view;
  
  public boolean hasData()
  {
    // True only while bound to data whose type reports itself interactive.
    return (this.data != null) && (this.data.isInteractive());
  }
  
  public FilterData$FilterPageItem(@NonNull Context context, ViewGroup group)
  {
    this.view = createView(context, group);
    if (this.view == null) {
      throw new NullPointerException("onCreateView can not return null");
    }
  }
  
  protected abstract View createView(@NonNull Context context, ViewGroup group);
}
