/*
 * Splits the gift list from RewardGiftService into pages of NUMBER_GIFT_ONE_PAGE gifts, with each
 * page a GridView inside a ViewPager, and tracks which page is showing. init builds the pages,
 * registers this object as the click and page-change listener, and selects the first gift;
 * updateGiftList later grows or trims the pages to match a changed gift list and re-slices the
 * gifts into the existing adapters. Item clicks mark the selection, record the current page,
 * forward the page and position to a RewardBaseViewController, and start a gift animation. init
 * must run first, since the lists, inflater, pager and pager adapter are only set there.
 */
package com.syteria.commoncode.module.livevideo.reward;

import EVBEBEX.Gift;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.RewardBaseViewController;
import com.syteria.commoncode.module.livevideo.reward.adapter.GiftGrideViewAdapter;
import com.syteria.commoncode.module.livevideo.reward.adapter.GiftScrollPagerAdapter;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationManager;
import com.syteria.preview.view.DotNumberView;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.fenvotec.R;

import java.util.ArrayList;
import java.util.List;

public class GiftScrollViewPagerLogic implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    private BaseViewController mViewController;
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Kept in step with mScrollPagerViewList: the entries at the same index are a page's GridView
     * and the inflated view that contains it.
     */
    private List<GridView> mViewPagerGridViewList;
    private List<View> mScrollPagerViewList;
    private GiftScrollPagerAdapter mGiftScrollPagerAdapter;
    private ViewPager mScrollPager;
    private DotNumberView mDotView;
    /**
     * Index of the page on screen, set by onPageSelected; clicks report it as their page, not the
     * page of the GridView that was clicked.
     */
    private int mCurrentPageSelected = 0;
    /**
     * Must be positive, since zero makes the page-count arithmetic throw ArithmeticException;
     * updateGiftList reuses whatever value init left here.
     */
    public int NUMBER_GIFT_ONE_PAGE = 8;
    /**
     * When false, onItemClick ignores clicks entirely: no selection, no notification, no
     * animation.
     */
    private boolean mItemClickable = true;
    RewardAnimationManager mRewardAnimationManger = new RewardAnimationManager(1);
    private View mDotViewPlaceHolder;

    public GiftScrollViewPagerLogic(Activity context, BaseViewController viewController, DotNumberView dotNumberView, View dotNumberViewPlaceHolder) {
        mContext = context;
        mDotView = dotNumberView;
        mViewController = viewController;
        mDotViewPlaceHolder = dotNumberViewPlaceHolder;
    }

    /**
     * The page size is set before building, so this page size also holds for every later
     * updateGiftList call.
     */
    public void init(LayoutInflater inflater, int numberGiftOnePage) {
        NUMBER_GIFT_ONE_PAGE = numberGiftOnePage;
        init(inflater);

    }

    public void init(LayoutInflater inflater) {
        mInflater = inflater;
        mScrollPagerViewList = new ArrayList<View>();
        mViewPagerGridViewList = new ArrayList<GridView>();
        mScrollPager = (ViewPager) mContext.findViewById(R.id.reward_gift_scroll_pager);
        List<Gift> giftList = RewardGiftService.getInstance().getGiftList();
        int giftNumbers = 0;
        // Ceiling division, for example 19 gifts at 8 per page gives 19 / 8 + 1 = 3 pages, while
        // 16 gives exactly 2; an empty list gives 0 pages.
        if (giftList.size() % NUMBER_GIFT_ONE_PAGE == 0) {
            giftNumbers = giftList.size() / NUMBER_GIFT_ONE_PAGE;
        } else {
            giftNumbers = giftList.size() / NUMBER_GIFT_ONE_PAGE + 1;
        }
        for (int i = 0; i < giftNumbers; i++) {

            View view = inflater.inflate(R.layout.reward_gift_view_pager, null);
            GridView gridView = (GridView) view.findViewById(R.id.reward_gift_grid_view_list);

            // Page i takes gifts [N*i, N*(i+1)) unless that range reaches the end of the list;
            // with 19 gifts and 8 per page, page 2 gets subList(16, 19).
            if (NUMBER_GIFT_ONE_PAGE * (i + 1) < giftList.size()) {
                gridView.setAdapter(new GiftGrideViewAdapter(mContext, i, giftList.subList(NUMBER_GIFT_ONE_PAGE * i, NUMBER_GIFT_ONE_PAGE * (i + 1))));

            } else {
                gridView.setAdapter(new GiftGrideViewAdapter(mContext, i, giftList.subList(NUMBER_GIFT_ONE_PAGE * i, giftList.size())));
            }

            gridView.setSelector(R.drawable.reward_gift_item_selector_bg);

            gridView.setOnItemClickListener(this);
            mViewPagerGridViewList.add(gridView);
            mScrollPagerViewList.add(view);

        }
        // Dots appear only for 2 to 9 pages; with 0, 1 or more than 9 pages the placeholder view
        // is shown in their place.
        if (mScrollPagerViewList.size() > 1 && mScrollPagerViewList.size() <= 9) {
            mDotView.setDotImage(0, mScrollPagerViewList.size());
            mDotView.setVisibility(View.VISIBLE);
            mDotViewPlaceHolder.setVisibility(View.GONE);
        } else {
            mDotView.setVisibility(View.GONE);
            mDotViewPlaceHolder.setVisibility(View.VISIBLE);
        }

        mGiftScrollPagerAdapter = new GiftScrollPagerAdapter(mScrollPagerViewList);

        mScrollPager.setAdapter(mGiftScrollPagerAdapter);
        mScrollPager.setCurrentItem(0);
        mScrollPager.setOnPageChangeListener(this);
        mScrollPager.setHorizontalFadingEdgeEnabled(false);
        mCurrentPageSelected = 0;
        // Page 0 is recorded as the last clicked page, to match the first gift being selected
        // below.
        RewardGiftUtil.setLastClickRewardPage(mCurrentPageSelected);
        // With an empty gift list there are no pages, so nothing is selected and the controller is
        // not told.
        if (mViewPagerGridViewList.size() > 0) {
            GridView gridView = mViewPagerGridViewList.get(0);
            GiftGrideViewAdapter adapter = (GiftGrideViewAdapter) gridView.getAdapter();
            if (adapter != null) {
                adapter.setSelection(0);
                adapter.notifyDataSetChanged();
                // The controller hears about the first gift as if it had been clicked, but no
                // animation starts.
                notifyActivityGridViewItemClick(mCurrentPageSelected, 0);
            }
        }

    }

    public void setGrideViewItemClickable(boolean clickable) {
        mItemClickable = clickable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mItemClickable) {

            // The position is within the page, so the gift is page * N + position in the service
            // list; with 8 per page, page 1 position 3 is gift 11.
            GiftGrideViewAdapter grideViewAdapter = (GiftGrideViewAdapter) parent.getAdapter();
            grideViewAdapter.setSelection(position);
            RewardGiftUtil.setLastClickRewardPage(mCurrentPageSelected);
            grideViewAdapter.notifyDataSetChanged();
            notifyActivityGridViewItemClick(mCurrentPageSelected, position);
            doGridAnim(grideViewAdapter.getItem(position), (ImageView) view.findViewById(R.id.reward_gift_image));

        }

    }

    private void notifyActivityGridViewItemClick(int pager, int position) {
        // Any other controller type, or null, is silently skipped.
        if (mViewController != null && mViewController instanceof RewardBaseViewController) {
            ((RewardBaseViewController) mViewController).onGiftViewItemClick(pager, position);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The newly shown page's adapter is refreshed, so that its grid redraws with the current
        // selection state.
        mCurrentPageSelected = position;
        GiftGrideViewAdapter grideViewAdapter = (GiftGrideViewAdapter) mViewPagerGridViewList.get(position).getAdapter();
        grideViewAdapter.notifyDataSetChanged();
        // The dot view is updated even when it is hidden for having too few or too many pages.
        mDotView.setDotImage(position, mViewPagerGridViewList.size());
        RewardGiftReportHelper.scrollGiftPager();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Redraws every page with the gift slices it already has; it does not re-read the service
     * list.
     */
    public void notifyGiftDataChanged() {
        for (int i = 0; i < mViewPagerGridViewList.size(); i++) {
            GridView gridView = mViewPagerGridViewList.get(i);
            GiftGrideViewAdapter adapter = (GiftGrideViewAdapter) gridView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    public void updateGiftList() {
        List<Gift> giftList = RewardGiftService.getInstance().getGiftList();
        int giftNumbers = 0;
        if (giftList.size() % NUMBER_GIFT_ONE_PAGE == 0) {
            giftNumbers = giftList.size() / NUMBER_GIFT_ONE_PAGE;
        } else {
            giftNumbers = giftList.size() / NUMBER_GIFT_ONE_PAGE + 1;
        }
        // Three cases: the same page count only re-slices, more pages appends new grids first, and
        // fewer pages drops grids from the end first.
        if (mViewPagerGridViewList.size() == giftNumbers) {
            updateGrideView(giftList, giftNumbers);

        } else if (mViewPagerGridViewList.size() < giftNumbers) {
            int addViewStartIndex = mViewPagerGridViewList.size();
            for (int i = addViewStartIndex; i < giftNumbers; i++) {
                View view = mInflater.inflate(R.layout.reward_gift_view_pager, null);
                GridView gridView = (GridView) view.findViewById(R.id.reward_gift_grid_view_list);
                // New adapters start without gifts; updateGrideView below hands each one its
                // slice.
                gridView.setAdapter(new GiftGrideViewAdapter(mContext, i));
                gridView.setSelector(R.drawable.reward_gift_item_selector_bg);
                gridView.setOnItemClickListener(this);
                mViewPagerGridViewList.add(gridView);
                mScrollPagerViewList.add(view);

            }
            // The pager adapter gets the grown list so the new pages become swipeable.
            mGiftScrollPagerAdapter.setList(mScrollPagerViewList);
            updateGrideView(giftList, giftNumbers);
        } else {
            // Pages are removed from the end down to giftNumbers, from both lists in step; going
            // from 4 pages to 2 removes indices 3 and then 2.
            int cutViewStartIndex = mViewPagerGridViewList.size() - 1;
            for (int i = cutViewStartIndex; i >= giftNumbers; i--) {
                mViewPagerGridViewList.remove(i);
                mScrollPagerViewList.remove(i);
            }
            mGiftScrollPagerAdapter.setList(mScrollPagerViewList);
            updateGrideView(giftList, giftNumbers);
        }
    }

    /**
     * Uses the same slicing rule as init; the dot visibility follows the same 2-to-9 rule, keyed
     * to the pager's current item, and is left unchanged when there are no pages.
     */
    private void updateGrideView(List<Gift> giftList, int giftNumbers) {
        for (int i = 0; i < giftNumbers; i++) {
            GridView gridView = mViewPagerGridViewList.get(i);
            List<Gift> subList;
            if (NUMBER_GIFT_ONE_PAGE * (i + 1) < giftList.size()) {

                subList = giftList.subList(NUMBER_GIFT_ONE_PAGE * i, NUMBER_GIFT_ONE_PAGE * (i + 1));
            } else {
                subList = giftList.subList(NUMBER_GIFT_ONE_PAGE * i, giftList.size());
            }
            GiftGrideViewAdapter adapter = (GiftGrideViewAdapter) gridView.getAdapter();
            adapter.setGiftList(subList);
            if (mViewPagerGridViewList.size() > 1 && mViewPagerGridViewList.size() <= 9) {
                mDotView.setDotImage(mScrollPager.getCurrentItem(), mViewPagerGridViewList.size());
                mDotView.setVisibility(View.VISIBLE);
                mDotViewPlaceHolder.setVisibility(View.GONE);
            } else {
                mDotView.setVisibility(View.GONE);
                mDotViewPlaceHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * do gift anim
     */
    public void doGridAnim(Gift gift, final ImageView mBigAnimView) {

        // The download callback does nothing, so load results are not acted on here.
        IResDownLoadListener mResDownLoadlister = new IResDownLoadListener() {
            @Override
            public void onResoureLoad(int id, String s, String s1, String s2) {
            }

        };

        RewardGiftService.getInstance().loadWeiDongAnim(gift, mResDownLoadlister);
        RewardGiftUtil.GetAnimPictureListener mAnimPictureGetListener = new RewardGiftUtil.GetAnimPictureListener() {

            @Override
            public void onAnimPictureGetFinish(List<Drawable> drawables, int resource_road, int totalAnimTime, int timePerFrame) {
                // With no frames, the service's currentBigAnimFinish is called in place of playing
                // an animation.
                if (drawables == null) {
                    RewardGiftService.getInstance().currentBigAnimFinish();

                } else {
                    // The frames play on the image view of the clicked grid item, using the total
                    // time and per-frame time supplied by the service.
                    mRewardAnimationManger.createGridAnimation(mBigAnimView, resource_road, drawables, totalAnimTime, timePerFrame, null);
                }
            }

        };

        // The frame request is made after the load call above; the listener receives its result.
        RewardGiftService.getInstance().doGridAnim(mAnimPictureGetListener, gift, gift.giftID, false);

    }

}
