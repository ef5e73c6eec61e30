/*
 * Adapts a list of cover categories into list rows, one row per category. The owning activity
 * builds it, calls setSelectedCover and setCategories, and then attaches it to its list. getCount
 * and getItem read the shared categories list and report zero rows while it is null. Each row
 * shows the category title, and a "全部(total)" link with an arrow when more covers exist than are
 * shown. It also holds a nested grid of covers driven by its own adapter, and split and divider
 * views that are hidden on the last row. Row views are recycled through a holder kept in the
 * view's tag.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData;
import com.syteria.component.widget.ExtendGridView;

import java.util.ArrayList;

import com.syteria.R;

import unnamed.CoverCategoryItemClickListener;
import unnamed.CoverCategoryViewHolder;
import unnamed.ViewAllClickListener;

public class QZoneCoverSettingActivity$CoverCategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CoverCaregoryCacheData> categories;
    /**
     * Passed to a row's nested grid adapter only when that adapter is first created, so a later
     * setSelectedCover does not reach grids that already exist.
     */
    public CoverCacheData selectedCover;
    public final QZoneCoverSettingActivity activity;

    public QZoneCoverSettingActivity$CoverCategoryAdapter(QZoneCoverSettingActivity a, Context context) {
        activity = a;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedCover(CoverCacheData cover) {
        selectedCover = cover;
    }

    /**
     * Keeps the list reference as given and does not notify itself, so a caller that swaps lists
     * on a shown adapter must call notifyDataSetChanged afterwards.
     */
    public void setCategories(ArrayList<CoverCaregoryCacheData> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, or 0 when there is no list.
        return categories != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CoverCategoryViewHolder holder = null;
        // A new row view inflates the layout with no parent and caches its children in a holder
        // set as the tag, so findViewById runs once per row view rather than once per bind.
        if (convertView == null) {
            holder = new CoverCategoryViewHolder(this);
            convertView = inflater.inflate(R.layout.qz_item_cover_category, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.categoryNameView);
            holder.footerText = (TextView)convertView.findViewById(R.id.viewAllMoreView);
            holder.iconView = (ImageView)convertView.findViewById(R.id.viewAllMoreViewArrow);
            holder.coverGrid = (ExtendGridView)convertView.findViewById(R.id.categoryItemGridList);
            holder.footerView = convertView.findViewById(R.id.splitHolder);
            holder.rootView = convertView.findViewById(R.id.dividerLine);
            convertView.setTag(holder);
        } else {
            holder = (CoverCategoryViewHolder)convertView.getTag();
        }

        // Not null here, because the list only asks for positions below getCount, and getCount is
        // 0 while the list is null.
        CoverCaregoryCacheData category = (CoverCaregoryCacheData)getItem(position);
        holder.titleView.setText(category.categoryName);

        // && binds tighter than ||, so the null check guards only the second test. For example,
        // totalCount 12 with showCount 6 shows "全部(12)", and so do 5 loaded items with totalCount
        // 6.
        if (category.totalCount > category.showCount || category.coverItems != null && category.coverItems.size() < category.totalCount) {
            holder.footerText.setVisibility(View.VISIBLE);
            holder.footerText.setText("全部(" + category.totalCount + ")");
            holder.iconView.setVisibility(View.VISIBLE);

            // A new listener bound to this row's category replaces any listener left on a recycled
            // row, and the same instance serves both the text and the arrow.
            View.OnClickListener viewAllMoreViewListener = new ViewAllClickListener(this, category);
            holder.footerText.setOnClickListener(viewAllMoreViewListener);
            holder.iconView.setOnClickListener(viewAllMoreViewListener);
        } else {
            // INVISIBLE rather than GONE keeps the link's space in the row layout.
            holder.footerText.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        if (category.coverItems != null && category.coverItems.size() > 0 && category.showCount > 0) {
            holder.coverGrid.setVisibility(View.VISIBLE);
            // A recycled row keeps its grid adapter, so the adapter, its selected cover and its
            // item-click listener are built once per row view, and later binds only swap the
            // items.
            QZoneCoverListAdapter membersAdapter = (QZoneCoverListAdapter)holder.coverGrid.getAdapter();
            if (membersAdapter == null) {
                membersAdapter = new QZoneCoverListAdapter(inflater, holder.coverGrid);
                                membersAdapter.setCoverData(selectedCover);
                holder.coverGrid.setAdapter(membersAdapter);
                holder.coverGrid.setOnItemClickListener(new CoverCategoryItemClickListener(this, membersAdapter));
            }
            // The grid is shown only when items exist and showCount is positive. For example, 8
            // items with showCount 0 hide the grid.
            membersAdapter.setItems(category.coverItems, category.showCount);
            membersAdapter.notifyDataSetChanged();
        } else {
            holder.coverGrid.setVisibility(View.GONE);
        }

        // Both views are set on every bind, either way, because a recycled row may carry the
        // hidden state from an earlier last position.
        if (position == getCount() - 1) {
            holder.footerView.setVisibility(View.INVISIBLE);
            holder.rootView.setVisibility(View.INVISIBLE);
        } else {
            holder.footerView.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
