/*
 * Lists albums one per row, each with a square cover, title, count and indicator. An entry whose
 * id equals a fixed marker string is drawn as the new-album entry, with its own icon and text and
 * no count or indicator. Other albums load their cover, or show the default image when their total
 * is 0. getView builds and caches the holder's views on inflation and binds every non-null album.
 */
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

public class TroopAlbumUploadToListAdapter extends BaseAdapter
{
  private List<BusinessAlbumInfo> albums;
  private Context context;
  private int imageHeight;
  private int imageWidth;
  private LayoutInflater inflater;

  /**
   * A null context leaves the inflater null and the cover size 0. A null list becomes an empty
   * one.
   */
  public TroopAlbumUploadToListAdapter(Context context, List<BusinessAlbumInfo> albums)
  {
    if (context != null)
    {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      loadDimensions();
    }
    if (albums == null)
    {
      this.albums = new ArrayList<BusinessAlbumInfo>();
      return;
    }
    this.albums = albums;
  }

  /**
   * Rows are reused, so each branch sets countText and indicatorImage visibility explicitly. The
   * marker branch hides them and the normal branch shows them again.
   */
  private void bindItem(UploadCellViewHolder holder, BusinessAlbumInfo album)
  {
    if ((holder == null) || (album == null))
      return;
    // The placeholder entry for creating a new album
    if (album.getId().equals("QZoneTroopAlbumListActivity.additem"))
    {
      holder.coverImage.setImageResource(R.drawable.qzone_troopalbum_add_album);
      holder.titleText.setText(R.string.qz_troopalbum_new_album_entry);
      holder.countText.setVisibility(View.GONE);
      holder.indicatorImage.setVisibility(View.GONE);
      return;
    }
    holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    holder.coverImage.setAdjustViewBounds(false);
    holder.coverImage.setDefaultImage(R.drawable.qzone_qun_default);
    holder.coverImage.setAsyncImageProcessor(new SpecifiedSizeProcessor(this.imageWidth, this.imageHeight));
    holder.coverImage.setAsyncClipSize(this.imageWidth, this.imageHeight);
    // An album with no photos gets the default drawable directly instead of an async cover load.
    if (album.getTotal() == 0)
      holder.coverImage.setImageResource(R.drawable.qzone_qun_default);
    else
      holder.coverImage.setAsyncImage(album.getCover());
    holder.titleText.setText(album.getTitle());
    // For example, a total of 5 is shown as " (5)".
    holder.countText.setText(String.format(" (%d)", new Object[] { Integer.valueOf(album.getTotal()) }));
    holder.countText.setVisibility(View.VISIBLE);
    holder.indicatorImage.setVisibility(View.VISIBLE);
  }

  private void loadDimensions()
  {
    Resources resources = this.context.getResources();
    if (resources != null)
    {
      this.imageWidth = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_uploadto_cover_size);
      // The cover is square, so both sides use the same dimension.
      this.imageHeight = this.imageWidth;
    }
  }

  @Override
  public int getCount()
  {
    return this.albums.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.albums.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    UploadCellViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.qz_troopalbum_uploadto_list_item, null);
      holder = new UploadCellViewHolder(this);
      holder.coverImage = ((AsyncImageView)convertView.findViewById(R.id.troopalbum_uploadto_cover));
      holder.titleText = ((TextView)convertView.findViewById(R.id.troopalbum_uploadto_title));
      holder.countText = ((TextView)convertView.findViewById(R.id.troopalbum_uploadto_count));
      holder.indicatorImage = ((ImageView)convertView.findViewById(R.id.troopalbum_uploadto_indicator));
      convertView.setTag(holder);
    }
    else
    {
      holder = (UploadCellViewHolder)convertView.getTag();
    }
    // A null entry skips binding, and the row is returned with whatever it last showed.
    BusinessAlbumInfo album = (BusinessAlbumInfo)getItem(position);
    if (album != null)
      bindItem(holder, album);
    return convertView;
  }
}
