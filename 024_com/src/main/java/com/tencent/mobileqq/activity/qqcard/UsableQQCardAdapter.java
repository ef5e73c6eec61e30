/*
 * Backs a list of nearby coupon items, each shown in an inflated row whose views are cached in a
 * CardViewHolder2 stored as the row's tag. updateItems replaces or extends the items and notifies
 * the list. getView fills in the title, distance and source text, chooses a background from the
 * item's back_color code, and loads the icon from its URL with a placeholder image.
 */
package com.tencent.mobileqq.activity.qqcard;

import QCARD.NearCouponItem;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CardViewHolder2;

/**
 * 可用优惠券列表的适配器
 */
public class UsableQQCardAdapter extends BaseAdapter
{
    public static final String TAG = "UsableQQCardAdapter";
    /**
     * The adapter owns this list: updateItems copies the given elements in and does not keep the
     * caller's list.
     */
    private List items = new ArrayList();
    private Activity activity;
    LayoutInflater inflater;
    /**
     * Maps back_color codes "1" to "5" to background drawable ids. A code missing from the map
     * gives 0, which removes the row's background.
     */
    HashMap backColorIcons;

    public UsableQQCardAdapter(Activity activity)
    {
        // 引用热补丁的NotVerifyClass
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        this.activity = activity;
        this.inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));

        backColorIcons = new HashMap();
        backColorIcons.put("1", Integer.valueOf(2130840936));
        backColorIcons.put("2", Integer.valueOf(2130840939));
        backColorIcons.put("3", Integer.valueOf(2130840934));
        backColorIcons.put("4", Integer.valueOf(2130840936));
        backColorIcons.put("5", Integer.valueOf(2130840937));
    }

    public void updateItems(List items, boolean replace)
    {
        if (replace)
        {
            // With replace, the old items are dropped before copying, so passing an empty list
            // with replace true empties the view.
            this.items.clear();
            this.items.addAll(items);
        }
        else
        {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int positon)
    {
        return items == null ? null : (NearCouponItem) items.get(positon);
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // The row is inflated against the parent but not attached, as AdapterView requires.
            // The view lookups run only once for each new row.
            convertView = inflater.inflate(2130904312, parent, false);
            CardViewHolder2 holder = new CardViewHolder2(this);
            holder.background = convertView.findViewById(R.id.qq_card_bg);
            holder.icon = ((ImageView) convertView.findViewById(R.id.iv_card_icon));
            holder.title = ((TextView) convertView.findViewById(R.id.tv_title));
            holder.distance = ((TextView) convertView.findViewById(R.id.kilo_meters_tv));
            holder.from = ((TextView) convertView.findViewById(R.id.near_item_from));
            convertView.setTag(holder);
        }

        CardViewHolder2 holder = (CardViewHolder2) convertView.getTag();
        // The placeholder is fetched on every getView call and passed twice to
        // URLDrawable.getDrawable.
        Drawable loadingDrawable = activity.getResources().getDrawable(2130840993);
        NearCouponItem item = (NearCouponItem) getItem(position);
        if (item != null)
        {
            holder.title.setText(item.title);
            holder.distance.setText(item.distance);
            holder.from.setText(item.from);
            // back_color is used as a map key. For example, "2" picks its own drawable, while "9"
            // finds nothing and clears the background.
            Integer backRes = (Integer) backColorIcons.get(item.back_color);
            holder.background
                    .setBackgroundResource(backRes == null ? 0 : backRes.intValue());

            if (!TextUtils.isEmpty(item.iconurl))
            {
                URLDrawable bg = URLDrawable.getDrawable(item.iconurl, QQCardConstant.ICON_SIZE, QQCardConstant.ICON_SIZE, loadingDrawable, loadingDrawable);
                bg.setDecodeHandler(URLDrawableDecodeHandler.DEFAULT_DECODE_HANDLER);
                holder.icon.setImageDrawable(bg);
            }
            else
                holder.icon.setImageDrawable(loadingDrawable);
        }
        return convertView;
    }
}
