/*
 * Filter data for a picture overlay: a config describing its elements and the folder that holds
 * their image files, paired with PictureFilterItem. The page item gets no reference at
 * construction and reads folder and config only through bind.
 */
package com.tencent.biz.qqstory.takevideo.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.model.filter.PictureFilterConfig;

public class PictureFilterData
  extends FilterData
{
  @NonNull
  public final PictureFilterConfig config;
  @NonNull
  public final String folder;
  
  public PictureFilterData(int filterType, String name, int sortOrder, @NonNull String folder, @NonNull PictureFilterConfig config)
  {
    super(filterType, name, sortOrder);
    // folder is the directory that content file names are resolved against when the image is
    // loaded.
    this.folder = folder;
    this.config = config;
  }
  
  @Override
  @NonNull
  public FilterData$FilterPageItem createPageItem(@NonNull Context context, ViewGroup group)
  {
    return new PictureFilterData$PictureFilterItem(context, group);
  }
  
  @Override
  @NonNull
  public Class<? extends FilterData$FilterPageItem> getPageItemClass()
  {
    return PictureFilterData$PictureFilterItem.class;
  }
  
  @Override
  public boolean isInteractive()
  {
    return true;
  }
}
