/*
 * Shows a photo being edited with an optional frame and movable sticker and text items on top, and
 * renders all of them into one saved image. The photo is decoded from a file, cropped or padded to
 * a 3:4 portrait bitmap and given to the background view. Frames go to the frame view, and each
 * sticker or text item becomes a NewItemImageView child keyed by a random UUID string. Several
 * maps share those keys: mViewMap holds every item, mDressItemMap and mTextItemMap split them by
 * kind, and side maps hold type, smart-item id, text and pattern. Placement, saving and resetView
 * all derive the largest centred 3:4 photo area, with margins mx and my, and size items as if that
 * area were 600 pixels wide.
 */
package com.tencent.qqpicshow.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.photoedit.app.ReportEvevt;
import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.FrameHistoryManager;
import com.tencent.qqpicshow.model.BitmapComponent;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemManager;
import com.tencent.qqpicshow.model.SaveModel;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.qqpicshow.util.Util;
import com.tencent.snslib.statistics.TSLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PhotoEditView extends RelativeLayout {

	/**
	 * Set only through setContext and used for toasts; it is separate from the View's own
	 * getContext().
	 */
	private Context mContext;
	/**
	 * Handed to the background and frame views, and to each item view when it is created, so items
	 * added before setActivityHandler keep whatever handler was set then.
	 */
	private Handler mHandler;

	private ImageView mPicBgImg;
	private DressBgImageView mTodoEffectImg;
	private FrameImgView mFrameImgView;

	/**
	 * Photo-area margins recorded by resetView the first time it runs in high mode (taller than
	 * the previous call); the width and margin fields below hold the same values for each mode.
	 */
	private float mLeftHighWidth;
	private float mTopHighWidth;

	/**
	 * mBitmap is the bitmap this view decoded and recycles; mPhoto is what is shown and saved, and
	 * may instead be a bitmap passed to setPhoto(Bitmap) or savePhoto(Bitmap, String).
	 */
	private Bitmap mBitmap;
	private Bitmap mPhoto;
	private String mFilename;
	private Frame mFrame;

	/**
	 * Measured height at the end of the previous resetView; it is 0 before the first call, so that
	 * call counts as high mode.
	 */
	private int mViewHigh;
	private float mhighWidth;
	private float mShortWidth;
	private float mLeftShortWidth;
	private float mTopShortWidth;
	private int   mScreenWidth;
	
	int swipeMinDistance;
	int swipeThresholdVelocity;
	int swipeMaxOffPath = 250;
	
	ViewConfiguration vc;
	
	private boolean mBgTouchMode = false;
	
	private Map<String, NewItemImageView> mDressItemMap = new HashMap<String, NewItemImageView>();
	public Map<String, Integer> mItemTypeMap = new HashMap<String, Integer>();
	
	private Map<String, NewItemImageView> mTextItemMap = new HashMap<String, NewItemImageView>();
	
	private Map<String, Integer> mSmartItemIDMap = new HashMap<String, Integer>();	
	/**
	 * Insertion order is kept, and savePhoto draws items in this order, so later items are painted
	 * over earlier ones.
	 */
	private Map<String, NewItemImageView> mViewMap = new LinkedHashMap<String, NewItemImageView>();
	/**
	 * The empty string means no item is selected.
	 */
	private String mCurSelectedItemImgUUID = "";
	
	private Map<String, String> mTextContentMap = new HashMap<String, String>(); 
	private Map<String, String> mCloudTextPatternMap = new HashMap<String, String>();

	public Map<String, NewItemImageView> getViewMap() {
		return mViewMap;
	}

	public Map<String, NewItemImageView> getDressItemMap() {
		return mDressItemMap;
	}

	public Map<String, NewItemImageView> getTextItemMap() {
		return mTextItemMap;
	}

	public PhotoEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true makes the layout's views children of this one, which
		// initUI must run after to find them.
		LayoutInflater.from(context).inflate(
				R.layout.qb_photoedit_photo_edit, this, true);
		initUI();
	}
	
	@TargetApi(Build.VERSION_CODES.FROYO)
	private void initUI() {
		mPicBgImg = (ImageView) findViewById(R.id.pic_bg_img);
		mTodoEffectImg = (DressBgImageView) findViewById(R.id.effect_img);
		mTodoEffectImg.setVisibility(INVISIBLE);
		mFrameImgView = (FrameImgView) findViewById(R.id.frame_img);
		
		vc = ViewConfiguration.get(getContext());
		// getScaledPagingTouchSlop exists only from API 8, hence the version check and the
		// 10-pixel fallback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			swipeMinDistance = vc.getScaledPagingTouchSlop();
		} else {
			swipeMinDistance = 10;
		}
		swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();
	}

	public void setScreenWidth(int width) {
		mScreenWidth = width;
	}
	
	public void setContext(Context context) {
		this.mContext = context;
	}
	
	public void setActivityHandler(Handler handler) {
		this.mHandler = handler;
		mTodoEffectImg.setHandler(handler);
		mFrameImgView.setHandler(handler);
	}

	/**
	 * Decodes only when there is no live mBitmap; otherwise the current mPhoto is shown again even
	 * if fileName differs. doScale uses the measured height, so this needs a completed layout
	 * pass.
	 */
	public void setPhoto(String fileName) {
		mFilename = fileName;
		if (mBitmap == null || mBitmap.isRecycled()) {
			loadBitmap(fileName);
			mPhoto = mBitmap;
		}
		mTodoEffectImg.setImageBitmap(mPhoto);
		mTodoEffectImg.doScale(mScreenWidth, this.getMeasuredHeight());
	}
	
	/**
	 * Swaps the shown bitmap without touching mBitmap or mFilename and resets the background
	 * matrix.
	 */
	public void setPhoto(Bitmap bmp) {
		mPhoto = bmp;
		mTodoEffectImg.setBmp(bmp);
		mTodoEffectImg.doReset(mTodoEffectImg.getBgMatrix());
		mTodoEffectImg.invalidate();
	}
	
	//重新加载图片
	private void reloadPhoto() {
		loadBitmap(mFilename);
		mPhoto = mBitmap;
		setPhoto(mPhoto);
	}
	
	/**
	 * Recycles the previous mBitmap first, so nothing may draw the old mPhoto after this call. The
	 * result is always a 3:4 portrait bitmap, or null when decoding fails.
	 */
	private void loadBitmap(String fileName) {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
		if (fileName == null || "".equals(fileName.trim())) {
			return;
		}

		Bitmap tmpbitmap = getBitmap(fileName);
		RectF tmpRectF;
		Paint paint;
		Canvas tmpCanvas;
		if (tmpbitmap == null || tmpbitmap.isRecycled()) {
			mBitmap = null;
			return;
		}

		int bitmap_width = tmpbitmap.getWidth();
		int bitmap_height = tmpbitmap.getHeight();
		// Narrower than 3:4, so top and bottom are cropped. Example 600x1000: 2400 < 3000, target
		// height 800, rows 100 to 900 are kept.
		if (bitmap_width * 4 < bitmap_height * 3) {

			tmpRectF = new RectF(0, (bitmap_height - bitmap_width * 4 / 3) / 2,
					bitmap_width, (bitmap_width * 4 / 3 + bitmap_height) / 2);

			mBitmap = BitmapUtil.createBitmap(tmpbitmap, (int) tmpRectF.left,
					(int) tmpRectF.top, (int) tmpRectF.width(),
					(int) tmpRectF.height());
			// createBitmap may return its source, so the source is recycled only when it is a
			// different object.
			if (tmpbitmap != mBitmap) {
				if (!tmpbitmap.isRecycled())
					tmpbitmap.recycle();
			}
		} else {

			// Wider than or equal to 3:4, so the photo is letterboxed. Example 800x600:
			// temp_height 1066, and the photo is drawn into rows 233 to 833.
			int temp_height = bitmap_width * 4 / 3;
			tmpRectF = new RectF(0, (temp_height - bitmap_height) / 2,
					bitmap_width, (temp_height + bitmap_height) / 2);

			Bitmap tmpbitmap2 = BitmapUtil.createBitmap(bitmap_width,
					temp_height, Config.RGB_565);
			// When allocation fails, mBitmap stays null and callers see no photo.
			if (tmpbitmap2 == null) {
				TSLog.d("loadBitmap:OOM");
				return;
			}
			tmpCanvas = new Canvas(tmpbitmap2);
			// The black fill becomes the bars above and below the letterboxed photo.
			tmpCanvas.drawColor(0xff000000);

			paint = new Paint();
			paint.setAntiAlias(true);
			tmpCanvas.drawBitmap(tmpbitmap,
					new Rect(0, 0, bitmap_width, bitmap_height), tmpRectF,
					paint);

			mBitmap = tmpbitmap2;

			if (tmpbitmap != mBitmap) {
				if (!tmpbitmap.isRecycled())
					tmpbitmap.recycle();
			}
		}
	}

	public Bitmap getBitmap() {
		return mPhoto;
	}

	public void addFrame(Frame item) {
		if (item != null) {
			Bitmap sbp = item.getBitmapForDisplay(1);

			if (sbp == null || sbp.isRecycled()) {
				TSLog.e("mCurFramBitmap is null");
				Util.showToast(mContext, "相框加载错误，请重新下载");
			} else {
				if (mFrameImgView != null) {
					// Releases the previous frame bitmap before the new one is set.
					mFrameImgView.doRelease();
				}

				if (mFrameImgView.getVisibility() == View.GONE) {
					mFrameImgView.setVisibility(View.VISIBLE);
				}

				mFrameImgView.setImageBitmap(sbp);
				getMeasuredHeight();
				mFrameImgView.doScale(mScreenWidth, this.getMeasuredHeight());
				mFrame = item;
			}
		}
	}

	public void removeFrame() {
		if (mFrameImgView != null) {
			mFrameImgView.setImageBitmap(null);
			mFrameImgView.invalidate();
		}
		mFrame = null;
	}

	public Frame getFrame() {
		return mFrame;
	}
	
	public void setFrameData(int left, int top, int width, int height) {
		mTodoEffectImg.setFrameData(left, top, width, height);
	}
	
	/**
	 * Pairs with updateBgTouchMode: remembers the current flag and disables background touch.
	 * Calling it twice in a row stores false and loses the first value.
	 */
	public void saveBgTouchMode() {
		mBgTouchMode = mTodoEffectImg.getReceiveTouchEvent();
		mTodoEffectImg.updateReceiveTouchEvent(false);
	}
	
	public void updateBgTouchMode() {
		mTodoEffectImg.updateReceiveTouchEvent(mBgTouchMode);
	}
	
	public void changeBgTouchMode(boolean state) {
		mTodoEffectImg.updateReceiveTouchEvent(state);
	}
	
	public int getFrameWidth() {
		return mFrameImgView.getMeasuredWidth();
	}

	public int getFrameHeight() {
		return mFrameImgView.getMeasuredHeight();
	}

	public void showPicRegion(boolean isShow) {
		mTodoEffectImg.showPicRegion(isShow);
	}
	
	public ImageView getPicBgImg() {
		return mPicBgImg;
	}

	/**
	 * onPause releases the frame and background first; then each item view is recycled and the
	 * item list is emptied, while the kind and side maps keep their entries.
	 */
	public void destroy() {
    	onPause();
		// recycle all NewItemView
		Iterator<String> it = mViewMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			NewItemImageView view = mViewMap.get(key);
			view.doRecycle();
		}
		mViewMap.clear();
		if (mPhoto != null && !mPhoto.isRecycled()) {
			mPhoto.recycle();
			mPhoto = null;
		}
	}
	
	
	/**
	 * Keeps mFilename and mFrame so onResume can rebuild. Only mBitmap is recycled; a photo given
	 * through setPhoto(Bitmap) is dropped without being recycled.
	 */
	public void onPause() {
		if (mFrameImgView != null) {
			mFrameImgView.doRelease();
		}
		
		if (mTodoEffectImg != null) {
			mTodoEffectImg.setImageBitmap(null);
		}
		
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap=null;
		}
		mPhoto = null;
	}
	
	public void onResume() {
		// The frame bitmap is fetched again from the remembered Frame, so frames survive a pause.
		if (mFrame != null && mFrameImgView != null) {
			Bitmap sbp = mFrame.getBitmapForDisplay(1);
			mFrameImgView.setImageBitmap(sbp);
			mFrameImgView.invalidate();
		}
		
		//注意被系统回收后
		if (mFilename != null && (mPhoto == null || mPhoto.isRecycled())) {
			reloadPhoto();
		}
	}
	
	/**
	 * History is updated only for a frame that has a style and a non-empty thumb.
	 */
	public void updateFrameHistory() {
		if (mFrame != null && !mFrame.isStyleNull()) {
			if(!"".equals(mFrame.thumb)){
				FrameHistoryManager.getInstance().update(mFrame.id);
			}
		}
	}

	public void clearItem() {
		removeFrame();
		mPicBgImg.setVisibility(View.GONE);
		invalidate();
	}

	/**
	 * Marks the current item as selected and every other text and sticker item as unselected;
	 * addDressItem repeats the same two loops.
	 */
	public void clearItemImageSelectedState() {
		Iterator<String> it = this.mTextItemMap.keySet().iterator();
		while (it.hasNext()) {
			String imgUUID = it.next();
			NewItemImageView imgView = mTextItemMap.get(imgUUID);
			if (!imgUUID.equals(mCurSelectedItemImgUUID))
				imgView.setUnSelected();
			else
				imgView.setSelected();
			imgView.invalidate();
		}
		
		Iterator<String> it2 = this.mDressItemMap.keySet().iterator();
		while (it2.hasNext()) {
			String imgUUID = it2.next();
			NewItemImageView imgView = mDressItemMap.get(imgUUID);
			if (!imgUUID.equals(mCurSelectedItemImgUUID))
				imgView.setUnSelected();
			else
				imgView.setSelected();
			imgView.invalidate();
		}
	}

	public void setCurSelectedItemImgUUID(String uuid) {
		mCurSelectedItemImgUUID = uuid;
	}
	
	public String getCurSelectedItemImgUUID() {
		return this.mCurSelectedItemImgUUID;
	}

	/**
	 * 获取当前被选中的Item的类型
	 * @return 0表示文字，1表示普通贴纸，2表示智能饰品，没有记录时为null
	 */
	public Integer getCurSelectedItemType() {
		return mItemTypeMap.containsKey(mCurSelectedItemImgUUID) ? mItemTypeMap.get(mCurSelectedItemImgUUID) : null;
	}

	/**
	 * Precondition: the current item must be a smart item, because a missing key makes get return
	 * null and unboxing it throws NullPointerException; check isCurSelectedSmartItem first.
	 */
	public int getCurSelectedItemID() {
		return this.mSmartItemIDMap.get(mCurSelectedItemImgUUID);
	}

	public NewItemImageView getItemView(String uuid) {
		return this.mViewMap.get(uuid);
	}
	
	public boolean isCurSelectedSmartItem() {
		return mSmartItemIDMap != null && mCurSelectedItemImgUUID != null && mSmartItemIDMap
				.containsKey(mCurSelectedItemImgUUID);
	}

	public boolean isCurSelectedTextItem() {
		return mTextItemMap != null && mCurSelectedItemImgUUID != null && mTextItemMap
				.containsKey(mCurSelectedItemImgUUID);
	}
	
	/**
	 * Rebuilds the bitmaps of smart stickers at their stored zoom. The matrix is read before
	 * doInit and reapplied afterwards, so each item keeps its position and rotation.
	 */
	public void refressItem() {
		for (String key : mDressItemMap.keySet()) {
			NewItemImageView itemView = mDressItemMap.get(key);
			Item item = ItemManager.getInstance().getItem(itemView.itemid);
			if (item.isActionable(1)) {
				Matrix m = itemView.getMyMatrix();
				itemView.doInit(item.getBitmap(1, itemView.getZoom()));
				itemView.resetMatrix(m);
			}
		}
	}

	public int getItemCount() {
		return this.mDressItemMap.keySet().size();
	}

	public int getTextItemCount() {
		return this.mTextItemMap.keySet().size();
	}

	public String getTextContent(String uuid) {
		return mTextContentMap.get(uuid);
	}
	
	public String getCloudTextPattern(String uuid) {
		return mCloudTextPatternMap.get(uuid);
	}
	
	public void setCloudTextPattern(String uuid, String str) {
		mCloudTextPatternMap.put(uuid, str);
	}

	public void updateItemReceiveTouch(boolean enable) {
		for (String key : mViewMap.keySet()) {
			NewItemImageView view = mViewMap.get(key);
			view.updateReceiveTouch(enable);
		}
	}

	/**
	 * Only map entries are dropped; the caller must remove and recycle the child view. Type,
	 * smart-id, text and pattern entries stay, and types other than 0, 1 and 2 are ignored.
	 */
	public void removeItem(int itemType, String uuid) {
		if (itemType == 0) {
			// remove the text NewItemView
			mViewMap.remove(uuid);
			mTextItemMap.remove(uuid);
			
		} else if (itemType == 1 || itemType == 2) {
			mViewMap.remove(uuid);
			mDressItemMap.remove(uuid);
		}
	}

	/**
	 *
	 * @param item
	 * @param rectF 饰品的位置，不考虑zoom，下面会处理zoom的问题。为null时居中显示并旋转
	 * @param zoom  饰品的放大系数
	 * @param anglePosi    饰品的位置
	 * @return
	 */
	public String addDressItem(Item item, RectF rectF, float zoom, int anglePosi) {
		// A missing or recycled bitmap shows a toast and returns null before any view is created.
		Bitmap bitmap = item.getBitmap(1, zoom);

		if (bitmap == null || bitmap.isRecycled()) {
			Util.showToast(mContext, "素材加载错误，请重新下载");
			return null;
		}

		String itemUUID = UUID.randomUUID().toString();
		NewItemImageView view = new NewItemImageView(getContext());
		view.setUUID(itemUUID);
		view.setHandler(this.mHandler);
		view.itemid = item.getSId();
		view.setPosition(anglePosi);
		view.setZoom(zoom);
		// The new item is selected before it is stored, and the loops at the end rely on this.
		setCurSelectedItemImgUUID(itemUUID);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		view.doInit(bitmap);
		view.setLayoutParams(params);

		addView(view);
        //先设一个与PhotoEditView等大的frameData
		view.setFrameData(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());

		// Photo area is the largest centred 3:4 box. Example view 1080x1600: my = 1600-1440 = 160
		// and mx = 1080-1200 < 0 becomes 0, giving a 1080x1440 area 80 pixels from the top.
		float my = getHeight() - 4*getWidth()/3f;
		float mx = getWidth() - 3*getHeight()/4f;
		if (mx<0){
			mx=0;
		}
		if (my<0){
			my=0;
		}

		float w_h = getWidth()-mx;//与底图保持一致
		float h_h = getHeight()-my;//与底图保持一致

		// Dividing by zoom cancels the larger render. Example w_h 1080, zoom 2: scale 0.9, so a
		// source 200 units wide, drawn 400 pixels, shows 360 pixels, which is 200*1080/600.
		float scale = (w_h)/600f/zoom;

		Matrix matrix = new Matrix();
		matrix.set(view.getMyMatrix());
		matrix.postScale(scale, scale);
		if (rectF != null) {
			// rectF is in 600-wide units: left*scale*zoom equals left*w_h/600, then half the
			// margin is added. Example left 100 gives 180.
			matrix.postTranslate(rectF.left * scale * zoom + mx/2f,
					rectF.top * scale * zoom + my/2f);
			view.resetMatrix(matrix);
		}else{
			// With no rectF the item is centred in the photo area and takes the next angle from
			// the 0, 30, -30 cycle.
			matrix.postTranslate((w_h - bitmap.getWidth() * scale)/2f + mx/2,
					(h_h - bitmap.getHeight() * scale)/2f + my/2f);
			view.resetMatrix(matrix);
			float angel = getItemRotateAngle();
			view.doInitialRotate(angel);
		}

		mViewMap.put(itemUUID, view);
		mDressItemMap.put(itemUUID, view);

		// Actionable items are smart items (type 2) and their catalogue id is recorded; the
		// selected UUID equals itemUUID here.
		if (item.isActionable(1)) {
			mItemTypeMap.put(itemUUID, 2);
			mSmartItemIDMap.put(mCurSelectedItemImgUUID, item.getSId());
		} else {
			mItemTypeMap.put(itemUUID, 1);
		}

		Iterator<String> it = this.mTextItemMap.keySet().iterator();
		while (it.hasNext()) {
			String imgUUID = it.next();
			NewItemImageView imgView = mTextItemMap.get(imgUUID);
			if (!imgUUID.equals(mCurSelectedItemImgUUID))
				imgView.setUnSelected();
			else
				imgView.setSelected();
			imgView.invalidate();
		}

		Iterator<String> it2 = this.mDressItemMap.keySet().iterator();
		while (it2.hasNext()) {
			String imgUUID = it2.next();
			NewItemImageView imgView = mDressItemMap.get(imgUUID);
			if (!imgUUID.equals(mCurSelectedItemImgUUID))
				imgView.setUnSelected();
			else
				imgView.setSelected();
			imgView.invalidate();
		}
		return itemUUID;
	}
	
	//参数1：text显示的bmp
	//参数2：原先item的id
	//参数3：原先item的text
	//参数4：原先item的pattern
	public String addTextImage(Bitmap bmp, String uuid, String text, String pattern) {
		NewItemImageView imgView = new NewItemImageView(getContext());
		String itemUUID;
		Matrix copy_matrix = null;
		//如果是编辑状态，把过去的元素出现的位置也移过来
		if (uuid != null) {
			itemUUID = uuid;
			copy_matrix = new Matrix();
			NewItemImageView view = mTextItemMap.get(uuid);
			if(view == null){
				return null;
			}
			copy_matrix.set(view.getMyMatrix());
			view.doRecycle();
			removeView(view);
		} else {
			itemUUID = UUID.randomUUID().toString();
		}

		imgView.setHandler(this.mHandler);
		int id = Math.abs((new Random()).nextInt());
		// savePhoto draws an item's own bitmap whenever ItemManager returns no item for its id.
		imgView.itemid = -id;
		imgView.setUUID(itemUUID);
		imgView.setType(1);
		mCurSelectedItemImgUUID = itemUUID;

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		imgView.doInit(bmp);
		imgView.setLayoutParams(param);

		mTextContentMap.put(itemUUID, text);
		mTextItemMap.put(itemUUID, imgView);
		mViewMap.put(itemUUID, imgView);
		//0即是文字。
		mItemTypeMap.put(itemUUID, 0);
		mCloudTextPatternMap.put(itemUUID, pattern);

		addView(imgView);
		float my = getHeight() - 4*getWidth()/3f;
		float mx = getWidth() - 3*getHeight()/4f;
		if (mx<0){
			mx=0;
		}
		if (my<0){
			my=0;
		}

		float w_h = getWidth()-mx;
		float h_h = getHeight()-my;

		// Unlike stickers, text bitmaps carry no zoom, so the scale is not divided by one.
		float scale = (w_h)/600f;

		if (copy_matrix != null) {
			// An edited text keeps the old matrix exactly, even if the new bitmap has a different
			// size.
			imgView.resetMatrix(copy_matrix);
		} else {
			imgView.doScale(scale);

			Matrix matrix = new Matrix();
			matrix.set(imgView.getMyMatrix());
			matrix.postTranslate((w_h - bmp.getWidth() * scale)/2f + mx/2,
					(h_h - bmp.getHeight() * scale)/2f + my/2f);
			imgView.resetMatrix(matrix);
			float angel = getItemRotateAngle();
			imgView.doInitialRotate(angel);

		}
		imgView.setFrameData(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());

		// Leaves the new text item as the only selected item.
		clearItemImageSelectedState();

		return itemUUID;
	}

	public void rotateImg() {
		mTodoEffectImg.doRotate(-90);
	}

	/**
	 * Successive centred items take 0, 30, -30, 0, ... degrees; stickers and text share one cycle.
	 */
	private int mRotateAngleArray[] = new int[] { 0, 30, -30 };
	private int mCurRotateAngleIndex = 0;

	private int getItemRotateAngle() {
		// The index is reset once it reaches 3, after the last angle has been used.
		if(mCurRotateAngleIndex > 2)
			mCurRotateAngleIndex = 0;
		
		int angle = mRotateAngleArray[mCurRotateAngleIndex];
		mCurRotateAngleIndex++;
		return angle;
	}
	
	public String savePhoto(Bitmap bitmap, String path) {
		// The given bitmap replaces mPhoto and is neither copied nor recycled here.
		mPhoto = bitmap;
		return savePhoto(path);
	}
	
	public String savePhoto(String path) {
		// Output is 768x1024 unless the landscape case below applies.
		int dstWidth = 768;
		int dstHeight = 1024;

		SaveModel sm;
		
		//如果是横张的图片，而且没有相框或者贴纸。那么采用压缩1024图片的策略，如果有相框和贴纸，仍然保持768*1024
		if (mPhoto.getHeight() < mPhoto.getWidth()&&
				mFrameImgView.frameBmp  == null &&
				mViewMap.keySet().size() <= 0) {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(mFilename, bitmapOptions);
			boolean isNull = bitmap == null;
			TSLog.d("截横的:bitmap is null?" + (isNull? "Y":"N"));
			if (bitmapOptions.outWidth > 1024) {
				dstWidth = 1024;
				dstHeight = bitmapOptions.outHeight * dstWidth
						/ bitmapOptions.outWidth;
			} else {
				dstWidth = bitmapOptions.outWidth;
				dstHeight = bitmapOptions.outHeight;
			}
			sm = new SaveModel(dstWidth, dstHeight);
		} else {
			sm = new SaveModel(dstWidth, dstHeight);
			Bitmap bmp = BitmapUtil.createBitmap(264, 220, Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.drawColor(0x00ffffff);
			BitmapComponent bc = new BitmapComponent(bmp);
			bc.setPosition(0, 0);
			bc.setDstRect(new Rect(0, 0, dstWidth, dstHeight));
			sm.drawComponent(bc);
			bmp.recycle();
		}
		
		float my = getHeight() - 4*getWidth()/3f;
		float mx = getWidth() - 3*getHeight()/4f;
		if (mx<0){
			mx=0;
		}
		if (my<0){
			my=0;
		}
		
		float w_h = getWidth()-mx;
		float h_h = getHeight()-my;

		// Maps the photo area to the output. Example area 1080x1440 to 768x1024: both factors are
		// about 0.711.
		float sx = dstWidth / (getWidth()-mx);
		float sy = dstHeight / (this.getHeight()-my);
		
		BitmapComponent bc;
		Matrix matrix;
		
		// Shifting by half the margins moves the photo-area origin to the output origin before
		// scaling.
		float dx = -mx/2;
		float dy = -my/2;

		//draw PhotoView
		bc = new BitmapComponent(mPhoto);
		bc.setPosition(0, 0);
		matrix = new Matrix();
		matrix.set(mTodoEffectImg.getBgMatrix());

		// The translate comes before the scale because the background matrix gives view
		// coordinates, which must be shifted into the photo area before being scaled to output
		// size.
		matrix.postTranslate(dx,dy);
		matrix.postScale(sx, sy);
		bc.setMatrix(matrix);
		sm.drawComponent(bc);
		//end

		//draw Frame
		if (mFrame != null) {
			// The product-size frame bitmap is stretched over the whole output and recycled once
			// drawn.
			Bitmap temp = mFrame.getBitmapForProduct(1);

			bc = new BitmapComponent(temp);
			bc.setPosition(0, 0);
			bc.setDstRect(new Rect(0, 0, dstWidth, dstHeight));
			sm.drawComponent(bc);
			temp.recycle();
		}
		// end

		// draw all dress items
		for (String key : mViewMap.keySet()) {
			Bitmap tmp = null;
			NewItemImageView view = mViewMap.get(key);
			Item item = ItemManager.getInstance().getItem(view.itemid);

			float zoom_shown = 1f;

			if (item != null) {
				// Catalogue items are rendered again at output resolution, for example 768/600 =
				// 1.28, instead of reusing the display bitmap.
				zoom_shown = dstWidth/600f;
				tmp = item.getBitmap(1, zoom_shown);
			} else {
				tmp = view.getMainBmp();
			}
			float zoom_from_server = view.getZoom();
			if (tmp != null && !tmp.isRecycled()) {
				bc = new BitmapComponent(tmp);
				bc.setPosition(0, 0);
				matrix = new Matrix();
				matrix.set(view.getMyMatrix());

				//移动对应的mx，my
				matrix.postTranslate(dx, dy);

				float x_y[] = new float[9];
				matrix.getValues(x_y);
				//按保存尺寸与显示尺寸的比例缩放饰品，并复原其位置
				float scale_save_by = dstWidth/w_h * (zoom_from_server / zoom_shown);
				matrix.postScale(scale_save_by, scale_save_by);
				// postScale about the origin also scaled the translation by scale_save_by; adding
				// x times (dstWidth/w_h - scale_save_by) leaves the position scaled by
				// dstWidth/w_h alone, so size and position scale independently.
				float toX = x_y[2] * (dstWidth/w_h - scale_save_by);
				float toY = x_y[5] * (dstWidth/w_h - scale_save_by);
				matrix.postTranslate(toX, toY);

				bc.setMatrix(matrix);
				sm.drawComponent(bc);
			}

			// Every non-text item reports a usage event with its id each time a save runs.
			if (!mTextItemMap.containsKey(key)) {
				ReportEvevt.reportController_reportClickEvent(
						"P_CliOper", "SNS", "", "Time_Pic",
						"Use_paster", 0, 0, String.valueOf(view.itemid), "",
						"", "");
			}
		}
		// end

		String fileName = sm.savePicToStore(path);
		// The SaveModel is released right after writing, whatever the returned name.
		sm.release();
		return fileName;
	}
	

	public void resetView(String fileName) {
		
		float my = getHeight() - 4*getWidth()/3f;
		float mx = getWidth() - 3*getHeight()/4f;
		if (mx<0){
			mx = 0;
		}
		if (my<0){
			my = 0;
		}
		float w_h = getWidth() - mx;
		float h_h = getHeight() - my;

		// Each mode's width and margins are recorded only once, while its stored width is still
		// near zero.
		if (getMeasuredHeight() > mViewHigh) {
			if (Math.abs(mhighWidth - 0) < 0.1f) {
				mhighWidth = getWidth() - mx;
				mLeftHighWidth = mx / 2;
				mTopHighWidth = my / 2;
			}
		} else {
			if(Math.abs(mShortWidth - 0) < 0.1) {
				mShortWidth = w_h;
				mLeftShortWidth = mx / 2;
				mTopShortWidth = my / 2;
			}
		}

		float scale;
		// Items are rescaled by the ratio of the two photo-area widths and shifted by the change
		// in offsets. If one mode has not been recorded yet, the items are left as they are.
		if (getMeasuredHeight() > mViewHigh) {
			// Example high width 1080 and short width 900: entering high mode scales items by 1.2,
			// and returning scales them by 0.833.
			scale = mhighWidth/mShortWidth;
		} else {
			scale = mShortWidth/mhighWidth;
		}
		
		// setPhoto decodes again only if mBitmap is gone, and it always rescales the background to
		// the current height.
		setPhoto(fileName);
		
		if (mFrameImgView.frameBmp != null) {
			mFrameImgView.doScale(mScreenWidth, this.getMeasuredHeight());
		}
		
		for (String key : mViewMap.keySet()) {
			if (mhighWidth < 0.1f || mShortWidth < 0.1f) {
				break;
			}
			NewItemImageView view = mViewMap.get(key);

			Matrix matrix = new Matrix();
			matrix.set(view.getMyMatrix());
			
			float[] origin_data = new float[9];
			matrix.getValues(origin_data);
			
			matrix.postScale(scale, scale);
			// Growing or shrinking also shifts items by the margin differences; at equal widths
			// only the vertical margin change applies, with its sign set by the direction of the
			// move.
			if(scale > 1){
				matrix.postTranslate(-(mLeftShortWidth-mLeftHighWidth)*mhighWidth/mShortWidth, (mTopHighWidth - mTopShortWidth));
			} else if (scale < 1) {
				matrix.postTranslate((mLeftShortWidth - mLeftHighWidth), -(mTopHighWidth - mTopShortWidth)*mShortWidth/mhighWidth);
			}else if (this.getMeasuredHeight() > mViewHigh) {
				matrix.postTranslate(0,  (mTopHighWidth - mTopShortWidth));
			}else{
				matrix.postTranslate(0,  -(mTopHighWidth - mTopShortWidth));
			}

			view.resetMatrix(matrix);
		}
		invalidate();

		// Stored last because every comparison above needs the height from the previous call.
		mViewHigh = getMeasuredHeight();
	}
	

	
	/**
	 * Decodes with a sample factor so that neither side exceeds the display limit, in RGB_565,
	 * which uses 2 bytes per pixel instead of 4.
	 */
	private Bitmap getBitmap(String filename) {
		File file = new File(filename);
		int maxWidth = Configuration.getMaxBitmapSizeForDisplay();
		int maxHeight = maxWidth;
		int scale = BitmapUtil.getBitmapScaleFromFile(file, maxWidth, maxHeight);
		return com.tencent.snslib.util.BitmapUtil.loadBitmapFromFile(file,
				scale,Config.RGB_565);
	}

}
