package com.tencent.mobileqq.filemanager.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.GridListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over cloud image files. When back is not enabled, one extra footer cell sits at
 * index fileInfos.size(), one past the last file.
 */
public class ImageFileAdapter
  extends GridListView.GridListAdapter
{
  /**
   * The type methods below return the literals 1 and 2 directly, so changing these constants alone
   * changes nothing.
   */
  public final int FOOTER = 2;
  public final int ITEM = 1;
  private List<VelneLiaFileInfo> fileInfos = new ArrayList();
  private CloudFileBrowserActivity browserActivity = null;
  private LayoutInflater inflater;
  
  public ImageFileAdapter(Activity paramActivity, List<VelneLiaFileInfo> paramList)
  {
    // The activity must be a CloudFileBrowserActivity, or this cast throws ClassCastException.
    this.browserActivity = ((CloudFileBrowserActivity)paramActivity);
    this.inflater = LayoutInflater.from(paramActivity);
    // The caller's list is kept by reference, so the adapter depends on it for counts and items.
    this.fileInfos = paramList;
  }
  
  @Override
  public int getTypeCount()
  {
    // A second type is needed only when the footer exists.
    if (!this.browserActivity.isBackEnabled()) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public int getRowType(int paramInt)
  {
    // The footer is the one position equal to the list size.
    if (paramInt == this.fileInfos.size()) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public boolean areAllItemsEnabled()
  {
    return true;
  }
  
  @Override
  public int getCellType(int paramInt)
  {
    if (paramInt == this.fileInfos.size()) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public int getCount()
  {
    // For example, 5 files give 5 cells with back enabled, or 6 cells without it, where index 5 is
    // the footer.
    if (this.browserActivity.isBackEnabled()) {
      return this.fileInfos.size();
    }
    return this.fileInfos.size() + 1;
  }
  
  @Override
  public VelneLiaFileInfo getItem(int paramInt)
  {
    if (this.browserActivity.isBackEnabled()) {
      return this.fileInfos.get(paramInt);
    }
    // The footer has no file behind it.
    if (paramInt == this.fileInfos.size()) {
      return null;
    }
    return this.fileInfos.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    if (paramInt == this.fileInfos.size()) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public int getViewTypeCount()
  {
    if (!this.browserActivity.isBackEnabled()) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ImageFileAdapter$ViewHolder localViewHolder;
    // Only new views pick a layout and listener. Items get retryClickListener and the footer gets
    // footerClickListener. A recycled view reuses the holder stored in its tag.
    if (paramView == null)
    {
      localViewHolder = new ImageFileAdapter$ViewHolder(this);
      switch (getItemViewType(paramInt))
      {
      case 1: 
        paramView = this.inflater.inflate(R.layout.qfile_file_assistant_photo_select_item, null);
        paramView.setClickable(true);
        paramView.setOnClickListener(this.browserActivity.retryClickListener);
        localViewHolder.imageView = ((AsyncImageView)paramView.findViewById(R.id.qfile_photo_image));
        localViewHolder.selectedMask = ((ImageView)paramView.findViewById(R.id.qfile_photo_mask));
        localViewHolder.checkBox = ((ImageView)paramView.findViewById(R.id.qfile_photo_check));
        break;
      case 2: 
        paramView = this.inflater.inflate(R.layout.qfile_file_assistant_image_viewer_more_item, null);
        paramView.setClickable(true);
        paramView.setOnClickListener(this.browserActivity.footerClickListener);
        localViewHolder.textView = ((TextView)paramView.findViewById(R.id.qfile_more_text));
        localViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.qfile_more_progress));
        localViewHolder.arrowIcon = ((ImageView)paramView.findViewById(R.id.qfile_more_arrow));
        break;
      default: 
        break;
      }
      // The else branch relies on this tag to recover the holder.
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ImageFileAdapter$ViewHolder)paramView.getTag();
    }
    // Only footer holders have progressBar, arrowIcon and textView. Item holders leave them null,
    // so this branch must match the type that built the view.
    if (getCellType(paramInt) == 2)
    {
      // footer row: hidden while there is nothing to show yet
      if ((this.fileInfos.size() == 0) && (!this.browserActivity.isDataReady())) {
        paramView.setVisibility(View.GONE);
      } else {
        paramView.setVisibility(View.VISIBLE);
      }
      // Loading shows the spinner and hides the arrow. Otherwise the reverse, each with its own
      // text.
      if (this.browserActivity.isLoading())
      {
        localViewHolder.progressBar.setVisibility(View.VISIBLE);
        localViewHolder.arrowIcon.setVisibility(View.GONE);
        localViewHolder.textView.setText(R.string.qfile_more_loading);
      }
      else
      {
        localViewHolder.progressBar.setVisibility(View.GONE);
        localViewHolder.arrowIcon.setVisibility(View.VISIBLE);
        localViewHolder.textView.setText(R.string.qfile_more_hint);
      }
    }
    else
    {
      // This is never null here, because cell type 1 excludes the footer index.
      VelneLiaFileInfo localVelneLiaFileInfo = getItem(paramInt);
      localViewHolder.fileInfo = localVelneLiaFileInfo;
      localViewHolder.position = paramInt;
      localViewHolder.imageView.setAdjustViewBounds(false);
      localViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      localViewHolder.imageView.setDefaultImage(R.drawable.qzone_defaultphoto);
      // A null or empty thumbUrl shows the default resource and starts no async load.
      if ((localVelneLiaFileInfo.thumbUrl != null) && (localVelneLiaFileInfo.thumbUrl.length() > 0)) {
        localViewHolder.imageView.setAsyncImage(localVelneLiaFileInfo.thumbUrl);
      } else {
        localViewHolder.imageView.setImageResource(R.drawable.qzone_defaultphoto);
      }
      // Selection marks appear only in AIO mode. INVISIBLE keeps the cell's layout size unchanged.
      if ((FMDataCache.isFromAio()) && (FMDataCache.isSelected(localVelneLiaFileInfo)))
      {
        localViewHolder.checkBox.setVisibility(View.VISIBLE);
        localViewHolder.selectedMask.setVisibility(View.VISIBLE);
      }
      else
      {
        localViewHolder.checkBox.setVisibility(View.INVISIBLE);
        localViewHolder.selectedMask.setVisibility(View.INVISIBLE);
      }
    }
    return paramView;
  }
}
