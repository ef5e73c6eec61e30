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

/**
 * Shows photos three per row as square cells. Each item of photoRows is one row array, and a date
 * label above the row is shown only when its first photo asks for it.
 */
public class TroopAlbumPhotoListAdapter extends BaseAdapter
{
  private int[] imageIds = { R.id.troopalbum_photo0, R.id.troopalbum_photo1, R.id.troopalbum_photo2 };
  private View.OnClickListener imageClickHandler = new PhotoItemClickListener3(this);
  private int imageHeight;
  private int imageWidth;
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
   * A null list is replaced by an empty one, so getCount never sees null.
   */
  public TroopAlbumPhotoListAdapter(Context paramContext, List<QunPhotoCacheData[]> paramList)
  {
    if (paramContext != null)
    {
      this.context = paramContext;
      this.inflater = LayoutInflater.from(paramContext);
    }
    if (paramList != null)
      this.photoRows = paramList;
    else
      this.photoRows = new ArrayList<QunPhotoCacheData[]>();
    loadDimensions();
  }

  private void loadDimensions()
  {
    Resources localResources = this.context.getResources();
    if (localResources != null)
    {
      this.outerPadding = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_outer_padding);
      this.columnSpacing = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_photo_spacing);
      int i = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_header_height);
      // Reads the system status bar height through the internal dimen resource
      try
      {
        // If this lookup fails, statusBarHeight stays 0 and the rows-per-screen estimate below
        // counts that space as usable.
        Class localClass = Class.forName("com.android.internal.R$dimen");
        Object localObject = localClass.newInstance();
        this.statusBarHeight = localResources.getDimensionPixelSize(Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString()));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // Three square columns share the width with two gaps. For example, 720 wide with padding 20
      // and spacing 10 gives (720-40-20)/3 = 220 for both width and height.
      this.imageWidth = ((BaseConfig.screenWidth - this.outerPadding * 2 - this.columnSpacing * 2) / 3);
      this.imageHeight = this.imageWidth;
      // Number of photo rows that fit on one screen
      this.ratio = (1.0D * (BaseConfig.screenHeight - i - this.statusBarHeight - this.outerPadding) / (this.imageHeight + this.outerPadding));
      // ratio keeps the fraction, and pageSize is the whole rows times three. For example, height
      // 1280, the other height 100, a status bar of 50 and padding 20 give
      // (1280-100-50-20)/(220+20) = 4.625. That makes 4 rows and 12 photos.
      this.pageSize = (3 * (int)this.ratio);
    }
  }

  /**
   * The second and third images share one params object with the left margin, so spacing falls
   * only between cells.
   */
  private void bindHolderViews(TroopAlbumPhotoListAdapter$PhotoViewHolder paramPhotoViewHolder, View paramView, int paramInt)
  {
    paramPhotoViewHolder.date = ((FeedDate)paramView.findViewById(R.id.troopalbum_photo_date));
    for (int i = 0; i < 3; i++)
      paramPhotoViewHolder.images[i] = ((AsyncMarkImageView)paramView.findViewById(this.imageIds[i]));
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
    localLayoutParams2.leftMargin = this.columnSpacing;
    paramPhotoViewHolder.images[0].setLayoutParams(localLayoutParams1);
    paramPhotoViewHolder.images[1].setLayoutParams(localLayoutParams2);
    paramPhotoViewHolder.images[2].setLayoutParams(localLayoutParams2);
  }

  private void bindRow(TroopAlbumPhotoListAdapter$PhotoViewHolder paramPhotoViewHolder, View paramView, int paramInt)
  {
    if (getItem(paramInt) == null)
      return;
    QunPhotoCacheData[] arrayOfQunPhotoCacheData = (QunPhotoCacheData[])getItem(paramInt);
    if ((arrayOfQunPhotoCacheData == null) || (arrayOfQunPhotoCacheData.length == 0))
      return;
    // The date is hidden in the other branch so that a recycled row drops a date from its previous
    // position.
    if ((arrayOfQunPhotoCacheData[0] != null) && (arrayOfQunPhotoCacheData[0].showTime))
    {
      paramPhotoViewHolder.date.setVisibility(View.VISIBLE);
      // Converts the timestamp from seconds to milliseconds using long arithmetic.
      long l1 = arrayOfQunPhotoCacheData[0].uploadTime * 1000L;
      paramPhotoViewHolder.date.setData(l1);
    }
    else
    {
      paramPhotoViewHolder.date.setVisibility(View.GONE);
    }
    for (int i = 0; i < 3; i++)
    {
      QunPhotoCacheData localQunPhotoCacheData;
      if (arrayOfQunPhotoCacheData.length > i)
        localQunPhotoCacheData = arrayOfQunPhotoCacheData[i];
      else
        localQunPhotoCacheData = null;
      if (localQunPhotoCacheData == null)
      {
        paramPhotoViewHolder.images[i].setVisibility(View.GONE);
        paramPhotoViewHolder.images[i].setTag(null);
      }
      else
      {
        // A local photo loads from localPath, and any other photo loads from its picture info URL.
        // With neither, the image keeps the default set by resetImages but is still tagged and
        // clickable.
        String str;
        if (localQunPhotoCacheData.isLocal())
        {
          if (localQunPhotoCacheData.localPath != null)
            str = localQunPhotoCacheData.localPath;
          else
            str = null;
        }
        else if (localQunPhotoCacheData.pictureItem != null)
          str = localQunPhotoCacheData.pictureItem.thumbUrl.url;
        else
          str = null;
        // The tag pairs the photo with its own index field, not the list row position.
        TroopAlbumPhotoListAdapter$ImageViewTag localImageViewTag = new TroopAlbumPhotoListAdapter$ImageViewTag();
        localImageViewTag.photo = localQunPhotoCacheData;
        localImageViewTag.position = localQunPhotoCacheData.index;
        paramPhotoViewHolder.images[i].setTag(localImageViewTag);
        paramPhotoViewHolder.images[i].setAsyncImageProcessor(new SpecifiedSizeProcessor(this.imageWidth, this.imageHeight));
        paramPhotoViewHolder.images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
        paramPhotoViewHolder.images[i].setAdjustViewBounds(false);
        if (str != null)
        {
          paramPhotoViewHolder.images[i].setAsyncClipSize(this.imageWidth, this.imageHeight);
          paramPhotoViewHolder.images[i].setAsyncImage(str);
        }
        paramPhotoViewHolder.images[i].setOnClickListener(this.imageClickHandler);
        paramPhotoViewHolder.images[i].setClickable(true);
        paramPhotoViewHolder.images[i].setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getCount()
  {
    return this.photoRows.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.photoRows.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Photos per screen as computed in loadDimensions. It stays 0 if resources were unavailable.
   */
  public int getPageSize()
  {
    return this.pageSize;
  }

  public double getRatio()
  {
    return this.ratio;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TroopAlbumPhotoListAdapter$PhotoViewHolder localPhotoViewHolder;
    View localView;
    if (paramView == null)
    {
      localPhotoViewHolder = new TroopAlbumPhotoListAdapter$PhotoViewHolder();
      if (this.inflater != null)
      {
        localView = this.inflater.inflate(R.layout.qzone_troopalbum_viewphoto_list_item, null);
        bindHolderViews(localPhotoViewHolder, localView, paramInt);
        localView.setTag(localPhotoViewHolder);
      }
      else
      {
        localView = paramView;
      }
    }
    else
    {
      localPhotoViewHolder = (TroopAlbumPhotoListAdapter$PhotoViewHolder)paramView.getTag();
      localView = paramView;
    }
    // Every image is reset to the default before binding, so a recycled row does not show the
    // previous photo while the new one loads.
    localPhotoViewHolder.resetImages();
    int i = this.outerPadding / 2;
    int j = this.outerPadding / 2;
    // The first row gets full outerPadding on top and the last row gets it below, with half
    // between rows. A single-row list gets both.
    int k = paramInt == 0 ? this.outerPadding : i;
    int m = paramInt == -1 + getCount() ? this.outerPadding : j;
    ((ViewGroup)localView).setPadding(this.outerPadding, k, this.outerPadding, m);
    // Only OutOfMemoryError is caught and logged here; other exceptions propagate.
    try
    {
      bindRow(localPhotoViewHolder, localView, paramInt);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      QZLog.e("TroopAlbumPhotoListAdapter", localOutOfMemoryError.toString());
    }
    return localView;
  }

  /**
   * Unlike the album adapter, null is accepted here and clears the listener.
   */
  public void setOnClickImageViewListener(TroopAlbumPhotoListAdapter$OnClickImageViewListener paramOnClickImageViewListener)
  {
    this.onClickImageViewListener = paramOnClickImageViewListener;
  }
}
