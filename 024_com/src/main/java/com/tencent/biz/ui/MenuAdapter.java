/*
 * Pages a list of menu items for a PagerAdapter, building each page as a CellLayout through
 * MenuViewFactory.createPage. In mode 2 the whole list goes on one page of type-2 (text) cells;
 * otherwise items are split into pages of nine type-1 (icon) cells. Each page captures the
 * adapter's current items, listener, tag and animation callbacks, so the setters must run before
 * pages are instantiated. The first page calls back into onLayoutReady, which then resizes the
 * most recently seen container to that page's content height.
 */
package com.tencent.biz.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MenuAdapter extends PagerAdapter implements CellLayout.OnLayoutListener {
    public static final int ITEMS_PER_PAGE = 9;

    public static final String TAG = "MenuAdapter";

    List items;

    Context context;

    int mode;

    String menuTag;

    CustomMenuBar.OnMenuItemClickListener itemClickListener;

    PopupMenuPA.AnimationCallbacks animationCallbacks;

    View pageContainer;

    public MenuAdapter(final Context context) {
        this.context = context;
    }

    public List getItems() {
        return items;
    }

    public void setMenuTag(final String menuTag) {
        this.menuTag = menuTag;
    }

    public void setAnimationCallbacks(final PopupMenuPA.AnimationCallbacks animationCallbacks) {
        this.animationCallbacks = animationCallbacks;
    }

    public void setOnMenuItemClickListener(final CustomMenuBar.OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }

    public void setItems(final List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        int count = 1;

        // Mode 2 shows all items on a single page
        if ((items != null) && (mode != 2)) {
            // This is ceiling division: 10 items give 10 / 9 = 1 plus 1 for the remainder, so 2
            // pages, while exactly 9 give 1. A null list reports one page, but an empty list in
            // paged mode reports zero.
            final int mod = (items.size() % ITEMS_PER_PAGE > 0) ? 1 : 0;

            count = (int) ((items.size() / ITEMS_PER_PAGE) + mod);
        }

        return count;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final View collection, final int position) {
        CellLayout cellLayout = null;

        // Mode 2 passes the whole list whatever the position, matching the single page getCount
        // reports.
        if (mode == 2) {
            cellLayout = MenuViewFactory.createPage(context, items, position == 0, 2,
                    itemClickListener, menuTag);

            if (animationCallbacks != null) {
                cellLayout.setAnimationCallbacks(animationCallbacks);
            }

            ((ViewGroup) collection).addView(cellLayout);
        } else {
            final int itemCount = items.size();

            int toIndex = position * ITEMS_PER_PAGE;
            final int fromIndex = toIndex;
            // Every page but the last takes nine items, and the last ends at the list size; with
            // 10 items, page 1 is subList(9, 10).
            toIndex = (position != getCount() - 1) ? toIndex + ITEMS_PER_PAGE : itemCount;

            final List subList = items.subList(fromIndex, toIndex);

            cellLayout = MenuViewFactory.createPage(context, subList, position == 0, 1,
                    itemClickListener, menuTag);

            if (animationCallbacks != null) {
                cellLayout.setAnimationCallbacks(animationCallbacks);
            }

            ((ViewGroup) collection).addView(cellLayout);
        }

        // Only the first page is listened to, so its content height alone decides the container
        // height.
        if (position == 0) {
            cellLayout.setOnLayoutListener(this);
        }

        // The container is kept so that onLayoutReady, which receives only the cell layout, knows
        // which view to resize.
        pageContainer = collection;

        return cellLayout;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public void onLayoutReady(final CellLayout cellLayout) {
        // If no page has been instantiated yet, there is no container to resize and the callback
        // does nothing.
        if (pageContainer != null) {
            final ViewGroup.LayoutParams params = pageContainer.getLayoutParams();
            params.height = cellLayout.getContentHeight();
            pageContainer.setLayoutParams(params);
        }
    }
}
