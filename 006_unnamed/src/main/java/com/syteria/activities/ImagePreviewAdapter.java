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

/**
 * Grid of image paths with an optional add button in the last slot.
 */
public class ImagePreviewAdapter extends BaseAdapter
{
  private static final int IMAGE_MAX_HEIGHT = 100;
  private static final int IMAGE_MAX_WIDTH = 100;
  private ExtendGridView gridView;
  private LayoutInflater inflater;
  private List<String> items;
  private boolean showAddButton = true;
  private boolean useBlobCache = true;

  public ImagePreviewAdapter(Context paramContext, ExtendGridView paramExtendGridView)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.gridView = paramExtendGridView;
  }

  @Override
  public int getCount()
  {
    int i = 0;
    if (this.items != null)
      i = this.items.size();
    // The add button adds one slot after the items. With null items the count is 1 or 0.
    if (this.showAddButton)
      i++;
    return i;
  }

  @Override
  public Object getItem(int paramInt)
  {
    // The add button position has no item and yields null.
    if ((this.items != null) && (!isAddButtonPosition(paramInt)))
      return this.items.get(paramInt);
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    if (this.items != null)
      return paramInt;
    return 0L;
  }

  @Override
  public int getItemViewType(int paramInt)
  {
    if (isAddButtonPosition(paramInt))
      return 1;
    return 0;
  }

  @Override
  public int getViewTypeCount()
  {
    // There are two view types only while the add button shows: 1 for the button, 0 for images.
    if (this.showAddButton)
      return 2;
    return 1;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    int i = Integer.MAX_VALUE;
    if (paramView == null)
      paramView = this.inflater.inflate(com.syteria.R.layout.qz_image_preview_item, null);
    int j = this.gridView.getItemWidth();
    ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
    // Existing AbsListView params are resized in place. Any other kind is replaced, because the
    // cast below requires AbsListView params.
    if ((localLayoutParams != null) && ((localLayoutParams instanceof AbsListView.LayoutParams)))
    {
      localLayoutParams.width = j;
      localLayoutParams.height = j;
    }
    else
    {
      localLayoutParams = new AbsListView.LayoutParams(j, j);
    }
    paramView.setLayoutParams((AbsListView.LayoutParams)localLayoutParams);
    if (isAddButtonPosition(paramInt))
    {
      ImageView localImageView = (ImageView)paramView.findViewById(R.id.qz_preview_image);
      localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      localImageView.setImageResource(R.drawable.qzone_photo_btn_add_selector);
    }
    else
    {
      String str = (String)getItem(paramInt);
      if (!TextUtils.isEmpty(str))
      {
        // The decode size is capped at 100. A negative item size maps to MAX_VALUE and so to 100.
        // For example, 240 gives 100 and 64 gives 64.
        int k = Math.min(100, j < 0 ? Integer.MAX_VALUE : j);
        int m = Math.min(100, j >= 0 ? j : i);
        AsyncImageView localAsyncImageView2 = (AsyncImageView)paramView.findViewById(R.id.qz_preview_image);
        localAsyncImageView2.setAsyncImageProcessor(new SpecifiedSizeProcessor(k, m));
        localAsyncImageView2.setAdjustViewBounds(false);
        localAsyncImageView2.setDefaultImage(R.drawable.qzone_defaultphoto);
        localAsyncImageView2.setAsyncClipSize(k, m);
        localAsyncImageView2.setAsyncImage(str);
        localAsyncImageView2.setUseBlobCache(this.useBlobCache);
      }
    }
    return paramView;
  }

  public boolean isAddButtonPosition(int paramInt)
  {
    return (this.showAddButton) && (paramInt == getCount() - 1);
  }

  /**
   * This does not notify the grid, unlike setShowAddButton.
   */
  public void setItems(List<String> paramList)
  {
    this.items = paramList;
  }

  public void setShowAddButton(boolean paramBoolean)
  {
    this.showAddButton = paramBoolean;
    notifyDataSetChanged();
  }

  public void setUseBlobCache(boolean paramBoolean)
  {
    this.useBlobCache = paramBoolean;
  }
}
