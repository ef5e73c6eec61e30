/*
 * A grid cell holder for downloadable resources that shows a thumbnail and switches between
 * can-download, downloading and downloaded overlays. Thumbnails come from BitmapCache or are
 * queued on a ResLoadPicThread, and either path ends in updateView, which installs the click
 * listener and picks the overlay. Download updates reach onUpdate, are wrapped as messages for
 * mHandler, and handlerUpdateMsg filters them by mItemId before changing any view. Clicks either
 * start a bound download or report the item to the activity. release drops every view reference,
 * and the null checks in the state methods cover calls made after that.
 */
package com.tencent.qqpicshow.ui.viewholder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.photoedit.app.ReportEvevt;
import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.cache.mem.BitmapCache;
import com.tencent.qqpicshow.model.BatchDownloadable;
import com.tencent.qqpicshow.model.DownloadMsg;
import com.tencent.qqpicshow.model.ResourceHelper;
import com.tencent.qqpicshow.model.thread.ResLoadPicThread;
import com.tencent.qqpicshow.ui.activity.BaseGridLoadPicActivity;
import com.tencent.qqpicshow.ui.view.CenterTips;
import com.tencent.qqpicshow.ui.view.GridViewExt;
import com.tencent.qqpicshow.ui.view.SafeBitmapDrawable;
import com.tencent.qqpicshow.util.Util;
import com.tencent.snslib.connectivity.http.HttpTaskException;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.NetworkUtil;

public class ResCenterSuitePageGridItemHolder extends ViewHolder {
	
	private  static int itemWidth = 0;

	private static final int TYPE_SUITE = 0;
	
	private static final int TYPE_ITEM = 1;
	
	public static final int PIC_WIDTH_IN_DIP = 100;

	public static final int PIC_HEIGHT_IN_DIP = 130;
	
	public static final int PIC_HEIGHT_IN_DIP_113 = 113;

	public static final int HORIZON_MARGIN_IN_DIP = 12;

	public static final int EDGE_MARGIN_IN_DIP = 12;
	
	public static final int HORIZON_MARGIN_IN_DIP_DMOTION = 20;
	
	public static final int EDGE_MARGIN_IN_DIP_DMOTION = 22;

	/**
	 * Edge of the square thumbnail requested in pushInThread, used for both width and height.
	 */
	private static final int PIC_EQUAL_EDGE_IN_DIP = 50;
	
	private static final int DOWNLOAD_END_ICON_DISPLAY_IN_MILL = 500;

	public static final int MSG_CODE_DOWNLOADABLE_STATE = 0;
	public static final int MSG_CODE_DOWNLOADING_STATE = 1;
	public static final int MSG_CODE_DOWNLOADED_STATE = 2;
	public static final int MSG_CODE_UPDATE_MSG = 3;

	private BaseGridLoadPicActivity mActivity;

	private View mView;

	private ImageView mImage;
	
	private ImageView mFullMaskImageView;

	private ProgressBar mProgressBar;

	private View mMaskLayer;

	private ImageView mDownloadIcon;
	
	private ImageView mDownloadFinishTip;

	private volatile  BatchDownloadable mDownloadAble;
	
	/**
	 * Last known need-download flag, set by the thumbnail callback and by the update*State
	 * methods; initView keeps the download icon visible while it is true.
	 */
	private Boolean mIsNeedDownload = false;
	
	private CenterTips mCenterTips;
	
	/**
	 * Item this cell currently shows; compared with DownloadMsg.fromId and with the finish-tip
	 * tag, so work meant for a recycled cell's previous item leaves the views alone.
	 */
	private volatile int mItemId = 0;

	private volatile int mPosition = 0;

	/**
	 * While FAST_MOVING, showDownloadingState makes no view changes.
	 */
	private GridViewExt.MovingState movingState = GridViewExt.MovingState.STOP_MOVING;
	
	private String mClassName = "";
	
	private String mType;

	public void setMovingState(GridViewExt.MovingState movingState) {
		this.movingState = movingState;
	}

	private void setDefaultIcon() {
		mImage.setImageResource(R.drawable.qb_photoedit_default_icon_small);
	}

	/**
	 * Reads the tip's tag before resetting it to -1, then hides tip and mask only if the tag was
	 * null or still equals mItemId. A second pending run therefore reads -1 and, unless mItemId is
	 * -1, changes nothing.
	 */
	private Runnable mTipAnimationRun = new Runnable() {
		public void run() {
			if (mDownloadFinishTip != null) {
				Integer id = (Integer) mDownloadFinishTip.getTag();
				mDownloadFinishTip.setTag(-1);
				if (id == null || id == mItemId) {
					mDownloadFinishTip.setVisibility(View.GONE);
					mFullMaskImageView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Runs on the looper of the thread that created the holder. Besides MSG_CODE_UPDATE_MSG from
	 * onUpdate, the three state codes set overlays directly, with arg1 as the progress and, for
	 * the downloaded code, obj as a Boolean.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CODE_UPDATE_MSG:
				final DownloadMsg downloadMsg = (DownloadMsg) msg.obj;
				if (downloadMsg != null) {
					handlerUpdateMsg(downloadMsg);
				}
				break;
			case MSG_CODE_DOWNLOADABLE_STATE:
				if (mDownloadIcon != null) {
					mDownloadIcon.setVisibility(View.VISIBLE);
				}
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				if (mMaskLayer != null) {
					mMaskLayer.setVisibility(View.GONE);
				}
				break;
			case MSG_CODE_DOWNLOADING_STATE:
				final int progress = msg.arg1;
				if (mDownloadIcon != null) {
					mDownloadIcon.setVisibility(View.GONE);
				}
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(progress);
				}
				if (mMaskLayer != null) {
					mMaskLayer.setVisibility(View.VISIBLE);
				}
				break;
			case MSG_CODE_DOWNLOADED_STATE:
				// A downloadable that still needs downloading ignores a downloaded message.
				if (mDownloadAble != null && mDownloadAble.needDownload()) {
					break;
				}
				// obj must be a non-null Boolean here, since it is unboxed.
				final boolean isDownloadFinish = (Boolean) msg.obj;
				
				if (mDownloadIcon != null) {
					mDownloadIcon.setVisibility(View.GONE);
				}
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				if (mMaskLayer != null) {
					mMaskLayer.setVisibility(View.GONE);
				}
				if(isDownloadFinish) {
					if (mDownloadFinishTip != null) {
						mDownloadFinishTip.setVisibility(View.VISIBLE);
						mFullMaskImageView.setVisibility(View.VISIBLE);
					}

					if (mDownloadFinishTip != null) {
						// post queues the hide without delay and without tagging the tip, unlike
						// showDownloadedState, which tags it and waits
						// DOWNLOAD_END_ICON_DISPLAY_IN_MILL.
						mDownloadFinishTip.post(mTipAnimationRun);
					}
				}
				break;
			}
		}
	};

	/**
	 * Finds each overlay view in the cell layout and takes the activity's shared CenterTips; no
	 * downloadable is bound until bindToDownloadAble.
	 */
	public ResCenterSuitePageGridItemHolder(BaseGridLoadPicActivity activity,
			View view) {
		mActivity = activity;
		mView = view;
		mImage = (ImageView) view.findViewById(R.id.id_imgview);
		
		mFullMaskImageView = (ImageView)view.findViewById(R.id.id_mask_full);
		mProgressBar = (ProgressBar) view.findViewById(R.id.id_progress_bar);
		mMaskLayer = view.findViewById(R.id.id_mask);
		mDownloadIcon = (ImageView) view.findViewById(R.id.id_download_icon);
		mDownloadFinishTip = (ImageView)view.findViewById(R.id.download_finish_tip);
		mDownloadAble = null;
		mCenterTips = mActivity.getCenterTips();
	}

	@SuppressLint("NewApi")
	@TargetApi(8)
	public void initView() {
		setDefaultIcon();
		mView.setOnClickListener(null);
		mMaskLayer.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		if (!mIsNeedDownload){
			mDownloadIcon.setVisibility(View.GONE);
		}
		// Dropping a pending hide keeps the previous item's timer from touching the new item's
		// tip.
		mDownloadFinishTip.removeCallbacks(mTipAnimationRun);
		mDownloadFinishTip.setVisibility(View.GONE);
		mFullMaskImageView.setVisibility(View.GONE);
	}
	
	/**
	 * While a bound download has started, clicks are ignored. If it has not started and still
	 * needs download, a network check runs and the download starts with the progress overlay at 0.
	 * Otherwise, unless the finish tip is showing, the click goes to the activity with the current
	 * id and position.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mDownloadAble != null) {
				TSLog.d("well,null != mDownloadAble");

				if (mDownloadAble.isDownloadStarted()) {
					TSLog.v("onClick, isDownloading..");
					return;
				} else if (mDownloadAble.needDownload()) {
					TSLog.d("needDownload!");
					if (!NetworkUtil.isNetworkAvailable()) {
						mCenterTips.showNetWorkFailure(mActivity);
						return;
					}
					initDownloadingState();

					TSLog.d("start downloading.....");
					mDownloadAble.startDownload();
					return;
				}
			}
			if (mDownloadFinishTip.getVisibility() != View.VISIBLE) {
				mActivity.onItemClicked(mItemId, mPosition);
				TSLog.d("back to main, id:" + mItemId);
			}
		}

	};
	
	/**
	 * updateView reads this field each time it runs, so the replacement applies from the next
	 * updateView on.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		listener = l;
	}
	
	public void setType(String type) {
		mType = type;
	}
	
	/**
	 * Same effect as setItemId.
	 */
	public void setSuiteId(int itemid,int position,String className){
		mItemId = itemid;
		mPosition = position;
		mClassName = className;
	}

	public void setItemId(int itemId,int position,String className) {
		mItemId = itemId;
		mPosition = position;
		mClassName = className;
	}

	@Override
	public void release() {
		TSLog.v("=update! d.value=release");
		removeDownloadable();
		mActivity = null;
		mView = null;
		mImage = null;
		mFullMaskImageView = null;
		mProgressBar = null;
		mMaskLayer = null;
		mDownloadIcon = null;
		mDownloadFinishTip = null;
	}

	/**
	 * Null is logged and ignored, leaving any earlier binding in place. Registering this holder as
	 * a state listener is what makes onUpdate receive progress.
	 */
	public void bindToDownloadAble(BatchDownloadable downloadable) {
		if (downloadable == null) {
			TSLog.w("downloadable is null!");
			return;
		}
		mDownloadAble = downloadable;
		mDownloadAble.addStateListener(this);
	}

	public void removeDownloadable() {
        TSLog.v("=update! d.value=removeDownloadable");
		if (mDownloadAble != null) {
			mDownloadAble.removeViewListener();
			mDownloadAble = null;
		}

	}

	/**
	 * Returns true only when the cache holds a non-recycled bitmap for url; it then shows it and
	 * calls updateView.
	 */
	public boolean setBitmapWithCacheUrl(String url, String resurl,ResLoadPicThread loadThread) {
		Bitmap bitmap = BitmapCache.get(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			mImage.setImageDrawable(new SafeBitmapDrawable(mActivity, bitmap));
			// needDownload is the negation of the local-copy check: a resurl with a local copy
			// gives false, one without gives true.
			updateView(url, mClassName,mPosition,ResourceHelper.existLocalUrl(resurl) ? false : true);
			return true;
		} else {
			return false;
		}
	}

	public void setBitmapWithLocalUrl(final String url, final String resurl,final ResLoadPicThread loadThread) {
		if (setBitmapWithCacheUrl(url, resurl,loadThread)) {
			return;
		} else {
			pushInThread(url,resurl, loadThread);
		}
	}

	/**
	 * Queues a square load request sized from PIC_EQUAL_EDGE_IN_DIP in pixels. The callbacks read
	 * mClassName and mPosition when they fire, not when the request is made, so a setItemId in
	 * between changes what updateView receives. A failure hides the download icon only when a
	 * downloadable is bound.
	 */
	private void pushInThread(final String url, final String resurl,final ResLoadPicThread loadThread) {
		final ResLoadPicThread.LoadPicData data = new ResLoadPicThread.LoadPicData();
		data.url = url;
		data.resurl = resurl;
		data.view = mImage;
		data.view.setTag(url);
		data.type = 1;
		data.w = Util.dip2px(Configuration.getApplication(),PIC_EQUAL_EDGE_IN_DIP);
		data.h = Util.dip2px(Configuration.getApplication(), PIC_EQUAL_EDGE_IN_DIP);
		data.handler = new ResLoadPicThread.LoadPicData.CallBack() {

			@Override
			public void onSuccess(boolean needDownload) {
				TSLog.d("onSuccess back" );
				mIsNeedDownload = needDownload;
				updateView(url, mClassName,mPosition,needDownload);
			}

			@Override
			public void onFail() {
				TSLog.w("Fail to download thumb,url:" + url
						+ " retry count:" + data.count);
				if (mDownloadAble != null) {
					mDownloadIcon.setVisibility(View.GONE);
				}
			}
		};
		loadThread.produce(data);
	}

	/**
	 * Installs the click listener, then picks an overlay. With a bound downloadable and
	 * needDownload true, a started download restores the progress bar and mask at
	 * getDownloadState(), and an unstarted one shows the download icon. Every other case clears
	 * the download overlays. Content descriptions are set only for the two download_key types,
	 * with a 1-based position, so position 0 is read as 1.
	 */
	private void updateView(String url, String className, int position, boolean needDownload) {
		if (mView != null){
			mView.setOnClickListener(listener);
		}
		if (mDownloadAble != null && needDownload) {
			if (mDownloadAble.isDownloadStarted()) {
				if (mProgressBar != null) {
					mProgressBar.setProgress(mDownloadAble.getDownloadState());
					mProgressBar.setVisibility(View.VISIBLE);
				}
				if (mMaskLayer != null) {
					mMaskLayer.setVisibility(View.VISIBLE);
				}
				mDownloadAble.setDownloadState(mDownloadAble.getDownloadState());
			} else {
				if (mView != null) {					
					if ("download_key_item".equals(mType)) {
						mView.setContentDescription(String.format(
								Constants.HELP_ITEM_DOWNLOAD, className,
								position + 1));
					} else if ("download_key_frame".equals(mType)) {
						mView.setContentDescription(String.format(
								Constants.HELP_FRAME_DOWNLOAD, className,
								position + 1));
					}
				}
				updateCanDownloadState();
			}
		} else {
			if (mView != null) {
				if ("download_key_item".equals(mType)) {
					mView.setContentDescription(String.format(
							Constants.HELP_ITEM_USE, className,
							position + 1));
				} else if ("download_key_frame".equals(mType)) {
					mView.setContentDescription(String.format(
							Constants.HELP_FRAME_USE, className,
							position + 1));
				}
			}
			updateNoDownloadState();
		}
	}
	
	private void updateCanDownloadState() {
		if (mDownloadIcon != null && mDownloadIcon.getVisibility() != View.VISIBLE) {
			mDownloadIcon.setVisibility(View.VISIBLE);
		}
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (mMaskLayer != null) {
			mMaskLayer.setVisibility(View.GONE);
		}
		mIsNeedDownload = true;
	}
	
	private void updateNoDownloadState() {
		if (mDownloadIcon != null && mDownloadIcon.getVisibility() != View.GONE) {
			mDownloadIcon.setVisibility(View.GONE);
		}
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (mMaskLayer != null) {
			mMaskLayer.setVisibility(View.GONE);
		}
		mIsNeedDownload = false;
	}

	/**
	 * 100 shows the finished state; 1 to 99 with isDownloading shows progress; anything else shows
	 * the download icon, for example 0, or 50 with isDownloading false.
	 */
	public void showByDownloadableState(int progress, boolean isDownloading) {
		TSLog.v("showByDownloadableState, downloading:" + isDownloading);
		TSLog.v("progress:" + progress);				
		if (progress == 100) {
			showDownloadedState(true);
		} else if (progress > 0 && progress < 100 &&  isDownloading) {
			showDownloadingState(progress);
		} else {
			showCanDownloadState();
		}
	}

	public void showDownloadingState(int progress) {
		TSLog.v("set to downloading state... progress:" + progress);
		if (movingState != GridViewExt.MovingState.FAST_MOVING) {
			if (mDownloadIcon != null) {
				mDownloadIcon.setVisibility(View.GONE);
			}
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(progress);
			}
			if (mMaskLayer != null) {
				mMaskLayer.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Shows the progress overlay at 0 right after a click, before any progress message arrives.
	 */
	private void initDownloadingState() {
	    showDownloadingState(0);
	}

	public void showCanDownloadState() {
		if (mDownloadIcon != null) {
			mDownloadIcon.setVisibility(View.VISIBLE);
		}
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (mMaskLayer != null) {
			mMaskLayer.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns at once without a bound downloadable or while it still needs download, so it does
	 * nothing after removeDownloadable. With isDownloadFinish true it shows the finish tip and
	 * full mask, tags the tip with mItemId and schedules mTipAnimationRun 500 ms later; item types
	 * also report a paster download event.
	 */
	public void showDownloadedState(boolean isDownloadFinish) {
		TSLog.d("set to finished state.");
		if (mDownloadAble == null || mDownloadAble.needDownload()) {
			return;
		}
		if (mDownloadIcon != null) {
			mDownloadIcon.setVisibility(View.GONE);
		}
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (mMaskLayer != null) {
			mMaskLayer.setVisibility(View.GONE);
		}
		if(isDownloadFinish) {
			if (mDownloadFinishTip != null && mFullMaskImageView != null) {
				mDownloadFinishTip.setVisibility(View.VISIBLE);
				mFullMaskImageView.setVisibility(View.VISIBLE);
			}
			if (mDownloadFinishTip != null && mTipAnimationRun != null) {
				mDownloadFinishTip.setTag(mItemId);
				mDownloadFinishTip.postDelayed(mTipAnimationRun,
						DOWNLOAD_END_ICON_DISPLAY_IN_MILL);
			}
			if (mView != null && "download_key_item".equals(mType)) {
				mView.setContentDescription(String.format(Constants.HELP_ITEM_USE, mClassName, mPosition+1));
				ReportEvevt.reportController_reportClickEvent("P_CliOper",
						"SNS", "", "Time_Pic", "Download_paster", 0, 0,
						String.valueOf(mItemId), "", "", "");
			} else if (mView != null && "download_key_frame".equals(mType)) {
				mView.setContentDescription(String.format(Constants.HELP_FRAME_USE, mClassName, mPosition+1));
			}
		}
	}

    /**
     * Always passes false, so only the overlays are cleared, with no finish tip, description
     * change or report.
     */
    public void showNoNeedDownload(boolean isDownloadFinish) {
		showDownloadedState(false);
    }

	/**
	 * Code 90001 shows the shared network-failure tip; any other code shows the library's message
	 * as a top toast. Either way the downloadable is marked not downloading and the download icon
	 * is shown.
	 */
	private void showDownloadError(int errCode) {
		String errStr = HttpTaskException.getErrorMessage(errCode);
		TSLog.d("set to download error state, errCode:" + errCode + ",errMsg:"
				+ errStr);
		if (90001 == errCode) {
			if (mActivity != null) {
				mCenterTips.showNetWorkFailure(mActivity);
			}
		} else {
			if (mActivity != null) {
				mActivity.showToast(errStr, Gravity.TOP);
			}
		}
		if (mDownloadAble != null) {
			mDownloadAble.setDownloadingState(false);
		}
		showCanDownloadState();
	}

	public ImageView getmDownloadIcon() {
		return mDownloadIcon;
	}

	@Override
	public void onUpdate(DownloadMsg downloadMsg) {
		TSLog.d("holder-onUpdate,d.value=" + downloadMsg.value);
		Message message = new Message();
		message.what = MSG_CODE_UPDATE_MSG;
		message.obj = downloadMsg;
		mHandler.sendMessage(message);
	}

	/**
	 * fromId -1 applies to every cell; any other id must equal mItemId. Unbound holders pass
	 * isDownloading false, so a value of 40 shows the download icon, and 100 reaches
	 * showDownloadedState, which returns at once without a downloadable. For error messages, value
	 * is the error code.
	 */
	private void handlerUpdateMsg(DownloadMsg downloadMsg) {
		TSLog.v(hashCode() + "update! d.value" + mItemId + ",,,form" + downloadMsg.fromId);
		if (downloadMsg.fromId != -1
				&& downloadMsg.fromId != mItemId) {// 如果不是当前id就不改变显示状态
			return;
		}
		if (downloadMsg.isProgress()) {
			if (mDownloadAble != null) {
				// a zero progress update leaves a bound item's state unchanged
				if (downloadMsg.value != 0) {
					showByDownloadableState(downloadMsg.value, mDownloadAble.isDownloadStarted());
				}
			} else {
				showByDownloadableState(downloadMsg.value, false);
			}
			// Unbinding comes after the state change because showDownloadedState needs
			// mDownloadAble to show the finish tip.
			if (downloadMsg.value == 100) {
				removeDownloadable();
			}
		} else if (downloadMsg.isError()) {
			TSLog.e("download error... d.type:" + downloadMsg.type + ",d.value:"
					+ downloadMsg.value);
			showDownloadError(downloadMsg.value);
		}
	}
}
