package com.syteria.commoncode.module.livevideo.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvotec.R;

import java.util.ArrayList;

/**
 * The rows of the reward-gift count menu: each shows a count and its wish text.
 */
public class GiftNumberChooseAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<GiftNumberInfo> mList;

    public GiftNumberChooseAdapter(Context context, ArrayList<GiftNumberInfo> list) {
        this.mContext = context;
        this.mList = list == null ? new ArrayList<GiftNumberInfo>() : list;
    }

    public int getCount() {
        return this.mList.size();
    }

    public GiftNumberInfo getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.reward_gift_pop_up_menu_item, parent, false);
        }
        GiftNumberInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.reward_pop_up_menu_gift_number)).setText(String.valueOf(info.giftNumber));
        ((TextView) convertView.findViewById(R.id.reward_pop_up_menu_gift_wish)).setText(info.giftWish);
        return convertView;
    }

    public static class GiftNumberInfo {
        public int giftNumber;
        public String giftWish;
    }
}
