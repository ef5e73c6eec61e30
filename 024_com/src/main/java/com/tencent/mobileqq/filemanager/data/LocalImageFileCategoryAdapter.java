/*
 * Feeds a grid of local image files to a GridListView, using a single cell type. Each cell loads
 * the file at its path as a thumbnail clipped to imageSize by imageSize. The check mark and mask
 * show when FMDataCache marks the file selected while isFromAio() is true. A LocalImageHolder kept
 * as the cell's tag is refreshed with the file and position on every bind.
 */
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

public class LocalImageFileCategoryAdapter
  extends GridListView.GridListAdapter
{
  private static final int COLUMN_COUNT = 3;
  private List<FileInfo> fileInfos = new ArrayList();
  private LocalFileCategoryBrowserActivity browserActivity = null;
  private LayoutInflater inflater;
  /**
   * The clip size for thumbnail loading stays 50 until setImageSize changes it, and a new size
   * applies only to cells bound after the change.
   */
  private int imageSize = 50;
  
  public LocalImageFileCategoryAdapter(Activity activity, List<FileInfo> infos)
  {
    this.browserActivity = ((LocalFileCategoryBrowserActivity)activity);
    this.inflater = LayoutInflater.from(activity);
    this.fileInfos = infos;
  }
  
  @Override
  public int getTypeCount()
  {
    return 1;
  }
  
  @Override
  public int getRowType(int position)
  {
    return 1;
  }
  
  public void setImageSize(int size)
  {
    this.imageSize = size;
  }
  
  @Override
  public int getCellType(int position)
  {
    return 1;
  }
  
  @Override
  public int getCount()
  {
    return this.fileInfos.size();
  }
  
  @Override
  public FileInfo getItem(int position)
  {
    return this.fileInfos.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LocalImageHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.qfile_file_assistant_photo_select_item, null);
      // The activity's item listener is set once per inflated cell; the holder tag, refreshed on
      // each bind, gives the cell's current file.
      convertView.setOnClickListener(this.browserActivity.itemClickListener);
      holder = new LocalImageHolder();
      holder.thumbnail = ((AsyncImageView)convertView.findViewById(R.id.qfile_photo_image));
      holder.selectedMask = ((ImageView)convertView.findViewById(R.id.qfile_photo_mask));
      holder.checkBox = ((ImageView)convertView.findViewById(R.id.qfile_photo_check));
      convertView.setTag(holder);
    }
    else
    {
      holder = (LocalImageHolder)convertView.getTag();
    }
    FileInfo info = getItem(position);
    holder.fileInfo = info;
    holder.position = position;
    holder.thumbnail.setAdjustViewBounds(false);
    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    holder.thumbnail.setDefaultImage(R.drawable.qzone_defaultphoto);
    // The clip is square, imageSize on both sides; after setImageSize(120) it is 120 by 120.
    holder.thumbnail.setAsyncClipSize(this.imageSize, this.imageSize);
    // A null or empty path skips the async load.
    if ((info.getPath() != null) && (info.getPath().length() > 0)) {
      holder.thumbnail.setAsyncImage(info.getPath());
    }
    // Both marks show only for a selected file while FMDataCache.isFromAio() is true. INVISIBLE
    // keeps the cell's size when they are hidden.
    if ((FMDataCache.isFromAio()) && (FMDataCache.isSelected(info)))
    {
      holder.checkBox.setVisibility(View.VISIBLE);
      holder.selectedMask.setVisibility(View.VISIBLE);
      return convertView;
    }
    holder.checkBox.setVisibility(View.INVISIBLE);
    holder.selectedMask.setVisibility(View.INVISIBLE);
    return convertView;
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
    /**
     * Index of the cell last bound to this holder.
     */
    public int position;
  }
}
