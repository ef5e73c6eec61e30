package com.syteria.commoncode.module.livevideo.reward.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a gift, theme or storage pager: one ready-made view per page. setList swaps the
 * pages and refreshes the pager.
 */
public class GiftScrollPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public GiftScrollPagerAdapter(List<View> viewList) {
        this.mViewList = viewList == null ? new ArrayList<View>() : viewList;
    }

    public void setList(List<View> viewList) {
        this.mViewList = viewList == null ? new ArrayList<View>() : viewList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mViewList.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.mViewList.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getItemPosition(Object object) {
        int index = this.mViewList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
