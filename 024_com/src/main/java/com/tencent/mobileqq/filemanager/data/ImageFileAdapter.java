/*
 * Feeds a grid of cloud image files to a GridListView, one photo cell per VelneLiaFileInfo. While
 * the browser activity reports back navigation disabled, it adds a trailing footer cell at index
 * fileInfos.size(). The count, view-type count and type methods all read isBackEnabled() or
 * compare against the list size, so they agree on where the footer sits. getView inflates a photo
 * cell or a footer cell only when no view is recycled, and keeps a view holder as the view's tag.
 * It then rebinds the holder from the list and from the selection state in FMDataCache. The list
 * is kept by reference, so changes its owner makes show on the next redraw.
 */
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

public class ImageFileAdapter
  extends GridListView.GridListAdapter
{
  /**
   * Cell type codes: ITEM marks photo cells and FOOTER the trailing cell. The type methods below
   * return the literals 1 and 2 with the same meaning.
   */
  public final int FOOTER = 2;
  public final int ITEM = 1;
  private List<VelneLiaFileInfo> fileInfos = new ArrayList();
  private CloudFileBrowserActivity browserActivity = null;
  private LayoutInflater inflater;
  
  public ImageFileAdapter(Activity activity, List<VelneLiaFileInfo> infos)
  {
    this.browserActivity = ((CloudFileBrowserActivity)activity);
    this.inflater = LayoutInflater.from(activity);
    this.fileInfos = infos;
  }
  
  @Override
  public int getTypeCount()
  {
    // With back disabled there are two kinds of cell, photos and the footer; otherwise there are
    // only photos.
    if (!this.browserActivity.isBackEnabled()) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public int getRowType(int position)
  {
    // Only index fileInfos.size() is the footer. With 4 files, positions 0 to 3 are type 1 and
    // position 4 is type 2.
    if (position == this.fileInfos.size()) {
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
  public int getCellType(int position)
  {
    if (position == this.fileInfos.size()) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public int getCount()
  {
    if (this.browserActivity.isBackEnabled()) {
      return this.fileInfos.size();
    }
    // The extra slot is the footer. 4 files give a count of 5 when back is disabled and 4 when it
    // is enabled, so with back enabled the footer index is never reached.
    return this.fileInfos.size() + 1;
  }
  
  @Override
  public VelneLiaFileInfo getItem(int position)
  {
    if (this.browserActivity.isBackEnabled()) {
      return this.fileInfos.get(position);
    }
    // The footer slot has no file behind it, so it yields null.
    if (position == this.fileInfos.size()) {
      return null;
    }
    return this.fileInfos.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    if (position == this.fileInfos.size()) {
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
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageFileAdapter$ViewHolder holder;
    if (convertView == null)
    {
      // A fresh holder is made only for a newly inflated view; it caches the child views so later
      // binds skip findViewById.
      holder = new ImageFileAdapter$ViewHolder(this);
      switch (getItemViewType(position))
      {
      case 1: 
        // Inflating with a null root means no parent layout params are applied to the layout's
        // root here.
        convertView = this.inflater.inflate(R.layout.qfile_file_assistant_photo_select_item, null);
        convertView.setClickable(true);
        // Each cell gets its click listener once, at inflation. The holder set as the view's tag
        // is refreshed with the cell's file and position on every bind.
        convertView.setOnClickListener(this.browserActivity.retryClickListener);
        holder.imageView = ((AsyncImageView)convertView.findViewById(R.id.qfile_photo_image));
        holder.selectedMask = ((ImageView)convertView.findViewById(R.id.qfile_photo_mask));
        holder.checkBox = ((ImageView)convertView.findViewById(R.id.qfile_photo_check));
        break;
      case 2: 
        convertView = this.inflater.inflate(R.layout.qfile_file_assistant_image_viewer_more_item, null);
        convertView.setClickable(true);
        convertView.setOnClickListener(this.browserActivity.footerClickListener);
        holder.textView = ((TextView)convertView.findViewById(R.id.qfile_more_text));
        holder.progressBar = ((ProgressBar)convertView.findViewById(R.id.qfile_more_progress));
        holder.arrowIcon = ((ImageView)convertView.findViewById(R.id.qfile_more_arrow));
        break;
      default: 
        break;
      }
      convertView.setTag(holder);
    }
    else
    {
      // A recycled view already carries its holder as tag, so only the bound data below changes.
      holder = (ImageFileAdapter$ViewHolder)convertView.getTag();
    }
    if (getCellType(position) == 2)
    {
      // footer row: hidden while there is nothing to show yet
      if ((this.fileInfos.size() == 0) && (!this.browserActivity.isDataReady())) {
        convertView.setVisibility(View.GONE);
      } else {
        convertView.setVisibility(View.VISIBLE);
      }
      // While a load runs, the footer shows a spinner and the loading text; otherwise it shows the
      // arrow and the hint text.
      if (this.browserActivity.isLoading())
      {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.arrowIcon.setVisibility(View.GONE);
        holder.textView.setText(R.string.qfile_more_loading);
      }
      else
      {
        holder.progressBar.setVisibility(View.GONE);
        holder.arrowIcon.setVisibility(View.VISIBLE);
        holder.textView.setText(R.string.qfile_more_hint);
      }
    }
    else
    {
      // Photo cells always lie below fileInfos.size(), so getItem returns a file here and not the
      // footer's null.
      VelneLiaFileInfo info = getItem(position);
      holder.fileInfo = info;
      holder.position = position;
      holder.imageView.setAdjustViewBounds(false);
      holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      holder.imageView.setDefaultImage(R.drawable.qzone_defaultphoto);
      // A cell whose thumbUrl is null or empty shows the default photo directly instead of
      // starting a load.
      if ((info.thumbUrl != null) && (info.thumbUrl.length() > 0)) {
        holder.imageView.setAsyncImage(info.thumbUrl);
      } else {
        holder.imageView.setImageResource(R.drawable.qzone_defaultphoto);
      }
      // The check mark and mask show only when FMDataCache.isFromAio() is true and this file is
      // selected. INVISIBLE keeps the cell's layout size when they are hidden.
      if ((FMDataCache.isFromAio()) && (FMDataCache.isSelected(info)))
      {
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.selectedMask.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.checkBox.setVisibility(View.INVISIBLE);
        holder.selectedMask.setVisibility(View.INVISIBLE);
      }
    }
    return convertView;
  }
}
