/*
 * Interactive filter data that pairs with SpeedFilterPageItem and holds a private speed value.
 * Instances are made only through the protected constructor, which passes type 0, a null name and
 * sort order 0.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import unnamed.SpeedFilterPageItem;

public class SpeedFilterData
  extends FilterData
{
  private int speed;
  
  protected SpeedFilterData()
  {
    super(0, null, 0);
  }
  
  /**
   * Static accessor to the private speed field of the given instance. data must be non-null.
   */
  public static int getSpeed(SpeedFilterData data)
  {
    return data.speed;
  }
  
  @Override
  @NonNull
  public FilterData$FilterPageItem createPageItem(@NonNull Context context, ViewGroup group)
  {
    return new SpeedFilterPageItem(this, context, group);
  }
  
  @Override
  @NonNull
  public Class<? extends FilterData$FilterPageItem> getPageItemClass()
  {
    return SpeedFilterPageItem.class;
  }
  
  @Override
  public boolean isInteractive()
  {
    return true;
  }
}
