/*
 * List adapter that lays out cover items three to a row, with each list position holding an array
 * of up to three items. measureCells derives a square cell size from the screen width once, at
 * construction. bindCells looks up each column's views through parallel id arrays and sizes them,
 * and getView then fills each column from the row's array. All cells share one click listener, and
 * selection is marked by matching an item's images against the current cover in coverData.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.view.RoundCornerImageView;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CoverClickListener;
import unnamed.CoverCellHolder;

public class QZoneCoverListMoreAdapter extends BaseAdapter {
    /**
     * Must match the length of each id array below, since bindCells indexes those arrays by column
     * from 0 to NUM_COLUMS - 1.
     */
    static final int NUM_COLUMS = 3;
    private Context context;
    public QZoneCoverListMoreAdapter$OnCoverItemClickListener itemClickListener;
    private List<CoverCaregoryCacheData$CoverItemCache[]> rows;
    private float imageRatio = 1.5f;
    private CoverCacheData coverData;
    private LayoutInflater inflater;
    private int cellWidth;
    private int cellHeight;
    private int edgePadding;
    private int columnGap;
    /**
     * Column-indexed view ids: entry i of each array names column i's view in the row layout.
     */
    private int[] cellIds = new int[]{R.id.rl_cell_0, R.id.rl_cell_1, R.id.rl_cell_2};
    private int[] wrapperIds = new int[]{R.id.fl_cell_0, R.id.fl_cell_1, R.id.fl_cell_2};
    private int[] coverImageIds = new int[]{R.id.img_coverimg_0, R.id.img_coverimg_1, R.id.img_coverimg_2};
    private int[] badgeIconIds = new int[]{R.id.img_vip_0, R.id.img_vip_1, R.id.img_vip_2};
    private int[] countBadgeIds = new int[]{R.id.img_num_bg_0, R.id.img_num_bg_1, R.id.img_num_bg_2};
    private int[] countTextIds = new int[]{R.id.tv_num_0, R.id.tv_num_1, R.id.tv_num_2};
    private int[] selectedIconIds = new int[]{R.id.img_selected_0, R.id.img_selected_1, R.id.img_selected_2};
    private int[] titleIds = new int[]{R.id.tv_feed_title_0, R.id.tv_feed_title_1, R.id.tv_feed_title_2};
    private View.OnClickListener clickListener;
    private QZonePullToRefreshListView listView;
    private int spareCount;
    private int spareIndex;

    public QZoneCoverListMoreAdapter(Context context, QZonePullToRefreshListView listView) {
        this.clickListener = new CoverClickListener(this);
        // With a null context, no inflater is created and no cell size is measured, so cellWidth
        // and cellHeight stay 0.
        if (context != null) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.measureCells();
        }

        this.listView = listView;
    }

    public void setCoverData(CoverCacheData coverData) {
        this.coverData = coverData;
    }

    public void setImageRatio(float imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setRows(List<CoverCaregoryCacheData$CoverItemCache[]> rows) {
        this.rows = rows;
    }

    private void measureCells() {
        Resources res = this.context.getResources();
        if (res != null) {
            this.edgePadding = res.getDimensionPixelSize(R.dimen.qz_cover_more_edge_padding);
            this.columnGap = res.getDimensionPixelSize(R.dimen.qz_cover_more_column_gap);
            // Three columns share the screen width after two edge paddings and two gaps. Width
            // 1080, edge 30 and gap 15 give (1080 - 60 - 30) / 3 = 330 px, and integer division
            // drops any remainder. The height copies the width, so cells are square.
            this.cellWidth = (BaseConfig.screenWidth - this.edgePadding * 2 - this.columnGap * 2) / 3;
            this.cellHeight = this.cellWidth;
        }

    }

    @Override
    public int getCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rows != null ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return rows != null ? position : 0;
    }

    private void bindCells(QZoneCoverListMoreAdapter$CoverItemHolder holder, View contentView) {
        for (int i = 0; i < NUM_COLUMS; ++i) {
            CoverCellHolder cell = holder.cells[i];
            cell.wrapper = (RelativeLayout) contentView.findViewById(this.wrapperIds[i]);
            cell.cell = (RelativeLayout) contentView.findViewById(this.cellIds[i]);
            cell.coverImage = (RoundCornerImageView) contentView.findViewById(this.coverImageIds[i]);
            // The corner radius is 4 px scaled by imageRatio, read once when the row is inflated.
            cell.coverImage.setRoundCornerRadius((int) (4.0F * this.imageRatio));
            cell.coverImage.setDefaultImage(R.drawable.qzone_defaultphoto);
            cell.badgeIcon = (ImageView) contentView.findViewById(this.badgeIconIds[i]);
            cell.countBadge = (ImageView) contentView.findViewById(this.countBadgeIds[i]);
            cell.countText = (TextView) contentView.findViewById(this.countTextIds[i]);
            cell.selectedIcon = (ImageView) contentView.findViewById(this.selectedIconIds[i]);
            cell.titleText = (TextView) contentView.findViewById(this.titleIds[i]);
        }

        LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object sized to the measured cell is shared by all three cells.
        RelativeLayout.LayoutParams cellLp = new RelativeLayout.LayoutParams(this.cellWidth, this.cellHeight);
        holder.cells[0].cell.setLayoutParams(wrapperLp);

        int i;
        for (i = 0; i < NUM_COLUMS; ++i) {
            holder.cells[i].cell.setLayoutParams(cellLp);
        }

        // Columns 1 and 2 share wrapperLp with a left margin of columnGap, which puts the gap
        // between columns. Column 0's wrapper keeps the params from the layout.
        for (i = 0; i < NUM_COLUMS; ++i) {
            if (i > 0) {
                wrapperLp.leftMargin = this.columnGap;
                holder.cells[i].wrapper.setLayoutParams(wrapperLp);
            }
        }

    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        QZoneCoverListMoreAdapter$CoverItemHolder holder;
        if (contentView == null) {
            contentView = this.inflater.inflate(R.layout.qz_item_cover_more_row, null);
            holder = new QZoneCoverListMoreAdapter$CoverItemHolder(this);
            this.bindCells(holder, contentView);
            contentView.setTag(holder);
        } else {
            holder = (QZoneCoverListMoreAdapter$CoverItemHolder) contentView.getTag();
        }

        CoverCaregoryCacheData$CoverItemCache[] cache = (CoverCaregoryCacheData$CoverItemCache[]) this.getItem(position);

        for (int i = 0; i < NUM_COLUMS; ++i) {
            CoverCellHolder cell = holder.cells[i];
            // A short row or a null slot makes the cell INVISIBLE rather than removing it, so the
            // cell keeps its space and the other cells stay in their columns. For example, a row
            // of 2 items hides column 2.
            if (cache.length < i + 1) {
                cell.cell.setVisibility(View.INVISIBLE);
            } else {
                CoverCaregoryCacheData$CoverItemCache item = cache[i];
                if (item == null) {
                    cell.cell.setVisibility(View.INVISIBLE);
                } else {
                    cell.cell.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.url)) {
                        cell.coverImage.setAsyncImage(item.url);
                    } else {
                        cell.coverImage.setAsyncImage((String) null);
                    }

                    if (0 == item.vip) {
                        cell.badgeIcon.setVisibility(View.INVISIBLE);
                    } else {
                        cell.badgeIcon.setVisibility(View.VISIBLE);
                    }

                    if (item.urls != null && item.urls.size() > 1) {
                        cell.countBadge.setVisibility(View.VISIBLE);
                        cell.countText.setVisibility(View.VISIBLE);
                        cell.countText.setText("" + item.urls.size());
                    } else {
                        cell.countBadge.setVisibility(View.INVISIBLE);
                        cell.countText.setVisibility(View.INVISIBLE);
                    }

                    // A cell is marked when any image of its item is the current cover, as worked
                    // out in isCoverSelected.
                    boolean isCoverSelected = this.isCoverSelected(this.coverData, item.urls);
                    cell.selectedIcon.setVisibility(isCoverSelected ? View.VISIBLE : View.INVISIBLE);
                    // All cells share one listener, so the tag is what ties each clicked image to
                    // its own item.
                    cell.coverImage.setTag(item);
                    cell.coverImage.setOnClickListener(this.clickListener);
                    cell.titleText.setText(item.desc != null ? item.desc : "");
                }
            }
        }

        // Only the last row gets a bottom padding of edgePadding. Every other row is reset to 0,
        // because a recycled view may have been the last row before.
        if (position == this.rows.size() - 1) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), this.edgePadding);
        } else {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), 0);
        }

        contentView.setVisibility(View.VISIBLE);
        return contentView;
    }

    /**
     * Uses the same matching as the grid adapter, testing each url against the high-resolution
     * cover first. For example, urls [x, y] with high-resolution y: x misses both covers, then y
     * matches the high-resolution cover and the method returns true.
     */
    private boolean isCoverSelected(CoverCacheData coverData, ArrayList<String> urls) {
        if (coverData == null || coverData.coverMap == null || urls == null) {
            return false;
        } else {
            String coverHigeResolution = coverData.coverMap.get("HigeResolutionCover");
            String coverLowResolution = coverData.coverMap.get("LowResolutionCover");
            Iterator<String> iterator = urls.iterator();

            String ss;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                ss = iterator.next();
                if (ss != null && coverHigeResolution != null && ss.equals(coverHigeResolution)) {
                    return true;
                }
            } while (ss == null || coverLowResolution == null || !ss.equals(coverLowResolution));

            return true;
        }
    }

    public void setOnCoverItemClickListener(QZoneCoverListMoreAdapter$OnCoverItemClickListener itemClickListener) {
        // A null argument is ignored, so this method cannot clear a listener once one is set.
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

}
