/*
 * Shows a grid of image previews, one per path string in the items list, with an optional "add"
 * tile always occupying the last position. getCount, getItem, getItemViewType and
 * isAddButtonPosition all treat position getCount() - 1 as the add tile while showAddButton is
 * set. getView sizes every cell as a square from the ExtendGridView's current width, padding,
 * spacing and column count. It then either draws the add icon or loads the path asynchronously,
 * clipped to at most 100 by 100 pixels.
 */
package com.syteria.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteria.widget.AsyncImageView;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.tencent.component.widget.ExtendGridView;

import java.util.List;

public class ImagePreviewAdapter
  extends BaseAdapter
{
  private static final int IMAGE_MAX_HEIGHT = 100;
  private static final int IMAGE_MAX_WIDTH = 100;
  private LayoutInflater inflater;
  /**
   * Path strings shown in order; getView casts each entry to String, and null means no previews.
   */
  List items;
  private ExtendGridView gridView;
  boolean useBlobCache = true;
  public boolean showAddButton = true;
  
  /**
   * The grid is kept so getView can read its width, padding, spacing and column count when sizing
   * cells.
   */
  public ImagePreviewAdapter(Context paramContext, ExtendGridView paramExtendGridView)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.gridView = paramExtendGridView;
  }
  
  public final void setItems(List paramList)
  {
    this.items = paramList;
  }
  
  /**
   * Counts the previews plus one for the add tile, so a null list with showAddButton set still
   * gives 1, and the tile alone is shown.
   */
  public int getCount()
  {
    int i = 0;
    if (this.items != null) {
      i = this.items.size();
    }
    int j = i;
    if (this.showAddButton) {
      j = i + 1;
    }
    return j;
  }
  
  /**
   * Returns null for the add tile and whenever items is null, so getView's empty-string check
   * skips loading for both cases.
   */
  public Object getItem(int paramInt)
  {
    int i = 0;
    if (this.items == null) {
      return null;
    }
    if ((this.showAddButton) && (paramInt == getCount() - 1)) {
      i = 1;
    }
    if (i != 0) {
      return null;
    }
    return this.items.get(paramInt);
  }
  
  /**
   * The id is the position itself, or 0 for every position when items is null.
   */
  public long getItemId(int paramInt)
  {
    if (this.items == null) {
      return 0L;
    }
    return paramInt;
  }
  
  public int getViewTypeCount()
  {
    if (this.showAddButton) {
      return 2;
    }
    return 1;
  }
  
  /**
   * Type 1 marks the add tile and type 0 marks a preview, so recycled views are only reused within
   * the same kind.
   */
  public int getItemViewType(int paramInt)
  {
    int i = 0;
    if ((this.showAddButton) && (paramInt == getCount() - 1)) {
      i = 1;
    }
    return i;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (paramView == null) {
      localView = this.inflater.inflate(2130903417, null);
    }
    ExtendGridView localGridView = this.gridView;
    int i;
    // Before the first layout pass getWidth() is 0, so the measured width and then the grid's
    // fallbackWidth are tried in turn.
    if (localGridView.getWidth() > 0) {
      i = localGridView.getWidth();
    } else {
      i = localGridView.getMeasuredWidth();
    }
    if (i <= 0) {
      i = localGridView.fallbackWidth;
    }
    // square cell size derived from the grid's width, padding, spacing and column count
    int j = localGridView.getHorizontalSpacing();
    i -= localGridView.getPaddingLeft() + localGridView.getPaddingRight();
    int k = localGridView.getNumColumns();
    // One spacing gap fewer than columns; for example width 480, padding 10 and 10, spacing 5 and
    // 4 columns gives (460 - 15) / 4 = 111 pixels per cell.
    k = (i - j * (k - 1)) / k;
    if (k < 0) {
      // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a negative computed size lets the cell size
      // itself instead.
      k = -2;
    }
    ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
    // Existing AbsListView params are resized in place; any other kind is replaced, because the
    // grid's children need AbsListView.LayoutParams.
    if ((localLayoutParams != null) && ((localLayoutParams instanceof AbsListView.LayoutParams)))
    {
      localLayoutParams.width = k;
      localLayoutParams.height = k;
    }
    else
    {
      localLayoutParams = new AbsListView.LayoutParams(k, k);
    }
    localView.setLayoutParams((AbsListView.LayoutParams)localLayoutParams);
    if ((this.showAddButton) && (paramInt == getCount() - 1))
    {
      // The add tile and the preview share one view id; here it is used as a plain ImageView
      // stretched with FIT_XY.
      ImageView localImageView = (ImageView)localView.findViewById(2131625339);
      localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      localImageView.setImageResource(2130839289);
    }
    else
    {
      String str = (String)getItem(paramInt);
      if (!TextUtils.isEmpty(str))
      {
        // A negative cell size counts as unbounded, so the clip is 100 in that case; with the
        // 111-pixel cell from the example above it is also 100, and a 60-pixel cell gives 60.
        int clipWidth = Math.min(100, k < 0 ? 2147483647 : k);
        int clipHeight = Math.min(100, k >= 0 ? k : 2147483647);
        AsyncImageView localAsyncImageView = (AsyncImageView)localView.findViewById(2131625339);
        // The processor and the clip size get the same bounds, so the decoded bitmap is scaled to
        // fit the cell.
        localAsyncImageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(clipWidth, clipHeight));
        localAsyncImageView.setAdjustViewBounds(false);
        localAsyncImageView.setDefaultImage(2130839191);
        localAsyncImageView.setAsyncClipSize(clipWidth, clipHeight);
        localAsyncImageView.setAsyncImage(str);
        localAsyncImageView.setUseBlobCache(this.useBlobCache);
      }
    }
    return localView;
  }
  
  /**
   * Toggling the tile changes getCount and the view types, so the grid is told to reload.
   */
  public final void setShowAddButton(boolean paramBoolean)
  {
    this.showAddButton = paramBoolean;
    notifyDataSetChanged();
  }
  
  public final boolean isAddButtonPosition(int paramInt)
  {
    return (this.showAddButton) && (paramInt == getCount() - 1);
  }
  
  public final void setUseBlobCache(boolean paramBoolean)
  {
    this.useBlobCache = paramBoolean;
  }
}
