/*
 * One page's adapter for the theme grid. ThemeScrollViewPagerLogic creates one per page with a
 * slice of the item list, and on refresh swaps in a new slice through setthemeList before calling
 * notifyDataSetChanged. Each cell shows a thumbnail and a name, a highlight when its item id
 * equals ThemeGiftService's select id, and a price area whose text and icon depend on iItemType
 * and on ownership. Recycled cells keep their child views in a holder stored as the view tag.
 */
package com.syteria.commoncode.module.livevideo.reward;

import NS_MOBILE_MATERIAL.MaterialUserItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.List;

public class ThemeSelectViewAdapter extends BaseAdapter {

    private Context mContext;

    
    private LayoutInflater mLayoutInflater;
    private int mGrideViewInPage;
    private List<MaterialUserItem> mThemeList;
    private int mSelection = -1;
    
    public static int selectId = 0;
    private boolean mIsAnchor;

    /**
     * grideViewInPage is the page index passed by the pager logic. themeList is that page's slice
     * of the full list.
     */
    public ThemeSelectViewAdapter(Context context, int grideViewInPage, List<MaterialUserItem> themeList, boolean isAnchor) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        this.mGrideViewInPage = grideViewInPage;
        this.mThemeList = themeList;
        this.mIsAnchor = isAnchor;
    }

    /**
     * Only swaps the list. The caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setthemeList( List<MaterialUserItem> themeList )
    {
        this.mThemeList = themeList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return mThemeList != null ? mThemeList.size() : 0;
    }

    @Override
    public MaterialUserItem getItem(int positon) {
        return mThemeList.get(positon);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class viewHolder {
        public View bgView;
        public AsyncImageView themeImageView;
        public TextView themeName;
        public TextView themePrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a new cell. Recycled cells reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.qz_live_video_reward_theme_view, null);
            View bgView = (View) convertView.findViewById(R.id.reward_theme_bg_view);
            AsyncImageView themeImageView = (AsyncImageView) convertView.findViewById(R.id.reward_theme_image);
            TextView themePrice = (TextView) convertView.findViewById(R.id.reward_theme_price_text);
            TextView themeName = (TextView) convertView.findViewById(R.id.reward_theme_text);
            viewHolder holder = new viewHolder();
            holder.bgView = bgView;
            holder.themeImageView = themeImageView;
            holder.themePrice = themePrice;
            holder.themeName = themeName;
            convertView.setTag(holder);
        }

        final viewHolder holder = (viewHolder) convertView.getTag();
        MaterialUserItem materialItem = mThemeList.get(position);
        // The highlight follows the service's select id, so a selection made on another page or
        // during a refresh shows correctly, and only matching cells are marked.
        if (materialItem.stItem.iItemId == ThemeGiftService.getInstance().getSelectId()) {
            holder.bgView.setBackgroundResource(R.drawable.qz_bg_lv_reward_gift_selected);
        } else {
            holder.bgView.setBackgroundDrawable(null);
        }

        // Item id 0 gets a built-in default image. Otherwise the thumbnail URL is loaded when
        // present; if there is none, the image view is not touched.
        if (materialItem.stItem.iItemId == 0) {
            holder.themeImageView.setImageResource(R.drawable.qz_bg_lv_theme_default_create_page);
        } else if (materialItem.stItem != null && materialItem.stItem.stThumb != null
                && materialItem.stItem.stThumb.strUrl != null) {
            String url = materialItem.stItem.stThumb.strUrl;
            holder.themeImageView.setAsyncImage(url);
        }
        holder.themeName.setText(mThemeList.get(position).stItem.strItemName);
        // Default price text. The switch below overrides it for each known type.
        String price = String.valueOf(mThemeList.get(position).stItem.iPrice);
        if (price != null) {
            holder.themePrice.setText(price);
        } else {
            holder.themePrice.setText("");
        }

        Drawable drawable;
        switch (materialItem.stItem.iItemType) {
            case 0://"普通";
                // Plain themes show neither a price nor an icon.
                holder.themePrice.setText("");
                holder.themePrice.setCompoundDrawables(null, null, null, null);
                break;
            case 301:
                // Type 301 shows its price with a star coin icon when the qualification is "0" or
                // the viewer is not the anchor, and only if the price is above 0. Otherwise the
                // time remaining is shown.
                if ("0".equals(materialItem.stItem.mapExtInfo.get("iUserQualType")) || !mIsAnchor) {
                    if (materialItem.stItem.iPrice > 0) {
                        holder.themePrice.setText(String.valueOf(materialItem.stItem.iPrice));
                        drawable = mContext.getResources().getDrawable(R.drawable.reward_gift_xingxing_bi_star_coin);
                        // setCompoundDrawables uses the drawable's bounds, so the bounds are set
                        // to its minimum size first. Without this the icon could draw at zero
                        // size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.themePrice.setCompoundDrawablePadding(ViewUtils.dpToPx(2));
                        holder.themePrice.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    holder.themePrice.setCompoundDrawables(null, null, null, null);
                    // An expiry of -1 means the time is read from the user's own copy in
                    // myUserItemHashMap, keyed by item id. If there is no copy, the text is blank.
                    if (materialItem.lExpireTime == -1) {
                        MaterialUserItem item = ThemeGiftService.myUserItemHashMap.get(materialItem.stItem.iItemId);
                        if (item != null) {
                            holder.themePrice.setText(ThemeScrollViewPagerLogic.getLastTime(item.lExpireTime));
                            FLog.i("ThemeSelectViewAdapter", "itemId = " + item.stItem.iItemId + ", lExpireTime = " + materialItem.lExpireTime);
                        } else {
                            holder.themePrice.setText("");
                        }
                    } else {
                        holder.themePrice.setText(ThemeScrollViewPagerLogic.getLastTime(materialItem.lExpireTime));
                    }
                }
                break;
            case 12://"限免";
                holder.themePrice.setText("");
                drawable = mContext.getResources().getDrawable(R.drawable.bubble_time_free);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.themePrice.setCompoundDrawables(null, null, drawable, null);
                holder.themePrice.setVisibility(View.VISIBLE);
                break;
            case 302:// "新黄钻";
                // Here qualification "0" shows an open or renew yellow diamond prompt, chosen by
                // current status, with a diamond icon on the right.
                // ThemeScrollViewPagerLogic.isBuy treats "1" as owned.
                boolean isBuy = "0".equals(materialItem.stItem.mapExtInfo.get("iUserQualType"));
                if (isBuy) {
                    boolean yellowDiamond = ThemeGiftService.getInstance().isYellowDiamond();
                    if (yellowDiamond) {
                        holder.themePrice.setText("续费黄钻获得");
                    } else {
                        holder.themePrice.setText("开通黄钻获得");
                    }
                    drawable = mContext.getResources().getDrawable(R.drawable.bubble_diamond);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.themePrice.setCompoundDrawables(null, null, drawable, null);
                    holder.themePrice.setCompoundDrawablePadding(0);
                    holder.themePrice.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the icon is cleared and the remaining time is shown, with the same
                    // -1 lookup as type 301.
                    holder.themePrice.setCompoundDrawables(null, null, null, null);
                    if (materialItem.lExpireTime == -1) {
                        MaterialUserItem item = ThemeGiftService.myUserItemHashMap.get(materialItem.stItem.iItemId);
                        if (item != null) {
                            holder.themePrice.setText(ThemeScrollViewPagerLogic.getLastTime(item.lExpireTime));
                        } else {
                            holder.themePrice.setText("");
                        }
                    } else {
                        holder.themePrice.setText(ThemeScrollViewPagerLogic.getLastTime(materialItem.lExpireTime));
                    }
                }
                break;
            case 2://"黄钻";
                // Type 2 shows no text, only a diamond icon on the right.
                holder.themePrice.setText("");
                drawable = mContext.getResources().getDrawable(R.drawable.bubble_diamond);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.themePrice.setCompoundDrawables(null, null, drawable, null);
                holder.themePrice.setVisibility( View.VISIBLE );
                break;
        }

        return convertView;
    }

    public void setSelection(int position) {
        this.mSelection = position;
    }
}
