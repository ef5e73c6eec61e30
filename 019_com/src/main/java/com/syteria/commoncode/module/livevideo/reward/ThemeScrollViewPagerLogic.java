/*
 * Splits a list of theme items into pages of NUMBER_GIFT_ONE_PAGE, each shown as an inflated
 * GridView with its own ThemeSelectViewAdapter inside a ViewPager, and drives a dot indicator from
 * the page count. init must run first, because it builds the page, grid and adapter lists that
 * onPageSelected, notifyGiftDataChanged and refreshThemeData read. A click runs onItemClick, then
 * handleItemClick. That either selects the theme and reports it to the view controller, or opens a
 * purchase or VIP page and sets isRefreshData so the next onActivityResume reloads the list. The
 * selection lives in the static selectItem and in ThemeGiftService's select id, which the adapters
 * compare against when drawing cells.
 */
package com.syteria.commoncode.module.livevideo.reward;

import NS_MOBILE_MATERIAL.MaterialUserItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.RewardBaseViewController;
import com.syteria.commoncode.module.livevideo.reward.adapter.GiftScrollPagerAdapter;
import com.syteria.preview.view.DotNumberView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeScrollViewPagerLogic implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private DotNumberView mDotView;
    private List<View> mScrollPagerViewList;
    private ViewPager mScrollPager;
    private GiftScrollPagerAdapter mGiftScrollPagerAdapter;
    private List<GridView> mViewPagerGridViewList;
    private List<MaterialUserItem> mMaterialUserItems;
    private BaseViewController mViewController;
    private Activity mContext;

    /**
     * Index of the page on screen. It turns an in-grid position into a list index and is passed as
     * the pager argument to the controller.
     */
    private int mCurrentPageSelected = 0;

    /**
     * Every page calculation here divides by this value. With 8 per page, 17 items give 3 pages:
     * 8, 8 and 1.
     */
    public int NUMBER_GIFT_ONE_PAGE = 8;

    private boolean mIsAnchor;
    private boolean mItemClickable = true;    // 是否允许点击

    /**
     * Static, so it is shared by every instance. It is set whenever a theme becomes the current
     * choice, either by a click or by reselection after a refresh.
     */
    public static MaterialUserItem selectItem;

    /**
     * Set when the user is sent to a purchase or VIP page, or through setNeedRereshData.
     * onActivityResume consumes it and clears it.
     */
    private boolean isRefreshData = false;
    /**
     * Item whose purchase page was last opened by bubbleOpenYellow.
     */
    public MaterialUserItem buyingItem;
    /**
     * Absolute index into the full list of the last clicked item. After a reload, refreshThemeData
     * splits it back into a page and a position to reselect the same slot.
     */
    private int selectPosition;

    /**
     * One adapter per page, where the list index equals the page number. refreshThemeData updates
     * these adapters in place instead of rebuilding the pages.
     */
    private ArrayList<ThemeSelectViewAdapter> mThemeSelectViewAdapterList = new ArrayList<ThemeSelectViewAdapter>();

    /**
     * Only stores its arguments. No view is looked up until init runs.
     */
    public ThemeScrollViewPagerLogic(Activity context, BaseViewController vc, DotNumberView dotView,
                                     List<MaterialUserItem> materialCate, boolean isAnchor) {
        this.mContext = context;
        this.mDotView = dotView;
        mViewController = vc;
        this.mMaterialUserItems = materialCate;
        this.mIsAnchor = isAnchor;
    }

    /**
     * 初始化
     */
    public void init(LayoutInflater inflater, List<MaterialUserItem> materialCate) {
        this.mMaterialUserItems = materialCate;
        init(inflater);
    }

    /**
     * Rebuilds all pages, grids, adapters and the dot indicator from mMaterialUserItems, then
     * resets the pager to page 0.
     */
    public void init(LayoutInflater inflater) {
        this.mInflater = inflater;
        mScrollPagerViewList = new ArrayList<View>();
        mViewPagerGridViewList = new ArrayList<GridView>();
        mScrollPager = (ViewPager) mContext.findViewById(R.id.reward_gift_scroll_pager);
        // Removes the views of any earlier init so that pages are not stacked on a rebuild.
        mScrollPager.removeAllViews();
        int page = 0;

        if (mMaterialUserItems != null) {
            // Ceiling division. 16 items give 2 pages, 17 give 3, and a null or empty list gives 0
            // pages, so the loop below is skipped.
            if ((mMaterialUserItems.size() % NUMBER_GIFT_ONE_PAGE) == 0) {
                page = mMaterialUserItems.size() / NUMBER_GIFT_ONE_PAGE;
            } else {
                page = (mMaterialUserItems.size() / NUMBER_GIFT_ONE_PAGE) + 1;
            }
        }
        // Cleared so that add(i, adapter) puts each adapter at its page number.
        mThemeSelectViewAdapterList.clear();
        for (int i = 0; i < page; i++) {
            View view = inflater.inflate(R.layout.reward_gift_view_pager, null);
            GridView gridView = (GridView) view.findViewById(R.id.reward_gift_grid_view_list);
            ThemeSelectViewAdapter adapter = null;
            // A page whose end falls before the list size takes a full slice. Otherwise it is the
            // last page and takes the remainder. With 17 items, page 2 gets subList(16, 17).
            if (((i + 1) * NUMBER_GIFT_ONE_PAGE) < mMaterialUserItems.size()) {
                adapter = new ThemeSelectViewAdapter(mContext, i,
                        mMaterialUserItems.subList(i * NUMBER_GIFT_ONE_PAGE, (i + 1) * NUMBER_GIFT_ONE_PAGE), mIsAnchor);
                gridView.setAdapter(adapter);
            } else {
                adapter = new ThemeSelectViewAdapter(mContext, i,
                        mMaterialUserItems.subList(i * NUMBER_GIFT_ONE_PAGE, mMaterialUserItems.size()), mIsAnchor);
                gridView.setAdapter(adapter);
            }

            gridView.setSelector(R.drawable.reward_gift_item_selector_bg);
            // Every grid shares this listener. onItemClick finds the right adapter through the
            // parent view.
            gridView.setOnItemClickListener(this);

            // 将ThemeSelectViewAdapter的value缓存起来
            mThemeSelectViewAdapterList.add(i, adapter);
            mViewPagerGridViewList.add(gridView);
            mScrollPagerViewList.add(view);
        }

        //点的个数
        if (mScrollPagerViewList.size() > 1 && mScrollPagerViewList.size() <= 9) {
            mDotView.setDotImage(0, mScrollPagerViewList.size());
            mDotView.setVisibility(View.VISIBLE);
        } else {
            mDotView.setVisibility(View.INVISIBLE);
        }

        // 观众端默认选中第一个主题
        if (!mIsAnchor && mViewPagerGridViewList.size() > 0 && mMaterialUserItems.size() > 0) {
            ThemeGiftService.getInstance().setSelectId(mMaterialUserItems.get(0).stItem.iItemId);
            notifyActivityGridViewItemClick(mMaterialUserItems.get(0), mCurrentPageSelected, 0);
        }

        // The pager adapter is attached only after every page view exists, because it receives the
        // finished list.
        mGiftScrollPagerAdapter = new GiftScrollPagerAdapter(mScrollPagerViewList);
        mScrollPager.setAdapter(mGiftScrollPagerAdapter);
        mScrollPager.setCurrentItem(0);
        // Registers this object so that onPageSelected keeps mCurrentPageSelected and the dots in
        // step with swiping.
        mScrollPager.setOnPageChangeListener(this);
        mScrollPager.setHorizontalFadingEdgeEnabled(false);
        mCurrentPageSelected = 0;
    }

    private LayoutInflater mInflater;

    // 页面变化会调用
    public void onActivityResume() {
        if (isRefreshData) {
            boolean isYellowDiamond = ThemeGiftService.getInstance().isYellowDiamond();
            if (!isYellowDiamond) {
                ThemeGiftService.getInstance().setOnGetUserProfileSuccessCallBack(new ThemeGiftService.OnGetUserProfileSuccessCallBack() {

                    @Override
                    public void onSuccessGetUserProfile() {
                        FLog.i("ThemeScrollViewPagerLogic", "getUserProfileSuccess");
                        refreshThemeData();
                        ThemeGiftService.getInstance().setOnGetUserProfileSuccessCallBack(null);
                    }
                });
                ThemeGiftService.getInstance().getUserProfile();
            } else {
                refreshThemeData();
            }
            // The flag is cleared as soon as the refresh starts, not when it finishes. A second
            // resume before the response therefore triggers no new request.
            isRefreshData = false;
        }
    }

    /**
     * Installs a callback for the list response before sending the request, so the response finds
     * a handler. The callback replaces the item list, may reselect the previously clicked slot,
     * and refreshes every existing page's slice.
     */
    public void refreshThemeData() {
        ThemeGiftService.getInstance().setOnSuccessCallBack(new ThemeGiftService.onSuccessCallBack() {

            @Override
            public void OnSuccessGetList() {
                if (mScrollPager != null) {
                    // View.post runs the update on the pager's UI thread, where adapters and views
                    // may be changed.
                    mScrollPager.post(new Runnable() {
                        @Override
                        public void run() {
                            FLog.i("ThemeScrollViewPagerLogic", "OnSuccessGetList");
                            ThemeGiftService.getInstance().setOnSuccessCallBack(null);
                            mMaterialUserItems = ThemeGiftService.getInstance().getThemeUserList();
                            // Reselects only when the new list still has the remembered index.
                            if (mMaterialUserItems != null && mMaterialUserItems.size() > selectPosition) {
                                MaterialUserItem item = mMaterialUserItems.get(selectPosition);
                                // Reselects only if the item is now usable, for example after it
                                // was bought. For example, selectPosition 13 with 8 per page
                                // reports page 1, position 5.
                                if (themeAvailable(item)) {
                                    selectItem = item;
                                    if (!mIsAnchor) {
                                        ThemeGiftService.getInstance().setSelectId(item.stItem.iItemId);
                                    }
                                    notifyActivityGridViewItemClick(item, selectPosition / NUMBER_GIFT_ONE_PAGE, selectPosition % NUMBER_GIFT_ONE_PAGE);
                                    FLog.i("ThemeScrollViewPagerLogic", "theme available");
                                }
                                // Page count recomputed with the same ceiling division as init.
                                int page = 0;

                                List<MaterialUserItem> themeList = ThemeScrollViewPagerLogic.this.mMaterialUserItems;
                                if (themeList != null) {
                                    if ((themeList.size() % NUMBER_GIFT_ONE_PAGE) == 0) {
                                        page = themeList.size() / NUMBER_GIFT_ONE_PAGE;
                                    } else {
                                        page = (themeList.size() / NUMBER_GIFT_ONE_PAGE) + 1;
                                    }
                                    FLog.i("ThemeScrollViewPagerLogic", "themeList.size = " + themeList.size());
                                }

                                // Pages are counted from the new list, but adapters exist only for
                                // pages built in init; pages beyond those are not refreshed.
                                for (int i = 0; i < page && i < mThemeSelectViewAdapterList.size(); i++) {
                                    ThemeSelectViewAdapter adapter = mThemeSelectViewAdapterList.get(i);

                                    if (adapter != null) {
                                        // Same slicing rule as init: each page receives its new
                                        // subList and redraws through notifyGiftDataChanged below.
                                        if (((i + 1) * NUMBER_GIFT_ONE_PAGE) < themeList.size()) {
                                            adapter.setthemeList(themeList.subList(i * NUMBER_GIFT_ONE_PAGE, (i + 1) * NUMBER_GIFT_ONE_PAGE));
                                        } else {
                                            adapter.setthemeList(themeList.subList(i * NUMBER_GIFT_ONE_PAGE, themeList.size()));
                                        }
                                    }
                                }
                                notifyGiftDataChanged();
                                ThemeGiftService.getInstance().setOnSuccessCallBack(null);
                            }
                        }
                    });
                }
            }
        });
        ThemeGiftService.getInstance().requestThemeList(mIsAnchor);
        FLog.i("ThemeScrollViewPagerLogic", "begin requestThemeList");
    }

    /**
     * Dispatches on iItemType. Types 0, 12 and 301 select directly. Type 302 goes through
     * bubbleOpenYellow. Type 2 selects only for yellow diamond users and otherwise opens the VIP
     * page and returns. Any path that reaches the end records the item id in the service on the
     * audience side; the early returns leave the old id in place.
     */
    private void handleItemClick(MaterialUserItem themeItem, int clickPosition) {
        switch (themeItem.stItem.iItemType) {
            case 0:// 普通
                selectItem = themeItem;
                notifyActivityGridViewItemClick(themeItem, mCurrentPageSelected, clickPosition);
                break;
            case 12:// 限免
                selectItem = themeItem;
                notifyActivityGridViewItemClick(themeItem, mCurrentPageSelected, clickPosition);
                break;
            case 302: // 黄钻
                // An unbought item opens its purchase page and returns before the select id
                // changes. A bought item is selected and falls through to record its id.
                if (!isBuy(themeItem)) {
                    bubbleOpenYellow(themeItem, clickPosition);
                    return;
                }
                bubbleOpenYellow(themeItem, clickPosition);
                break;
            case 301: // 爱心掉落,接力合唱
                selectItem = themeItem;
                notifyActivityGridViewItemClick(themeItem, mCurrentPageSelected, clickPosition);
                break;
            case 2:{// 黄钻
                boolean isYellowDiamond = ThemeGiftService.getInstance().isYellowDiamond();
                if (!isYellowDiamond) {
                    Intent intent = new Intent();
                    intent.putExtra("aid", "an_zhibogxzb");
                    intent.putExtra("direct_go", true);
                    intent.putExtra("entrance_refer_id", "");
                    intent.putExtra("url", "");
                    LiveVideoEnvPolicy.g().jumpToOpenVip(mContext, 0, intent);
                    // Marks the list for reload so that returning from the VIP page refreshes
                    // availability.
                    isRefreshData = true;
                    return;
                } else {
                    selectItem = themeItem;
                    notifyActivityGridViewItemClick(themeItem, mCurrentPageSelected, clickPosition);
                }
                break;
            }
            default:
                break;
        }
        if (!mIsAnchor) {
            ThemeGiftService.getInstance().setSelectId(themeItem.stItem.iItemId);
        }
    }

    /**
     * When the item is not owned, fills the actId and ruleId placeholders from mapExtInfo, using
     * empty strings for missing keys, and opens the page in a translucent browser. When it is
     * owned, the item is selected. A clickPosition of -1 selects it without notifying the
     * controller.
     */
    public void bubbleOpenYellow(MaterialUserItem themeItem, int clickPosition) {
        if (!isBuy(themeItem)) {
            String url = "https://pay.example/vip/actpay?_wv=3&actId={actId}&ruleId={ruleId}&_proxy=1";
            String actId = "";
            String ruleId = "";
            if (themeItem.stItem.mapExtInfo.get("iActId") != null) {
                actId = themeItem.stItem.mapExtInfo.get("iActId");
            }
            url = url.replace("{actId}", actId);
            if (themeItem.stItem.mapExtInfo.get("iRuleId") != null) {
                ruleId = themeItem.stItem.mapExtInfo.get("iRuleId");
            }
            url = url.replace("{ruleId}", ruleId);
            Bundle bundle = new Bundle();
            bundle.putBoolean("needTranslucentBrowser", true);
            LiveVideoEnvPolicy.g().jumpToBrowser(mContext, url, bundle, 0);
            isRefreshData = true;
            buyingItem = themeItem;
        } else {

            selectItem = themeItem;
            if ( clickPosition != -1)
            {
                notifyActivityGridViewItemClick(  themeItem, mCurrentPageSelected, clickPosition );
            }
        }
    }

    public void setNeedRereshData(boolean needRefreshData) {
        isRefreshData = needRefreshData;
    }

    /**
     * True only when mapExtInfo exists and iUserQualType equals "1". A null map counts as not
     * bought.
     */
    private boolean isBuy(MaterialUserItem bubbleItem) {
        return bubbleItem.stItem.mapExtInfo != null ? "1".equals(bubbleItem.stItem.mapExtInfo.get("iUserQualType")) : false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mItemClickable) {
            ThemeSelectViewAdapter grideViewAdapter = (ThemeSelectViewAdapter) parent.getAdapter();
            grideViewAdapter.setSelection(position);
            grideViewAdapter.notifyDataSetChanged();

            int clickPosition = mCurrentPageSelected * NUMBER_GIFT_ONE_PAGE + position;
            selectPosition = clickPosition;
            handleItemClick(grideViewAdapter.getItem(position), position);
        }
    }


    /**
     * methodName : notifyActivityGridViewItemClick
     * description : 点击item后通知activity进行相关的动画演示
     * param : [materialUserItem, pager, position]
     * return : void
     */
    private void notifyActivityGridViewItemClick(MaterialUserItem materialUserItem, int pager, int position) {
        if (mViewController != null && mViewController instanceof RewardBaseViewController) {
            ((RewardBaseViewController) mViewController).onThemeViewItemClick(materialUserItem, pager, position);
            if (mIsAnchor) {
                ((RewardBaseViewController) mViewController).handleThemeButtonClick();
            }
        }
    }

    /**
     * Types 0 and 12 are always usable. Types 301 and 302 need isBuy. Type 2 needs yellow diamond
     * status. Any other type, or a null item or stItem, gives false.
     */
    public boolean themeAvailable(MaterialUserItem materialUserItem) {
        boolean available = false;
        if (materialUserItem != null && materialUserItem.stItem != null) {
            switch (materialUserItem.stItem.iItemType) {
                case 0://"普通";
                case 12://"限免";
                    available = true;
                    break;
                case 301:// 爱心掉落,接力合唱
                case 302:// "新黄钻
                    if (isBuy(materialUserItem)) {
                        available = true;
                    }
                    break;
                case 2:// "黄钻";
                    boolean yellowDiamond = ThemeGiftService.getInstance().isYellowDiamond();
                    if (yellowDiamond) {
                        available = true;
                    }
                    break;
            }
            FLog.i("ThemeScrollViewPagerLogic", "themeAvailable itemId = " + materialUserItem.stItem.iItemId + ", type = " + materialUserItem.stItem.iItemType + ", available = " + available);
        }
        return available;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    /**
     * 当页面切换结束后会调用这个方法
     */
    @Override
    public void onPageSelected(int position) {
        // Redraws the new page's grid so its highlight matches the current service select id,
        // which may have changed while another page was shown.
        mCurrentPageSelected = position;

        GridView gridView = mViewPagerGridViewList.get(position);
        ThemeSelectViewAdapter grideViewAdapter = (ThemeSelectViewAdapter) gridView.getAdapter();
        grideViewAdapter.notifyDataSetChanged();
        // The dots are updated even when they are hidden.
        mDotView.setDotImage(position, mViewPagerGridViewList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * methodName : notifyGiftDataChanged
     * description : 通知礼物界面的列表改变
     * return : void
     */
    public void notifyGiftDataChanged() {
        for (int i = 0; i < mViewPagerGridViewList.size(); i++) {
            GridView gridView = mViewPagerGridViewList.get(i);
            ThemeSelectViewAdapter grideViewAdapter = (ThemeSelectViewAdapter) gridView.getAdapter();
            grideViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes an expiry in epoch seconds. The cast applies before the divisions, so the days are
     * whole days rounded down. 216000 seconds left (2.5 days) shows 2 days. Any positive remainder
     * under a day shows 1 day. Zero or a negative remainder returns the expired label.
     */
    public static String getLastTime(long expireTimeSeconds) {
        String expireTime = "";
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        long remaineder = expireTimeSeconds - currentTimeSeconds;
        long remainederHours = expireTimeSeconds - currentTimeSeconds;
        int day = (int) remainederHours / 3600 / 24;
        if (remaineder > 0) {
            if (day > 0) {
                expireTime = "剩余" + day + "天";
            } else {
                expireTime = "剩余1天";
            }
        } else {
            expireTime = "已过期";
        }
        return expireTime;
    }
}
