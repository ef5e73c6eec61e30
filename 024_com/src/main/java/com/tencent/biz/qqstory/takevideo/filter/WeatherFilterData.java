/*
 * Interactive filter data paired with WeatherFilterPageItem that holds a mutable weather value.
 * setWeather logs each change before storing it.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.support.logging.SLog;

import unnamed.WeatherFilterPageItem;

public class WeatherFilterData
  extends FilterData
{
  /**
   * Public, so a direct write skips the log in setWeather.
   */
  public int weather;
  
  public WeatherFilterData(int filterType, String name, int sortOrder, int weather)
  {
    super(filterType, name, sortOrder);
    this.weather = weather;
  }
  
  @Override
  @NonNull
  public FilterData$FilterPageItem createPageItem(@NonNull Context context, ViewGroup group)
  {
    return new WeatherFilterPageItem(this, context, group);
  }
  
  @Override
  @NonNull
  public Class<? extends FilterData$FilterPageItem> getPageItemClass()
  {
    return WeatherFilterPageItem.class;
  }
  
  @Override
  public boolean isInteractive()
  {
    return true;
  }
  
  public void setWeather(int weather)
  {
    SLog.log("WeatherFilterData", "updateWeather:%s", Integer.valueOf(weather));
    this.weather = weather;
  }
}
