/*
 * Drives a paged bubble picker. init splits the bubble list into pages of NUMBER_GIFT_ONE_PAGE
 * items, each page a GridView with its own BubbleGrideViewAdapter inside a ViewPager, and a dot
 * indicator tracks the current page. Taps go through onItemClick to handleItemClick, which, by
 * item type, records the choice in the static selectItem and selectID, opens a VIP or browser
 * page, or shows the detail view, whose button can use or buy the bubble. Selection state is
 * static, so every instance shares it and it outlives any one of them. init must run before any
 * page or item callback, and onResult relies on buyingItem and lastSelectID being set by an
 * earlier click.
 */
package com.jalnovik.widget.bubble;

import NS_MOBILE_MATERIAL.MaterialUserItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.livevideo.reward.BubbleService;
import com.syteria.commoncode.module.livevideo.reward.adapter.GiftScrollPagerAdapter;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.ui.RewardMoneyNotEnoughDialog;
import com.syteria.preview.view.DotNumberView;
import com.tencent.utils.ToastUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.jalnovik.module.global.EditTextControl;
import com.tencent.component.network.common.NetworkState;

import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens both to taps on every page's grid and to page changes of the pager that init fills.
 */
public class BubbleCommentViewPagerLogic implements AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Item type codes that the literal switch cases below use. A type other than 0, 2, 12, 301 or
	 * 302 matches no case in any switch.
	 */
	public static final int BUBBLE_FREE = 0;
	public static final int BUBBLE_YELLOW_FREE = 2;
	public static final int BUBBLE_TIME_FREE = 12;
	public static final int BUBBLE_BUY = 301;
	public static final int BUBBLE_OPEN_YELLOW = 302;
	public static final int REQUEST_BUY_ITEM = 102;
	/**
	 * RESULT_OK and REQUEST_OPEN_VIP both equal -1. onResult's case -1 is the request code that
	 * forwardToBrowser is given for type-302 items, and RESULT_OK is compared with the result
	 * code.
	 */
	public static final int RESULT_OK = -1;
	public static final int REQUEST_OPEN_VIP = -1;
	/**
	 * The {actId} and {ruleId} placeholders are replaced from the item's mapExtInfo before the
	 * page opens.
	 */
	private static final String REQUEST_BUY_VIP_URL = "http://h5.qzone.qq.com/vip/actpay?_wv=3&actId={actId}&ruleId={ruleId}&_proxy=1";
	private static final String REQUEST_OPEN_VIP_URL = " http://h5.qzone.qq.com/payDialog/index/{uin}/3/0?_wv=524291&_bid=2138&_proxy=true&aid=an_zbqp";

	private int mCurrentPageSelected = 0;

	/**
	 * Items per page, overwritten by init. It must be positive, since init both divides by it and
	 * takes the remainder by it.
	 */
	public int NUMBER_GIFT_ONE_PAGE = 8;

	private List<View> mScrollPagerViewList;

	private List<GridView> mViewPagerGridViewList;

	private GiftScrollPagerAdapter mGiftScrollPagerAdapter;

	private BubbleGrideViewAdapter mGrideViewAdapter;

	private LayoutInflater mInflater;
	private List<MaterialUserItem> bubbleList;
	private boolean mIsMyPanel;
	private BubbleCommentSelectView mBubbleCommentSelectView;

	private Activity mContext;

	private View mDetailView;
	private View mMainLayout;

	private ViewPager mScrollPager;

	private DotNumberView mDotView;
	private View mDotViewPlaceHolder;
	/**
	 * Item whose purchase or VIP opening is in flight. onResult marks it bought when the result
	 * comes back OK.
	 */
	private MaterialUserItem buyingItem;
	private boolean isCheckCache;
	private EditTextControl mEmotionEditTextControl;

	public BubbleCommentViewPagerLogic(Activity context,
			DotNumberView dotView, View dotViewPlaceHolder,
			EditTextControl emotionEditTextControl) {
		mContext = context;
		mDotView = dotView;
		mDotViewPlaceHolder = dotViewPlaceHolder;
		mEmotionEditTextControl = emotionEditTextControl;
	}

	/**
	 * These fields are static, so the current choice is shared across instances. lastSelectID
	 * keeps the previous id so that onResult can restore it after a non-OK result.
	 */
	public static int selectID = -1;
	public static int lastSelectID = -1;
	public static MaterialUserItem selectItem;

	public static MaterialUserItem getSelectItem() {
		return selectItem;
	}

	/**
	 * Rebuilds the pages from scratch on each call, returns to page 0 and highlights the first
	 * item of that page in its adapter.
	 */
	public void init(LayoutInflater inflater, int number,
			List<MaterialUserItem> bubbleList, boolean isMyPanel,
			BubbleCommentSelectView bubbleCommentSelectView) {
		NUMBER_GIFT_ONE_PAGE = number;
		this.bubbleList = bubbleList;
		mInflater = inflater;
		mIsMyPanel = isMyPanel;
		mBubbleCommentSelectView = bubbleCommentSelectView;
		mScrollPagerViewList = new ArrayList<View>();
		mViewPagerGridViewList = new ArrayList<GridView>();
		// Views are looked up on the activity, so its layout must already contain these ids when
		// init runs.
		mScrollPager = (ViewPager) mContext
				.findViewById(R.id.reward_gift_scroll_pager);

		mDetailView = mContext.findViewById(R.id.bubble_detail);
		mMainLayout = mContext
				.findViewById(R.id.reward_gift_activity_main_layout);
		// The back button reverses what initDetailView does and shows the main grid again.
		mContext.findViewById(R.id.bubble_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMainLayout.setVisibility(View.VISIBLE);
						mDetailView.setVisibility(View.GONE);
					}
				});

		// Only the local parameter is replaced here. The field set above still holds the value
		// that was passed in.
		if (null == bubbleList) {
			bubbleList = new ArrayList<MaterialUserItem>();
		}
		// Rounds up to whole pages. For example, 19 items at 8 per page gives 19 % 8 = 3, so 19 /
		// 8 + 1 = 3 pages. Exactly 16 items gives 2 pages, and an empty list gives 0 pages.
		int pageCount = 0;
		if (bubbleList.size() % NUMBER_GIFT_ONE_PAGE == 0) {
			pageCount = bubbleList.size() / NUMBER_GIFT_ONE_PAGE;
		} else {
			pageCount = bubbleList.size() / NUMBER_GIFT_ONE_PAGE + 1;
		}

		for (int i = 0; i < pageCount; i++) {
			View view = inflater.inflate(R.layout.bubble_view_pager, null);
			GridView gridView = (GridView) view
					.findViewById(R.id.reward_gift_grid_view_list);
			// With 19 items and 8 per page, page 0 takes items 0 to 8 (8 < 19), page 1 takes 8 to
			// 16 (16 < 19), and page 2 falls to the else branch, taking 16 to 19. When the last
			// page is exactly full, the else branch yields the same bounds.
			if (NUMBER_GIFT_ONE_PAGE * (i + 1) < bubbleList.size()) {
				gridView.setAdapter(new BubbleGrideViewAdapter(mContext, i,
						bubbleList.subList(NUMBER_GIFT_ONE_PAGE * i,
								NUMBER_GIFT_ONE_PAGE * (i + 1))));
			} else {
				gridView.setAdapter(new BubbleGrideViewAdapter(mContext, i,
						bubbleList.subList(NUMBER_GIFT_ONE_PAGE * i,
								bubbleList.size())));
			}
			gridView.setSelector(R.drawable.reward_gift_item_selector_bg);

			gridView.setOnItemClickListener(this);

			// Both lists grow in the same loop, so index i in either one is pager page i, which
			// onPageSelected relies on.
			mViewPagerGridViewList.add(gridView);

			mScrollPagerViewList.add(view);

		}
		// Dots appear only for 2 to 9 pages. With 0, 1 or more than 9 pages the dot view is hidden
		// and the placeholder is shown instead.
		if ((mScrollPagerViewList.size() <= 1)
				|| (mScrollPagerViewList.size() > 9)) {
			mDotView.setVisibility(View.INVISIBLE);
			mDotViewPlaceHolder.setVisibility(View.VISIBLE);
		} else {
			mDotView.setDotImage(0, mScrollPagerViewList.size());
			mDotView.setVisibility(View.VISIBLE);
			mDotViewPlaceHolder.setVisibility(View.INVISIBLE);
		}
		mGiftScrollPagerAdapter = new GiftScrollPagerAdapter(
				mScrollPagerViewList);
		mScrollPager.setAdapter(mGiftScrollPagerAdapter);
		mScrollPager.setCurrentItem(0);
		mScrollPager.setOnPageChangeListener(this);
		mScrollPager.setHorizontalFadingEdgeEnabled(false);
		mCurrentPageSelected = 0;

		// With an empty list no page exists, so nothing is highlighted.
		if (mViewPagerGridViewList.size() > 0) {

			GridView gridView = mViewPagerGridViewList.get(0);

			BubbleGrideViewAdapter adapter = (BubbleGrideViewAdapter) gridView
					.getAdapter();
			if (null != adapter) {
				adapter.setSelection(0);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private boolean mItemClickable = true;

	/**
	 * Marks the tapped slot in that page's adapter before acting on it. It also remembers the
	 * adapter so that onResult can redraw it when the VIP flow does not return OK.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mItemClickable) {
			BubbleGrideViewAdapter grideViewAdapter = (BubbleGrideViewAdapter) parent
					.getAdapter();
			grideViewAdapter.setSelection(position);

			MaterialUserItem bubbleItem = grideViewAdapter.getItem(position);
			handleItemClick(bubbleItem);
			mGrideViewAdapter = grideViewAdapter;
			grideViewAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Types 0 and 12 are selected at once. Type 2 is selected only when getVipType is nonzero and
	 * otherwise opens the VIP page. Type 301 is selected if already bought and otherwise opens the
	 * detail view. Type 302 is selected if bought or when mIsMyPanel is set, and otherwise opens a
	 * browser page. None of these paths saves the choice through BubbleService.
	 */
	private void handleItemClick(MaterialUserItem bubbleItem) {
		switch (bubbleItem.stItem.iItemType) {
		case 0:
			selectItem = bubbleItem;
			selectID = bubbleItem.stItem.iItemId;
			break;

		case 2:
			// selectID moves to this item before the outcome is known, and the old id is kept so
			// that onResult can undo the change.
			lastSelectID = selectID;
			selectID = bubbleItem.stItem.iItemId;
			if (LiveVideoEnvPolicy.g().getVipType() == 0) {
				Intent intent = new Intent();
				intent.putExtra("aid", "jhan_zbqp");
				intent.putExtra("direct_go", true);
				intent.putExtra("entrance_refer_id", "");
				intent.putExtra("url", "");
				LiveVideoEnvPolicy.g().jumpToOpenVip(mContext, 0, intent);

				buyingItem = bubbleItem;
			} else {
				selectItem = bubbleItem;
				selectID = bubbleItem.stItem.iItemId;
			}
			break;
		case 12:
			selectItem = bubbleItem;
			selectID = bubbleItem.stItem.iItemId;
			break;
		case 301:
			if (isBuy(bubbleItem)) {
				selectItem = bubbleItem;
				selectID = bubbleItem.stItem.iItemId;
			} else {
				initDetailView(bubbleItem);
			}
			break;

		case 302:
			lastSelectID = selectID;
			selectID = bubbleItem.stItem.iItemId;
			if (isBuy(bubbleItem) || mIsMyPanel) {
				selectItem = bubbleItem;
				selectID = bubbleItem.stItem.iItemId;
			} else {// 跳转开通黄钻
				String url = REQUEST_BUY_VIP_URL;
				String actId = "";
				String ruleId = "";
				// A missing iActId or iRuleId replaces its placeholder with an empty string.
				if (null != bubbleItem.stItem.mapExtInfo.get("iActId")) {
					actId = bubbleItem.stItem.mapExtInfo.get("iActId");
				}
				url = url.replace("{actId}", actId);
				if (null != bubbleItem.stItem.mapExtInfo.get("iRuleId")) {
					ruleId = bubbleItem.stItem.mapExtInfo.get("iRuleId");
				}
				url = url.replace("{ruleId}", ruleId);
				Bundle args = new Bundle();
				args.putBoolean("needTranslucentBrowser", true);
				// REQUEST_OPEN_VIP (-1) is the request code that onResult handles.
				QzoneLiveVideoInterface.forwardToBrowser(mContext, url,
						REQUEST_OPEN_VIP, args, "");
				buyingItem = bubbleItem;
			}
			break;
		}

	}

	/**
	 * Swaps the main grid for the detail panel and fills in the name, type label and thumbnail. It
	 * then styles the button and attaches the click handler last, so that listener replaces the
	 * null that bubbleUsed may set during styling.
	 */
	public void initDetailView(final MaterialUserItem bubbleItem) {
		mMainLayout.setVisibility(View.INVISIBLE);
		mDetailView.setVisibility(View.VISIBLE);

		TextView typeName = (TextView) mDetailView
				.findViewById(R.id.bubbleType);
		TextView itemName = (TextView) mDetailView
				.findViewById(R.id.bubbleName);
		TextView itemDesption = (TextView) mDetailView
				.findViewById(R.id.bubble_desption);
		itemName.setText(bubbleItem.stItem.strItemName);
		// Item id 0 gets the first label. initDetailButton overwrites the label for type 302, and
		// for type 2 as well.
		if (bubbleItem.stItem.iItemId == 0) {
			typeName.setText("默认气泡");
		} else {
			typeName.setText("个性化气泡");
		}
		// The description is hidden by default; only type 301 makes it visible again, showing the
		// price.
		itemDesption.setVisibility(View.GONE);
		((AsyncImageView) mDetailView.findViewById(R.id.bubble_detail_img))
				.setAsyncImage(bubbleItem.stItem.stThumb.strUrl);

		TextView btnDeatil = (TextView) mDetailView
				.findViewById(R.id.bubble_detail_btn);
		initDetailButton(bubbleItem, typeName, itemDesption, btnDeatil);
		initDetailBtnClick(bubbleItem, btnDeatil);
	}

	/**
	 * Unlike handleItemClick, each successful choice here is also saved through
	 * BubbleService.setMyBubble and reported to the edit control via setBubbleUse.
	 */
	private void initDetailBtnClick(final MaterialUserItem bubbleItem,
			TextView btnDeatil) {
		btnDeatil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (bubbleItem.stItem.iItemType) {
				case 0:
					selectItem = bubbleItem;
					selectID = bubbleItem.stItem.iItemId;
					BubbleService.getInstance().setMyBubble(
							bubbleItem.stItem.iItemId + "");
					mEmotionEditTextControl.setBubbleUse();
					break;

				case 2:
					if (LiveVideoEnvPolicy.g().getVipType() == 0) {

						intent.putExtra("aid", "jhan_zbqp");
						intent.putExtra("direct_go", true);
						intent.putExtra("entrance_refer_id", "");
						intent.putExtra("url", "");
						LiveVideoEnvPolicy.g().jumpToOpenVip(mContext, 0,
								intent);

						buyingItem = bubbleItem;
					} else {
						selectItem = bubbleItem;
						selectID = bubbleItem.stItem.iItemId;
						BubbleService.getInstance().setMyBubble(
								bubbleItem.stItem.iItemId + "");
						mEmotionEditTextControl.setBubbleUse();
					}
					break;

				case 12:
					selectItem = bubbleItem;
					selectID = bubbleItem.stItem.iItemId;
					BubbleService.getInstance().setMyBubble(
							bubbleItem.stItem.iItemId + "");
					mEmotionEditTextControl.setBubbleUse();
					break;

				case 301:
					buyingItem = bubbleItem;
					if (isBuy(bubbleItem)) {
						selectItem = bubbleItem;
						selectID = bubbleItem.stItem.iItemId;
						BubbleService.getInstance().setMyBubble(
								bubbleItem.stItem.iItemId + "");
						mEmotionEditTextControl.setBubbleUse();
					} else {
						// If the balance is below the price, the money dialog appears and nothing
						// is bought. Otherwise, with a connected network, the price is deducted
						// from the local balance, the buy request is sent, and the item is marked
						// bought, selected and added to the panel's bought list.
						if (RewardGiftService.getInstance().getBanlance() < bubbleItem.stItem.iPrice) {
							RewardMoneyNotEnoughDialog.popDialog(mContext,
									null, bubbleItem.stItem.iItemId + "");
						} else {
							if (NetworkState.g().isNetworkConnected(mContext)) {
								RewardGiftService.getInstance().costBanlance(
										bubbleItem.stItem.iPrice);
								BubbleService.getInstance().buyBubble(
										bubbleItem.stItem.iItemId + "");
								// bubbleUsed also removes this listener, so further taps on the
								// button do nothing.
								bubbleUsed((TextView) mDetailView
										.findViewById(R.id.bubble_detail_btn));
								// Setting iUserQualType to 1 makes isBuy return true for this item
								// from now on.
								bubbleItem.stItem.mapExtInfo.put("iUserQualType", "1");
								ToastUtil.showToast("购买成功");
								selectItem = bubbleItem;
								selectID = bubbleItem.stItem.iItemId;
								mBubbleCommentSelectView.getMyBuyItem().add(bubbleItem);
							} else {
								ToastUtil.showToast("网络不通");
							}

						}
					}
					break;

				case 302:
					// Uses the same URL building as handleItemClick's type-302 branch, but without
					// the mIsMyPanel shortcut.
					if (isBuy(bubbleItem)) {
						selectItem = bubbleItem;
						selectID = bubbleItem.stItem.iItemId;
						BubbleService.getInstance().setMyBubble(
								bubbleItem.stItem.iItemId + "");
						mEmotionEditTextControl.setBubbleUse();
					} else {// 跳转开通黄钻
						String url = REQUEST_BUY_VIP_URL;
						String actId = "";
						String ruleId = "";
						if (null != bubbleItem.stItem.mapExtInfo.get("iActId")) {
							actId = bubbleItem.stItem.mapExtInfo.get("iActId");
						}
						url = url.replace("{actId}", actId);
						if (null != bubbleItem.stItem.mapExtInfo
								.get("iRuleId")) {
							ruleId = bubbleItem.stItem.mapExtInfo
									.get("iRuleId");
						}
						url = url.replace("{ruleId}", ruleId);
						Bundle args = new Bundle();
						args.putBoolean("needTranslucentBrowser", true);
						QzoneLiveVideoInterface.forwardToBrowser(mContext, url,
								REQUEST_OPEN_VIP, args, "");
						buyingItem = bubbleItem;
					}
					break;
				}
			}

		});
	}

	/**
	 * Type 302 always gets the open-VIP styling here, whatever isBuy returns. After the switch,
	 * for any type, the button is restyled as used when the item is the current static selection.
	 */
	private void initDetailButton(MaterialUserItem bubbleItem,
			TextView typeName, TextView itemDesption, TextView btnDeatil) {
		switch (bubbleItem.stItem.iItemType) {
		case 0:
			bubbleUseNow(btnDeatil);
			break;

		case 2:
			typeName.setText("黄钻专属气泡");
			if (LiveVideoEnvPolicy.g().getVipType() == 0) {
				btnDeatil.setBackgroundColor(Color.rgb(0xFF, 0xD7, 0x4B));
				btnDeatil.setTextColor(Color.rgb(0xA6, 0x46, 0x00));
				typeName.setText("黄钻专属气泡");
				Drawable icon = mContext.getResources().getDrawable(
						R.drawable.qz_icon_yellowdiamond);
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				itemDesption.setCompoundDrawables(null, null, icon, null);

				btnDeatil.setText("开通黄钻");
			} else {
				bubbleUseNow(btnDeatil);
			}
			break;

		case 12:
			bubbleUseNow(btnDeatil);
			break;
		case 301:
			Drawable icon = mContext.getResources().getDrawable(
					R.drawable.bubble_star_money);
			icon.setBounds(0, 0, icon.getMinimumWidth(),
					icon.getMinimumHeight());
			itemDesption.setCompoundDrawables(null, null, icon, null);
			itemDesption.setVisibility(View.VISIBLE);
			itemDesption.setText("价格 " + bubbleItem.stItem.iPrice + " ");
			// buyingItem is set as soon as the detail view of an unbought item opens, before any
			// purchase happens.
			if (!isBuy(bubbleItem)) {
				buyNow(btnDeatil);
				buyingItem = bubbleItem;
			} else {
				bubbleUseNow(btnDeatil);
			}

			break;

		case 302:
			btnDeatil.setBackgroundColor(Color.rgb(0xFF, 0xD7, 0x4B));
			btnDeatil.setTextColor(Color.rgb(0xA6, 0x46, 0x00));
			typeName.setText("黄钻专属气泡");
			icon = mContext.getResources().getDrawable(
					R.drawable.qz_icon_yellowdiamond);
			icon.setBounds(0, 0, icon.getMinimumWidth(),
					icon.getMinimumHeight());
			itemDesption.setCompoundDrawables(null, null, icon, null);

			btnDeatil.setText("开通黄钻");
			break;

		}

		// The comparison is by item id, so a different object with the same id also counts as in
		// use.
		if (selectItem != null
				&& selectItem.stItem.iItemId == bubbleItem.stItem.iItemId) {
			bubbleUsed(btnDeatil);
		}
	}

	private void buyNow(TextView btnDeatil) {
		btnDeatil.setBackgroundColor(Color.rgb(0xFF, 0xD7, 0x4B));
		btnDeatil.setTextColor(Color.rgb(0xA6, 0x46, 0x00));
		btnDeatil.setText("立即购买");
	}

	/**
	 * Besides restyling, drops the click listener, which leaves the button doing nothing until
	 * initDetailBtnClick sets a new one.
	 */
	private void bubbleUsed(TextView btnDeatil) {
		btnDeatil.setBackgroundColor(Color.rgb(0x93, 0xC1, 0xE5));
		btnDeatil.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
		btnDeatil.setText("已使用");
		btnDeatil.setOnClickListener(null);
	}

	private void bubbleUseNow(TextView btnDeatil) {
		btnDeatil.setBackgroundColor(Color.rgb(0x2e, 0x8a, 0xE7));
		btnDeatil.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
		btnDeatil.setText("马上使用");
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Redraws the newly shown page's grid and moves the dot. The position indexes
	 * mViewPagerGridViewList, which holds one entry per pager page; the dot is updated even when
	 * the dot view is hidden.
	 */
	public void onPageSelected(int position) {
		mCurrentPageSelected = position;
		BubbleGrideViewAdapter grideViewAdapter = (BubbleGrideViewAdapter) mViewPagerGridViewList
				.get(position).getAdapter();
		grideViewAdapter.notifyDataSetChanged();
		mDotView.setDotImage(position, mViewPagerGridViewList.size());
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * An item counts as bought only when mapExtInfo holds the string "1" under iUserQualType. A
	 * null map or a missing key means it is not bought.
	 */
	private boolean isBuy(MaterialUserItem bubbleItem) {
		if (bubbleItem.stItem.mapExtInfo != null) {
			return "1".equals(bubbleItem.stItem.mapExtInfo
					.get("iUserQualType"));
		}
		return false;
	}

	/**
	 * Only request code -1 is handled. On RESULT_OK the pending buyingItem is marked bought and
	 * selected. On any other result, selectID reverts to lastSelectID and the grid of the last
	 * tapped page is redrawn. Other request codes, such as the 0 passed to jumpToOpenVip, change
	 * nothing.
	 */
	public void onResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case -1:
			if (resultCode == RESULT_OK) {
				buyingItem.stItem.mapExtInfo.put("iUserQualType", "1");
				selectItem = buyingItem;
				selectID = buyingItem.stItem.iItemId;
			} else {
				selectID = lastSelectID;
				if (mGrideViewAdapter != null) {
					mGrideViewAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:

			break;
		}
	}
}
