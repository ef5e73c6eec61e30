/*
 * Grid adapter that fills square cells with cover items: a picture, a VIP badge, a count of the
 * item's images, a title, and a mark on any item that matches the current cover. setItems and
 * setCoverData supply the data, and getView reuses cell views through a holder kept as the view's
 * tag. The cell size is read from the grid's item width on every bind, while the corner radius
 * comes from imageRatio only when a cell is first inflated.
 */
package com.syteria.ui.cover;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class QZoneCoverListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CoverCaregoryCacheData$CoverItemCache> items;
    private CoverCacheData coverData;
    /**
     * Scales the 4 px corner radius, so the default 1.5 gives 6 px. It is read only when a cell
     * view is inflated, so a later change reaches only new cells.
     */
    private float imageRatio = 1.5f;
    private ExtendGridView gridView;

    public QZoneCoverListAdapter(LayoutInflater inflater, ExtendGridView gridView) {
        this.inflater = inflater;
        this.gridView = gridView;
    }

    public void setCoverData(CoverCacheData coverData) {
        this.coverData = coverData;
    }

    public void setImageRatio(float imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setItems(ArrayList<CoverCaregoryCacheData$CoverItemCache> items, int nItems) {
        // A longer list is cut to its first nItems entries in a new list, so 10 items with nItems
        // 6 keep items 0 to 5. A list no longer than nItems, or null, is kept as is, and the
        // caller's list is then shared.
        if (items != null && items.size() > nItems) {
            this.items = new ArrayList<>();
            for (int i = 0; i < nItems; ++i) {
                this.items.add(items.get(i));
            }
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items != null ? position : 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        QZoneCoverListAdapter$CoverItemHolder holder;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.qz_item_cover, null);
            holder = new QZoneCoverListAdapter$CoverItemHolder(this);
            holder.coverImage = (RoundCornerImageView) contentView.findViewById(R.id.img_coverimg);
            holder.coverImage.setRoundCornerRadius((int) (4.0F * imageRatio));
            holder.coverImage.setDefaultImage(R.drawable.qzone_defaultphoto);
            holder.badgeIcon = (ImageView) contentView.findViewById(R.id.img_vip);
            holder.countBadge = (ImageView) contentView.findViewById(R.id.img_num_bg);
            holder.countText = (TextView) contentView.findViewById(R.id.tv_num);
            holder.selectedIcon = (ImageView) contentView.findViewById(R.id.img_selected);
            holder.row = contentView.findViewById(R.id.fl_coverimg);
            holder.titleText = (TextView) contentView.findViewById(R.id.tv_feed_title);
            contentView.setTag(holder);
        } else {
            holder = (QZoneCoverListAdapter$CoverItemHolder) contentView.getTag();
        }

        // Every bind resizes the cell, recycled or not, so cells follow changes in the grid's item
        // width. Params of any other type are replaced by new RelativeLayout params.
        int cell = gridView.getItemWidth();
        ViewGroup.LayoutParams lp = holder.row.getLayoutParams();
        if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
            lp.width = cell;
            lp.height = cell;
        } else {
            lp = new RelativeLayout.LayoutParams(cell, cell);
        }

        holder.row.setLayoutParams(lp);
        CoverCaregoryCacheData$CoverItemCache item = (CoverCaregoryCacheData$CoverItemCache) getItem(position);
        // With an empty url the cell shows the default image instead of the image it last showed.
        if (!TextUtils.isEmpty(item.url)) {
            holder.coverImage.setAsyncImage(item.url);
        } else {
            holder.coverImage.setAsyncImage((String) null);
        }

        if (0 == item.vip) {
            holder.badgeIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.badgeIcon.setVisibility(View.VISIBLE);
        }

        // The count appears only for items with two or more images, so 3 urls show "3" and a
        // single image shows none.
        if (item.urls != null && item.urls.size() > 1) {
            holder.countBadge.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText("" + item.urls.size());
        } else {
            holder.countBadge.setVisibility(View.INVISIBLE);
            holder.countText.setVisibility(View.INVISIBLE);
        }

        // Every image of the item is compared, not only the thumbnail url, so picking any of them
        // as the cover marks the cell.
        boolean isCoverSelected = isCoverSelected(coverData, item.urls);
        holder.selectedIcon.setVisibility(isCoverSelected ? View.VISIBLE : View.INVISIBLE);
        holder.titleText.setText(item.desc != null ? item.desc : "");
        contentView.setVisibility(View.VISIBLE);
        return contentView;
    }

    /**
     * Returns true when any non-null url equals the high- or low-resolution cover in coverMap; a
     * missing map entry never matches. Each url is tested against the high-resolution cover inside
     * the loop, and the loop condition keeps iterating until one equals the low-resolution cover.
     * Running out of urls returns false. Example: urls [a, b] with low-resolution b: a fails both
     * tests, b fails the high test, the loop ends and the method returns true.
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
}
