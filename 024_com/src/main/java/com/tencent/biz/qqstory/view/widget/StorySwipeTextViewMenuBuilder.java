/*
 * Lays out the swipe-revealed right menu of a list row. For each menu slot in the row's holder, it
 * matches the slot to freshly filled menu data, takes a view for that menu type from the cache or
 * creates one, and lets updateMenuView bind and size it. Views not yet attached are added to the
 * row's LinearLayout. The sum of the slot widths is returned and also stored on the row view under
 * tag key -3.
 */
package com.tencent.biz.qqstory.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.widget.SwipRightMenuBuilder$SwipItemBaseHolder;
import com.tencent.widget.SwipRightMenuBuilder$SwipRightMenuItem;
import com.tencent.widget.SwipTextViewMenuBuilder;

/**
 * Menu data, view creation and per-view binding come from the inherited hooks that
 * updateRightMenuView calls, so their results decide what each slot shows.
 */
public abstract class StorySwipeTextViewMenuBuilder extends SwipTextViewMenuBuilder {
    public StorySwipeTextViewMenuBuilder(int menuNum, int menuWidth, int[] menuTypes, int textSize, int[] textColorIds,
            int[] textColorIds1, int[] buttonTextIds) {
        super(menuNum, menuWidth, menuTypes, textSize, textColorIds, textColorIds1, buttonTextIds);
    }

    /**
     * Returns 0 and changes nothing when convertView is not a LinearLayout, holder is null, or the
     * holder has no slots or more than menuCount. Otherwise it returns the sum of menuWidth over
     * the shown slots.
     */
    @Override
    public int updateRightMenuView(Context mContext, View convertView, int position,
                                   Object model, SwipRightMenuBuilder$SwipItemBaseHolder holder, View.OnClickListener mRightMenuClickListener) {
        int totalRightMenuWidth = 0;
        if (convertView instanceof LinearLayout && holder != null) {


            if (holder.menuItems != null && holder.menuItems.length != 0 && holder.menuItems.length <= menuCount) {
                LinearLayout viewHolder = (LinearLayout) convertView;
                //Acquisition menu data
                fillMenuItems(position, model, rightMenuItems);
                int count = 0;
                // The loop indexes holder.menuItems and rightMenuItems up to the holder's slot count,
                // which is at most menuCount.
                for (int i = 0; i < holder.menuItems.length; i++) {
                    //Menu type changed, recycle the old menu view
                    if (this.menuViewCache.length > 1 && holder.menuItems[i].menuType != rightMenuItems[i].menuType) {

                        // When only one view type is cached, the old view is kept even if the type
                        // value changed.
                        recycleMenuView(holder.menuItems[i]);
                    }
                    holder.menuItems[i].menuType = rightMenuItems[i].menuType;
                    holder.menuItems[i].menuId = rightMenuItems[i].menuId;
                    // Size is reset before every bind so a size from an earlier row never carries
                    // over. Height -1 is MATCH_PARENT for layout params, and the width summed
                    // later is whatever updateMenuView leaves here.
                    holder.menuItems[i].menuWidth = 0;
                    holder.menuItems[i].menuHeight = -1;
                    int menuType = holder.menuItems[i].menuType;
                    View menuView = holder.menuItems[i].menuView;
                    // A type with no cache entry, such as -1 or any value of menuViewCache.length
                    // or more, hides the slot's view and adds no width. count still advances so
                    // later views keep their child positions.
                    if (menuType < 0 || menuType >= this.menuViewCache.length) {
                        if (menuView != null) {
                            menuView.setVisibility(View.GONE);
                            count++;
                        }
                    } else {
                        boolean isNewCreatedView = false;
                        if (menuView == null) {
                            //Get menu from cache
                            synchronized (this.menuViewCache) {
                                if (!this.menuViewCache[menuType].isEmpty()) {
                                    menuView = this.menuViewCache[menuType].pop();
                                }
                            }
                            //Cache does not exist
                            if (menuView == null) {
                                menuView = createMenuView(mContext, menuType);
                            }
                            if (menuView != null) {
                                holder.menuItems[i].menuView = menuView;
                                isNewCreatedView = true;
                            } else {
                                // A valid type that yields no view from either cache or
                                // createMenuView is treated as fatal.
                                throw new NullPointerException("updateRightMenuView menuView is null");
                            }
                        }
                        updateMenuView(position, model, holder.menuItems[i], mRightMenuClickListener);
                        // A negative width would corrupt the returned total, so it is rejected
                        // here.
                        if (holder.menuItems[i].menuWidth < 0) {
                            throw new IllegalArgumentException("updateRightMenuView, menuWidth = "
                                    + holder.menuItems[i].menuWidth);
                        }
                        totalRightMenuWidth += holder.menuItems[i].menuWidth;
                        count++;
                        menuView.setVisibility(View.VISIBLE);
                        if (isNewCreatedView) {
                            // Only newly attached views are added. count was already incremented,
                            // so slot 0 goes to child index 1, slot 1 to index 2, and so on, after
                            // the child at index 0.
                            addMenuView(viewHolder, menuView, holder.menuItems[i], count);
                        }
                    }

                }

                convertView.setTag(-3, totalRightMenuWidth);
            }
        }

        return totalRightMenuWidth;
    }

    /**
     * Reuses existing layout params if present, casting them to LinearLayout.LayoutParams. A view
     * carrying another params type would throw ClassCastException.
     */
    public void addMenuView(ViewGroup viewHolder, View menuView, SwipRightMenuBuilder$SwipRightMenuItem itm, int count) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(itm.menuWidth, itm.menuHeight);
            menuView.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = itm.menuWidth;
            layoutParams.height = itm.menuHeight;
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        viewHolder.addView(menuView, count);
    }
}
