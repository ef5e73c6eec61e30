/*
 * Loads a source image named by the launching intent, lets the user decorate it with stickers,
 * text bubbles, frames and a doodle layer, then writes the result to a destination path and hands
 * control back to the caller. Most cross-component events go through mHandler: PhotoEditView
 * receives the handler and can post selection, frame-position and deletion messages, while the
 * activity posts its own load, save and delete messages onto the same queue. Startup is a chain:
 * onCreate validates paths and builds views, the first window focus sends LOAD_ITEM, a
 * global-layout listener then runs scaleBgImg to load the bitmap, set frame data and place cover
 * views, and a delayed CONVERT_TO_DIY_MODE finally enables the tabs and the save button. mNeedSave
 * records whether anything changed; it decides between copying the source file and rendering a new
 * image on save, and whether leaving asks for confirmation.
 */
package com.tencent.qqpicshow.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.photoedit.app.ReportEvevt;
import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.CloudDrawManager;
import com.tencent.qqpicshow.mgr.PreferenceManager;
import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.mgr.ResourceManager;
import com.tencent.qqpicshow.model.CloudTextElement;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.FrameManager;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemImageMsg;
import com.tencent.qqpicshow.model.ItemManager;
import com.tencent.qqpicshow.model.PreferenceStore;
import com.tencent.qqpicshow.ui.adapter.DecoFrameAdapter;
import com.tencent.qqpicshow.ui.dialog.AbstractDialog;
import com.tencent.qqpicshow.ui.dialog.CAlertDialog;
import com.tencent.qqpicshow.ui.doodle.DoodleBar;
import com.tencent.qqpicshow.ui.doodle.DrawableImageView;
import com.tencent.qqpicshow.ui.view.DecoControl;
import com.tencent.qqpicshow.ui.view.DecoIconView;
import com.tencent.qqpicshow.ui.view.NewItemImageView;
import com.tencent.qqpicshow.ui.view.PhotoEditView;
import com.tencent.qqpicshow.util.FileType;
import com.tencent.qqpicshow.util.SDCardUtil;
import com.tencent.qqpicshow.util.Util;
import com.tencent.mobileqq.widget.wheel.AbstractWheelTextAdapter;
import com.tencent.mobileqq.widget.wheel.WheelView;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.BitmapUtil;
import com.tencent.snslib.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The screen metrics, savedIntent, mCenterTips, mIsForground, showToast, the loading-view helpers
 * and gotoActivityForResult used below are not declared here and so are inherited from
 * BaseActivity.
 */
public class DressActivity extends BaseActivity {
	/**
	 * Message.what codes for mHandler. Codes this class never sends itself, such as
	 * NOTIFY_FRAME_IMG_POS, NOTIFY_BG_IMG_FRAME_DATA or ITEM_IMG_SELECTED, can only arrive from
	 * holders of the handler, which initUI passes to PhotoEditView.
	 */
	public static final int LOAD_ITEM = 0;
	public static final int SAVE_PIC_SUCCESS = 1;
	public static final int NOTIFY_FRAME_IMG_POS = 3;
	public static final int NOTIFY_NEED_SAVE = 4;
	public static final int NOTIFY_BG_IMG_FRAME_DATA = 5;
	public static final int ITEM_IMG_SELECTED = 6;
	public static final int DELETE_IMG_VIEW = 7;
	public static final int IMAGE_CLICKED = 8;
	public static final int HIDE_LOAD_DIALOG = 9;
	public static final int CLEAR_IMG_SELECTED_STATE = 10;
	public static final int SAVE_PIC_CLEAR_IMG_STATE_SUCCESS = 13;
	public static final int DEL_ITEM_AFTER_ANIM = 14;
	/**
	 * Compared against PhotoEditView.getItemCount() before opening the item picker; at 15 items
	 * the picker is not opened and a toast is shown instead.
	 */
	public static final int ITEM_PIC_COUNT_LIMIT = 15;
	public static final int ITEM_IMG_OPERATE_RECORD = 16;
	/**
	 * Compared against getTextItemCount() before a new text bubble is added; the fifth bubble is
	 * the last one allowed.
	 */
	public static final int TEXT_PIC_COUNT_LIMIT = 5;
	public static final int BACKGROUD_LONGCLICKED = 22;
	/**
	 * Request codes passed to gotoActivityForResult and matched in onActivityResult.
	 */
	public static final int JUMP_TO_RESCENTER_REQUESTCODE = 21;
	public static final int CHANGE_LBS = 15;
	public static final int CHANGE_CLOUD_TEXT = 30;
	public static final int CONVERT_TO_DIY_MODE = 29;
	public static final int ITEM_OUT_OF_BOUND = 28;
	public static final int REQUEST_FRAME = 25;
	public static final int REQUEST_ITEM = 26;
	public static final int TEXT_REQUESTCODE = 17;
	public static final int CUSTOMTEXT_RESULTCODE = 18;
	public static final int CLOUDTEXT_RESULTCODE = 20;
	/**
	 * Static, so it is shared by every instance; onCreate overwrites it from the "current_uin"
	 * extra and it is appended to the timer preference key, keeping one stored timer choice per
	 * value.
	 */
	public static String uin = "123456";
	/**
	 * Read from the "request_type" extra (default 9); when mEntryType is 1 it picks the back and
	 * save button labels in initUI for the values 8, 9 and 10.
	 */
	private int mSecertType = 9;
	/**
	 * Destination for the saved image; onCreate returns early when it is null or blank.
	 */
	private String dstPath;
	/**
	 * Source image path; onCreate requires that it exists and is an image file, and scaleBgImg
	 * loads it into PhotoEditView.
	 */
	private String filePath;
	/**
	 * Only the value 1 shows the timer selector and the alternative button labels.
	 */
	private int mEntryType = 0;
	/**
	 * True while the bottom tool panel is expanded; showTab and hideTab flip it, and initDoodleBar
	 * uses it to choose between the live doodle view and a static snapshot.
	 */
	private boolean mIsTabShow = false;
	/**
	 * Tag of the last tab tapped; together with mIsTabShow it makes a second tap on the expanded
	 * tab collapse the panel.
	 */
	private String mCurTabTag = "text";
	private HorizontalScrollView svContainer;
	private LinearLayout mDecoLayout;
	private DecoControl frameDecoControl;
	/**
	 * Applied once to the frame list the first time the frame tab opens, then set to -1 so later
	 * openings keep the user's choice; it starts at 0.
	 */
	private int initialFrameIndex;
	private RelativeLayout mScrollRelativeLayout;
	private RelativeLayout mTimerSelectLayout;
	private RelativeLayout mTabLayout;
	private DoodleBar mDoodleBar;
	private DrawableImageView mDoodleView;
	private TextView mTimerSelectText;
	private ImageView mXImageView;
	/**
	 * Ensures onWindowFocusChanged sends LOAD_ITEM only on the first focus change.
	 */
	private boolean mLoadItemSucceed;
	private ItemManager mItemManager;
	private DecoFrameAdapter decoFrameListAdapter;
	/**
	 * Gate for tab clicks. Only the doodle tab clears it; it is set back by showTab when the panel
	 * is already expanded or by convertToDiyMode, which follows LOAD_ITEM after a 500 ms delay.
	 */
	private boolean mIsTabChangFinish = true;
	/**
	 * Set by every editing action and cleared only after a successful save; an unchanged photo is
	 * saved by copying the source file and can be left without a confirmation dialog.
	 */
	private boolean mNeedSave = false;
	/**
	 * Looked up by item uuid to fetch the previous text when a text bubble is edited again.
	 */
	private Map<String, String> mCustomTextMap = new HashMap<String, String>();
	/**
	 * Holds the transform matrix of a text view, keyed by uuid, taken when its editor is opened.
	 */
	private HashMap<String, Matrix> mTextMatrixMap = new HashMap<String, Matrix>();
	/**
	 * Snapshot shown in mXImageView while the panel is collapsed; this class owns it and recycles
	 * it before replacing it and in onDestroy.
	 */
	private Bitmap mXImageBitmap = null;
	private TextView mBackText;
	private WheelView wheelView;
	private TextView mSaveText;
	private RelativeLayout mParentLayout;
	private View mHideView;
	private ImageView mTopCoverImg;
	private ImageView mBottomCoverImg;
	private ImageView mLeftCoverImg;
	private ImageView mRightCoverImg;
	/**
	 * Bounds of the background image from NOTIFY_BG_IMG_FRAME_DATA; addCurrentFrameItem rebuilds
	 * the covers from them when the selected frame is null.
	 */
	private int mBgLeft;
	private int mBgTop;
	private int mBgRight;
	private int mBgBottom;
	private String mPreSavePath; // 保存的当前图片地址
	/**
	 * Status and title bar heights measured in onWindowFocusChanged; statusBarHeight and
	 * titleBarHeight below hold the same measurement taken by getBarHeight.
	 */
	private int mStatusBarHeight;
	private int mTitleBarHeight;
	private int statusBarHeight;
	private int titleBarHeight;
	/**
	 * Frame margins from the last NOTIFY_FRAME_IMG_POS message, in PhotoEditView coordinates.
	 */
	private int mFrameLeft;
	private int mFrameTop;
	private int mFrameBottom;
	/**
	 * Cached lazily from PhotoEditView's measured height when first needed (a value of 0 means not
	 * yet cached); addCoverImg uses it as the bottom edge when sizing the bottom cover.
	 */
	private int mEffectLayoutMeasuredHeight;
	private String mPreTextContent;
	private PhotoEditView mPhotoEditView;
	private View wheelViewLayout;
	/**
	 * Registered by LOAD_ITEM and removed at the start of scaleBgImg, so each LOAD_ITEM leads to
	 * exactly one scaleBgImg call on the next layout pass.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
	private ImageView mTabItem;
	private ImageView mTabFrame;
	private ImageView mTabDoodle;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity and every case runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Defers scaleBgImg to the next global layout so measured sizes are current;
			// requestLayout forces that pass. Sent on first focus and after showTab or hideTab
			// change the panel height, so covers and frame data are recomputed each time.
			case LOAD_ITEM:
				TSLog.d("NET_LOAD_ITEM_SUCCESS");
				mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						scaleBgImg();
					}
				};
				mPhotoEditView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
				mPhotoEditView.requestLayout();
				break;
			// msg.obj is the result from savePicWithCanvas: null means failure, two sentinel
			// strings report storage problems, and any other value is taken as the saved path.
			case SAVE_PIC_SUCCESS: {
				String path = (String) msg.obj;
				// Restores the controls that the save click disabled, marks the photo as still
				// unsaved, then still returns to the caller with code 104.
				if (path == null) {
					TSLog.d("保存失败");
					showToast("保存失败,请重试");
					dismissLoadingView();
					mNeedSave = true;
					updateHideViewInterceptTouchEvent(false);
					mSaveText.setClickable(true);
					mBackText.setClickable(true);
					mTimerSelectLayout.setClickable(true);
					updateDeleteButtonState(0, true);
					updateDecoLayoutButton(true);
					mPhotoEditView.updateBgTouchMode();
					returnToQQ(104);
					break;
				}
				// Sentinels are compared by value with equals; both restore the controls through
				// restoreSaveControls but stay on this screen.
				if ("sdcard_out".equals(path)) {
					TSLog.d("存储卡被拔出，保存失败");
					restoreSaveControls();
					showSdAlertDialog();
					break;
				}
				if ("sdcard_not_enough".equals(path)) {
					TSLog.d("存储卡空间不足，无法保存");
					restoreSaveControls();
					showToast("存储卡空间不足，无法保存");
					break;
				}
				// Success records the frame history, clears mNeedSave and returns with -1, the
				// value of Activity.RESULT_OK.
				TSLog.d("保存成功");
				dismissLoadingView();
				mPhotoEditView.updateFrameHistory();
				mNeedSave = false;
				returnToQQ(-1);
				break;
			}
			// Sizes the background image view to the frame and places covers around it. Example:
			// left margin 20 and width 400 give frame_right 420; a measured height of 800 and
			// bottom margin 100 give frame_bottom 700.
			case NOTIFY_FRAME_IMG_POS: {
				ItemImageMsg itemImageMsg = (ItemImageMsg) msg.obj;
				mFrameLeft = (int) itemImageMsg.left_margin;
				mFrameTop = (int) itemImageMsg.top_margin;
				mFrameBottom = (int) itemImageMsg.bottom_margin;
				getBarHeight();
				int frame_left = mFrameLeft;
				if (titleBarHeight < 0) {
					titleBarHeight = 0;
				}
				if (statusBarHeight < 0) {
					statusBarHeight = 0;
				}
				int frame_right = mFrameLeft + (int) itemImageMsg.width;
				if (mEffectLayoutMeasuredHeight == 0) {
					mEffectLayoutMeasuredHeight = mPhotoEditView.getMeasuredHeight();
				}
				int frame_bottom = mEffectLayoutMeasuredHeight - mFrameBottom;
				// The bottom edge passed here is the screen height less both bars and the tool
				// panel, the same formula setDefaultFrameData uses.
				mPhotoEditView.setFrameData(
						(int) itemImageMsg.left_margin,
						(int) itemImageMsg.top_margin,
						mScreenWidth - (int) itemImageMsg.right_margin,
						mScreenHeight - mTitleBarHeight - mStatusBarHeight - mScrollRelativeLayout.getMeasuredHeight());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) itemImageMsg.width,
						(int) itemImageMsg.height);
				params.alignWithParent = true;
				params.leftMargin = frame_left;
				params.topMargin = mFrameTop;
				mPhotoEditView.getPicBgImg().setLayoutParams(params);
				addCoverImg((int) itemImageMsg.width, (int) itemImageMsg.height, frame_left, mFrameTop,
						frame_right, frame_bottom);
				break;
			}
			case NOTIFY_NEED_SAVE:
				mNeedSave = true;
				break;
			// Stores the background bounds, then covers everything outside a centered 3:4 region
			// using integer division.
			case NOTIFY_BG_IMG_FRAME_DATA: {
				ItemImageMsg item_msg = (ItemImageMsg) msg.obj;
				mBgLeft = (int) item_msg.left_margin;
				mBgTop = (int) item_msg.top_margin;
				mBgRight = mBgLeft + (int) item_msg.width;
				if (mEffectLayoutMeasuredHeight == 0) {
					mEffectLayoutMeasuredHeight = mPhotoEditView.getMeasuredHeight();
				}
				mBgBottom = mBgTop + (int) item_msg.height;
				int detect_left = 0;
				int detect_top = 0;
				int effect_width = mPhotoEditView.getMeasuredWidth();
				int effect_height = mPhotoEditView.getHeight();
				// 按3:4的比例计算可编辑区域
				if (effect_width * 4 > effect_height * 3) {
					detect_left = (effect_width - effect_height * 3 / 4) / 2;
					effect_width -= detect_left * 2;
				} else {
					detect_top = (effect_height - effect_width * 4 / 3) / 2;
					effect_height -= detect_top * 2;
				}
				addCoverImg(effect_width, effect_height, detect_left, detect_top, detect_left + effect_width,
						detect_top + effect_height);
				break;
			}
			// Selecting an item marks the photo as changed and refreshes the selection display.
			case ITEM_IMG_SELECTED: {
				ItemImageMsg img_msg = (ItemImageMsg) msg.obj;
				mPhotoEditView.setCurSelectedItemImgUUID(img_msg.uuid);
				clearItemImageSelectedState();
				mNeedSave = true;
				break;
			}
			// arg1 carries the item type taken from PhotoEditView.mItemTypeMap; the view is moved
			// from PhotoEditView into mParentLayout before the animation so it can travel to the
			// delete button in the tool panel.
			case DELETE_IMG_VIEW: {
				ItemImageMsg itemMsg = (ItemImageMsg) msg.obj;
				NewItemImageView imgView = mPhotoEditView.getItemView(itemMsg.uuid);
				// 删除动画的终点为删除按钮的中心
				int animation_end_x = mDecoLayout.findViewById(R.id.delete).getLeft()
						+ mDecoLayout.findViewById(R.id.delete).getMeasuredWidth() / 2
						+ (mScreenWidth - mDecoLayout.getMeasuredWidth()) / 2;
				int animation_end_y = mScreenHeight - mTabLayout.getMeasuredHeight()
						- mDecoLayout.getMeasuredHeight() / 2 - mStatusBarHeight;
				// deleteItem disabled save and back, so they must be re-enabled when no view
				// exists for the uuid.
				if (imgView == null) {
					mSaveText.setClickable(true);
					mBackText.setClickable(true);
					showToast("删除失败,请重试");
					break;
				}
				mPhotoEditView.removeView(imgView);
				// addView throws IllegalStateException if the child already has a parent, so any
				// earlier attachment to mParentLayout is removed first; exceptions here are
				// ignored.
				try {
					mParentLayout.removeView(imgView);
				} catch (Exception e) {
				}
				mParentLayout.addView(imgView);
				AnimationSet set = getDelAnimationSet(imgView, itemMsg, msg.arg1, animation_end_x, animation_end_y);
				imgView.startAnimation(set);
				break;
			}
			case IMAGE_CLICKED: {
				ItemImageMsg item_image_msg = (ItemImageMsg) msg.obj;
				String uuid = item_image_msg.uuid;
				// A tap on an already selected item opens the text editor only for item type 0;
				// other item types ignore the second tap.
				if (uuid.equals(mPhotoEditView.getCurSelectedItemImgUUID())) {
					// 再次点击已选中的文字素材时进入文字编辑
					if (mPhotoEditView.getCurSelectedItemType().intValue() == 0) {
						NewItemImageView new_imgView = mPhotoEditView.getItemView(item_image_msg.uuid);
						if (new_imgView != null) {
							// The current matrix and text are captured before leaving, and the
							// uuid goes with the intent so onActivityResult can replace this
							// bubble rather than add a new one.
							mTextMatrixMap.put(item_image_msg.uuid, new_imgView.getMyMatrix());
							mPreTextContent = mCustomTextMap.get(mPhotoEditView.getCurSelectedItemImgUUID());
							String pattern = mPhotoEditView.getCloudTextPattern(item_image_msg.uuid);
							editText(mPreTextContent, new_imgView.getUUID(), pattern);
						}
					}
					break;
				}
				// A first tap selects the item and enables the delete button.
				mPhotoEditView.setCurSelectedItemImgUUID(uuid);
				updateDeleteButtonState(1, true);
				clearItemImageSelectedState();
				break;
			}
			case CLEAR_IMG_SELECTED_STATE:
				// An empty uuid means nothing is selected; deleteItem and the item tab treat a
				// blank uuid as no selection.
				mPhotoEditView.setCurSelectedItemImgUUID("");
				clearItemImageSelectedState();
				break;
			// Posted 200 ms after the save click so the disabled controls and loading view are
			// shown before the save runs; onPause removes it if it is still pending.
			case SAVE_PIC_CLEAR_IMG_STATE_SUCCESS:
				onClickSave();
				break;
			// Runs after the delete animation: item touch is restored, the view leaves
			// mParentLayout, the item is removed from PhotoEditView by type and uuid, and the
			// delete button stays enabled only while items remain.
			case DEL_ITEM_AFTER_ANIM: {
				ItemImageMsg delMsg = (ItemImageMsg) msg.obj;
				NewItemImageView delView = mPhotoEditView.getItemView(delMsg.uuid);
				if (delView != null) {
					mPhotoEditView.updateItemReceiveTouch(true);
					mParentLayout.removeView(delView);
					mPhotoEditView.removeItem(msg.arg1, delMsg.uuid);
					mSaveText.setClickable(true);
					mBackText.setClickable(true);
					mPhotoEditView.setCurSelectedItemImgUUID("");
					clearItemImageSelectedState();
					if (mPhotoEditView.getViewMap().size() > 0) {
						System.out.println("mPhotoEditView.getViewMap().size():" + mPhotoEditView.getViewMap().size());
						updateDeleteButtonState(1, true);
					} else {
						System.out.println("mPhotoEditView.getViewMap().size():" + mPhotoEditView.getViewMap().size());
						updateDeleteButtonState(0, false);
					}
				}
				break;
			}
			case ITEM_IMG_OPERATE_RECORD: {
				ItemImageMsg record_msg = (ItemImageMsg) msg.obj;
				if (record_msg != null && record_msg.uuid != null) {
					mPhotoEditView.setCurSelectedItemImgUUID(record_msg.uuid);
					clearItemImageSelectedState();
				}
				break;
			}
			// An item dragged out of bounds is selected and then goes through the same animated
			// deletion as a tap on delete.
			case ITEM_OUT_OF_BOUND: {
				ItemImageMsg outBoundMsg = (ItemImageMsg) msg.obj;
				if (outBoundMsg != null && outBoundMsg.uuid != null) {
					mPhotoEditView.setCurSelectedItemImgUUID(outBoundMsg.uuid);
					clearItemImageSelectedState();
					deleteItem();
				}
				break;
			}
			// Final startup step, posted by scaleBgImg with a 500 ms delay.
			case CONVERT_TO_DIY_MODE:
				convertToDiyMode();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Undoes what the save click disabled; used when storage is missing or full and the user stays
	 * on this screen.
	 */
	private void restoreSaveControls() {
		dismissLoadingView();
		updateHideViewInterceptTouchEvent(false);
		mSaveText.setClickable(true);
		mBackText.setClickable(true);
		mTimerSelectLayout.setClickable(true);
		updateDeleteButtonState(0, true);
		updateDecoLayoutButton(true);
		mPhotoEditView.updateBgTouchMode();
	}

	/**
	 * Replaces the touch listener on mHideView; with true every touch reaching that view is
	 * consumed. onClickSave sets it true, and failed saves and onResume set it back to false.
	 */
	private void updateHideViewInterceptTouchEvent(final boolean interceptTouch) {
		if (mHideView != null) {
			mHideView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return interceptTouch;
				}
			});
		}
	}

	/**
	 * 清理底图上素材的选中状态
	 */
	private void clearItemImageSelectedState() {
		mPhotoEditView.clearItemImageSelectedState();
	}

	/**
	 * The visible display frame's top is the status bar height, and the content view's top minus
	 * that is the title bar height. Example: a frame top of 50 with the content top at 50 gives a
	 * title bar of 0. This runs on every focus change, but LOAD_ITEM is sent only the first time.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		mStatusBarHeight = rect.top;
		int contentViewTop = window.findViewById(android.R.id.content).getTop();
		mTitleBarHeight = contentViewTop - mStatusBarHeight;
		if (!mLoadItemSucceed) {
			TSLog.d("NET_LOAD_ITEM_SUCCESS");
			mHandler.sendEmptyMessage(LOAD_ITEM);
			mLoadItemSucceed = true;
		}
	}

	/**
	 * Default frame: full screen width, starting one pixel below both bars and ending above the
	 * tool panel. titleBarHeight and statusBarHeight are only set by getBarHeight, so before that
	 * runs the top is 1.
	 */
	private void setDefaultFrameData() {
		if (titleBarHeight < 0) {
			titleBarHeight = 0;
		}

		if (statusBarHeight < 0) {
			statusBarHeight = 0;
		}

		if (mEffectLayoutMeasuredHeight == 0) {
			mEffectLayoutMeasuredHeight = mPhotoEditView.getMeasuredHeight();
		}

		mPhotoEditView.setFrameData(
				0,
				titleBarHeight + statusBarHeight + 1,
				mScreenWidth,
				mScreenHeight - mTitleBarHeight - mStatusBarHeight - mScrollRelativeLayout.getMeasuredHeight());
	}

	/**
	 * Resets the frame data before PhotoEditView clears its items.
	 */
	private void clearItem() {
		setDefaultFrameData();
		mPhotoEditView.clearItem();
	}

	/**
	 * zoomFactor scales new stickers to the width left between the side covers, normalised to a
	 * density of 1.5. Example: width 1080 with no side covers at density 3 gives 1080 * 1.5 / 3 =
	 * 540, so the factor is 0.9; widths of 600 or more give 1.0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		int width = mPhotoEditView.getWidth();
		int width_padding = width - mLeftCoverImg.getWidth() - mRightCoverImg.getWidth();
		if (mScreenDensity > 1.5f) {
			width_padding = Math.round(width_padding * 1.5f / mScreenDensity);
		}
		float zoomFactor = width_padding >= 600 ? 1.0f : (float) width_padding / 600f;

		// The editor's pattern string is parsed as an int, so a non-numeric value throws
		// NumberFormatException; only pattern 0 passes a context to drawText. The returned uuid is
		// the key for the stored pattern.
		if (requestCode == TEXT_REQUESTCODE) {
			mNeedSave = true;
			if (intent != null) {
				String uuid = intent.getStringExtra("uuid");
				String content = intent.getStringExtra("content");
				String pattern = intent.getStringExtra("pattern");
				int pattern_int = Integer.parseInt(pattern);
				Bitmap textBitmap = CloudTextElement.drawText(content, CloudDrawManager.getInstance(this).getDraw(
						pattern_int), pattern_int == 0 ? this : null);
				String add_uuid = addTextImage(textBitmap, uuid, content, pattern);
				mPhotoEditView.setCloudTextPattern(add_uuid, pattern);
			}
		} else if (requestCode == REQUEST_ITEM) {
			updateDecoLayoutButton(true);
			mSaveText.setClickable(true);
			if (intent != null) {
				mNeedSave = true;
				int id = intent.getIntExtra("result_decoid", 0);
				int position = intent.getIntExtra("result_position", 0);
				Item item = mItemManager.getItem(id);
				if (item != null) {
					addDressItem(item, null, zoomFactor, position);
				}
			}
		} else if (requestCode == REQUEST_FRAME) {
			if (intent != null) {
				mNeedSave = true;
				int id = intent.getIntExtra("result_decoid", 0);
				Frame frame = FrameManager.getInstance().getFrame(id);
				if (frame != null) {
					mNeedSave = true;
					mPhotoEditView.removeFrame();
					mPhotoEditView.addFrame(frame);
					int index = frameDecoControl.getFrameIndexByUrl(frame.getUrl(1));
					if (index > 0) {
						frameDecoControl.setCurrentListIndex(index);
					} else {
						frameDecoControl.unHighlightedCurrentView();
					}
				}
			}
		}
		// Runs for every request code, including unknown ones and null results.
		clearItemImageSelectedState();
	}

	/**
	 * The listener is removed first so this runs once per LOAD_ITEM. resetView reloads filePath
	 * before initDoodleBar reads PhotoEditView's bitmap, and the delayed CONVERT_TO_DIY_MODE
	 * closes the loading view and enables tabs. Because LOAD_ITEM also follows each showTab and
	 * hideTab, the image is reloaded and the covers redrawn on every panel change.
	 */
	private void scaleBgImg() {
		if (mOnGlobalLayoutListener != null) {
			mPhotoEditView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
			mOnGlobalLayoutListener = null;
		}

		mPhotoEditView.resetView(filePath);
		initDoodleBar();

		if (mTitleBarHeight < 0) {
			mTitleBarHeight = 0;
		}

		if (mStatusBarHeight < 0) {
			mStatusBarHeight = 0;
		}

		setDefaultFrameData();
		redrawCoverImgByDetectionView();

		mHandler.sendEmptyMessageDelayed(CONVERT_TO_DIY_MODE, 500);
	}

	/**
	 * Same 3:4 centering as NOTIFY_BG_IMG_FRAME_DATA, but with halves rounded and the right edge
	 * taken from the screen width. Example: 720x1100 gives top = round(140 / 2f) = 70, a height of
	 * 960 and a bottom of 1100 - 70 = 1030.
	 */
	private void redrawCoverImgByDetectionView() {
		int left = 0;
		int top = 0;
		int width = mPhotoEditView.getMeasuredWidth();
		int height = mPhotoEditView.getMeasuredHeight();

		if (width * 4 > height * 3) {
			left = Math.round((width - height * 3 / 4) / 2f);
			width = width - 2 * left;
		} else {
			top = Math.round((height - width * 4 / 3) / 2f);
			height = height - 2 * top;
		}
		addCoverImg(width, height, left, top, mScreenWidth - left, mPhotoEditView.getMeasuredHeight() - top);
	}

	/**
	 * A null current frame means no frame: items are cleared and the covers are rebuilt from the
	 * stored background bounds; otherwise the adapter's frame is added after the clear.
	 */
	private void addCurrentFrameItem() {
		if (decoFrameListAdapter != null) {
			Frame frame = decoFrameListAdapter.getCurrentFrame();
			if (frame == null) {
				clearItem();
				removeCoverImg();
				addCoverImg(mBgRight - mBgLeft, mBgBottom - mBgTop, mBgLeft, mBgTop, mBgRight, mBgBottom);
			} else {
				clearItem();
				mPhotoEditView.addFrame(frame);
			}
		}

	}

	/**
	 * Nulls the cover fields so the next addCoverImg creates fresh views, and hides the four
	 * covers declared in the layout.
	 */
	private void removeCoverImg() {
		if (mLeftCoverImg != null) {
			mPhotoEditView.removeView(mLeftCoverImg);
			mLeftCoverImg = null;
		}

		if (mTopCoverImg != null) {
			mPhotoEditView.removeView(mTopCoverImg);
			mTopCoverImg = null;
		}

		if (mRightCoverImg != null) {
			mPhotoEditView.removeView(mRightCoverImg);
			mRightCoverImg = null;
		}

		if (mBottomCoverImg != null) {
			mPhotoEditView.removeView(mBottomCoverImg);
			mBottomCoverImg = null;
		}

		findViewById(R.id.topCover).setVisibility(View.GONE);
		findViewById(R.id.bottomCover).setVisibility(View.GONE);
		findViewById(R.id.leftCover).setVisibility(View.GONE);
		findViewById(R.id.rightCover).setVisibility(View.GONE);
	}

	/**
	 * Sizes four covers around the rectangle from (left, top) to (right, bottom): top is width x
	 * top at the origin, bottom is width x (cached height - bottom) starting at bottom, and left
	 * and right fill the side gaps up to mScreenWidth. Example: on a 900-wide screen with left 75,
	 * right 825, top 0 and bottom 1000, both side covers are 75 wide and the top cover has no
	 * height. The same geometry goes to the cover fields and to the layout views, and only the
	 * layout views are made visible here.
	 */
	private void addCoverImg(int width, int height, int left, int top, int right, int bottom) {
		if (mTopCoverImg == null) {
			mTopCoverImg = new ImageView(this);
			RelativeLayout.LayoutParams topCoverLayoutParams = new RelativeLayout.LayoutParams(width, top);
			mTopCoverImg.setLayoutParams(topCoverLayoutParams);
		} else {
			RelativeLayout.LayoutParams topCoverLayoutParams = new RelativeLayout.LayoutParams(width, top);
			mTopCoverImg.setLayoutParams(topCoverLayoutParams);
		}

		if (mBottomCoverImg == null) {
			mBottomCoverImg = new ImageView(this);
			RelativeLayout.LayoutParams bottomCoverLayoutParams = new RelativeLayout.LayoutParams(width,
					mEffectLayoutMeasuredHeight - bottom);
			bottomCoverLayoutParams.alignWithParent = true;
			bottomCoverLayoutParams.leftMargin = left;
			bottomCoverLayoutParams.topMargin = bottom;
			mBottomCoverImg.setLayoutParams(bottomCoverLayoutParams);
		} else {
			RelativeLayout.LayoutParams bottomCoverLayoutParams = new RelativeLayout.LayoutParams(width,
					mEffectLayoutMeasuredHeight - bottom);
			bottomCoverLayoutParams.alignWithParent = true;
			bottomCoverLayoutParams.leftMargin = left;
			bottomCoverLayoutParams.topMargin = bottom;
			mBottomCoverImg.setLayoutParams(bottomCoverLayoutParams);
		}

		if (mLeftCoverImg == null) {
			mLeftCoverImg = new ImageView(this);
			RelativeLayout.LayoutParams leftCoverLayoutParams = new RelativeLayout.LayoutParams(left, bottom - top);
			leftCoverLayoutParams.leftMargin = 0;
			leftCoverLayoutParams.topMargin = top;
			mLeftCoverImg.setLayoutParams(leftCoverLayoutParams);

		} else {
			RelativeLayout.LayoutParams leftCoverLayoutParams = new RelativeLayout.LayoutParams(left, bottom - top);
			leftCoverLayoutParams.leftMargin = 0;
			leftCoverLayoutParams.topMargin = top;
			mLeftCoverImg.setLayoutParams(leftCoverLayoutParams);
		}

		if (mRightCoverImg == null) {
			mRightCoverImg = new ImageView(this);
			RelativeLayout.LayoutParams rightCoverLayoutParams = new RelativeLayout.LayoutParams(mScreenWidth - right,
					bottom - top);
			rightCoverLayoutParams.leftMargin = right;
			rightCoverLayoutParams.topMargin = top;
			mRightCoverImg.setLayoutParams(rightCoverLayoutParams);
		} else {
			RelativeLayout.LayoutParams rightCoverLayoutParams = new RelativeLayout.LayoutParams(mScreenWidth - right,
					bottom - top);
			rightCoverLayoutParams.leftMargin = right;
			rightCoverLayoutParams.topMargin = top;
			mRightCoverImg.setLayoutParams(rightCoverLayoutParams);
		}

		findViewById(R.id.topCover).setLayoutParams(new RelativeLayout.LayoutParams(width, top));

		RelativeLayout.LayoutParams bottomCoverLayoutParams = new RelativeLayout.LayoutParams(width,
				mEffectLayoutMeasuredHeight - bottom);
		bottomCoverLayoutParams.alignWithParent = true;
		bottomCoverLayoutParams.topMargin = bottom;
		findViewById(R.id.bottomCover).setLayoutParams(bottomCoverLayoutParams);

		RelativeLayout.LayoutParams leftCoverLayoutParams = new RelativeLayout.LayoutParams(left, bottom - top);
		leftCoverLayoutParams.leftMargin = 0;
		leftCoverLayoutParams.topMargin = top;
		findViewById(R.id.leftCover).setLayoutParams(leftCoverLayoutParams);

		RelativeLayout.LayoutParams rightCoverLayoutParams = new RelativeLayout.LayoutParams(mScreenWidth - right,
				bottom - top);
		rightCoverLayoutParams.leftMargin = right;
		rightCoverLayoutParams.topMargin = top;
		findViewById(R.id.rightCover).setLayoutParams(rightCoverLayoutParams);

		findViewById(R.id.topCover).setVisibility(View.VISIBLE);
		findViewById(R.id.bottomCover).setVisibility(View.VISIBLE);
		findViewById(R.id.leftCover).setVisibility(View.VISIBLE);
		findViewById(R.id.rightCover).setVisibility(View.VISIBLE);
	}

	/**
	 * Pending save messages are dropped so a save neither starts nor reports back while paused;
	 * the broadcast is sent on every pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		mPhotoEditView.onPause();
		sendLaunchCompletedBroadcast();

		mHandler.removeMessages(SAVE_PIC_SUCCESS);
		mHandler.removeMessages(SAVE_PIC_CLEAR_IMG_STATE_SUCCESS);
	}

	/**
	 * Shrinks and moves the view together for 700 ms with a shared interpolator. Item touch is
	 * disabled at the start, and removal is posted to mHandler as DEL_ITEM_AFTER_ANIM with the
	 * same message data instead of being done inside the callback.
	 */
	private AnimationSet getDelAnimationSet(View v, final ItemImageMsg itemMsg, final int itemType, int endX, int endY) {
		v.bringToFront();
		AnimationSet set = new AnimationSet(true);
		int left = v.getLeft();
		int top = v.getTop();
		Animation scale_anim = new ScaleAnimation(1f, 0f, 1f, 0f);
		scale_anim.setDuration(700);
		set.addAnimation(scale_anim);
		Animation translate_anim = new TranslateAnimation(left, endX, top, endY);
		translate_anim.setDuration(700);
		set.addAnimation(translate_anim);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mPhotoEditView.updateItemReceiveTouch(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Message msg = mHandler.obtainMessage();
				msg.what = DEL_ITEM_AFTER_ANIM;
				msg.obj = itemMsg;
				msg.arg1 = itemType;
				mHandler.sendMessage(msg);
			}

		});
		return set;
	}

	/**
	 * In a self-contained build fixed test paths are used; otherwise savedIntent must carry both
	 * photo path extras. Each early return goes back to the caller before any view is set up. The
	 * loading view shown here stays until CONVERT_TO_DIY_MODE dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.qb_photoedit_dress);

		if (Configuration.buildSelf) {
			filePath = "/sdcard/test.png";
			mEntryType = 1;
			dstPath = "/sdcard/test1.png";
			uin = "123456";
			mSecertType = 10;
		} else {
			if (savedIntent != null && savedIntent.hasExtra("PhotoConst.SINGLE_PHOTO_PATH")) {
				if (!savedIntent.hasExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED")) {
					returnToQQ(102);
					return;
				}

				filePath = savedIntent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
				mEntryType = savedIntent.getIntExtra("entry_type", 0);
				dstPath = savedIntent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED");
				uin = savedIntent.getStringExtra("current_uin");
				mSecertType = savedIntent.getIntExtra("request_type", 9);
			} else {
				// 不允许
				returnToQQ(101);
				return;
			}
		}

		// 源图片路径输入错误
		if (filePath == null || "".equals(filePath.trim()) || !new File(filePath).exists()
				|| !FileType.isImageFile(filePath)) {
			TSLog.d("paramter err : src_photo_path is not exist or not imagefile!");
			returnToQQ(101);
			return;
		}

		// 存放的路径输入有问题
		if (dstPath == null || "".equals(dstPath.trim())) {
			TSLog.d("paramter err : dst_photo_path is not empty!");
			returnToQQ(102);
			return;
		}

		// After validation: request a resource update, set up the views, then give the frame
		// control its adapter and remove the old cache file.
		ResourceManager.getInstance(this).tryGetUpdate(this);

		mItemManager = ItemManager.getInstance();

		initUI(savedInstanceState);
		showLoadingView("");
		initDecoration();
		deleteHistoryCacheData();
	}

	/**
	 * 删除旧数据文件
	 */
	private void deleteHistoryCacheData() {
		File oldCacheFile = new File(Configuration.getInstance().getStorageHome().getPath() + "/.tmp/.textcachedata");
		if (oldCacheFile.exists()) {
			oldCacheFile.delete();
		}
	}

	/**
	 * Only the save result is dropped here; a pending save start is removed in onPause.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		mHandler.removeMessages(SAVE_PIC_SUCCESS);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initUI(Bundle savedInstanceState) {
		mHideView = findViewById(R.id.hide_view);
		mBackText = (TextView) findViewById(R.id.back_text);
		mBackText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mSaveText = (TextView) findViewById(R.id.save_text);
		// The loading view appears only when a render is needed; the controls are disabled and the
		// save itself is posted 200 ms later as SAVE_PIC_CLEAR_IMG_STATE_SUCCESS.
		mSaveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!sdcardAvailable()) {
					showSdAlertDialog();
					return;
				}

				if (mNeedSave) {
					showLoadingView("请稍候...");
				}
				mSaveText.setClickable(false);
				mBackText.setClickable(false);
				mTimerSelectLayout.setClickable(false);

				updateDeleteButtonState(0, false);

				updateDecoLayoutButton(false);
				mPhotoEditView.saveBgTouchMode();

				mHandler.sendEmptyMessageDelayed(SAVE_PIC_CLEAR_IMG_STATE_SUCCESS, 200);
				ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
						"Clk_send_timepic", 0, 0, "", "", "", "");
			}
		});

		// Save stays disabled until convertToDiyMode runs after the first image load.
		mSaveText.setClickable(false);
		// Other request types keep the labels from the layout.
		if (mEntryType == 1) {
			switch (mSecertType) {
			case 8:
				mBackText.setText("重选");
				mBackText.setContentDescription(Constants.HELP_REGET_BUTTON);
				mSaveText.setText("发送");
				mSaveText.setContentDescription(Constants.HELP_SEND_BUTTON);
				break;
			case 9:
				mBackText.setText("重拍");
				mBackText.setContentDescription(Constants.HELP_RESHOT_BUTTON);
				mSaveText.setText("发送");
				mSaveText.setContentDescription(Constants.HELP_SEND_BUTTON);
				break;
			case 10:
				mBackText.setText("重拍");
				mBackText.setContentDescription(Constants.HELP_RESHOT_BUTTON);
				mSaveText.setText("下一步");
				mSaveText.setContentDescription(Constants.HELP_NEXT_BUTTON);
				break;
			default:
				break;
			}
		} else {
			mBackText.setText("取消");
			mSaveText.setText("完成");
		}

		mParentLayout = (RelativeLayout) findViewById(R.id.piceffects_rl);
		// PhotoEditView is given the handler so it can post the messages handled above, and starts
		// with background touch mode and the picture region turned off.
		mPhotoEditView = (PhotoEditView) findViewById(R.id.photoeditview);
		mPhotoEditView.setActivityHandler(mHandler);
		mPhotoEditView.setScreenWidth(mScreenWidth);
		mPhotoEditView.setContext(this);
		mPhotoEditView.changeBgTouchMode(false);
		mPhotoEditView.showPicRegion(false);

		mTabLayout = (RelativeLayout) findViewById(R.id.tab_layout);

		svContainer = (HorizontalScrollView) findViewById(R.id.svContainer);

		// Created here but given its adapter and listener only in initFrameDecoControl; it is
		// placed in svContainer when the frame tab opens.
		frameDecoControl = new DecoControl(this);
		frameDecoControl.setGravity(Gravity.CENTER);
		frameDecoControl.setScrollView(svContainer);
		mScrollRelativeLayout = (RelativeLayout) findViewById(R.id.scroll_rl);
		mDoodleView = (DrawableImageView) findViewById(R.id.doodleView);
		mXImageView = (ImageView) findViewById(R.id.ximageView);

		mTimerSelectLayout = (RelativeLayout) findViewById(R.id.timer_select_layout);
		mTimerSelectText = (TextView) findViewById(R.id.timer_select_text);

		// The timer selector exists only for entry type 1; otherwise it is hidden and timeIdx
		// keeps its default.
		if (mEntryType == 1) {
			initTimerText();
			mTimerSelectLayout.setContentDescription(String.format(Constants.HELP_SET_TIME,
					Constants.TIME_SHOW[getIndex(timeIdx)]));
			mTimerSelectLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showTimeWheel();
					ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
							"Clk_valid_timepic", 0, 0, "", "", "", "");
				}
			});
		} else {
			mTimerSelectLayout.setVisibility(View.GONE);
		}

		initDressUI();
		initTabHost();
	}

	/**
	 * Reads the stored index under a per-uin key, defaulting to 3. The range check accepts an
	 * index equal to TIME_SHOW.length, and getIndex then clamps it into the TIME_LIMIT range for
	 * display.
	 */
	private void initTimerText() {
		PreferenceStore mPreference = PreferenceManager.getPreferenceStoreByName("global");
		if (uin == null) {
			uin = "";
		}
		int selectIndex = mPreference.getInt(Constants.TIMER_SELECTOR_INDEX + uin, 3);
		if (selectIndex > Constants.TIME_SHOW.length || selectIndex < 0) {
			selectIndex = 3;
		}
		timeIdx = selectIndex;
		mTimerSelectText.setText(Constants.TIME_SHOW[getIndex(timeIdx)] + " ");
	}

	/**
	 * Ends the startup chain and also re-opens tab switching after a panel change.
	 */
	private void convertToDiyMode() {

		dismissLoadingView();
		updateTabClickable(true);
		mSaveText.setClickable(true);
		mIsTabChangFinish = true;
	}

	/**
	 * 删除按钮修改点击状态
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void updateDeleteButtonState(int type, boolean clickable) {
		View view = mDecoLayout;
		if (clickable) {
			view.findViewById(R.id.delete).setClickable(true);
			view.findViewById(R.id.delete_icon).setEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				view.findViewById(R.id.delete).setAlpha(1.0f);
			}
		} else {
			view.findViewById(R.id.delete).setClickable(false);
			view.findViewById(R.id.delete_icon).setEnabled(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				view.findViewById(R.id.delete).setAlpha(0.5f);
			}
		}
		view.findViewById(R.id.delete).invalidate();
	}

	/**
	 * Inflates the sticker/text/delete panel without a parent; the item tab adds it to
	 * svContainer. The delete button starts disabled.
	 */
	private void initDressUI() {
		mDecoLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.qb_photoedit_dress_item, null);
		mDecoLayout.findViewById(R.id.smartitem).setContentDescription(Constants.HELP_ADD_ITEM);
		mDecoLayout.findViewById(R.id.smartitem).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPhotoEditView.getItemCount() >= ITEM_PIC_COUNT_LIMIT) {
					showToast("一张照片最多添加15个素材");
				} else {
					mSaveText.setClickable(false);
					updateDecoLayoutButton(false);
					Intent intent = new Intent(DressActivity.this, ResCenterItemActivity.class);
					intent.putExtra("show_title", true);
					gotoActivityForResult(intent, REQUEST_ITEM);
					ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
							"Clk_paster_btn", 0, 0, "", "", "", "");
				}
			}
		});
		mDecoLayout.findViewById(R.id.cloudtext).setContentDescription(Constants.HELP_ADD_TEXT);
		mDecoLayout.findViewById(R.id.cloudtext).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPhotoEditView.getTextItemCount() >= TEXT_PIC_COUNT_LIMIT) {
					showToast("一张照片最多添加5个文字");
				} else {
					mNeedSave = true;
					mSaveText.setClickable(false);
					updateDecoLayoutButton(false);
					Bitmap newbm = BitmapFactory.decodeResource(getResources(),
							R.drawable.qb_photoedit_default_cloudtext);
					// The default bubble is scaled to 75 px high, keeping its aspect ratio: a
					// 200x100 source becomes 150x75.
					Bitmap b = Bitmap.createScaledBitmap(newbm, (int) ((newbm.getWidth() * 75) / newbm.getHeight()),
							75, false);
					// A null uuid adds a new bubble with empty text and pattern "0".
					addTextImage(b, null, "", "0");
					updateDeleteButtonState(1, true);
					updateDecoLayoutButton(true);
					mSaveText.setClickable(true);
					ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
							"Creative_camera_word", 0, 0, "", "", "", "");
				}
			}
		});
		mDecoLayout.findViewById(R.id.delete_icon).setContentDescription(Constants.HELP_DELETE_ITEM);
		mDecoLayout.findViewById(R.id.delete_icon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteItem();
			}
		});
		mDecoLayout.setGravity(Gravity.CENTER);
		updateDeleteButtonState(1, false);
	}

	/**
	 * Enables or disables the add-sticker and add-text buttons together.
	 */
	private void updateDecoLayoutButton(boolean clickable) {
		mDecoLayout.findViewById(R.id.smartitem).setClickable(clickable);
		mDecoLayout.findViewById(R.id.cloudtext).setClickable(clickable);
		mDecoLayout.findViewById(R.id.smartitem).setEnabled(clickable);
		mDecoLayout.findViewById(R.id.cloudtext).setEnabled(clickable);
	}

	/**
	 * Needs a non-blank selected uuid. Save, back and delete stay disabled until
	 * DEL_ITEM_AFTER_ANIM or the missing-view branch of DELETE_IMG_VIEW re-enables them.
	 */
	private void deleteItem() {
		if (mPhotoEditView.getCurSelectedItemImgUUID() != null
				&& !mPhotoEditView.getCurSelectedItemImgUUID().trim().equals("")) {
			mNeedSave = true;
			mSaveText.setClickable(false);
			mBackText.setClickable(false);
			updateDeleteButtonState(0, false);
			Message msg = mHandler.obtainMessage();
			msg.what = DELETE_IMG_VIEW;
			ItemImageMsg itemMsg = new ItemImageMsg();
			itemMsg.uuid = mPhotoEditView.getCurSelectedItemImgUUID();
			msg.obj = itemMsg;
			msg.arg1 = mPhotoEditView.mItemTypeMap.get(itemMsg.uuid);
			mHandler.sendMessage(msg);
		} else {
			showToast("请选择需要删除的素材");
		}
	}

	/**
	 * Tabs start disabled until convertToDiyMode. Each tap empties svContainer and disables doodle
	 * touch; tapping the tab that is already expanded collapses the panel, and any other tap shows
	 * that tab's content.
	 */
	private void initTabHost() {
		mTabDoodle = (ImageView) findViewById(R.id.tab_doodle);
		mTabDoodle.setContentDescription(Constants.HELP_DOODLE);

		mTabItem = (ImageView) findViewById(R.id.tab_smartitem);
		mTabItem.setContentDescription(Constants.HELP_ADD_ITEM);
		mTabFrame = (ImageView) findViewById(R.id.tab_frame);
		mTabFrame.setContentDescription(Constants.HELP_ADD_FRAME);

		this.initTabIconView();
		updateTabClickable(false);

		mTabDoodle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this tab clears mIsTabChangFinish, so further tab taps wait until the panel
				// change finishes.
				if (mIsTabChangFinish) {
					mIsTabChangFinish = false;
					svContainer.removeAllViews();
					mDoodleView.enableTouch(false);
					if (Constants.TAB_DOODLE.equals(mCurTabTag) && mIsTabShow) {
						hideTab();
					} else {
						svContainer.addView(mDoodleBar);
						mDoodleView.enableTouch(true);
						showTab(Constants.TAB_DOODLE);
					}
					mCurTabTag = Constants.TAB_DOODLE;
					ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
							"Creative_camera_brush", 0, 0, "", "", "", "");
				}
			}
		});

		mTabItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsTabChangFinish) {
					svContainer.removeAllViews();
					mDoodleView.enableTouch(false);
					if (Constants.TAB_ITEM.equals(mCurTabTag) && mIsTabShow) {
						hideTab();
					} else {
						svContainer.addView(mDecoLayout);
						// An existing selection is kept and makes delete available; otherwise the
						// blank selection is normalised to an empty string.
						if (mPhotoEditView.getCurSelectedItemImgUUID() != null
								&& !mPhotoEditView.getCurSelectedItemImgUUID().trim().equals("")) {
							updateDeleteButtonState(1, true);
						} else {
							mPhotoEditView.setCurSelectedItemImgUUID("");
							clearItemImageSelectedState();
						}

						showTab(Constants.TAB_ITEM);
					}
					mCurTabTag = Constants.TAB_ITEM;
					ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
							"Creative_camera_paster", 0, 0, "", "", "", "");
				}
			}
		});
		mTabFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsTabChangFinish) {
					svContainer.removeAllViews();
					mDoodleView.enableTouch(false);
					if (Constants.TAB_FRAME.equals(mCurTabTag) && mIsTabShow) {
						// The frame list state is saved before collapsing and restored after being
						// added back, so the scroll position and choice survive panel switches.
						frameDecoControl.saveCurrentStatus();
						hideTab();
					} else {
						mPhotoEditView.setCurSelectedItemImgUUID("");
						clearItemImageSelectedState();
						svContainer.addView(frameDecoControl);
						if (initialFrameIndex >= 0) {
							frameDecoControl.setCurrentListIndex(initialFrameIndex);
							initialFrameIndex = -1;
						}
						frameDecoControl.restoreCurrentStatus();
						showTab(Constants.TAB_FRAME);
					}
					mCurTabTag = Constants.TAB_FRAME;
					ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
							"Creative_camera_frame", 0, 0, "", "", "", "");
				}
			}
		});
	}

	/**
	 * On the first expansion the doodle view is made visible once. Expanding sets the panel to 122
	 * dp and sends LOAD_ITEM so the image area is laid out again; switching tabs while already
	 * expanded changes only the icons and re-opens tab switching.
	 */
	private void showTab(String tab) {
		initTabIconView();
		setCurrentTab(tab);
		if (!mIsTabShow) {
			if (isFirstTime) {
				mDoodleView.setVisibility(View.VISIBLE);
				isFirstTime = false;
			}

			mScrollRelativeLayout.getLayoutParams().height = Util.dip2px(this, 122);
			mHandler.sendEmptyMessage(LOAD_ITEM);
			mTimerSelectLayout.setVisibility(View.INVISIBLE);
		} else {
			mIsTabChangFinish = true;
		}
		mIsTabShow = true;
	}

	/**
	 * Collapses the panel to 56 dp and sends LOAD_ITEM so the image, covers and snapshot follow
	 * the new height.
	 */
	private void hideTab() {
		initTabIconView();
		mIsTabShow = false;
		mDoodleView.enableTouch(false);
		mScrollRelativeLayout.getLayoutParams().height = Util.dip2px(this, 56);
		mHandler.sendEmptyMessage(LOAD_ITEM);
		mTimerSelectLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets all three icons to their selectors before setCurrentTab highlights one.
	 */
	private void initTabIconView() {
		mTabDoodle.setImageResource(R.drawable.qb_photoedit_dress_doodle_selector);
		mTabItem.setImageResource(R.drawable.qb_photoedit_dress_smartitem_selector);
		mTabFrame.setImageResource(R.drawable.qb_photoedit_dress_frame_selector);
	}

	/**
	 * Opening the doodle tab alone marks the photo as changed. ImageView.setAlpha(0xFF) makes the
	 * icon fully opaque.
	 */
	private void setCurrentTab(String tab) {
		if (Constants.TAB_DOODLE.equals(tab)) {
			mTabDoodle.setImageResource(R.drawable.qb_photoedit_dress_doodle_hover);
			mTabDoodle.setAlpha(0XFF);
			mNeedSave = true;
		}  else if (Constants.TAB_ITEM.equals(tab)) {
			mTabItem.setImageResource(R.drawable.qb_photoedit_dress_smartitem_hover);
			mTabItem.setAlpha(0XFF);
		}else if (Constants.TAB_FRAME.equals(tab)) {
			mTabFrame.setImageResource(R.drawable.qb_photoedit_dress_frame_hover);
			mTabFrame.setAlpha(0XFF);
		}  
	}

	/**
	 * The DoodleBar is created once, from PhotoEditView's bitmap at that time. When collapsed, the
	 * committed doodle, or else an RGB_565 copy of the background, is shown as a static image and
	 * the old snapshot is recycled; when expanded, the live doodle view is shown and the snapshot
	 * is released.
	 */
	private void initDoodleBar() {
		if (mDoodleBar == null) {
			mDoodleBar = new DoodleBar(this);
			mDoodleBar.init(mDoodleView, mPhotoEditView.getBitmap());
		}
		if (!mIsTabShow) {
			Bitmap tmpBitmap = null;
			if (mDoodleView != null && mDoodleView.mCopy != null) {
				tmpBitmap = mDoodleView.getCommitBitmap();
			}
			if (tmpBitmap == null || tmpBitmap.isRecycled()) {
				Bitmap b = mPhotoEditView.getBitmap();
				if (b != null && !b.isRecycled()) {
					tmpBitmap = b.copy(Bitmap.Config.RGB_565, false);
				}
			}
			if (mXImageBitmap != null && !mXImageBitmap.isRecycled()) {
				mXImageBitmap.recycle();
			}
			mXImageBitmap = tmpBitmap;
			if (mXImageBitmap != null && !mXImageBitmap.isRecycled()) {
				mXImageView.setImageBitmap(mXImageBitmap);
			}
			mXImageView.setVisibility(View.VISIBLE);
			mDoodleView.setVisibility(View.GONE);
		} else {
			mDoodleView.setVisibility(View.VISIBLE);
			mXImageView.setImageBitmap(null);
			mXImageView.setVisibility(View.GONE);
			if (mXImageBitmap != null) {
				mXImageBitmap.recycle();
				mXImageBitmap = null;
			}
		}
	}

	/**
	 * Lets showTab reveal the doodle view only on the first expansion.
	 */
	private boolean isFirstTime = true;

	/**
	 * Enables or disables all three tabs together.
	 */
	private void updateTabClickable(boolean clickable) {
		mTabDoodle.setClickable(clickable);
		mTabItem.setClickable(clickable);
		mTabFrame.setClickable(clickable);

		mTabDoodle.setEnabled(clickable);
		mTabItem.setEnabled(clickable);
		mTabFrame.setEnabled(clickable);
	}

	/**
	 * super is not called, so the activity finishes only through returnToQQ in alertDialog.
	 */
	@Override
	public void onBackPressed() {
		alertDialog();
		ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic", "Clk_remake_timepic", 0, 0,
				"", "", "", "");
	}

	/**
	 * Only the first back key event (repeat count 0) is handled and reported as consumed; repeats
	 * go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every branch except "more frames" marks the photo as changed and updates the highlighted
	 * entry before changing the frame.
	 */
	private DecoControl.Listener frameListener = new DecoControl.Listener() {
		@Override
		public void onClicked(DecoIconView view) {
			if (view != null && view.adapter != null) {
				// -1: 更多边框, -2: 无边框
				if (view.adapter.id == -1) {
					requestFrame();
					view.setContentDescription(Constants.HELP_IN_FRAME_CENTER);
					ReportEvevt.reportController_reportClickEvent("P_CliOper", "SNS", "", "Time_Pic",
							"Clk_frame_more", 0, 0, "", "", "", "");
				} else if (view.adapter.id == -2) {
					mNeedSave = true;
					frameDecoControl.setCurrentView(view);
					mPhotoEditView.removeFrame();
				} else {
					mNeedSave = true;
					frameDecoControl.setCurrentView(view);
					addCurrentFrameItem();
				}

			}
		}
		
	};

	private void initDecoration() {
		initFrameDecoControl();
	}

	private void initFrameDecoControl() {
		// The adapter is created with the argument 2 and passed with frameListener to the frame
		// control.
		decoFrameListAdapter = new DecoFrameAdapter(2);
		frameDecoControl.init(decoFrameListAdapter, frameListener);
	}

	/**
	 * When there is no unsaved change, save and back are re-enabled and delete follows the current
	 * selection. doMeasure runs before the measured heights of the tab and scroll layouts are used
	 * by the frame and delete-animation code.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();

		if (!mNeedSave) {
			mSaveText.setClickable(true);
			mBackText.setClickable(true);
			updateDeleteButtonState(0, mPhotoEditView.getCurSelectedItemImgUUID()
					.trim().equals("") ? false : true);
		}
		doMeasure();
		mPhotoEditView.onResume();
		updateHideViewInterceptTouchEvent(false);
	}

	/**
	 * Measures both layouts with UNSPECIFIED specs so getMeasuredHeight returns a value even
	 * before a layout pass.
	 */
	private void doMeasure() {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mTabLayout.measure(w, h);
		mScrollRelativeLayout.measure(w, h);
	}

	/**
	 * An unchanged photo is copied byte for byte; storage space is checked against the in-memory
	 * bitmap size, and checkNeedSize returning true aborts with a toast. If the copy throws,
	 * control falls through to the render path below.
	 */
	private void savePicWithCanvas() {
		if (!mNeedSave) { // 没有特效需求就直接复制原图
			File srcFile = new File(filePath);
			File dstFile = new File(dstPath);

			if (!srcFile.exists()) {
				returnToQQ(101);
				return;
			}
			// Creates the missing parent directory with mkdir, which makes only one level.
			if (dstFile.getParentFile() != null && !dstFile.getParentFile().exists()) {// 保证目录存在
				dstFile.getParentFile().mkdir();
			}
			try {
				long bgSize = BitmapUtil.getBitmapSize(mPhotoEditView.getBitmap());
				if (SDCardUtil.checkNeedSize(bgSize)) {
					showToast("SD卡空间不足，无法保存");
					restoreSaveControls();
					return;
				}
				dstFile.createNewFile();
				FileUtil.copyFile(srcFile, dstFile);
				mPreSavePath = dstPath;
				savePicNotify(mPreSavePath);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				mPreSavePath = null;
			} catch (Exception e) {
				e.printStackTrace();
				mPreSavePath = null;
			}
		}

		// The committed doodle layer is handed to PhotoEditView.savePhoto, whose return value, a
		// path, null or a sentinel, goes to SAVE_PIC_SUCCESS.
		Bitmap canvasBitmap = mDoodleView.commit();
		mPreSavePath = mPhotoEditView.savePhoto(canvasBitmap, dstPath);
		savePicNotify(mPreSavePath);
	}

	/**
	 * Every save outcome is reported through the handler, so completion is handled in one place on
	 * the UI thread.
	 */
	private void savePicNotify(String filename) {
		Message message = new Message();
		message.what = SAVE_PIC_SUCCESS;
		message.obj = filename;
		mHandler.sendMessage(message);
	}

	/**
	 * Same measurement as onWindowFocusChanged, but stored in statusBarHeight and titleBarHeight.
	 */
	private void getBarHeight() {
		// 获取状态栏高度
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;

		int contenttop = getWindow().findViewById(android.R.id.content).getTop();
		// statusBarHeight是上面所求的状态栏的高度
		titleBarHeight = contenttop - statusBarHeight;
	}

	/**
	 * A null uuid from PhotoEditView means the item was not added and is passed on as null;
	 * otherwise delete is enabled and the uuid returned.
	 */
	private String addDressItem(Item item, RectF photoRect, float zoomFactor, int position) {
		String uuid = mPhotoEditView.addDressItem(item, photoRect, zoomFactor, position);
		if (uuid == null) {// 说明无法添加这个类型到素材了
			return null;
		} else {
			if (mTitleBarHeight < 0) {
				mTitleBarHeight = 0;
			}
			if (mStatusBarHeight < 0) {
				mStatusBarHeight = 0;
			}
			updateDeleteButtonState(1, true);
		}
		return uuid;
	}

	/**
	 * A null original_uuid adds a new bubble; a non-null one comes from the text editor's result.
	 */
	private String addTextImage(Bitmap b, String original_uuid, String content, String pattern) {
		return mPhotoEditView.addTextImage(b, original_uuid, content, pattern);
	}

	/**
	 * The content sent is read from PhotoEditView for the current selection, capped at 20
	 * characters; onActivityResult reads the uuid, content and pattern extras back from the
	 * result.
	 */
	private void editText(String content, final String originalUUID, String pattern) {
		Intent intent = new Intent(DressActivity.this, DressCloudTextActivity.class);
		intent.putExtra("content", mPhotoEditView.getTextContent(mPhotoEditView.getCurSelectedItemImgUUID()));
		intent.putExtra("max_text_count", 20);
		intent.putExtra("uuid", originalUUID);
		intent.putExtra("pattern", pattern);
		gotoActivityForResult(intent, TEXT_REQUESTCODE);

	}

	/**
	 * Touches are blocked through mHideView for the duration of the save; the SAVE_PIC_SUCCESS
	 * failure branches unblock them.
	 */
	private void onClickSave() {
		if (mCenterTips != null) {
			mCenterTips.dismissTips();
		}
		updateHideViewInterceptTouchEvent(true);
		savePicWithCanvas();
	}

	/**
	 * Releases views and bitmaps, deletes the cache file and clears every pending handler message,
	 * then kills its own process, so nothing runs after this method.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ResourceDownloader.getInstance().removeViewListener();
		if (frameDecoControl != null)
			frameDecoControl.release();

		if (mPhotoEditView != null) {
			mPhotoEditView.destroy();
			mPhotoEditView.removeAllViews();
		}

		if (mDoodleBar != null)
			mDoodleBar.ReleaseRes();

		if (mXImageBitmap != null && !mXImageBitmap.isRecycled()) {
			mXImageBitmap.recycle();
			mXImageBitmap = null;
		}

		deleteHistoryCacheData();

		mHandler.removeCallbacksAndMessages(null);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 创建离开对话框
	 */
	private void alertDialog() {
		if (!mNeedSave) {
			returnToQQ(103);
		} else {
			CAlertDialog.Builder builder = new CAlertDialog.Builder(this);
			builder.setTitle("放弃操作");
			builder.setMessage("是否放弃当前操作？");
			builder.setPositiveButton("放弃", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					returnToQQ(103);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AbstractDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Opens the frame center; the chosen frame comes back under REQUEST_FRAME.
	 */
	private void requestFrame() {
		Intent intent = new Intent(this, ResCenterFrameActivity.class);
		intent.putExtra("show_title", true);
		gotoActivityForResult(intent, REQUEST_FRAME);
	}

	/**
	 * Index into the timer choices, defaulting to 2; initTimerText overwrites it for entry type 1,
	 * and returnToQQ sends it as "time_selector_id".
	 */
	private int timeIdx = 2; // 定时器时间
	/**
	 * Stores a wheel index only when it is inside TIME_SHOW, persists it per uin, shows the hidden
	 * controls again and slides the wheel down over 300 ms. The view is removed and the field
	 * nulled when the slide ends, so the next showTimeWheel inflates a new one.
	 */
	private View.OnClickListener mOnConfimClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (wheelViewLayout != null) {
				if (wheelView.getCurrentItem() >= 0 && wheelView.getCurrentItem() < Constants.TIME_SHOW.length) {
					timeIdx = wheelView.getCurrentItem();
					mTimerSelectText.setText(Constants.TIME_SHOW[getIndex(timeIdx)] + " ");

					mTimerSelectLayout.setContentDescription(String.format(Constants.HELP_SET_TIME,
							Constants.TIME_SHOW[getIndex(timeIdx)]));
					PreferenceStore mPreference = PreferenceManager.getPreferenceStoreByName("global");
					mPreference.putInt(Constants.TIMER_SELECTOR_INDEX + uin, timeIdx);
				}

				mTimerSelectLayout.setVisibility(View.VISIBLE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					mTimerSelectLayout.setAlpha(0.9f);
				}
				findViewById(R.id.scroll_rl).setVisibility(View.VISIBLE);
				mBackText.setVisibility(View.VISIBLE);
				mSaveText.setVisibility(View.VISIBLE);
				
				TranslateAnimation upAnim = new TranslateAnimation(0, 0, 0, wheelViewLayout.getHeight());
				upAnim.setDuration(300);
				upAnim.setFillAfter(true);
				upAnim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mParentLayout.removeView(wheelViewLayout);
						wheelViewLayout  = null;
					}
				});
				wheelViewLayout.startAnimation(upAnim);
			}
		}
	};

	/**
	 * Supplies one row per TIME_SHOW entry, with the row text index clamped by getIndex.
	 */
	private class TimeAdapter extends AbstractWheelTextAdapter {

		protected TimeAdapter(Context context) {
			super(context, R.layout.qb_photoedit_wheel_item, 0);
			setItemTextResource(R.id.wheel_itme_view);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			View view = super.getItemView(index, cachedView, parent);

			return view;
		}

		@Override
		public int getItemCount() {
			return Constants.TIME_SHOW.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return Constants.TIME_SHOW[getIndex(index)];
		}
	}

	/**
	 * Clamps into [0, TIME_LIMIT.length - 1]; with five limits, -1 maps to 0 and 7 maps to 4.
	 */
	private int getIndex(int index) {
		return Math.min(Math.max(index, 0), Constants.TIME_LIMIT.length - 1);
	}

	/**
	 * Inflates and adds the wheel once, aligned to the bottom, showing five non-cyclic rows where
	 * a tap selects that row. Each call sets the wheel to timeIdx, slides it up over 500 ms and
	 * attaches the confirm listener again.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showTimeWheel() {
		if (wheelViewLayout == null && mParentLayout!=null) {
			wheelViewLayout = getLayoutInflater().inflate(R.layout.qb_photoedit_wheel_layout, null);
			wheelViewLayout.setVisibility(View.GONE);

			RelativeLayout.LayoutParams  wheelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			wheelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mParentLayout.addView(wheelViewLayout, wheelLayoutParams);

			wheelView = (WheelView) wheelViewLayout.findViewById(R.id.wheel);
			wheelView.setVisibleItems(5);
			wheelView.setCyclic(false);
			TimeAdapter timeAdapter = new TimeAdapter(this);
			wheelView.setViewAdapter(timeAdapter);

			wheelView.addClickingListener(new WheelView.OnWheelClickedListener() {
				@Override
				public void onItemClicked(WheelView wheel, int itemIndex) {
					wheelView.setCurrentItem(itemIndex);
				}
			});

		}
		
		if (wheelViewLayout!=null) {
			wheelView.setCurrentItem(timeIdx);
			TranslateAnimation upAnim = new TranslateAnimation(0, 0, wheelViewLayout.getHeight(), 0);
			upAnim.setDuration(500);
			upAnim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// The title buttons, timer selector and tool panel are hidden once the slide
					// begins.
					wheelViewLayout.setVisibility(View.VISIBLE);
					mTimerSelectLayout.setVisibility(View.INVISIBLE);
					findViewById(R.id.scroll_rl).setVisibility(View.INVISIBLE);
					mBackText.setVisibility(View.INVISIBLE);
					mSaveText.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
			wheelViewLayout.startAnimation(upAnim);
			View right = wheelViewLayout.findViewById(R.id.photo_preview_right);
			right.setContentDescription(Constants.HELP_FINISH_BUTTON);
			right.setOnClickListener(mOnConfimClickListener);
		}
	}

	/**
	 * Writes the timer index and result code into savedIntent, or into the launch intent when that
	 * is null. A self-contained build sets the result and finishes; the other builds start the
	 * activity named in setClassName and finish, and the non-host branch also clears mIsForground.
	 */
	private void returnToQQ(int resultCode) {
		final Intent intent;
		if (savedIntent != null) {
			intent = savedIntent;
		} else {
			intent = getIntent();
		}

		intent.putExtra("time_selector_id", timeIdx);
		intent.putExtra("result_code", resultCode);
		if (Configuration.buildSelf) {
			setResult(resultCode, intent);
			finish();
		} else if (Configuration.buildAsQQ) { // 运行在QQ
			intent.setClassName("com.tencent.mobileqq",
					"com.tencent.mobileqq.activity.photopreview.SendSecretFileActivity");
			startActivity(intent);
			finish();
		} else {
			if (Configuration.buildAsPlugin) { // 开放给其他家插件时启用
				intent.setClassName("com.example.plugindemo", "com.example.plugindemo.MainActivity");
				startActivity(intent);
				finish();
			}
			mIsForground = false;
		}
	}

	/**
	 * Announces the launch with a fixed action and extras naming the plugin package and display
	 * name.
	 */
	private void sendLaunchCompletedBroadcast() {
		// 发送广播并通知已启动,同时声明插件名字～
		Intent in = new Intent("action_launch_completed");
		Bundle bd = new Bundle();
		bd.putString("plugin_apk", "PhotoEdit.apk");
		bd.putString("plugin_name", "高级编辑插件");
		in.putExtras(bd);
		sendBroadcast(in);
	}

}
