/*
 * Interactive filter data paired with TimeFilterPageItem, carrying optional EditVideoParams and a
 * label. With the three-argument constructor, editParams stays null until it is assigned, and
 * label is never set in this class.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.takevideo.EditVideoParams;

import unnamed.TimeFilterPageItem;

public class TimeFilterData
  extends FilterData
{
  public EditVideoParams editParams;
  public String label;
  
  public TimeFilterData(int filterType, String name, int sortOrder)
  {
    super(filterType, name, sortOrder);
  }
  
  public TimeFilterData(int filterType, String name, int sortOrder, EditVideoParams editParams)
  {
    super(filterType, name, sortOrder);
    this.editParams = editParams;
  }
  
  @Override
  @NonNull
  public FilterData$FilterPageItem createPageItem(@NonNull Context context, ViewGroup group)
  {
    // The fourth argument is passed as null.
    return new TimeFilterPageItem(this, context, group, null);
  }
  
  @Override
  @NonNull
  public Class<? extends FilterData$FilterPageItem> getPageItemClass()
  {
    return TimeFilterPageItem.class;
  }
  
  @Override
  public boolean isInteractive()
  {
    return true;
  }
}
