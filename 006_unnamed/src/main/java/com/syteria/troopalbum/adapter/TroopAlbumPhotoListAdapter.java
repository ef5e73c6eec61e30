/*
 * Shows photos three to a row. At construction it derives a square thumbnail size from the screen
 * width and estimates how many rows fit on one screen, exposed as ratio and pageSize. getView
 * inflates or reuses a row, resets its images to the default and pads it by position. bindRow then
 * shows an optional date header taken from the row's first photo and fills the three slots. A
 * local photo's path is used directly, and other photos use their thumbnail URL. Each shown slot
 * is tagged with an ImageViewTag and shares one click handler.
 */
package com.syteria.troopalbum.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.R;
import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.QunPhotoCacheData;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.util.QZLog;
import com.syteria.view.component.feed.FeedDate;
import com.syteria.widget.AsyncMarkImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoItemClickListener3;

public class TroopAlbumPhotoListAdapter extends BaseAdapter
{
  /**
   * The slot index matches the index into PhotoViewHolder.images and into each row's
   * QunPhotoCacheData array.
   */
  private int[] imageIds = { R.id.troopalbum_photo0, R.id.troopalbum_photo1, R.id.troopalbum_photo2 };
  private View.OnClickListener imageClickHandler = new PhotoItemClickListener3(this);
  private int imageHeight;
  private int imageWidth;
  /**
   * Fractional count of photo rows per screen height, computed once in loadDimensions.
   */
  private double ratio;
  LayoutInflater inflater;
  private int columnSpacing;
  private int outerPadding;
  private int statusBarHeight;
  private int pageSize;
  List<QunPhotoCacheData[]> photoRows;
  Context context;
  public TroopAlbumPhotoListAdapter$OnClickImageViewListener onClickImageViewListener;

  /**
   * A non-null list is kept as the same object, and a null list is replaced by an empty one.
   */
  public TroopAlbumPhotoListAdapter(Context context, List<QunPhotoCacheData[]> photoRows)
  {
    if (context != null)
    {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
    }
    if (photoRows != null)
      this.photoRows = photoRows;
    else
      this.photoRows = new ArrayList<QunPhotoCacheData[]>();
    loadDimensions();
  }

  private void loadDimensions()
  {
    Resources resources = this.context.getResources();
    if (resources != null)
    {
      this.outerPadding = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_outer_padding);
      this.columnSpacing = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_photo_spacing);
      // The header height is only subtracted from the screen height when computing ratio.
      int headerHeight = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_header_height);
      // Reads the system status bar height through the internal dimen resource
      try
      {
        Class dimenClass = Class.forName("com.android.internal.R$dimen");
        Object dimens = dimenClass.newInstance();
        // The reflected field holds a resource id, which is turned into a string, parsed back to
        // an int and resolved to pixels. If any step throws, the stack trace is printed and
        // statusBarHeight stays 0, so ratio counts that strip as usable space.
        this.statusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString()));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // For example, screenWidth 720, outerPadding 20 and columnSpacing 6 give (720-40-12)/3 =
      // 222. The height is set to the same value, so thumbnails are square.
      this.imageWidth = ((BaseConfig.screenWidth - this.outerPadding * 2 - this.columnSpacing * 2) / 3);
      this.imageHeight = this.imageWidth;
      // Number of photo rows that fit on one screen
      this.ratio = (1.0D * (BaseConfig.screenHeight - headerHeight - this.statusBarHeight - this.outerPadding) / (this.imageHeight + this.outerPadding));
      // Example: screenHeight 1280, header 100, status bar 50 and padding 20 give 1110/242, about
      // 4.59. That is truncated to 4 before multiplying, so pageSize is 12 photos.
      this.pageSize = (3 * (int)this.ratio);
    }
  }

  /**
   * Runs only for a newly inflated row. Slots 1 and 2 share spacedParams because both take the
   * same left margin.
   */
  private void bindHolderViews(TroopAlbumPhotoListAdapter$PhotoViewHolder holder, View row, int position)
  {
    holder.date = ((FeedDate)row.findViewById(R.id.troopalbum_photo_date));
    for (int i = 0; i < 3; i++)
      holder.images[i] = ((AsyncMarkImageView)row.findViewById(this.imageIds[i]));
    LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
    LinearLayout.LayoutParams spacedParams = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
    spacedParams.leftMargin = this.columnSpacing;
    holder.images[0].setLayoutParams(firstParams);
    holder.images[1].setLayoutParams(spacedParams);
    holder.images[2].setLayoutParams(spacedParams);
  }

  private void bindRow(TroopAlbumPhotoListAdapter$PhotoViewHolder holder, View row, int position)
  {
    if (getItem(position) == null)
      return;
    QunPhotoCacheData[] rowPhotos = (QunPhotoCacheData[])getItem(position);
    if ((rowPhotos == null) || (rowPhotos.length == 0))
      return;
    // Only the first photo of the row decides whether the date header is shown and which time it
    // displays.
    if ((rowPhotos[0] != null) && (rowPhotos[0].showTime))
    {
      holder.date.setVisibility(View.VISIBLE);
      long uploadTimeMs = rowPhotos[0].uploadTime * 1000L;
      holder.date.setData(uploadTimeMs);
    }
    else
    {
      holder.date.setVisibility(View.GONE);
    }
    // All three slots are visited, so slots a reused row no longer needs are hidden and their tags
    // cleared.
    for (int i = 0; i < 3; i++)
    {
      QunPhotoCacheData photo;
      if (rowPhotos.length > i)
        photo = rowPhotos[i];
      else
        photo = null;
      if (photo == null)
      {
        holder.images[i].setVisibility(View.GONE);
        holder.images[i].setTag(null);
      }
      else
      {
        String imageUrl;
        // A local photo with a null path, or a remote photo without pictureItem, gets no URL. Its
        // slot is still shown and clickable with the default image from resetImages.
        if (photo.isLocal())
        {
          if (photo.localPath != null)
            imageUrl = photo.localPath;
          else
            imageUrl = null;
        }
        else if (photo.pictureItem != null)
          imageUrl = photo.pictureItem.thumbUrl.url;
        else
          imageUrl = null;
        TroopAlbumPhotoListAdapter$ImageViewTag imageTag = new TroopAlbumPhotoListAdapter$ImageViewTag();
        imageTag.photo = photo;
        // The tag's position comes from the photo's own index field, not from the adapter
        // position.
        imageTag.position = photo.index;
        holder.images[i].setTag(imageTag);
        holder.images[i].setAsyncImageProcessor(new SpecifiedSizeProcessor(this.imageWidth, this.imageHeight));
        holder.images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.images[i].setAdjustViewBounds(false);
        if (imageUrl != null)
        {
          holder.images[i].setAsyncClipSize(this.imageWidth, this.imageHeight);
          holder.images[i].setAsyncImage(imageUrl);
        }
        holder.images[i].setOnClickListener(this.imageClickHandler);
        holder.images[i].setClickable(true);
        holder.images[i].setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getCount()
  {
    return this.photoRows.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.photoRows.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  public int getPageSize()
  {
    return this.pageSize;
  }

  public double getRatio()
  {
    return this.ratio;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TroopAlbumPhotoListAdapter$PhotoViewHolder holder;
    View row;
    if (convertView == null)
    {
      holder = new TroopAlbumPhotoListAdapter$PhotoViewHolder();
      if (this.inflater != null)
      {
        row = this.inflater.inflate(R.layout.qzone_troopalbum_viewphoto_list_item, null);
        bindHolderViews(holder, row, position);
        row.setTag(holder);
      }
      else
      {
        row = convertView;
      }
    }
    else
    {
      holder = (TroopAlbumPhotoListAdapter$PhotoViewHolder)convertView.getTag();
      row = convertView;
    }
    // Resetting before binding keeps a reused row from showing the previous row's photos in slots
    // that load no new image.
    holder.resetImages();
    int topHalf = this.outerPadding / 2;
    int bottomHalf = this.outerPadding / 2;
    // The first row gets full top padding, the last row full bottom padding, and other edges half.
    // With padding 20, neighbouring rows are 10+10 apart.
    int topPadding = position == 0 ? this.outerPadding : topHalf;
    int bottomPadding = position == -1 + getCount() ? this.outerPadding : bottomHalf;
    ((ViewGroup)row).setPadding(this.outerPadding, topPadding, this.outerPadding, bottomPadding);
    // Only OutOfMemoryError is caught and logged; other exceptions from binding propagate to the
    // caller.
    try
    {
      bindRow(holder, row, position);
    }
    catch (OutOfMemoryError e)
    {
      QZLog.e("TroopAlbumPhotoListAdapter", e.toString());
    }
    return row;
  }

  /**
   * Unlike the album list adapter, this setter accepts null, which clears the listener.
   */
  public void setOnClickImageViewListener(TroopAlbumPhotoListAdapter$OnClickImageViewListener listener)
  {
    this.onClickImageViewListener = listener;
  }
}
