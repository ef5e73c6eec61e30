/*
 * Builds the doodle toolbar: an eraser, an undo button and six pen-color buttons that all drive
 * one Paint shared with a DrawableImageView. init must run before anything else. It stores the
 * view and source bitmap, inflates the layout into this bar, shows a mutable RGB_565 copy of the
 * bitmap, creates the Paint and registers this bar as the view's draw listener. Each tool click
 * changes that Paint, hands it to the view again and moves the highlight through setFocusBg.
 * onDrawEnd and the undo click enable or dim the undo button depending on whether the view reports
 * drawn strokes. ReleaseRes frees both bitmaps and the view.
 */
package com.tencent.qqpicshow.ui.doodle;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;

import java.util.ArrayList;

/**
 * 涂鸦操作
 */
public class DoodleBar extends LinearLayout implements DrawableImageView.OnDrawListener {

	private DrawableImageView imageView; //涂鸦容器view
	private ArrayList<View> mPenList = new ArrayList<View>(); //画笔集合
	private Paint mPaint; //画笔
	private Bitmap original; //涂鸦背景原图
	private Bitmap bitmap; //涂鸦背景图
	private Matrix imageMatrix;
	private Context context;
	/**
	 * Id of the highlighted tool; set to the red pen in init and updated by setFocusBg.
	 */
	private int mCurTab;

	// 笔颜色
	private int color = 0xF93021;
	/**
	 * Stroke width in pixels for every color pen; the eraser uses eraserSize instead.
	 */
	private int penSize = 8; //笔宽度
	private int eraserSize = 24; //橡皮檫的尺寸
	private ImageView mEraserBtn;
	private ImageView mUndoBtn;
	private ImageView mRedPenBtn;
	private ImageView mOrangePenBtn;
	private ImageView mYellowPenBtn;
	private ImageView mGreenPenBtn;
	private ImageView mBluePenBtn;
	private ImageView mPinkPenBtn;
	private LinearLayout mEraserLayout;
	private LinearLayout mUndoLayout;

	/**
	 * Only stores the context; every other method needs init to have run first, because the view,
	 * buttons and Paint are null until then.
	 */
	public DoodleBar(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Redisplays the bitmap that the view's drawable currently holds; the drawable must implement
	 * IBitmapDrawable or the cast throws.
	 */
	public void resetOriginal() {
		IBitmapDrawable ibmp = (IBitmapDrawable) imageView.getDrawable();
		initDisplay(ibmp.getBitmap());
		imageView.invalidate();
	}

	/**
	 * 初始化
	 *
	 * @param tv
	 * @param bmp
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void init(DrawableImageView tv, Bitmap bmp) {
		imageView = tv;
		original = bmp;

		// attachToRoot is true, so the inflated buttons become children of this bar and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.qb_photoedit_doodle_bar, this, true);

		//设置显示比例
		imageView.setDisplayType(ZoomableImageViewBase.DisplayType.FIT_TO_SCREEN);

		//设置画图监听
		imageView.setOnDrawListener(this);

		if (bitmap == null || !bitmap.isRecycled()) {
			// The copy is mutable so strokes can be drawn onto it; if the source is missing or
			// recycled, a blank 10x10 bitmap is used so the view still gets an image.
			if (original != null && !original.isRecycled()) {
				bitmap = original.copy(Bitmap.Config.RGB_565, true);
			} else {
				bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
			}
		}
		initDisplay(bitmap);

		// The red pen is the default tool, matching the initial value of color.
		mCurTab = R.id.doodle_red_btn;
		// initPaint must come after imageView is set, because it hands the Paint to the view.
		initPaint();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		// d is the button size in pixels; m splits the width left after 5.5 button sizes into 6
		// gaps, e.g. w=1080 and d=120 give (1080-660)/6 = 70.
		int d = getResources().getDimensionPixelSize(R.dimen.zebra_doodle_color_size);
		//撤消、笔和画笔颜色的空隙
		int m = (int) ((w - 5.5*d) / 6);

		//添加撤消
		mUndoBtn = (ImageView) this.findViewById(R.id.doodle_undo_image);
		mUndoLayout = (LinearLayout) this.findViewById(R.id.doodle_undo_btn);
		mUndoBtn.setContentDescription(Constants.HELP_DOODLE_CANAEL);
		LayoutParams lp = (LayoutParams) mUndoLayout.getLayoutParams();
		lp.leftMargin = m;
		mUndoLayout.setLayoutParams(lp);
		// Nothing has been drawn yet, so undo starts disabled and dimmed.
		mUndoBtn.setEnabled(false);
		// View.setAlpha(float) exists only from Honeycomb on, so older devices skip the dimming.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			mUndoBtn.setAlpha(0.5f);
		}
		mUndoBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				imageView.unDo();
				// After undoing, the button is disabled once the view reports no strokes left.
				if (!imageView.hasDrawed()) {
					mUndoBtn.setEnabled(false);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						mUndoBtn.setAlpha(0.5f);
					}
				}
				ImageView imageView_eraser = (ImageView) findViewById(R.id.doodle_eraser_image);
				// Shows the eraser in its unpressed icon after an undo.
				imageView_eraser.setImageResource(R.drawable.qb_photoedit_eraser);
			}
		});

		//橡皮檫
		mEraserBtn = (ImageView) this.findViewById(R.id.doodle_eraser_image);
		mEraserLayout = (LinearLayout) this.findViewById(R.id.doodle_eraser_btn);
		mEraserBtn.setContentDescription(Constants.HELP_DOODLE_ERASER);
		lp = (LayoutParams) mEraserLayout.getLayoutParams();
		lp.leftMargin = m;
		mEraserLayout.setLayoutParams(lp);
		mEraserBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				//使用橡皮檫
				mPaint.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.CLEAR));
				// CLEAR mode wipes the pixels the stroke covers, using the wider eraserSize width;
				// any shader is dropped.
				mPaint.setAlpha(0);
				mPaint.setStrokeWidth(eraserSize);
				mPaint.setShader(null);
				updatePaint();
				setFocusBg(arg0.getId());
			}
		});
		// Order in mPenList is the eraser, then the six colors; setFocusBg walks this list.
		mPenList.add(mEraserBtn);

		//画笔颜色
		mRedPenBtn = (ImageView) this.findViewById(R.id.doodle_red_btn);
		mRedPenBtn.setContentDescription(Constants.HELP_DOODLE_RED);
		lp = (LayoutParams) mRedPenBtn.getLayoutParams();
		lp.leftMargin = m;
		mRedPenBtn.setLayoutParams(lp);
		mRedPenBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				color = 0xF93021;
				mPaint.setColor(color);
				// The color constants have a zero alpha byte, so alpha is forced to 255; clearing
				// the xfermode undoes the eraser mode and penSize restores the pen width.
				mPaint.setAlpha(255);
				mPaint.setXfermode(null);
				mPaint.setStrokeWidth(penSize);
				mPaint.setShader(null);
				updatePaint();
				setFocusBg(arg0.getId());
			}
		});
		mPenList.add(mRedPenBtn);

		//画笔颜色
		mOrangePenBtn = (ImageView) this.findViewById(R.id.doodle_orange_btn);
		mOrangePenBtn.setContentDescription(Constants.HELP_DOODLE_ORANGE);
		lp = (LayoutParams) mOrangePenBtn.getLayoutParams();
		lp.leftMargin = m;
		mOrangePenBtn.setLayoutParams(lp);
		mOrangePenBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				color = 0xFD7F32;
				mPaint.setColor(color);
				mPaint.setAlpha(255);
				mPaint.setXfermode(null);
				mPaint.setStrokeWidth(penSize);
				mPaint.setShader(null);
				updatePaint();
				setFocusBg(arg0.getId());
			}
		});
		mPenList.add(mOrangePenBtn);

		//画笔颜色
		mYellowPenBtn = (ImageView) this.findViewById(R.id.doodle_yellow_btn);
		mYellowPenBtn.setContentDescription(Constants.HELP_DOODLE_YELLOW);
		lp = (LayoutParams) mYellowPenBtn.getLayoutParams();
		lp.leftMargin = m;
		mYellowPenBtn.setLayoutParams(lp);
		mYellowPenBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				color = 0xFFE00D;
				mPaint.setColor(color);
				mPaint.setAlpha(255);
				mPaint.setXfermode(null);
				mPaint.setStrokeWidth(penSize);
				mPaint.setShader(null);
				updatePaint();
				setFocusBg(arg0.getId());
			}
		});
		mPenList.add(mYellowPenBtn);

		//画笔颜色
		mGreenPenBtn = (ImageView) this.findViewById(R.id.doodle_green_btn);
		mGreenPenBtn.setContentDescription(Constants.HELP_DOODLE_GREEN);
		lp = (LayoutParams) mGreenPenBtn.getLayoutParams();
		lp.leftMargin = m;
		mGreenPenBtn.setLayoutParams(lp);
		mGreenPenBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				color = 0x85E81B;
				mPaint.setColor(color);
				mPaint.setAlpha(255);
				mPaint.setXfermode(null);
				mPaint.setStrokeWidth(penSize);
				mPaint.setShader(null);
				updatePaint();
				setFocusBg(arg0.getId());
			}
		});
		mPenList.add(mGreenPenBtn);

		//画笔颜色
		mBluePenBtn = (ImageView) this.findViewById(R.id.doodle_blue_btn);
		mBluePenBtn.setContentDescription(Constants.HELP_DOODLE_BLUE);
		lp = (LayoutParams) mBluePenBtn.getLayoutParams();
		lp.leftMargin = m;
		mBluePenBtn.setLayoutParams(lp);
		mBluePenBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				color = 0x1792F9;
				mPaint.setColor(color);
				mPaint.setAlpha(255);
				mPaint.setXfermode(null);
				mPaint.setStrokeWidth(penSize);
				mPaint.setShader(null);
				updatePaint();
				setFocusBg(arg0.getId());
			}
		});
		mPenList.add(mBluePenBtn);

		//画笔颜色
		mPinkPenBtn = (ImageView) this.findViewById(R.id.doodle_pink_btn);
		mPinkPenBtn.setContentDescription(Constants.HELP_DOODLE_PURPLE);
		lp = (LayoutParams) mPinkPenBtn.getLayoutParams();
		lp.leftMargin = m;
		// Only the last button also gets a right margin, closing the row with the same gap m.
		lp.rightMargin = m;
		mPinkPenBtn.setLayoutParams(lp);
		mPinkPenBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				color = 0xB00ECD;
				mPaint.setColor(color);
				mPaint.setAlpha(255);
				mPaint.setXfermode(null);
				mPaint.setStrokeWidth(penSize);
				mPaint.setShader(null);
				updatePaint();
				setFocusBg(arg0.getId());
			}
		});
		mPenList.add(mPinkPenBtn);
	}

	/**
	 * 设置画笔高亮
	 *
	 * @param btnId
	 */
	private void setFocusBg(int btnId) {
		// The clicked tool gets the highlight background, or the pressed icon if it is the eraser;
		// every other tool loses its background and the eraser returns to its normal icon.
		for (View v : mPenList) {
			if (v.getId() == btnId) {
				mCurTab = btnId;
				if (mCurTab != R.id.doodle_eraser_image && mCurTab != R.id.doodle_eraser_btn) {
					v.setBackgroundResource(R.drawable.qb_photoedit_doodle_pen_bg);
				} else {
					ImageView doodle_eraser_image = (ImageView) this.findViewById(
							R.id.doodle_eraser_image);
					doodle_eraser_image.setImageResource(R.drawable.qb_photoedit_eraser_press);
				}
			} else {
				if (v.getId() == R.id.doodle_eraser_image) {
					ImageView iv = (ImageView) this.findViewById(R.id.doodle_eraser_image);
					iv.setImageResource(R.drawable.qb_photoedit_eraser);
				}
				v.setBackgroundResource(0);
			}
		}
	}

	/**
	 * 设置涂鸦区域图片
	 *
	 * @param bmp
	 */
	private void initDisplay(Bitmap bmp) {
		if (imageMatrix == null) {
			imageMatrix = new Matrix();
		}
		imageView.setImageBitmap(bmp);
	}

	private void initPaint() {
		// Round joins and caps keep freehand strokes smooth; STROKE style draws lines rather than
		// filled shapes.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
		mPaint.setColor(color);
		mPaint.setStrokeWidth(penSize);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// Needed because color has no alpha byte and would otherwise draw fully transparent.
		mPaint.setAlpha(255);
		updatePaint();
	}

	private void updatePaint() {
		// The view receives the same Paint object each time; the click handlers change it and then
		// call this again.
		imageView.setPaint(mPaint);
	}

	/**
	 * After this call the bar holds no bitmaps and the pen list is empty, so init must run again
	 * before reuse.
	 */
	public void ReleaseRes() {
		mPenList.clear();

		if (bitmap != null && !bitmap.isRecycled()) {
			// The bitmap is detached from the view before it is recycled, so the view does not
			// draw a recycled bitmap.
			imageView.setImageBitmap(null);
			bitmap.recycle();
			bitmap = null;
		}
		if (original != null && !original.isRecycled()) {
			original.recycle();
		}
		original = null;

		imageView.release();
		System.gc();
	}

	/**
	 * Empty; required by DrawableImageView.OnDrawListener.
	 */
	public void onDrawStart() {

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onDrawEnd() {
		// Called through the draw listener set in init; enables undo at full opacity once strokes
		// exist, otherwise disables and dims it.
		if (imageView.hasDrawed()) {
			mUndoBtn.setEnabled(true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				mUndoBtn.setAlpha(1f);
			}
		} else {
			mUndoBtn.setEnabled(false);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				mUndoBtn.setAlpha(0.5f);
			}
		}
	}

	/**
	 * Empty; required by the listener interface.
	 */
	public void onZoomEnd() {

	}
}
