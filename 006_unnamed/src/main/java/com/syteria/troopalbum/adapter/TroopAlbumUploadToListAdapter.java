package com.syteria.troopalbum.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.UploadCellViewHolder;

/**
 * One album per row for picking where to upload. One entry may be the new-album placeholder,
 * recognised by its album id.
 */
public class TroopAlbumUploadToListAdapter extends BaseAdapter
{
  private List<BusinessAlbumInfo> albums;
  private Context context;
  private int imageHeight;
  private int imageWidth;
  private LayoutInflater inflater;

  /**
   * A null context leaves the inflater and image size unset. A null list is replaced by an empty
   * one.
   */
  public TroopAlbumUploadToListAdapter(Context paramContext, List<BusinessAlbumInfo> paramList)
  {
    if (paramContext != null)
    {
      this.context = paramContext;
      this.inflater = LayoutInflater.from(paramContext);
      loadDimensions();
    }
    if (paramList == null)
    {
      this.albums = new ArrayList<BusinessAlbumInfo>();
      return;
    }
    this.albums = paramList;
  }

  private void bindItem(UploadCellViewHolder paramUploadCellViewHolder, BusinessAlbumInfo paramBusinessAlbumInfo)
  {
    if ((paramUploadCellViewHolder == null) || (paramBusinessAlbumInfo == null))
      return;
    // The placeholder entry for creating a new album
    if (paramBusinessAlbumInfo.getId().equals("QZoneTroopAlbumListActivity.additem"))
    {
      // The placeholder hides the count and indicator and returns early. The normal path sets both
      // VISIBLE again, which a recycled view needs.
      paramUploadCellViewHolder.coverImage.setImageResource(R.drawable.qzone_troopalbum_add_album);
      paramUploadCellViewHolder.titleText.setText(R.string.qz_troopalbum_new_album_entry);
      paramUploadCellViewHolder.countText.setVisibility(View.GONE);
      paramUploadCellViewHolder.indicatorImage.setVisibility(View.GONE);
      return;
    }
    paramUploadCellViewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    paramUploadCellViewHolder.coverImage.setAdjustViewBounds(false);
    paramUploadCellViewHolder.coverImage.setDefaultImage(R.drawable.qzone_qun_default);
    paramUploadCellViewHolder.coverImage.setAsyncImageProcessor(new SpecifiedSizeProcessor(this.imageWidth, this.imageHeight));
    paramUploadCellViewHolder.coverImage.setAsyncClipSize(this.imageWidth, this.imageHeight);
    // An album with no photos shows the default cover directly instead of loading a cover URL.
    if (paramBusinessAlbumInfo.getTotal() == 0)
      paramUploadCellViewHolder.coverImage.setImageResource(R.drawable.qzone_qun_default);
    else
      paramUploadCellViewHolder.coverImage.setAsyncImage(paramBusinessAlbumInfo.getCover());
    paramUploadCellViewHolder.titleText.setText(paramBusinessAlbumInfo.getTitle());
    // For example, 12 photos shows as " (12)".
    paramUploadCellViewHolder.countText.setText(String.format(" (%d)", new Object[] { Integer.valueOf(paramBusinessAlbumInfo.getTotal()) }));
    paramUploadCellViewHolder.countText.setVisibility(View.VISIBLE);
    paramUploadCellViewHolder.indicatorImage.setVisibility(View.VISIBLE);
  }

  private void loadDimensions()
  {
    Resources localResources = this.context.getResources();
    if (localResources != null)
    {
      this.imageWidth = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_uploadto_cover_size);
      // Covers are square, with both sides taken from one dimension.
      this.imageHeight = this.imageWidth;
    }
  }

  @Override
  public int getCount()
  {
    return this.albums.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.albums.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    UploadCellViewHolder localObject;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.qz_troopalbum_uploadto_list_item, null);
      localObject = new UploadCellViewHolder(this);
      localObject.coverImage = ((AsyncImageView)paramView.findViewById(R.id.troopalbum_uploadto_cover));
      localObject.titleText = ((TextView)paramView.findViewById(R.id.troopalbum_uploadto_title));
      localObject.countText = ((TextView)paramView.findViewById(R.id.troopalbum_uploadto_count));
      localObject.indicatorImage = ((ImageView)paramView.findViewById(R.id.troopalbum_uploadto_indicator));
      paramView.setTag(localObject);
    }
    else
    {
      localObject = (UploadCellViewHolder)paramView.getTag();
    }
    BusinessAlbumInfo localBusinessAlbumInfo = (BusinessAlbumInfo)getItem(paramInt);
    if (localBusinessAlbumInfo != null)
      bindItem(localObject, localBusinessAlbumInfo);
    return paramView;
  }
}
