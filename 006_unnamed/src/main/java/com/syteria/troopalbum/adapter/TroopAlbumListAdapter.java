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

/**
 * Lays out albums two per list row. Each item of albumRows is one row array, and each id array
 * below gives the column 0 and column 1 view by index.
 */
public class TroopAlbumListAdapter extends BaseAdapter
{
  public static final int NUM_COLUMS = 2;
  private int cellHeight;
  private int columnSpacing;
  private int columnWidth;
  private int[] containerIds = { R.id.troopalbum_cell0_container, R.id.troopalbum_cell1_container };

  private int[] countIds = { R.id.troopalbum_cell0_count, R.id.troopalbum_cell1_count };

  private int[] dateIds = { R.id.troopalbum_cell0_date, R.id.troopalbum_cell1_date };

  private Context context;
  private int imageHeight;
  private int imageWidth;
  private int[] imageIds = { R.id.troopalbum_cell0_cover, R.id.troopalbum_cell1_cover };

  private View.OnClickListener itemClickHandler = new AlbumItemClickListener3(this);
  private LayoutInflater inflater;
  private int itemSpacing;
  private List<BusinessAlbumInfo[]> albumRows;
  private int outerPadding;
  public TroopAlbumListAdapter$OnAlbumItemClickListener onAlbumItemClickListener;
  private int sideInset;
  private int[] titleIds = { R.id.troopalbum_cell0_title, R.id.troopalbum_cell1_title };

  /**
   * A null context leaves the inflater and every size unset. A null list is replaced by an empty
   * one, so getCount and getItem never see null.
   */
  public TroopAlbumListAdapter(Context paramContext, List<BusinessAlbumInfo[]> paramList)
  {
    if (paramContext != null)
    {
      this.context = paramContext;
      this.inflater = LayoutInflater.from(paramContext);
      loadDimensions();
    }
    if (paramList == null)
    {
      this.albumRows = new ArrayList<BusinessAlbumInfo[]>();
      return;
    }
    this.albumRows = paramList;
  }

  private void loadDimensions()
  {
    Resources localResources = this.context.getResources();
    if (localResources != null)
    {
      this.outerPadding = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_outer_padding);
      this.sideInset = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_side_inset);
      this.columnSpacing = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_column_spacing);
      this.itemSpacing = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_item_spacing);
      this.cellHeight = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_cell_height);
      // Two columns share the screen width minus the outer padding and one column gap
      this.columnWidth = ((BaseConfig.screenWidth - this.outerPadding * 2 - 1 * this.columnSpacing) / 2);
      // The cover is the column width less an inset on each side. For example, screen 720, padding
      // 20 and spacing 10 give a column of (720-40-10)/2 = 335. An inset of 15 then gives 305.
      // Integer division drops any odd pixel.
      this.imageWidth = (this.columnWidth - this.sideInset * 2);
      this.imageHeight = localResources.getDimensionPixelSize(R.dimen.qz_troopalbum_image_height);
    }
  }

  /**
   * Finds both columns' views once per inflated row and fixes their sizes. Only the second column
   * gets a left margin of columnSpacing, so the gap falls between the two cells and not at the row
   * edge.
   */
  private void bindHolderViews(TroopAlbumListAdapter$ViewHolder paramViewHolder, View paramView)
  {
    for (int i = 0; i < 2; i++)
    {
      AlbumCellViewHolder localAlbumCellViewHolder = paramViewHolder.itemViews[i];
      localAlbumCellViewHolder.container = ((LinearLayout)paramView.findViewById(this.containerIds[i]));
      localAlbumCellViewHolder.coverImage = ((AsyncImageView)paramView.findViewById(this.imageIds[i]));
      localAlbumCellViewHolder.titleText = ((TextView)paramView.findViewById(this.titleIds[i]));
      localAlbumCellViewHolder.countText = ((TextView)paramView.findViewById(this.countIds[i]));
      localAlbumCellViewHolder.dateText = ((TextView)paramView.findViewById(this.dateIds[i]));
    }
    // Two separate params objects are needed because the second carries the margin and the first
    // must stay without it.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(this.columnWidth, this.cellHeight);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(this.columnWidth, this.cellHeight);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
    localLayoutParams3.gravity = 16;
    localLayoutParams2.leftMargin = this.columnSpacing;
    paramViewHolder.itemViews[0].container.setLayoutParams(localLayoutParams1);
    for (int j = 0; j < 2; j++)
    {
      paramViewHolder.itemViews[j].coverImage.setLayoutParams(localLayoutParams3);
      if (j != 0)
        paramViewHolder.itemViews[j].container.setLayoutParams(localLayoutParams2);
    }
  }

  /**
   * Fills both columns from the row array. If the row is shorter than two or holds null, the spare
   * cell is set GONE and its tag cleared, so a recycled view does not keep the previous album.
   */
  private void bindRow(TroopAlbumListAdapter$ViewHolder paramViewHolder, View paramView, int paramInt)
  {
    if (paramViewHolder == null)
      return;
    BusinessAlbumInfo[] arrayOfBusinessAlbumInfo = (BusinessAlbumInfo[])getItem(paramInt);
    if ((arrayOfBusinessAlbumInfo == null) || (arrayOfBusinessAlbumInfo.length == 0))
      return;
    for (int i = 0; i < 2; i++)
    {
      BusinessAlbumInfo localBusinessAlbumInfo;
      if (i < arrayOfBusinessAlbumInfo.length)
        localBusinessAlbumInfo = arrayOfBusinessAlbumInfo[i];
      else
        localBusinessAlbumInfo = null;
      AlbumCellViewHolder localAlbumCellViewHolder = paramViewHolder.itemViews[i];
      if (localBusinessAlbumInfo == null)
      {
        localAlbumCellViewHolder.container.setVisibility(View.GONE);
        localAlbumCellViewHolder.container.setTag(null);
      }
      else
      {
        localAlbumCellViewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        localAlbumCellViewHolder.coverImage.setAdjustViewBounds(false);
        localAlbumCellViewHolder.coverImage.setDefaultImage(R.drawable.qzone_qun_default);
        localAlbumCellViewHolder.coverImage.setAsyncImageProcessor(new SpecifiedSizeProcessor(this.imageWidth, this.imageHeight));
        localAlbumCellViewHolder.coverImage.setAsyncClipSize(this.imageWidth, this.imageHeight);
        localAlbumCellViewHolder.coverImage.setAsyncImage(localBusinessAlbumInfo.getCover());
        localAlbumCellViewHolder.titleText.setText(localBusinessAlbumInfo.getTitle());
        // For example, 12 photos shows as " 12张".
        localAlbumCellViewHolder.countText.setText(String.format(" %d张", new Object[] { Integer.valueOf(localBusinessAlbumInfo.getTotal()) }));
        // Converts the timestamp from seconds to milliseconds. The long literal keeps the product
        // in long arithmetic.
        localAlbumCellViewHolder.dateText.setText(DateUtil.getDisplayTime(localBusinessAlbumInfo.timestamp * 1000L, true));
        // The album is stored as the container tag before the shared click handler is attached.
        localAlbumCellViewHolder.container.setTag(localBusinessAlbumInfo);
        localAlbumCellViewHolder.container.setOnClickListener(this.itemClickHandler);
        localAlbumCellViewHolder.container.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public int getCount()
  {
    return this.albumRows.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.albumRows.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Reuses convertView and its ViewHolder tag. Padding is set on every call because a recycled row
   * can move between first, middle and last positions.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TroopAlbumListAdapter$ViewHolder localViewHolder;
    View localView;
    if (paramView == null)
    {
      localViewHolder = new TroopAlbumListAdapter$ViewHolder(this);
      if (this.inflater != null)
        paramView = this.inflater.inflate(R.layout.qzone_troopalbum_album_list_item, null);
      bindHolderViews(localViewHolder, paramView);
      paramView.setTag(localViewHolder);
      localView = paramView;
    }
    else
    {
      localViewHolder = (TroopAlbumListAdapter$ViewHolder)paramView.getTag();
      localView = paramView;
    }
    int i = this.outerPadding / 2;
    int j = (paramInt != -1 + getCount()) ? this.outerPadding / 2 : this.outerPadding;
    // Top padding is the full outerPadding for the first row and half of it elsewhere. Bottom
    // padding is the full outerPadding for the last row and half elsewhere. For example, padding
    // 20 leaves 10+10 = 20 between neighbouring rows.
    int k = (paramInt != 0) ? i : this.outerPadding;
    ((ViewGroup)localView).setPadding(this.outerPadding, k, this.outerPadding, j);
    // Any exception while binding is printed and the row is still returned, so one album cannot
    // stop the list from drawing.
    try
    {
      bindRow(localViewHolder, localView, paramInt);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localView;
  }

  /**
   * A null listener is ignored, and any listener already set is kept.
   */
  public void setOnAlbumItemClickListener(TroopAlbumListAdapter$OnAlbumItemClickListener paramOnAlbumItemClickListener)
  {
    if (paramOnAlbumItemClickListener != null)
      this.onAlbumItemClickListener = paramOnAlbumItemClickListener;
  }
}
