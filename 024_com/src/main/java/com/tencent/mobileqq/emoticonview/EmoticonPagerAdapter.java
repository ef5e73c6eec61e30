/*
 * Feeds emoticon pages to a ViewPager by reusing four EmoticonLinearLayout pages, each with its
 * own EmoticonGridAdapter; a position picks its layout by position mod 4. The emoticon list, grid
 * size and delete setting are pushed to all four page adapters, and getCount turns them into a
 * page count. instantiateItem sets the page adapter's page number and notifies it, so the reused
 * layout shows that page. setEmoticons also resizes the activity's page-dot indicator.
 */
package com.tencent.mobileqq.emoticonview;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmoticonGridAdapter;

public class EmoticonPagerAdapter extends PagerAdapter {
    private static final String TAG = "EmoticonPagerAdapter";
    int columns;
    private Context context;
    public int cellSize;
    private EmoticonInfo deleteInfo = new EmoticonInfo();
    boolean deleteButtonEnabled;
    private List<EmoticonInfo> emoticons;
    public float density;
    public int iconSize;
    private List<EmoticonLinearLayout> pages;
    private List<EmoticonLinearLayout$EmoticonAdapter> pageAdapters;
    int page;
    int rows;
    private EmoticonCallback callback;
    boolean showTab;
    boolean recentMode;
    boolean favoriteMode;
    String panelType;
    boolean showUpdatePage;
    PicEmoticonPanelInfo updatePanelInfo;

    public EmoticonPagerAdapter(Context context) {
        this.context = context;
        this.pages = new ArrayList();
        // The desc "delete" marks this shared entry as the delete cell; setDeleteButton hands it
        // to every page adapter.
        this.deleteInfo.desc = "delete";
        this.density = context.getResources().getDisplayMetrics().density;
        // Sizes are in pixels from dp: at density 2.0 an icon is 60 px and a cell 126 px.
        this.iconSize = (int) (30.0f * this.density);
        this.cellSize = (int) (63.0f * this.density);
        this.pageAdapters = new ArrayList();
        // Position 5 uses layout 1, so positions four apart share one layout.
        for (int i = 0; i < 4; i++) {
            EmoticonLinearLayout layout = new EmoticonLinearLayout(context, null);
            this.pages.add(layout);
            EmoticonGridAdapter pageAdapter = new EmoticonGridAdapter(this);
            layout.setAdapter(pageAdapter);
            this.pageAdapters.add(pageAdapter);
        }
    }

    /**
     * The callback hears what the user does with the cells of the pages.
     */
    public EmoticonPagerAdapter(Context context, EmoticonCallback callback) {
        this(context);
        this.callback = callback;
    }

    public Context getContext() {
        return this.context;
    }

    public EmoticonCallback getCallback() {
        return this.callback;
    }

    public void setShowTab(boolean showTab) {
        this.showTab = showTab;
    }

    public void setRecentMode(boolean recentMode) {
        this.recentMode = recentMode;
    }

    public void setFavoriteMode(boolean favoriteMode) {
        this.favoriteMode = favoriteMode;
    }

    public void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    public String getPanelType() {
        return this.panelType;
    }

    public void setShowUpdatePage(boolean showUpdatePage) {
        this.showUpdatePage = showUpdatePage;
    }

    /**
     * The package whose update the pages offer, while setShowUpdatePage(true) holds.
     */
    public void setUpdatePanelInfo(PicEmoticonPanelInfo updatePanelInfo) {
        this.updatePanelInfo = updatePanelInfo;
    }

    /**
     * Releases the recycled pages and drops the emoticons; the adapter is not used afterwards.
     */
    public void destroy() {
        // Each layout is detached from any parent before release, and the page adapters drop their
        // lists as well.
        for (int i = 0; i < this.pages.size(); i++) {
            EmoticonLinearLayout page = this.pages.get(i);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            page.release();
        }
        for (int i = 0; i < this.pageAdapters.size(); i++) {
            this.pageAdapters.get(i).setEmoticons(null);
        }
        this.emoticons = null;
        this.updatePanelInfo = null;
        this.callback = null;
    }

    public List<EmoticonInfo> getEmoticons() {
        return this.emoticons;
    }

    public boolean hasDeleteButton() {
        return this.deleteButtonEnabled;
    }

    public void setDeleteButton(boolean deleteButtonEnabled) {
        this.deleteButtonEnabled = deleteButtonEnabled;
        for (int i = 0; i < this.pageAdapters.size(); i++) {
            this.pageAdapters.get(i).setDeleteButton(deleteButtonEnabled);
            this.pageAdapters.get(i).setDeleteInfo(this.deleteInfo);
        }
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGridSize(int columns, int rows) {
        // The first argument is stored in rows here, while the page adapters receive both
        // arguments in the same order.
        this.rows = columns;
        this.columns = rows;
        for (int i = 0; i < this.pageAdapters.size(); i++) {
            this.pageAdapters.get(i).setGridSize(columns, rows);
        }
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    public void setEmoticons(List<EmoticonInfo> emoticons) {
        this.emoticons = emoticons;
        for (int i = 0; i < this.pageAdapters.size(); i++) {
            this.pageAdapters.get(i).setEmoticons(emoticons);
        }
        int count = getCount();
        // The context must be an Activity. The indicator is found by id and, when present, gets
        // one dot per page.
        EmoticonPagerRadioGroup group = (EmoticonPagerRadioGroup) ((Activity) this.context).findViewById(2131297175);
        if (group != null) {
            group.setPageCount(count);
        }
    }

    public int getCount() {
        if (this.emoticons == null) {
            return 0;
        }
        int pageSize = this.rows * this.columns;
        if (this.deleteButtonEnabled) {
            pageSize--;
        }
        if (pageSize == 0) {
            return 0;
        }
        // Rounds up: 45 emoticons at 20 per page (a 3 × 7 grid less the delete cell) give (45 +
        // 19) / 20 = 3 pages. An empty list yields 0, which becomes 1 so an empty panel still has
        // a page. A grid of zero cells, or no list, gives 0.
        int pageCount = ((this.emoticons.size() + pageSize) - 1) / pageSize;
        if (pageCount == 0) {
            return 1;
        }
        return pageCount;
    }

    public Object instantiateItem(View container, int position) {
        int pageId = position % this.pages.size();
        Log.d(TAG, "instantiateItem " + position);
        EmoticonLinearLayout page = this.pages.get(pageId);
        // The layout is added only when it is not already in the container and the position is
        // within the count.
        if (!(page.getParent() == container || position >= getCount())) {
            ((ViewGroup) container).addView(page);
        }
        EmoticonLinearLayout$EmoticonAdapter adapter = this.pageAdapters.get(pageId);
        // Set on every call, because the same layout serves several positions and must rebind for
        // this one.
        this.pageAdapters.get(pageId).setPage(position);
        adapter.notifyDataChanged();
        // The page view itself is the key, so isViewFromObject compares identity.
        return page;
    }

    public void destroyItem(View container, int position, Object object) {
        int pageId = position % this.pages.size();
        EmoticonLinearLayout page = this.pages.get(pageId);
        ((ViewGroup) container).removeView(page);
        page.release();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void startUpdate(View container) {
    }

    public void finishUpdate(View container) {
    }

    public Parcelable saveState() {
        // No pager state is kept for restoring.
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
