/*
 * Location filter data that keeps the text fields of a place and its display settings, and pairs
 * with POIFilterPageItem. buildDisplayText picks what to show from name2, area and address in a
 * fixed order of preference. Because it is interactive, page items bound to it report hasData as
 * true.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

public class POIFilterData
  extends FilterData
{
  @NonNull
  public final String area;
  public final String address;
  public final String category;
  public final String code;
  public final int gravity;
  @NonNull
  public final String name2;
  public final int padding;
  public final String phone;
  public final int textSize;
  public final String website;
  
  public POIFilterData(int filterType, String name, int sortOrder, @NonNull String name2, @NonNull String area, String address, String phone, String website, String category, String code, int textSize, int padding, int gravity)
  {
    super(filterType, name, sortOrder);
    this.name2 = name2;
    this.area = area;
    this.address = address;
    this.phone = phone;
    this.website = website;
    this.category = category;
    this.code = code;
    this.textSize = textSize;
    this.padding = padding;
    this.gravity = gravity;
  }
  
  @Override
  @NonNull
  public FilterData$FilterPageItem createPageItem(@NonNull Context context, ViewGroup group)
  {
    return new POIFilterData$POIFilterPageItem(this, context, group);
  }
  
  @Override
  @NonNull
  public Class<? extends FilterData$FilterPageItem> getPageItemClass()
  {
    return POIFilterData$POIFilterPageItem.class;
  }
  
  @Override
  public boolean isInteractive()
  {
    return true;
  }
  
  public String buildDisplayText()
  {
    // Preference order: name2 with area, then name2 alone, then area alone, then address. Example:
    // name2 "Cafe", area "Park" gives "Cafe，Park" with a full-width comma; name2 empty, area
    // empty, address "12 Road" gives "12 Road"; all three empty gives "".
    if ((TextUtils.isEmpty(this.name2)) && (TextUtils.isEmpty(this.area)) && (TextUtils.isEmpty(this.address))) {
      return "";
    }
    if ((!TextUtils.isEmpty(this.name2)) && (!TextUtils.isEmpty(this.area))) {
      return this.name2 + "，" + this.area;
    }
    if (!TextUtils.isEmpty(this.name2)) {
      return this.name2;
    }
    if (!TextUtils.isEmpty(this.area)) {
      return this.area;
    }
    // Reached only when name2 and area are both empty and address isn't, so address is non-empty
    // here.
    return this.address;
  }
}
