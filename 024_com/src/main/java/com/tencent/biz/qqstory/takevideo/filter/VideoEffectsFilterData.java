/*
 * Filter data for a video effect, holding a name and an icon resource id, paired with
 * VideoEffectsFilterPageItem. It keeps the base isInteractive of false, so its page items report
 * hasData as false even while bound.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public class VideoEffectsFilterData
  extends FilterData
{
  public final int iconResId;
  
  /**
   * Argument order differs from the base constructor: filterType comes last.
   */
  public VideoEffectsFilterData(String name, int sortOrder, int iconResId, int filterType)
  {
    super(filterType, name, sortOrder);
    // 0 means no icon, which makes the page item hide both icon and title.
    this.iconResId = iconResId;
  }
  
  @Override
  @NonNull
  public FilterData$FilterPageItem createPageItem(@NonNull Context context, ViewGroup group)
  {
    return new VideoEffectsFilterData$VideoEffectsFilterPageItem(this, context, group);
  }
  
  @Override
  @NonNull
  public Class<? extends FilterData$FilterPageItem> getPageItemClass()
  {
    return VideoEffectsFilterData$VideoEffectsFilterPageItem.class;
  }
}
