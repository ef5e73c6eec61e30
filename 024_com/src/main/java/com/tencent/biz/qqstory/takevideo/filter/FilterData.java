/*
 * Abstract description of one filter: type, name, sort order and an editable description. Each
 * subclass pairs itself with a page item class, and createPageItem builds an instance of the class
 * that getPageItemClass reports. isInteractive defaults to false, which makes hasData false on
 * page items for subclasses that don't override it.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public abstract class FilterData
{
  public String description;
  public final int filterType;
  public final String name;
  public final int sortOrder;
  
  public FilterData(int filterType, String name, int sortOrder)
  {
    this.filterType = filterType;
    this.name = name;
    this.sortOrder = sortOrder;
  }
  
  @NonNull
  public abstract FilterData$FilterPageItem createPageItem(@NonNull Context context, ViewGroup group);
  
  @NonNull
  public abstract Class<? extends FilterData$FilterPageItem> getPageItemClass();
  
  public boolean isInteractive()
  {
    return false;
  }
}
