/*
 * Binds a flat list of local image files as cells of a grid list that reports a single group; each
 * cell shows a thumbnail plus a check icon and mask for edit-mode selection. getView inflates a
 * cell on first use and caches its child views in a holder kept in the view's tag. On every call
 * it rebinds the file, accessibility text, image and checked state. Cells are clipped to 50 pixels
 * until setImageSize is called.
 */
package com.tencent.mobileqq.filemanager.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.GridListView.GridListAdapter;

import java.util.ArrayList;
import java.util.List;

public class QfileLocalImageFileCategoryAdapter
  extends GridListAdapter
{
  private static final int COLUMN_COUNT = 4;
  private BaseFileAssistantActivity activity = null;
  private int imageSize = 50;
  private List<FileInfo> mFiles = new ArrayList();
  private LayoutInflater mInflater;
  protected View.OnClickListener mItemClickListener;
  protected View.OnLongClickListener mItemLongClickListener;
  
  /**
   * The activity must be a BaseFileAssistantActivity, or the cast throws ClassCastException. The
   * list passed in is kept itself, so getCount and getView follow the caller's later changes to
   * it.
   */
  public QfileLocalImageFileCategoryAdapter(Activity paramActivity, List<FileInfo> paramList, View.OnClickListener paramOnClickListener, View.OnLongClickListener paramOnLongClickListener)
  {
    this.activity = ((BaseFileAssistantActivity)paramActivity);
    this.mInflater = LayoutInflater.from(paramActivity);
    this.mFiles = paramList;
    this.mItemClickListener = paramOnClickListener;
    this.mItemLongClickListener = paramOnLongClickListener;
  }
  
  @Override
  public int getGroupCount()
  {
    return 1;
  }
  
  @Override
  public int getGroupType(int paramInt)
  {
    return 1;
  }
  
  @Override
  public int getItemType(int paramInt)
  {
    return 1;
  }
  
  @Override
  public int getCount()
  {
    return this.mFiles.size();
  }
  
  /**
   * Direct index into the list; a position outside it throws IndexOutOfBoundsException, as
   * List.get does.
   */
  public FileInfo getFileInfo(int paramInt)
  {
    return (FileInfo)this.mFiles.get(paramInt);
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return getFileInfo(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    LocalImageHolder localHolder;
    // A new cell gets the click listener and its holder once; a recycled cell keeps both, and the
    // holder is read back from its tag.
    if (paramView == null)
    {
      localView = this.mInflater.inflate(2130903611, null);
      localView.setOnClickListener(this.mItemClickListener);
      localHolder = new LocalImageHolder();
      localHolder.imageView = ((AsyncImageView)localView.findViewById(2131296283));
      localHolder.checkIcon = ((ImageView)localView.findViewById(2131298843));
      localHolder.maskIcon = ((ImageView)localView.findViewById(2131297029));
      localView.setTag(localHolder);
    }
    else
    {
      localHolder = (LocalImageHolder)paramView.getTag();
      localView = paramView;
    }
    FileInfo localFileInfo = getFileInfo(paramInt);
    localHolder.fileInfo = localFileInfo;
    localHolder.position = paramInt;
    localHolder.imageView.setAdjustViewBounds(false);
    localHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    localHolder.imageView.setDefaultImage(2130840468);
    localHolder.imageView.setAsyncClipSize(this.imageSize, this.imageSize);
    // The row is computed before paramInt is masked down to the column. Position 6 gives row 6 / 4
    // + 1 = 2 and column (6 & 3) + 1 = 3.
    int i = paramInt / 4 + 1;
    paramInt &= 0x3;
    String str = this.activity.getString(2131362309);
    str = String.format(str, new Object[] { Integer.valueOf(i), Integer.valueOf(paramInt + 1) });
    localHolder.imageView.setContentDescription(str);
    // Only a non-empty path is required here; unlike the expandable adapters, the file is not
    // checked for existence.
    if ((localFileInfo.getFilePath() != null) && (localFileInfo.getFilePath().length() > 0)) {
      localHolder.imageView.setAsyncImage(localFileInfo.getFilePath());
    }
    if ((this.activity.isEditMode()) && (FMDataCache.isChecked(localFileInfo)))
    {
      localHolder.maskIcon.setVisibility(0);
      localHolder.checkIcon.setVisibility(0);
      // The other branch clears this colour so a reused view does not keep it.
      localView.setBackgroundColor(this.activity.getResources().getColor(2131427402));
    }
    else
    {
      // 4 is INVISIBLE, so the icons keep their space in the cell layout.
      localHolder.maskIcon.setVisibility(4);
      localHolder.checkIcon.setVisibility(4);
      localView.setBackgroundColor(Color.TRANSPARENT);
    }
    return localView;
  }
  
  /**
   * Sets the clip size for cells bound afterwards; cells already on screen keep their old size
   * until they are rebound.
   */
  public void setImageSize(int paramInt)
  {
    this.imageSize = paramInt;
  }
}
