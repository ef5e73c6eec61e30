/*
 * Lays out a list of photos as rows of three square thumbnails, and each row can be headed by an
 * upload date. Each list entry is an array holding the photo records for one row. getView inflates
 * a row or reuses one, pads it by its position, and then fills up to three image cells from that
 * array. The cell size is worked out once in the constructor from the screen width. That same size
 * feeds the layout params, the thumbnail clip and the image processor. Selection markers are read
 * from the owning activity, and taps and long presses on every cell go to two shared handlers
 * built around this adapter.
 */
package com.syteria.ui.homepage.album;

import android.content.res.Resources;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.R;
import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.util.QZLog;
import com.syteria.util.image.NetImageInfo;
import com.syteria.view.component.feed.FeedDate;
import com.syteria.widget.AsyncMarkImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoItem;
import unnamed.PhotoRowHolder;
import unnamed.PhotoViewAdapterClickListener;
import unnamed.PhotoViewAdapterLongClickListener;

public class PhotoViewAdapter
  extends BaseAdapter
{
  private static final int PHOTO_NUM_PER_CULUMN = 3;
  PhotoViewActivity activity;
  private int columnGap;
  /**
   * View ids for the three cells of a row, in left-to-right order; bindRowViews and bindRow index
   * this array and holder.imageViews with the same 0 to 2 index.
   */
  private int[] imageViewIds = { R.id.troopalbum_photo0, R.id.troopalbum_photo1, R.id.troopalbum_photo2 };
  /**
   * One handler instance is shared by every cell of every row, so a handler can only tell cells
   * apart by the view it is given.
   */
  private View.OnClickListener clickHandler = new PhotoViewAdapterClickListener(this);
  private View.OnLongClickListener longClickHandler = new PhotoViewAdapterLongClickListener(this);
  LayoutInflater inflater;
  private int itemHeight;
  private int itemWidth;
  /**
   * Public so that the shared click handlers can reach the callback registered through
   * setOnClickImageViewListener; it stays null until a caller sets it.
   */
  public PhotoViewAdapter$OnClickImageViewListener clickListener;
  public PhotoViewAdapter$OnLongClickImageViewListener longClickListener;
  private int markerPaddingX;
  private int markerPaddingY;
  /**
   * Each element is one row; an array may be shorter than three or hold nulls, and those cells are
   * hidden.
   */
  List<PhotoCacheData[]> rows;
  private int sidePadding;
  
  public PhotoViewAdapter(PhotoViewActivity photoActivity, List<PhotoCacheData[]> photoRows)
  {
    if (photoActivity != null)
    {
      this.activity = photoActivity;
      this.inflater = LayoutInflater.from(photoActivity);
    }
    if (photoRows != null) {
      this.rows = photoRows;
    } else {
      this.rows = new ArrayList();
    }
    // initSizes runs before any row is inflated, because bindRowViews and bindRow size cells from
    // itemWidth and itemHeight.
    initSizes();
  }
  
  private void initSizes()
  {
    Resources resources = this.activity.getResources();
    // If resources or the display cannot be had, the sizes that were not reached stay 0.
    if (resources == null) {
      return;
    }
    this.sidePadding = resources.getDimensionPixelSize(R.dimen.troop_info_item_margin_bottom);
    this.markerPaddingY = resources.getDimensionPixelSize(R.dimen.video_lock_margin);
    this.markerPaddingX = resources.getDimensionPixelSize(R.dimen.audio_tip_margin);
    this.columnGap = resources.getDimensionPixelSize(R.dimen.qq_recent_listitem_title_marginTop);
    Display display = ((WindowManager)this.activity.getSystemService("window")).getDefaultDisplay();
    if (display == null) {
      return;
    }
    // Three square cells share the screen width minus the side paddings and gaps.
    this.itemWidth = ((display.getWidth() - this.sidePadding * 2 - this.columnGap * 2) / 3);
    // Cells are square. For example, a 1080 px screen with 20 px side padding and a 6 px gap gives
    // (1080 - 40 - 12) / 3 = 342, and the remainder is dropped by integer division.
    this.itemHeight = this.itemWidth;
  }
  
  @Override
  public int getCount()
  {
    return this.rows.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // Returns the row array, or null for a null entry; bindRow checks for that null.
    return this.rows.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    PhotoRowHolder holder;
    if (convertView == null)
    {
      holder = new PhotoRowHolder();
      if (this.inflater != null)
      {
        convertView = this.inflater.inflate(R.layout.qzone_troopalbum_viewphoto_list_item, null);
        bindRowViews(holder, convertView, position);
        convertView.setTag(holder);
      }
    }
    else
    {
      // A reused row keeps the holder set when it was first inflated, so the child views are
      // looked up only once per row view.
      holder = (PhotoRowHolder)convertView.getTag();
    }
    // Runs on every bind, for new and reused rows alike, before the row's own data is applied.
    holder.setDefaultImages();
    int bottomPadding = this.sidePadding / 2;
    int halfPadding = this.sidePadding / 2;
    int topPadding;
    // Inner rows get half the side padding above and below, so two neighbours are sidePadding
    // apart, which matches the outer edges. For example, with sidePadding 20 the first row gets 20
    // on top, inner rows get 10/10, and the last row gets 20 at the bottom. A single-row list gets
    // 20 on both sides.
    if (position == 0) {
      topPadding = this.sidePadding;
    } else {
      topPadding = bottomPadding;
    }
    if (position == getCount() - 1) {
      bottomPadding = this.sidePadding;
    } else {
      bottomPadding = halfPadding;
    }
    ((ViewGroup)convertView).setPadding(this.sidePadding, topPadding, this.sidePadding, bottomPadding);
    try
    {
      // An OutOfMemoryError while binding images is logged and swallowed, so the row is still
      // returned with its padding set, though its cells may be only partly filled.
      bindRow(holder, convertView, position);
    }
    catch (OutOfMemoryError error)
    {
      QZLog.e("TroopAlbumPhotoListAdapter", error.toString());
    }
    return convertView;
  }
  
  private void bindRowViews(PhotoRowHolder holder, View rowView, int position)
  {
    holder.feedDate = ((FeedDate)rowView.findViewById(R.id.troopalbum_photo_date));
    int index = 0;
    while (index < 3)
    {
      holder.imageViews[index] = ((AsyncMarkImageView)rowView.findViewById(this.imageViewIds[index]));
      index += 1;
    }
    // Only cells 1 and 2 get a left margin of columnGap. The row's content width is therefore 3 *
    // itemWidth + 2 * columnGap, the same sum initSizes took from the screen width.
    LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
    LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
    otherParams.leftMargin = this.columnGap;
    holder.imageViews[0].setLayoutParams(firstParams);
    holder.imageViews[1].setLayoutParams(otherParams);
    holder.imageViews[2].setLayoutParams(otherParams);
  }
  
  private void bindRow(PhotoRowHolder holder, View rowView, int position)
  {
    if (getItem(position) == null) {
      return;
    }
    PhotoCacheData[] photos = (PhotoCacheData[])getItem(position);
    if (photos != null)
    {
      if (photos.length == 0) {
        return;
      }
      // The date header follows the first photo of the row only; uploadTime is multiplied by 1000
      // before it goes to the date view.
      if ((photos[0] != null) && (photos[0].timeVisible))
      {
        holder.feedDate.setVisibility(View.VISIBLE);
        long time = photos[0].uploadTime * 1000L;
        holder.feedDate.setData(time);
      }
      else
      {
        holder.feedDate.setVisibility(View.GONE);
      }
      int index = 0;
      while (index < 3)
      {
        PhotoCacheData data;
        // Arrays shorter than three are padded with null here, so a two-photo row hides its third
        // cell instead of reading past the array.
        if (photos.length > index) {
          data = photos[index];
        } else {
          data = null;
        }
        if (data == null)
        {
          holder.imageViews[index].setVisibility(View.GONE);
          // Clearing the tag keeps a reused cell from carrying the photo it showed in an earlier
          // row.
          holder.imageViews[index].setTag(null);
        }
        else
        {
          PhotoItem item = new PhotoItem();
          item.photoData = data;
          item.position = data.status;
          // The tag carries the photo record and its status value for whoever later reads this
          // view.
          holder.imageViews[index].setTag(item);
          // The processor, the clip size and CENTER_CROP all use the square cell size, so
          // thumbnails fill the cell and are cropped rather than letterboxed.
          holder.imageViews[index].setAsyncImageProcessor(new SpecifiedSizeProcessor(this.itemWidth, this.itemHeight));
          holder.imageViews[index].setScaleType(ImageView.ScaleType.CENTER_CROP);
          holder.imageViews[index].setAdjustViewBounds(false);
          holder.imageViews[index].setMarker(R.drawable.qzone_selected_photo_mark, 3);
          holder.imageViews[index].setMarkerPaddingOffset(-this.markerPaddingX, this.markerPaddingY);
          holder.imageViews[index].setForgroundMaskColor(1728053247);
          PictureUrl thumbUrl;
          PictureUrl originalUrl;
          if (data.pictureItem != null)
          {
            thumbUrl = data.pictureItem.thumbUrl;
            originalUrl = data.pictureItem.bigUrl;
          }
          else
          {
            originalUrl = null;
            thumbUrl = null;
          }
          // With no thumbnail URL, no image request is made for the cell, but it is still made
          // visible and clickable.
          if (thumbUrl != null)
          {
            holder.imageViews[index].setAsyncClipSize(this.itemWidth, this.itemHeight);
            holder.imageViews[index].setAsyncImage(thumbUrl.url);
            // The marker is set only when both URLs are present. Otherwise it keeps whatever
            // visibility it had on this reused view.
            if (originalUrl != null)
            {
              // Selection state comes from the activity, keyed by thumbnail URL, big URL and
              // album id.
              if (isSelected(thumbUrl.url, originalUrl.url, data.albumId)) {
                holder.imageViews[index].setMarkerVisible(true);
              } else {
                holder.imageViews[index].setMarkerVisible(false);
              }
            }
          }
          // Listeners are set again on each bind because cells hidden as empty may later hold a
          // photo.
          holder.imageViews[index].setOnClickListener(this.clickHandler);
          holder.imageViews[index].setOnLongClickListener(this.longClickHandler);
          holder.imageViews[index].setClickable(true);
          holder.imageViews[index].setVisibility(View.VISIBLE);
        }
        index += 1;
      }
      return;
    }
  }
  
  /**
   * The stored callback is reached through the clickListener field; passing null clears it.
   */
  public void setOnClickImageViewListener(PhotoViewAdapter$OnClickImageViewListener listener)
  {
    this.clickListener = listener;
  }
  
  public void setOnLongClickImageViewListener(PhotoViewAdapter$OnLongClickImageViewListener listener)
  {
    this.longClickListener = listener;
  }
  
  private boolean isSelected(String thumbUrl, String originalUrl, String albumId)
  {
    // Returns false when there is no activity. Otherwise the three keys are wrapped in a
    // NetImageInfo and the activity decides.
    boolean selected = false;
    if (this.activity != null)
    {
      if (!(this.activity instanceof PhotoViewActivity)) {
        return false;
      }
      NetImageInfo info = NetImageInfo.create(thumbUrl, originalUrl, albumId);
      selected = this.activity.isSelected(info);
    }
    return selected;
  }
}
