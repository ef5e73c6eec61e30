/*
 * Builds the swipeable pages of in-stock stored gifts for the live-video reward panel and keeps
 * the chosen gift in sync with the view controller. init reads the service's storage list, drops
 * gifts with zero stock, and splits the rest into grid pages of NUMBER_GIFT_ONE_PAGE. It then
 * wires up the ViewPager, the page dots and the panel background. As the pager listener it tracks
 * the current page; as the grid click listener it marks the tapped gift, reports it with its page
 * and position to the controller, and plays its grid animation. init must run before any other
 * call, since it creates the lists and finds the pager.
 */
package com.syteria.commoncode.module.livevideo.reward;

import EVBEBEX.Gift;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.RewardBaseViewController;
import com.syteria.commoncode.module.livevideo.reward.adapter.GiftScrollPagerAdapter;
import com.syteria.commoncode.module.livevideo.reward.anim.CircleAnimImageView;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationManager;
import com.syteria.preview.view.DotNumberView;
import com.syteria.proxy.livevideocomponent.env.IResDownLoadListener;
import com.fenvotec.R;

import java.util.ArrayList;
import java.util.List;

public class StorageGiftViewPageLogic implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
	
	private List<View> mScrollPagerViewList;//这个里面放的是整个一页的布局
	private GiftScrollPagerAdapter mGiftScrollPagerAdapter;
	private ViewPager mScrollPager;//整个页面布局
	private List<GridView> mViewPagerGridViewList;//这里面放的是一个GridView
	private LayoutInflater mInflater;
	private Activity mContext;
	private final String TAG = "StorageGiftViewPageLogic";
	private DotNumberView mDotView;

	private BaseViewController mViewController;
	/**
	 * Index of the page the pager shows. init resets it to 0, onPageSelected updates it, and it is
	 * passed with every selection report.
	 */
	private int mCurrentPageSelected = 0;
	/**
	 * Gifts per grid page. It is read only while init builds the pages, so changing it later does
	 * not re-split existing pages.
	 */
	public int NUMBER_GIFT_ONE_PAGE = 8; 
    private CircleAnimImageView mRewardViewGroupBG;
	/**
	 * When false, grid taps are ignored entirely.
	 */
	private boolean mItemClickable = true;
    RewardAnimationManager mRewardAnimationManger = new RewardAnimationManager(1);
    
	public StorageGiftViewPageLogic(Activity context, BaseViewController vc, DotNumberView dotView
			, CircleAnimImageView circleAnimImageView){
		mContext = context;
		mDotView = dotView;
		mViewController = vc;
		mRewardViewGroupBG = circleAnimImageView;
	}
	
	public void init(LayoutInflater inflater){
		mInflater = inflater;
		mScrollPagerViewList = new ArrayList<View>();
		mViewPagerGridViewList = new ArrayList<GridView>();
		mScrollPager = (ViewPager) mContext.findViewById(R.id.reward_gift_scroll_pager);
		// Clears any pages left from an earlier init before the new adapter is set.
		mScrollPager.removeAllViews();
		List<Gift> giftList = RewardGiftService.getInstance().getGiftStorageList();
		FLog.i(TAG, "@StorageGift " + "giftListSize =" + giftList.size());
		
		// Removes zero-stock gifts in place from the list the service returned. i is stepped back
		// after each removal so the element that slides into slot i is checked too, e.g. two
		// adjacent zero-stock gifts are both dropped.
		for(int i = 0;i < giftList.size(); ++i){
			Gift gift = giftList.get(i);
			if(gift.stocknum == 0){
				giftList.remove(gift);
				--i;
			}
		}
		FLog.i(TAG, "@StorageGift " + " total size = " + RewardGiftService.getInstance().getGiftStorageList().size() + "del size =" + giftList.size());
		// With no gift left, a single page is built whose grid has no adapter, so the grid shows
		// the empty-storage view and the background switches to the disabled drawable.
		if(giftList.isEmpty()){
			View view = inflater.inflate(R.layout.reward_gift_view_pager, null);
			GridView gridView = (GridView) view.findViewById(R.id.reward_gift_grid_view_list);
			View emptyView = inflater.inflate(R.layout.qz_livevideo_reward_storage_empty, null);
            ((ViewGroup) view).addView(emptyView);
            gridView.setEmptyView(emptyView);
			mViewPagerGridViewList.add(gridView);
			mScrollPagerViewList.add(view);
			try {
				mRewardViewGroupBG.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qz_bg_lv_reward_gift_disable));
			} catch (Exception e) {
				FLog.w(TAG, "", e);
			}
		}
		else{
            // Page count is the ceiling of size over page size: 19 gifts give 19/8 = 2 with
            // remainder 3, so 3 pages.
            int screenNum = 0;
            if (giftList.size() % NUMBER_GIFT_ONE_PAGE == 0) {
                screenNum = giftList.size() / NUMBER_GIFT_ONE_PAGE;
            } else {
                screenNum = giftList.size() / NUMBER_GIFT_ONE_PAGE + 1;
            }
			for(int i = 0; i < screenNum; ++i){
				View view = inflater.inflate(R.layout.reward_gift_view_pager, null);
				GridView gridView = (GridView) view.findViewById(R.id.reward_gift_grid_view_list);
				
				// Full pages take the slice [8i, 8i+8) and the last page takes what remains, so
				// for 19 gifts page 2 gets subList(16, 19). With exactly 16 gifts, page 1 falls to
				// the else branch yet gets the same subList(8, 16). The slices are views backed by
				// giftList, so structural changes to that list afterwards leave them undefined.
				if ((NUMBER_GIFT_ONE_PAGE * (i+1)) < giftList.size()) {//如果每个大于礼物包的size,则截取需要显示的数量
					gridView.setAdapter(new StorageGiftSelectViewAdapter(mContext, i,giftList.subList(NUMBER_GIFT_ONE_PAGE*i, NUMBER_GIFT_ONE_PAGE * (i+1))));
				}else {
					gridView.setAdapter(new StorageGiftSelectViewAdapter(mContext, i,giftList.subList(NUMBER_GIFT_ONE_PAGE * i, giftList.size())));
				}
				gridView.setSelector(R.drawable.reward_gift_item_selector_bg);
				gridView.setOnItemClickListener(this);
				mViewPagerGridViewList.add(gridView);
				mScrollPagerViewList.add(view);
				try {
					// The same normal background is set once per page, so repeated calls change
					// nothing beyond the first.
					mRewardViewGroupBG.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qz_selector_lv_reward_gift_normal));
				} catch (Exception e) {
					FLog.w(TAG, "", e);
				}
			}
		}

		//只显示1个图标时不显示
		if(mScrollPagerViewList.size() > 1 && mScrollPagerViewList.size() <= 9){
			mDotView.setDotImage(0, mScrollPagerViewList.size());
			mDotView.setVisibility(View.VISIBLE);
		}else{
			// Hidden for a single page and also for more than nine pages, though onPageSelected
			// still updates the dot view.
			mDotView.setVisibility(View.INVISIBLE);
		}
		
		mGiftScrollPagerAdapter = new GiftScrollPagerAdapter(mScrollPagerViewList);

		mScrollPager.setAdapter(mGiftScrollPagerAdapter);
		mScrollPager.setCurrentItem(0);
		mScrollPager.setOnPageChangeListener(this);
		mScrollPager.setHorizontalFadingEdgeEnabled(false);

		// Resets the page index and stores page 0 as the last storage page in RewardGiftUtil.
		mCurrentPageSelected = 0;
		RewardGiftUtil.setStorageLastRewardPage(mCurrentPageSelected);
		// When gifts exist, the first gift of page 0 is preselected and reported to the controller
		// as page 0, position 0, so the controller has a selection without a tap. The empty page
		// is skipped because its grid has no adapter.
		if(mViewPagerGridViewList.size() > 0 && !giftList.isEmpty()){
			GridView gridView = mViewPagerGridViewList.get(0);
			StorageGiftSelectViewAdapter adapter = (StorageGiftSelectViewAdapter)gridView.getAdapter();
			if(adapter != null){
				adapter.setSelection(0);
				adapter.notifyDataSetChanged();
				notifyActivityGridViewItemClick(adapter.getItem(0), mCurrentPageSelected, 0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mItemClickable) {
			// Uses the tapped grid's own adapter, so the selection is set only within that page.
			// The page saved and reported is mCurrentPageSelected from the last onPageSelected.
			StorageGiftSelectViewAdapter grideViewAdapter = (StorageGiftSelectViewAdapter) parent.getAdapter();
			grideViewAdapter.setSelection(position);
			RewardGiftUtil.setStorageLastRewardPage(mCurrentPageSelected);
			grideViewAdapter.notifyDataSetChanged();
			notifyActivityGridViewItemClick(grideViewAdapter.getItem(position), mCurrentPageSelected, position);
			FLog.i(TAG, "@StorageGift " + "ItemClick Position =" + position);
			// Plays the gift's animation on the tapped cell's reward_storage_image view.
			doGridAnim(grideViewAdapter.getItem(position), (ImageView) view.findViewById(R.id.reward_storage_image));

		}
	}
	
	private void notifyActivityGridViewItemClick(Gift gift, int page, int position){
		// Reports only to a RewardBaseViewController; any other controller, or null, gets nothing.
		if(mViewController != null && mViewController instanceof RewardBaseViewController){
			((RewardBaseViewController)mViewController).onStorageViewItemClick(gift, page, position);
		}		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPageSelected = position;
		// Refreshes only the newly shown page's grid and moves the dot to it. Grids and pages were
		// added in step, so position indexes both lists alike.
		StorageGiftSelectViewAdapter storageViewAdapter = (StorageGiftSelectViewAdapter)mViewPagerGridViewList.get(position).getAdapter();
		storageViewAdapter.notifyDataSetChanged();
		mDotView.setDotImage(position, mViewPagerGridViewList.size());
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Redraws every page's grid after gift data changes; the empty-storage grid is skipped because
	 * its adapter is null.
	 */
	public void notifyGiftDataChanged(){
		for(int i = 0; i < mViewPagerGridViewList.size(); ++i){
			GridView gridView = mViewPagerGridViewList.get(i);
			StorageGiftSelectViewAdapter adapter = (StorageGiftSelectViewAdapter)gridView.getAdapter();
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}

    /**
     * Starts loading the gift's resources with a listener that ignores progress and completion,
     * then asks the service for the animation frames.
     */
    public void doGridAnim(Gift gridGift, final ImageView mBigAnimView) {
        RewardGiftService.getInstance().loadWeiDongAnim(gridGift, new IResDownLoadListener() {

            @Override
            public void onResourceDownloadProgress(String arg0, long arg1, float arg2) {

            }

            @Override
            public void onResoureLoad(int type, String url, String path, String arg3) {

            }
        });
        RewardGiftService.getInstance().doGridAnim(new RewardGiftUtil.GetAnimPictureListener() {
            @Override
            public void onAnimPictureGetFinish(List<Drawable> picList, int imgRoadType,
                                               int animTotalTime, int countOfPerFrame) {
                // A null frame list ends the service's current animation at once. Otherwise the
                // frames play on the tapped image view over animTotalTime.
                if (picList == null) {
                    RewardGiftService.getInstance().currentBigAnimFinish();
                } else {
                    mRewardAnimationManger.createGridAnimation(mBigAnimView, imgRoadType, picList, animTotalTime, countOfPerFrame, null);
                }

            }
        }, gridGift, gridGift.giftID, false);
    }
}
