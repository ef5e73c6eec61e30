/*
 * Grid adapter that shows image thumbnails for a list of file paths, with an optional add button
 * in the last cell. Positions 0 to n-1 map to the paths, and when showAddButton is set, one extra
 * last position shows the add image with view type 1. Each cell is made square at the grid's item
 * width and loads its image asynchronously, clipped to at most 100 pixels per side.
 */
package com.syteria.activities;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.widget.AsyncImageView;

import java.util.List;

public class ImagePreviewAdapter extends BaseAdapter
{
  private static final int IMAGE_MAX_HEIGHT = 100;
  private static final int IMAGE_MAX_WIDTH = 100;
  private ExtendGridView gridView;
  private LayoutInflater inflater;
  /**
   * Paths in display order; when null, only the add button is shown, if it is enabled.
   */
  private List<String> items;
  private boolean showAddButton = true;
  private boolean useBlobCache = true;

  public ImagePreviewAdapter(Context context, ExtendGridView gridView)
  {
    this.inflater = LayoutInflater.from(context);
    this.gridView = gridView;
  }

  @Override
  public int getCount()
  {
    // For example, three paths plus the add button give a count of 4.
    int count = 0;
    if (this.items != null)
      count = this.items.size();
    if (this.showAddButton)
      count++;
    return count;
  }

  @Override
  public Object getItem(int position)
  {
    if ((this.items != null) && (!isAddButtonPosition(position)))
      return this.items.get(position);
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id; with no items every id is 0.
    if (this.items != null)
      return position;
    return 0L;
  }

  @Override
  public int getItemViewType(int position)
  {
    if (isAddButtonPosition(position))
      return 1;
    return 0;
  }

  @Override
  public int getViewTypeCount()
  {
    if (this.showAddButton)
      return 2;
    return 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    int i = Integer.MAX_VALUE;
    if (convertView == null)
      convertView = this.inflater.inflate(com.syteria.R.layout.qz_image_preview_item, null);
    int itemWidth = this.gridView.getItemWidth();
    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
    // Reused cells that already have grid layout params are resized in place; any other cell gets
    // new square params.
    if ((layoutParams != null) && ((layoutParams instanceof AbsListView.LayoutParams)))
    {
      layoutParams.width = itemWidth;
      layoutParams.height = itemWidth;
    }
    else
    {
      layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }
    convertView.setLayoutParams((AbsListView.LayoutParams)layoutParams);
    if (isAddButtonPosition(position))
    {
      ImageView addButton = (ImageView)convertView.findViewById(R.id.qz_preview_image);
      addButton.setScaleType(ImageView.ScaleType.FIT_XY);
      addButton.setImageResource(R.drawable.qzone_photo_btn_add_selector);
    }
    else
    {
      String path = (String)getItem(position);
      if (!TextUtils.isEmpty(path))
      {
        // A negative item width counts as unbounded, so the clip becomes 100; width 80 gives an
        // 80x80 clip and width 150 gives 100x100.
        int clipWidth = Math.min(100, itemWidth < 0 ? Integer.MAX_VALUE : itemWidth);
        int clipHeight = Math.min(100, itemWidth >= 0 ? itemWidth : i);
        AsyncImageView imageView = (AsyncImageView)convertView.findViewById(R.id.qz_preview_image);
        imageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(clipWidth, clipHeight));
        imageView.setAdjustViewBounds(false);
        imageView.setDefaultImage(R.drawable.qzone_defaultphoto);
        imageView.setAsyncClipSize(clipWidth, clipHeight);
        imageView.setAsyncImage(path);
        imageView.setUseBlobCache(this.useBlobCache);
      }
    }
    return convertView;
  }

  public boolean isAddButtonPosition(int position)
  {
    // The add button is always the last position, so its index moves with the item count.
    return (this.showAddButton) && (position == getCount() - 1);
  }

  public void setItems(List<String> items)
  {
    // Unlike setShowAddButton, this does not call notifyDataSetChanged, so the grid shows the new
    // list only after it is notified elsewhere.
    this.items = items;
  }

  public void setShowAddButton(boolean showAddButton)
  {
    this.showAddButton = showAddButton;
    notifyDataSetChanged();
  }

  public void setUseBlobCache(boolean useBlobCache)
  {
    // Affects only cells bound after this call.
    this.useBlobCache = useBlobCache;
  }
}
