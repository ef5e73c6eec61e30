/*
 * Binds a list of MaterialUserItem records to grid cells, one cell per item. getView inflates the
 * cell layout only when no recycled view is given. It caches that layout's child views in a holder
 * stored as the view's tag, then rebinds every field on each call. Each bind highlights the item
 * whose id equals the static selectID of BubbleCommentViewPagerLogic, loads the icon from a local
 * resource or from the first file URL, and fills an info line chosen by the item type. setGiftList
 * swaps the list and asks the grid to redraw.
 */
package com.jalnovik.widget.bubble;

import NS_MOBILE_MATERIAL.MaterialFile;
import NS_MOBILE_MATERIAL.MaterialUserItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.livevideo.util.ninepatch.NinePatchDrawableProcessor;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;

import java.util.List;

public class BubbleGrideViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null when the two-argument constructor is used; getCount then reports 0, so the grid
     * does not call getItem or getView, which index the list without a null check.
     */
    private List<MaterialUserItem> mBubbleUserList;
    private LayoutInflater mLayoutInflater;
    private int mGrideViewInPage;

    /**
     * Stored per cell as the view tag, so the four findViewById lookups run once for each inflated
     * view rather than on every bind.
     */
    private class viewHolder {
        public View bgView;
        public AsyncImageView giftImageView;
        public TextView bubbleName;
        public TextView bubbleInfo;
    }

    public BubbleGrideViewAdapter(Context context, int grideViewInPage) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mGrideViewInPage = grideViewInPage;
    }

    public BubbleGrideViewAdapter(Context context, int grideViewInPage, List<MaterialUserItem> giftList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mGrideViewInPage = grideViewInPage;
        mBubbleUserList = giftList;
    }

    /**
     * Keeps the caller's list reference as is; notifyDataSetChanged makes the grid rebind, so
     * later in-place changes to the same list need their own notify.
     */
    public void setGiftList(List<MaterialUserItem> giftList) {
        mBubbleUserList = giftList;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (mBubbleUserList != null) {
            return mBubbleUserList.size();
        } else
            return 0;
    }

    public MaterialUserItem getItem(int position) {
        return mBubbleUserList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.qz_bubble_gride_view, null);
            View bgView = convertView.findViewById(R.id.bubble_bg_view);
            AsyncImageView giftImageView = (AsyncImageView) convertView.findViewById(R.id.bubble_image);
            viewHolder holder = new viewHolder();
            holder.bgView = bgView;
            holder.giftImageView = giftImageView;
            holder.bubbleName = (TextView) convertView.findViewById(R.id.bubble_name);
            holder.bubbleInfo = (TextView) convertView.findViewById(R.id.bubble_info);
            convertView.setTag(holder);
        }

        MaterialUserItem materialItem = mBubbleUserList.get(position);
        viewHolder holder = (viewHolder) convertView.getTag();

        // 高亮当前选中的气泡
        if (materialItem.stItem.iItemId == BubbleCommentViewPagerLogic.selectID) {
            holder.bgView.setBackgroundResource(R.drawable.bubble_selected_item);
        } else {
            // The background is cleared rather than left alone because a recycled cell may still
            // carry the highlight of the item it showed before.
            holder.bgView.setBackgroundDrawable(null);
        }

        // 默认气泡使用本地图片
        if (materialItem.stItem.iItemId == 0) {
            holder.giftImageView.setImageResource(R.drawable.qz_livevideo_bg_comments);
        } else {
            // For any nonzero id, vecFile must hold at least one entry, since entry 0 is read
            // unconditionally.
            String iconUrl = materialItem.stItem.vecFile.get(0).strUrl;
            // A nine-patch URL gets a processor scaled to screen width over 750, e.g. 1080 / 750 =
            // 1.44. Plain URLs clear the processor, so a recycled view does not keep the last
            // one set.
            if (iconUrl != null && iconUrl.contains(".9.png")) {
                int screenWidth = LiveVideoEnvPolicy.g().getContext().getResources().getDisplayMetrics().widthPixels;
                holder.giftImageView.setAsyncImageProcessor(new NinePatchDrawableProcessor(screenWidth / 750f));
            } else {
                holder.giftImageView.setAsyncImageProcessor(null);
            }
            holder.giftImageView.setAsyncImage(iconUrl);
        }
        // 设置icon旁边文字和图片
        holder.bubbleName.setText(materialItem.stItem.strItemName);
        // The info line is reset to hidden, empty and icon-less before the switch because recycled
        // cells keep the last item's state; types with no case, and branches that set nothing,
        // show no info line.
        holder.bubbleInfo.setVisibility(View.GONE);
        holder.bubbleInfo.setText("");
        holder.bubbleInfo.setCompoundDrawables(null, null, null, null);
        Drawable iconDrawable;
        switch (materialItem.stItem.iItemType) {
            case 2:
                holder.bubbleInfo.setText(" 黄钻专属");
                iconDrawable = mContext.getResources().getDrawable(R.drawable.bubble_diamond);
                // setCompoundDrawables draws a drawable only within bounds already set on it, so
                // each icon is given its minimum size first.
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                holder.bubbleInfo.setCompoundDrawables(iconDrawable, null, null, null);
                holder.bubbleInfo.setVisibility(View.VISIBLE);
                break;
            case 12:
                holder.bubbleInfo.setText(" 限时免费");
                iconDrawable = mContext.getResources().getDrawable(R.drawable.bubble_time_free);
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                holder.bubbleInfo.setCompoundDrawables(iconDrawable, null, null, null);
                holder.bubbleInfo.setVisibility(View.VISIBLE);
                break;
            case 301:
                // A missing iUserQualType key yields null, which does not equal "0", so it takes
                // the else branch like any other value; the same holds for type 302 below.
                if ("0".equals(materialItem.stItem.mapExtInfo.get("iUserQualType"))) {
                    // A price of 0 or less leaves the line hidden; a price of 6 shows "价格 6 " with
                    // the icon to the right of the text.
                    if (materialItem.stItem.iPrice > 0) {
                        holder.bubbleInfo.setText("价格 " + materialItem.stItem.iPrice + " ");
                        iconDrawable = mContext.getResources().getDrawable(R.drawable.bubble_star_money);
                        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                        holder.bubbleInfo.setCompoundDrawables(null, null, iconDrawable, null);
                        holder.bubbleInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other qualification type shows the line only when the expiry is not -1.
                    // Its text is not set here, so it stays empty from the reset above.
                    if (materialItem.lExpireTime == -1) {
                        holder.bubbleInfo.setVisibility(View.GONE);
                    } else {
                        holder.bubbleInfo.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 302:
                if ("0".equals(materialItem.stItem.mapExtInfo.get("iUserQualType"))) {
                    // Any nonzero VIP type gets the renew text and 0 gets the open text; both use
                    // the same left icon.
                    if (LiveVideoEnvPolicy.g().getVipType() != 0) {
                        holder.bubbleInfo.setText(" 续费黄钻获得");
                    } else {
                        holder.bubbleInfo.setText(" 开通黄钻获得");
                    }
                    iconDrawable = mContext.getResources().getDrawable(R.drawable.bubble_diamond);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    holder.bubbleInfo.setCompoundDrawables(iconDrawable, null, null, null);
                    holder.bubbleInfo.setVisibility(View.VISIBLE);
                } else {
                    // Other qualification types show a fixed text with no icon, relying on the
                    // icon cleared by the reset above.
                    holder.bubbleInfo.setText("期限 永久");
                    holder.bubbleInfo.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        return convertView;
    }
    private int mSelection = -1;
    public void setSelection(int position) {
        this.mSelection = position;
    }
}
