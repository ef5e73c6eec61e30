/*
 * Feeds a HorizontalListView with a strip of action thumbnails padded by blank spacer cells, and
 * turns the cell resting in the selection slot into the pet's current camera action. The
 * constructor builds the padding around one default entry, hooks the list's scroll listener and
 * sends an action-list request through WARemoteServerManager starting at offset 0. Items passed to
 * addValidData are inserted before the trailing padding. Scroll-state reports go through mHandler,
 * which debounces them into onListViewScrollIdle, where the slot cell becomes mCurrentInfo and
 * setCurrentAction drives WAManager. Tapping a thumbnail asks the list to scroll it into that
 * slot.
 */
package com.jalnovik.module.pet.camera.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.model.CellWAActionInfo;
import com.jalnovik.module.pet.model.CellWAActionResource;
import com.jalnovik.module.pet.model.WAActRspData;
import com.jalnovik.module.pet.service.WAManager;
import com.jalnovik.module.pet.service.WARemoteServerManager;

import java.util.ArrayList;

public class ActionDataAdapter extends BaseAdapter {
	public static final int MSG_ON_SCROLL_CHANGED = 1000;
	public static final int MSG_ON_SCROLL_IDLE = 1001;

	private static final String TAG = "ActionDataAdapter";
	Context mContext;

	public static final float BLANK_SPACE_WIDTH_RATIO = 0.5f;
	/**
	 * tmpID values that getView and setCurrentAction branch on: 0 and 1 give empty spacer views of
	 * half and full item width, 2 is the placeholder entry, and 3 marks an item whose petActionSet
	 * is played.
	 */
	private static final int DEFAULT_TEMPLATE_ID = 2;
	private static final int VALID_ITEM_ID = 3;
	private static final int BLANK_SPACE_HALF_ITEM_ID = 0;
	private static final int BLANK_SPACE_ONE_ITEM_ID = 1;
	private static final int DefaultTemplateItemNum = 1;
	private static final int DefaultBlankItemNum = 2;
	
	/**
	 * Page size passed by both the constructor and preGetMoreData; VALID_PULL_INTERVAL is the
	 * number of milliseconds after which a request with an unchanged start offset may be repeated.
	 */
	private static final int PULL_ACT_PER_TIME = 9999;
	private static final int VALID_PULL_INTERVAL = 1500;
	
	/**
	 * Item width is the screen width divided by this, so six cells span the screen.
	 */
	private static final float ITEM_COUNT_ONE_SCREEN = 6.0f;

	private HorizontalListView mListView;
	private IItemChangedCallback mItemChangedCallback;

	// 删除或者增加数据后，数据总量
	private int mTotalCnt = 0;

	// 当前图片位置
	private int mCurrentPosition = 0;
	private int mImageSize = 0;
	/**
	 * Counts of non-action cells before and after the valid items; the constructor fixes them at 3
	 * after and 4 before, and addValidData, preGetMoreData and the slot lookup rely on them.
	 */
	private int mInvalidDataNumAfter = 0;
	private int mInvalidDataNumBefore = 0;
	private boolean isSetDefualAction = false;
	private int mItemWidth;

	public ArrayList<CellWAActionResource> mTemplateList = new ArrayList<CellWAActionResource>();

	/**
	 * mLastInfo receives the previous selection whenever onListViewScrollIdle replaces
	 * mCurrentInfo.
	 */
	public CellWAActionResource mLastInfo;
	public CellWAActionResource mCurrentInfo;

	/**
	 * Field initializer, so the handler uses the constructing thread's Looper and scroll messages
	 * are handled there one at a time.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ON_SCROLL_IDLE:
				onListViewScrollIdle(null);
				break;
			case MSG_ON_SCROLL_CHANGED:
				if (mItemChangedCallback != null) {
					mItemChangedCallback.onItemChanged();
				}
				break;
			}
			return false;
		}
	});

	public interface IItemCallback {
		void onItemClicked(int position);
	}

	public interface IItemChangedCallback {
		public void onItemChanged();
	}
	
	public ActionDataAdapter(Context context, HorizontalListView listView, int imageSize) {
		mContext = context;
		// mContext must be assigned before getItemWidth reads its resources.
		mItemWidth = getItemWidth();
		mListView = listView;
		
		// Builds the fixed padding: a half spacer, two full spacers and the default entry before
		// the valid items (mInvalidDataNumBefore = 4), then two full spacers and a half spacer
		// after them (mInvalidDataNumAfter = 3), 7 cells in all.
		mTemplateList.clear();
		CellWAActionResource tmpRes;
		tmpRes = new CellWAActionResource();
		tmpRes.tmpID = ActionDataAdapter.BLANK_SPACE_HALF_ITEM_ID;
		mTemplateList.add(tmpRes);
		for (int i = 0;i< ActionDataAdapter.DefaultBlankItemNum;i++) {
			tmpRes = new CellWAActionResource();
			tmpRes.tmpID = ActionDataAdapter.BLANK_SPACE_ONE_ITEM_ID;
			mTemplateList.add(tmpRes);	
		}
		for (int i = 0;i< ActionDataAdapter.DefaultTemplateItemNum;i++) {
			tmpRes = new CellWAActionResource();
			tmpRes.tmpID = ActionDataAdapter.DEFAULT_TEMPLATE_ID;
			mTemplateList.add(tmpRes);	
		}
		mInvalidDataNumBefore = mTemplateList.size();
		tmpRes = new CellWAActionResource();
		tmpRes.tmpID = ActionDataAdapter.BLANK_SPACE_ONE_ITEM_ID;
		mTemplateList.add(tmpRes);
		tmpRes = new CellWAActionResource();
		tmpRes.tmpID = ActionDataAdapter.BLANK_SPACE_ONE_ITEM_ID;
		mTemplateList.add(tmpRes);
		tmpRes = new CellWAActionResource();
		tmpRes.tmpID = ActionDataAdapter.BLANK_SPACE_HALF_ITEM_ID;
		mTemplateList.add(tmpRes);
		mInvalidDataNumAfter = mTemplateList.size()-mInvalidDataNumBefore;
		
		mImageSize = imageSize;
		listView.setOnScrollStateChangedListener(mOnScrollStateChangedListener);

		WARemoteServerManager.getSingleInstance().sendCalbeVelCameraGetActReq(WAEnvPolicy.g().getLoginUin(), 0,
				PULL_ACT_PER_TIME);
	}

	public void addValidData(CellWAActionResource actionResource) {
		// Inserting at size minus the trailing count keeps the three end spacers last and keeps
		// items in call order; on the fresh 7-cell list the first call lands at index 4, the next
		// at 5.
		int index = mTemplateList.size() - mInvalidDataNumAfter;
		if (index < 0)
			index = 0;
		mTemplateList.add(index, actionResource);
	}

	@Override
	public int getCount() {
		return mTemplateList.isEmpty() ? 0 : mTemplateList.size();
	}

	@Override
	public CellWAActionResource getItem(int position) {
		// Positions past the end give null, which makes getView return null.
		return position >= mTemplateList.size() ? null : mTemplateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the index of the cell in the selection slot, using the same arithmetic as
	 * onListViewScrollIdle.
	 */
	private int getCurrentPosition() {
		int pos = mListView.getFirstVisiblePosition();
		return pos +(mInvalidDataNumBefore-1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellWAActionResource info = getItem(position);
		View itemView = null;
		if (info == null) {
			return null;
		}
		try {
			// Spacers are new plain Views on every call and never reuse convertView; at 180 px
			// items they are 90 and 180 px wide.
			if(info.tmpID == BLANK_SPACE_HALF_ITEM_ID) {
				itemView = new View(mContext);
				itemView.setLayoutParams(new ViewGroup.LayoutParams((int) (mItemWidth*BLANK_SPACE_WIDTH_RATIO), mImageSize));
			} else if (info.tmpID == BLANK_SPACE_ONE_ITEM_ID) {				
				itemView = new View(mContext);
				itemView.setLayoutParams(new ViewGroup.LayoutParams(mItemWidth, mImageSize));
			} else {			
				ActionImageRelativeLayout temp = null;
				// Only an ActionImageRelativeLayout can be reused; a new one gets its size, width
				// and the shared click callback once, so a recycled cell keeps them.
				if (convertView != null && convertView instanceof ActionImageRelativeLayout) {
					temp = (ActionImageRelativeLayout) convertView;
				} else {
					temp = new ActionImageRelativeLayout(mContext);
					temp.setImageSize(mImageSize);
					temp.setWidth(mItemWidth);
					temp.setClickCallBack(mTemplateItemCallback);
				}
				// Position is set on every bind so a recycled cell reports its current index when
				// clicked; without a thumbnail URL the image is cleared so a recycled cell does
				// not keep the previous item's picture.
				if (info != null && info.petThumb != null && !TextUtils.isEmpty(info.petThumb.strUrl)) {
					temp.setAsyncImage(info.petThumb.strUrl);
					temp.setPosition(position);
				} else {
					temp.setImageDrawable(null);
					temp.setAsyncImage(null);
					temp.setPosition(position);
				}
				itemView = temp;
			}
		} catch (Exception e) {
			QZLog.e(TAG,"get view failed:" + QZLog.getStackTraceString(e));
			itemView = null;
		}

		return itemView;
	}

	private IItemCallback mTemplateItemCallback = new IItemCallback() {
		@Override
		public void onItemClicked(int position) {
			if(position>=0 && position < mTemplateList.size() ) {
				CellWAActionResource info =  mTemplateList.get(position);
				if(info!=null) {
					// Offset is -mItemWidth * (0.5 + 4 - 1 - 1) = -2.5 item widths, e.g. -450 px
					// at 180 px, the width of the leading half spacer plus two full spacers; the
					// scroll takes 400 ms.
					mListView.smoothScrollToPositionFromLeftOrRight(position,
							(int) (-mItemWidth*(BLANK_SPACE_WIDTH_RATIO + mInvalidDataNumBefore-1-1)), 400);
				}
			}
				
		}
	};

	HorizontalListView.OnScrollStateChangedListener mOnScrollStateChangedListener = new HorizontalListView.OnScrollStateChangedListener() {
		@Override
		public void onScrollStateChanged(int scrollState) {
			// For state 4097 a pending idle message is replaced by one due 400 ms later, so only
			// the last such report in a burst reaches onListViewScrollIdle.
			if (scrollState == 4097) {
				mHandler.removeMessages(MSG_ON_SCROLL_IDLE);
				mHandler.sendEmptyMessageDelayed(MSG_ON_SCROLL_IDLE, 400);						
			}
			// Remove-then-send collapses change reports that arrive before the handler runs into a
			// single onItemChanged call.
			mHandler.removeMessages(MSG_ON_SCROLL_CHANGED);
			mHandler.sendEmptyMessage(MSG_ON_SCROLL_CHANGED);			
		}
	};

	// 滚动停止时调用
	void onListViewScrollIdle(CellWAActionResource templateInfo) {
		final CellWAActionResource info;
		// A non-null argument is used as the selection directly; with null, the slot cell is read
		// from the list.
		if(templateInfo!=null) {
			info = templateInfo;
		} else {
			int pos = mListView.getFirstVisiblePosition();
			// Adds 3 to the first visible index: at rest with cell 0 first, cells 0 to 2 take 2.5
			// item widths, so cell 3 spans 2.5 to 3.5 widths and its center falls at 3 of the 6
			// widths across, mid-screen.
			pos = pos +(mInvalidDataNumBefore-1);
			// Past the end of the list the selection is left unchanged.
			if (pos >= mTemplateList.size())
				return;
			info = mTemplateList.get(pos);
		}
		
		mLastInfo = mCurrentInfo;
		mCurrentInfo = info;
		setCurrentAction(mCurrentInfo);
	}

	public void setCurrentAction(CellWAActionResource info) {
		if (info != null) {
			// 有效数据处理
			if (info.tmpID == ActionDataAdapter.VALID_ITEM_ID) {
				// For a valid item the camera action is replaced even when petActionSet is null;
				// otherwise the set's first action picks the bones by its UIN and is played.
				WAManager.g().setPetCameraAction(info.petActionSet);
				if (info.petActionSet != null) {
					CellWAActionInfo actInfo = info.petActionSet.getFirstActionInfo();
					if (actInfo != null) {
						WAManager.g().setupBones(actInfo.getStrUin());
						WAManager.g().playAction(actInfo, false, false);
					}
				}
			} else {
				// 其它情况
				WAManager.g().setPetCameraAction(null);
				// Spacers and the default entry clear the camera action and reset bones and action
				// for the logged-in user's UIN.
				String uin = String.valueOf(WAEnvPolicy.g().getLoginUin());
				WAManager.g().setupBones(uin);
				WAManager.g().resetAction(uin);
			}
		}
	}
	
	public int getItemWidth() {
		// Float division then truncation: 1080 px and 1081 px wide screens both give 180.
		return (int)(mContext.getResources().getDisplayMetrics().widthPixels/ITEM_COUNT_ONE_SCREEN);
	}
	
	/**
	 * Throttle state for preGetMoreData: a request goes out when the start offset differs from the
	 * last one or at least VALID_PULL_INTERVAL ms have passed since it.
	 */
	private int lastGetBegin = -1;
	private long lastPullTime = 0;
	public void preGetMoreData() {
		// Counts the action items between the paddings, e.g. 17 cells minus 3 minus 4 gives 10,
		// which becomes the next start offset.
		int validNum = mTemplateList.size() - mInvalidDataNumAfter -mInvalidDataNumBefore;
		// A request needs a positive total, fewer loaded items than that total, and
		// mCurrentPosition past half the list length.
		if(mTotalCnt>0 && validNum < mTotalCnt && mCurrentPosition > mTemplateList.size()/2) {
			if(lastGetBegin !=validNum || (System.currentTimeMillis()- lastPullTime >= VALID_PULL_INTERVAL)) {
				lastGetBegin = validNum;
				lastPullTime = System.currentTimeMillis();
				WARemoteServerManager.getSingleInstance().sendCalbeVelCameraGetActReq(WAEnvPolicy.g().getLoginUin(),
						lastGetBegin, PULL_ACT_PER_TIME);
			}
		}
	}
		
	public void onResult() {
		// TODO: response data here...
		Object srcData = null;
		if (srcData != null && (srcData instanceof WAActRspData)) {
		}
	}

	public void setItemChangedListener(IItemChangedCallback ItemChangedCallback) {
		mItemChangedCallback = ItemChangedCallback;
	}
}
