package com.tencent.mobileqq.filemanager.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mobileqq.R;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.widget.GridListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local image thumbnails with a single cell type and no footer.
 */
public class LocalImageFileCategoryAdapter
  extends GridListView.GridListAdapter
{
  private static final int COLUMN_COUNT = 3;
  private List<FileInfo> fileInfos = new ArrayList();
  private LocalFileCategoryBrowserActivity browserActivity = null;
  private LayoutInflater inflater;
  /**
   * This is the clip size for async decoding, 50 by 50 unless changed. Cells already bound keep
   * the old size until they are bound again.
   */
  private int imageSize = 50;
  
  public LocalImageFileCategoryAdapter(Activity paramActivity, List<FileInfo> paramList)
  {
    this.browserActivity = ((LocalFileCategoryBrowserActivity)paramActivity);
    this.inflater = LayoutInflater.from(paramActivity);
    this.fileInfos = paramList;
  }
  
  @Override
  public int getTypeCount()
  {
    return 1;
  }
  
  @Override
  public int getRowType(int paramInt)
  {
    return 1;
  }
  
  /**
   * This affects only cells bound after the call.
   */
  public void setImageSize(int paramInt)
  {
    this.imageSize = paramInt;
  }
  
  @Override
  public int getCellType(int paramInt)
  {
    return 1;
  }
  
  @Override
  public int getCount()
  {
    return this.fileInfos.size();
  }
  
  @Override
  public FileInfo getItem(int paramInt)
  {
    return this.fileInfos.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LocalImageHolder localHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.qfile_file_assistant_photo_select_item, null);
      // Every cell shares the activity's item click listener, set once at creation.
      paramView.setOnClickListener(this.browserActivity.itemClickListener);
      localHolder = new LocalImageHolder();
      localHolder.thumbnail = ((AsyncImageView)paramView.findViewById(R.id.qfile_photo_image));
      localHolder.selectedMask = ((ImageView)paramView.findViewById(R.id.qfile_photo_mask));
      localHolder.checkBox = ((ImageView)paramView.findViewById(R.id.qfile_photo_check));
      paramView.setTag(localHolder);
    }
    else
    {
      localHolder = (LocalImageHolder)paramView.getTag();
    }
    FileInfo localFileInfo = getItem(paramInt);
    localHolder.fileInfo = localFileInfo;
    localHolder.position = paramInt;
    localHolder.thumbnail.setAdjustViewBounds(false);
    localHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    localHolder.thumbnail.setDefaultImage(R.drawable.qzone_defaultphoto);
    // Equal width and height give square clips, for example 50 by 50.
    localHolder.thumbnail.setAsyncClipSize(this.imageSize, this.imageSize);
    // A null or empty path starts no async load.
    if ((localFileInfo.getPath() != null) && (localFileInfo.getPath().length() > 0)) {
      localHolder.thumbnail.setAsyncImage(localFileInfo.getPath());
    }
    // Selection marks appear only in AIO mode. INVISIBLE preserves the cell size.
    if ((FMDataCache.isFromAio()) && (FMDataCache.isSelected(localFileInfo)))
    {
      localHolder.checkBox.setVisibility(View.VISIBLE);
      localHolder.selectedMask.setVisibility(View.VISIBLE);
      return paramView;
    }
    localHolder.checkBox.setVisibility(View.INVISIBLE);
    localHolder.selectedMask.setVisibility(View.INVISIBLE);
    return paramView;
  }

  /**
   * View holder of one grid cell; it is the tag of the cell view, so the click listener finds the
   * cell's file.
   */
  public static class LocalImageHolder
  {
    public AsyncImageView thumbnail;
    public ImageView selectedMask;
    public ImageView checkBox;
    public FileInfo fileInfo;
    public int position;
  }
}
