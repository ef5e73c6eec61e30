/*
 * Shows a list in which each row holds up to two album cells side by side. The constructor reads
 * pixel sizes from resources once and derives the column and cover widths from the screen width.
 * getView inflates or reuses a row, caches its views in a holder stored as the row's tag, and pads
 * the row by its position. bindRow then fills both cells from the BusinessAlbumInfo array at that
 * position. Cells that have an album take it as their tag and share one click handler, and cells
 * with no album are hidden.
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
import android.widget.TextView;

import com.syteria.R;
import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.view.util.DateUtil;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumCellViewHolder;
import unnamed.AlbumItemClickListener3;

public class TroopAlbumListAdapter extends BaseAdapter
{
  public static final int NUM_COLUMS = 2;
  private int cellHeight;
  private int columnSpacing;
  private int columnWidth;
  /**
   * Each id array holds one view id per cell: index 0 is the left cell and index 1 the right.
   * bindHolderViews reads all five arrays with the same cell index.
   */
  private int[] containerIds = { R.id.troopalbum_cell0_container, R.id.troopalbum_cell1_container };

  private int[] countIds = { R.id.troopalbum_cell0_count, R.id.troopalbum_cell1_count };

  private int[] dateIds = { R.id.troopalbum_cell0_date, R.id.troopalbum_cell1_date };

  private Context context;
  private int imageHeight;
  private int imageWidth;
  private int[] imageIds = { R.id.troopalbum_cell0_cover, R.id.troopalbum_cell1_cover };

  /**
   * One listener instance is shared by every cell container, and the album it belongs to travels
   * as the container's tag, set in bindRow.
   */
  private View.OnClickListener itemClickHandler = new AlbumItemClickListener3(this);
  private LayoutInflater inflater;
  private int itemSpacing;
  /**
   * One element per list row. Index 0 fills the left cell and index 1 the right, and a null entry
   * or a missing index leaves that cell hidden.
   */
  private List<BusinessAlbumInfo[]> albumRows;
  private int outerPadding;
  public TroopAlbumListAdapter$OnAlbumItemClickListener onAlbumItemClickListener;
  private int sideInset;
  private int[] titleIds = { R.id.troopalbum_cell0_title, R.id.troopalbum_cell1_title };

  /**
   * With a null context the inflater stays null and every dimension stays 0. A non-null list is
   * kept as the same object, and a null list is replaced by an empty one.
   */
  public TroopAlbumListAdapter(Context context, List<BusinessAlbumInfo[]> albumRows)
  {
    if (context != null)
    {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      loadDimensions();
    }
    if (albumRows == null)
    {
      this.albumRows = new ArrayList<BusinessAlbumInfo[]>();
      return;
    }
    this.albumRows = albumRows;
  }

  /**
   * Needs a non-null context and is only reached from the constructor after the context is set.
   */
  private void loadDimensions()
  {
    Resources resources = this.context.getResources();
    if (resources != null)
    {
      this.outerPadding = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_outer_padding);
      this.sideInset = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_side_inset);
      this.columnSpacing = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_column_spacing);
      this.itemSpacing = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_item_spacing);
      this.cellHeight = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_cell_height);
      // Two columns share the screen width minus the outer padding and one column gap
      this.columnWidth = ((BaseConfig.screenWidth - this.outerPadding * 2 - 1 * this.columnSpacing) / 2);
      // For example, with screenWidth 720, outerPadding 20 and columnSpacing 10, columnWidth is
      // (720-40-10)/2 = 335, and a sideInset of 15 gives imageWidth 305. Integer division drops
      // any odd pixel.
      this.imageWidth = (this.columnWidth - this.sideInset * 2);
      this.imageHeight = resources.getDimensionPixelSize(R.dimen.qz_troopalbum_image_height);
    }
  }

  /**
   * Runs only when a row is first inflated; reused rows keep these views and layout params.
   */
  private void bindHolderViews(TroopAlbumListAdapter$ViewHolder holder, View row)
  {
    for (int i = 0; i < 2; i++)
    {
      AlbumCellViewHolder cell = holder.itemViews[i];
      cell.container = ((LinearLayout)row.findViewById(this.containerIds[i]));
      cell.coverImage = ((AsyncImageView)row.findViewById(this.imageIds[i]));
      cell.titleText = ((TextView)row.findViewById(this.titleIds[i]));
      cell.countText = ((TextView)row.findViewById(this.countIds[i]));
      cell.dateText = ((TextView)row.findViewById(this.dateIds[i]));
    }
    // The second cell gets its own params object because it carries the left margin. The single
    // coverParams object is applied to both covers.
    LinearLayout.LayoutParams firstCellParams = new LinearLayout.LayoutParams(this.columnWidth, this.cellHeight);
    LinearLayout.LayoutParams secondCellParams = new LinearLayout.LayoutParams(this.columnWidth, this.cellHeight);
    LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
    coverParams.gravity = 16;
    secondCellParams.leftMargin = this.columnSpacing;
    holder.itemViews[0].container.setLayoutParams(firstCellParams);
    for (int j = 0; j < 2; j++)
    {
      holder.itemViews[j].coverImage.setLayoutParams(coverParams);
      if (j != 0)
        holder.itemViews[j].container.setLayoutParams(secondCellParams);
    }
  }

  private void bindRow(TroopAlbumListAdapter$ViewHolder holder, View row, int position)
  {
    if (holder == null)
      return;
    BusinessAlbumInfo[] rowAlbums = (BusinessAlbumInfo[])getItem(position);
    if ((rowAlbums == null) || (rowAlbums.length == 0))
      return;
    // Both cells are always visited, so a reused row that last showed two albums hides its right
    // cell when the current array holds only one.
    for (int i = 0; i < 2; i++)
    {
      BusinessAlbumInfo album;
      if (i < rowAlbums.length)
        album = rowAlbums[i];
      else
        album = null;
      AlbumCellViewHolder cell = holder.itemViews[i];
      if (album == null)
      {
        cell.container.setVisibility(View.GONE);
        cell.container.setTag(null);
      }
      else
      {
        cell.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.coverImage.setAdjustViewBounds(false);
        cell.coverImage.setDefaultImage(R.drawable.qzone_qun_default);
        cell.coverImage.setAsyncImageProcessor(new SpecifiedSizeProcessor(this.imageWidth, this.imageHeight));
        cell.coverImage.setAsyncClipSize(this.imageWidth, this.imageHeight);
        cell.coverImage.setAsyncImage(album.getCover());
        cell.titleText.setText(album.getTitle());
        cell.countText.setText(String.format(" %d张", new Object[] { Integer.valueOf(album.getTotal()) }));
        // The timestamp is scaled by 1000 as a long, so the product cannot overflow int before
        // DateUtil formats it.
        cell.dateText.setText(DateUtil.getDisplayTime(album.timestamp * 1000L, true));
        // The album is stored as the container's tag before the shared handler is attached, and it
        // is cleared for hidden cells.
        cell.container.setTag(album);
        cell.container.setOnClickListener(this.itemClickHandler);
        cell.container.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getCount()
  {
    return this.albumRows.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.albumRows.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TroopAlbumListAdapter$ViewHolder holder;
    View row;
    if (convertView == null)
    {
      holder = new TroopAlbumListAdapter$ViewHolder(this);
      if (this.inflater != null)
        convertView = this.inflater.inflate(R.layout.qzone_troopalbum_album_list_item, null);
      bindHolderViews(holder, convertView);
      convertView.setTag(holder);
      row = convertView;
    }
    else
    {
      // Reused rows carry the holder that was stored as the row's tag when they were inflated.
      holder = (TroopAlbumListAdapter$ViewHolder)convertView.getTag();
      row = convertView;
    }
    int halfPadding = this.outerPadding / 2;
    int bottomPadding = (position != -1 + getCount()) ? this.outerPadding / 2 : this.outerPadding;
    // Top padding is the full outerPadding for the first row and half of it elsewhere. Bottom
    // padding is the full outerPadding for the last row and half elsewhere. For example, padding
    // 20 leaves 10+10 = 20 between neighbouring rows.
    int topPadding = (position != 0) ? halfPadding : this.outerPadding;
    ((ViewGroup)row).setPadding(this.outerPadding, topPadding, this.outerPadding, bottomPadding);
    // Exceptions thrown while binding are printed and swallowed, so the row is still returned to
    // the list.
    try
    {
      bindRow(holder, row, position);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return row;
  }

  /**
   * A null listener is ignored, so an existing listener cannot be cleared through this method.
   */
  public void setOnAlbumItemClickListener(TroopAlbumListAdapter$OnAlbumItemClickListener listener)
  {
    if (listener != null)
      this.onAlbumItemClickListener = listener;
  }
}
