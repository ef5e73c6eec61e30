/*
 * A zoomable background picture view draws its bitmap through its own matrix instead of the
 * ImageView image matrix. setImageBitmap builds a table of key points on the bitmap. doScale fits
 * the picture to the measured view and records that fit as the reference scale and rectangle. When
 * receiveTouchEvent is set, one finger drags and two fingers pinch-rotate the picture, snapping to
 * the fitted edges, to multiples of 90 degrees and to the fitted scale. After every matrix change,
 * dstRect and realOperatePosArray are remapped from the bitmap-space rectangle and points. Other
 * touches go to a GestureDetector, and setHandler must come first because layout, touch and
 * animation code all send through that handler.
 */
package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.qqpicshow.model.ItemImageMsg;
import com.tencent.qqpicshow.util.Util;

/**
 * Layout results, state changes and animation frames all leave through the handler set by
 * setHandler.
 */
public class DressBgImageView extends ImageView {
	private static final String TAG = "DressBgImageView";
	private GestureDetector gestureDetector;
	// 定义几个模式
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Current image-to-view transform used by onDraw; every gesture, snap and animation edits this
	 * object in place.
	 */
	public Matrix matrix;
	/**
	 * Snapshot of matrix taken at ACTION_DOWN or at a pinch start, so each move rebuilds the
	 * transform from the gesture's start rather than adding per-event deltas.
	 */
	private Matrix savedMatrix = new Matrix();
	/**
	 * Finger position at the start of a drag; the drag offset is always measured from here.
	 */
	PointF start = new PointF();
	/**
	 * Midpoint of the two fingers at pinch start, used as the pivot for both rotation and scaling.
	 */
	PointF mid = new PointF();
	private int mode = NONE;
	/**
	 * Finger distance at pinch start; the pinch factor is the current distance divided by this.
	 */
	private float oldDist = 1f;
	/**
	 * Fit matrix saved by doScale; its scale is the target that resetScale snaps back to.
	 */
	private Matrix originalMatrix = new Matrix();


	/**
	 * View-space rectangle the fitted picture occupies, set by postTran(); drag snapping aligns
	 * dstRect to its edges.
	 */
	private RectF translate_standard_rect;
	
	public float width_translate;
	public float height_translate;
	/**
	 * Frame bounds used by doPosResetSmall to pull the picture centre back inside; setFrameData
	 * sets them from the view size.
	 */
	int fLeft;
	float oldRotation = 0;
	float minScale = 0;
	float maxScale = 0;
	int fTop = 0;
	int fRight = 480;
	int fBottom = 600;
	float basev = 0;
	float basescale = 0;	

	protected Context ctx;
	protected Bitmap bitmap;
    /**
     * When true, this view handles drag and pinch itself; when false, events go only to the
     * gesture detector.
     */
    private boolean receiveTouchEvent = false;

	protected Paint paint = new Paint();
	private boolean isLongPressToUnlock = false;
	
	RectF dstRect;
	RectF srcRect;

	//实际操作中对应的各个点的坐标
	//(0, 1)是中心, (2, 3)是左上角, (4, 5)是左下角, (6, 7)是右上角, (8, 9)是右下角
	//(10, 11)到(24, 25)是4边的三等分点，依次为上边、右边、下边、左边
	private float[] originalPosArray;	//原始位置坐标
	/**
	 * Same layout as originalPosArray, rewritten by mapPoints after each matrix change; index 0
	 * and 1 give the current picture centre, used as the rotation pivot.
	 */
	private float[] realOperatePosArray;//实际操作的位置
	private int bmpWidth;
	private int bmpHeight;
	private int width; // view width
	private int height;
	private float scale; // image is scale to fit view
	/**
	 * True when the fit is limited by width, so the picture is centred vertically; false when it
	 * is limited by height and centred horizontally.
	 */
	private boolean scaleFillWidth;

	public void setHandler(Handler h) {
		this.handler = h;
	}

	private Handler handler;
	
	//用于判断是否要根据之前的操作重绘原图形状
	private boolean resetTranslate;
	private boolean resetScale;
	private boolean resetRotateAngel;
	
	//绘制图片区域边框线的画笔
	private Paint standardRectPaint;
	
	private int maxHeight;
	private int maxWidth;
	private int minHeight;
	private int minWidth;
	/**
	 * When true, onDraw overlays the outline and thirds grid; touch handling turns it on during
	 * gestures.
	 */
	private boolean drawPicRegion;

	public DressBgImageView(Context context) {
		super(context);
		ctx = context;
		matrix = new Matrix();
		doInit();
	}

	public DressBgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		matrix = new Matrix();
		doInit();
	}

	public DressBgImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		matrix = new Matrix();
		doInit();
	}

	/**
	 * Shared by all three constructors; paint draws the bitmap, and standardRectPaint draws the
	 * outline and grid.
	 */
	private void doInit() {
		gestureDetector = createGestureDetector();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setSubpixelText(true);
		paint.setDither(true);
		standardRectPaint = new Paint();
		standardRectPaint.setColor(Color.YELLOW);
		standardRectPaint.setAntiAlias(true);
		standardRectPaint.setFilterBitmap(true);
		standardRectPaint.setSubpixelText(true);
		standardRectPaint.setDither(true);
	}


	/*
	  	图片旋转
	 */
	public void doRotate(float degree){
		// Until setImageBitmap has built the rectangles and point tables, the call is ignored.
		if (dstRect == null || srcRect == null
				|| realOperatePosArray == null || originalPosArray == null) {
			return;
		}
		// Pivots on the current mapped centre, so the picture spins in place at any offset or
		// zoom.
		matrix.postRotate(degree, realOperatePosArray[0], realOperatePosArray[1]);
		matrix.mapRect(dstRect, srcRect);
		matrix.mapPoints(realOperatePosArray, originalPosArray);
		invalidate();
	}

	public void doReset(Matrix m){
		if (dstRect == null || srcRect == null
				|| realOperatePosArray == null || originalPosArray == null) {
			return;
		}
		// Replaces the whole transform and then remaps the bounds and points, so snapping and
		// centre tracking stay consistent with the new matrix.
		matrix.set(m);
		matrix.mapRect(dstRect, srcRect);
		matrix.mapPoints(realOperatePosArray, originalPosArray);
		invalidate();
	}
	
	public void createNewMatrix(Matrix m){
		// Unlike doReset, this neither remaps dstRect or the points nor redraws.
		matrix.set(m);
	}

	public Matrix getBgMatrix() {
		// Returns the live field, so a caller that changes it changes what this view draws.
		return matrix;
	}

	public float getBgWidth() {
		// Width of the picture on screen at the current zoom; getMatrixScale ignores rotation, so
		// a turned picture reports its unrotated width.
		return bitmap.getWidth() * getMatrixScale();
	}

	public float getBgHeight() {
		return bitmap.getHeight() * getMatrixScale();
	}
	
	public float calulateBgHeight(float scale) {
		// Height the bitmap would have at a given scale, independent of the current matrix.
		return bitmap.getHeight() * scale;
	}
	
	public void setBmp(Bitmap b) {
		// The previous bitmap is recycled only if it differs from the new one, so setting the same
		// bitmap twice keeps it usable. The point tables are not rebuilt here.
		if (bitmap != null && bitmap != b && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = b;
	}
	
	public void showPicRegion(boolean b){
		
		drawPicRegion = b;
		invalidate();
	}

	/*
	  	setImageBitmap
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm == null) {
			// 认为要把bitmap释放掉
			if (bitmap != null && !bitmap.isRecycled()) {
				// A null argument releases the old bitmap; onDraw then draws nothing because
				// bitmap is null.
				bitmap.recycle();
			}
			bitmap = bm;
		} else {
			if (bitmap != null && bitmap != bm && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = bm;
			bmpWidth = bitmap.getWidth();
			bmpHeight = bitmap.getHeight();
			// Integer division puts thirds on whole pixels: a 100-pixel-wide bitmap gets points at
			// x = 33 and 66.
			originalPosArray = new float[]{
				//(0, 1)是中心
				bmpWidth / 2, bmpHeight / 2,
				//(2, 3)是左上角
				0, 0,
				//(4, 5)是左下角
				0, bmpHeight,
				//(6, 7)是右上角
				bmpWidth, 0,
				//(8, 9)是右下角
				bmpWidth, bmpHeight,
				//(10, 11)是上边左三等分点
				bmpWidth / 3, 0,
				//(12, 13)是上边右三等分点
				2 * bmpWidth / 3, 0,
				//(14, 15)是右边上三等分点
				bmpWidth, bmpHeight / 3,
				//(16, 17)是右边下三等分点
				bmpWidth, 2 * bmpHeight / 3,
				//(18, 19)是下边右三等分点
				2 * bmpWidth / 3, bmpHeight,
				//(20, 21)是下边左三等分点
				bmpWidth / 3, bmpHeight,
				//(22, 23)是左边下三等分点
				0, 2 * bmpHeight / 3,
				//(24, 25)是左边上三等分点
				0, bmpHeight / 3
			};
			// Cloned so mapPoints can overwrite the working copy while the bitmap-space
			// coordinates stay unchanged as the mapping source.
			realOperatePosArray = originalPosArray.clone();
			srcRect = new RectF(0, 0, bmpWidth, bmpHeight);
			// Left empty until a matrix is mapped into it by doScale, a gesture or doReset.
			dstRect = new RectF();
			invalidate();
		}
	}

	/*
	  	view重绘的时候调用此方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// Draws through this class's matrix, so gestures only need to edit matrix and call
		// invalidate.
		canvas.drawBitmap(bitmap, matrix, paint);
		if (resetScale || resetTranslate) {
		}
		if (drawPicRegion) {
			drawPicRegion(canvas);
		}
	}
	
	private float getOriginalScale() {
		float[] values = new float[9];
		originalMatrix.getValues(values);
		return values[0];
	}
	
	private void drawPicRegion(Canvas canvas){
		// The outline turns yellow while any snap flag from the last move is set; ACTION_UP clears
		// the flags, so it turns white again.
		if (resetScale || resetTranslate || resetRotateAngel) {
			standardRectPaint.setColor(Color.YELLOW);
			standardRectPaint.setStrokeWidth(1.0f);
			
		}else {
			standardRectPaint.setColor(Color.WHITE);
			standardRectPaint.setStrokeWidth(1.0f);
		}
		// The four edges join the mapped corners, so the outline follows rotation, which dstRect,
		// an axis-aligned bound, cannot do.
		canvas.drawLine(realOperatePosArray[2], realOperatePosArray[3], realOperatePosArray[4], realOperatePosArray[5], standardRectPaint);
		canvas.drawLine(realOperatePosArray[2], realOperatePosArray[3], realOperatePosArray[6], realOperatePosArray[7], standardRectPaint);
		canvas.drawLine(realOperatePosArray[4], realOperatePosArray[5], realOperatePosArray[8], realOperatePosArray[9], standardRectPaint);
		canvas.drawLine(realOperatePosArray[8], realOperatePosArray[9], realOperatePosArray[6], realOperatePosArray[7], standardRectPaint);
		
		standardRectPaint.setColor(Color.WHITE);
		standardRectPaint.setStrokeWidth(1.0f);

		// These two lines join the left and right third points to form the horizontal thirds; the
		// next two join the top and bottom third points to form the vertical thirds.
		canvas.drawLine(realOperatePosArray[24], realOperatePosArray[25], realOperatePosArray[14], realOperatePosArray[15], standardRectPaint);
		canvas.drawLine(realOperatePosArray[22], realOperatePosArray[23], realOperatePosArray[16], realOperatePosArray[17], standardRectPaint);
		canvas.drawLine(realOperatePosArray[12], realOperatePosArray[13], realOperatePosArray[18], realOperatePosArray[19], standardRectPaint);
		canvas.drawLine(realOperatePosArray[10], realOperatePosArray[11], realOperatePosArray[20], realOperatePosArray[21], standardRectPaint);
	}

	//显示原图大小的矩形
	private void drawStandardRect(Canvas canvas) {
		//画矩形
		
		canvas.drawLine(translate_standard_rect.left, translate_standard_rect.top, translate_standard_rect.left, translate_standard_rect.bottom, standardRectPaint);
		canvas.drawLine(translate_standard_rect.left, translate_standard_rect.top, translate_standard_rect.right, translate_standard_rect.top, standardRectPaint);
		canvas.drawLine(translate_standard_rect.right, translate_standard_rect.top, translate_standard_rect.right, translate_standard_rect.bottom, standardRectPaint);
		canvas.drawLine(translate_standard_rect.right, translate_standard_rect.bottom, translate_standard_rect.left, translate_standard_rect.bottom, standardRectPaint);
	}

	/*
	  	屏幕尺寸有变化，需要重新缩放图片
	 */
	public void doScale(int w, int h) {
		// The picture is fitted to the measured size of the view, so this must run after
		// measurement.
		int viewWidth = this.getMeasuredWidth(); // this view width
		int viewHeight = this.getMeasuredHeight();
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		width = viewWidth;
		height = viewHeight;
		float scale_x = (float) width / bitmap.getWidth();
		float scale_y = (float) height / bitmap.getHeight();
		// The smaller ratio decides the fit. Example: for a 480x600 view and a 960x800 bitmap,
		// scale_x 0.5 is smaller, so scale = 481/960 ≈ 0.501 and the picture fills the width.
		if (Util.isFloatEqual(Math.min(scale_x, scale_y), scale_x)) {
			// The +1 makes the fitted side one pixel larger than the view.
			scale = (float) (width + 1) / bitmap.getWidth();
			scaleFillWidth = true;
		} else if (Util.isFloatEqual(Math.min(scale_x, scale_y), scale_y)) {
			scale = (float) (height + 1) / bitmap.getHeight();
			scaleFillWidth = false;
		}
		//  按照等比缩放重新生成matrix
		matrix.setScale(scale, scale);
		minScale = 1.0f * scale / 2.0f;
		maxScale = 2.0f * scale;
		// Pinch limits come from the displayed width: shrinking stops at a third of the bitmap
		// width and growing stops at four times that width.
		minWidth = bitmap.getWidth() / 3;
		maxWidth = bitmap.getWidth() * 4;
		minHeight = bitmap.getHeight() / 3;
		maxHeight = bitmap.getHeight() * 4;
		// Centres the picture on the other axis and publishes the layout; this needs both a
		// non-null handler and the scale chosen above.
		postTran();
		if (dstRect != null && srcRect != null
				&& realOperatePosArray != null && originalPosArray != null) {
			matrix.mapRect(dstRect, srcRect);
			matrix.mapPoints(realOperatePosArray, originalPosArray);
			// Records the fitted transform as the reference for scaleResetCheck and resetScale.
			originalMatrix.set(matrix);
		}
		
		invalidate();
	}

	private void postTran() {
		ItemImageMsg itemImageMsg = new ItemImageMsg();
		if (scaleFillWidth){
			// Continuing the 480x600 example, (int)(800 * 0.501) = 400, so the picture is shifted
			// 100 pixels down and the top and bottom margins are both 100.
			height_translate = (height - (int) (bitmap.getHeight() * scale)) / 2.0f;
			matrix.postTranslate(0, (int) height_translate);
			Message msg = handler.obtainMessage();
			// Message 5 carries the fitted size and margins as an ItemImageMsg.
			msg.what = 5;
			itemImageMsg.height = (int) (bitmap.getHeight() * scale);
			itemImageMsg.width = (int) (bitmap.getWidth() * scale);
			itemImageMsg.left_margin = 0;
			itemImageMsg.right_margin = 0;
			itemImageMsg.top_margin = (int)height_translate;
			itemImageMsg.bottom_margin = height - itemImageMsg.top_margin - itemImageMsg.height;
			
			msg.obj = itemImageMsg;
			handler.sendMessage(msg);
		} else {
			width_translate = (width - (int)(bitmap.getWidth() * scale)) / 2.0f;
			matrix.postTranslate((int) width_translate, 0);
			Message msg = handler.obtainMessage();
			msg.what = 5;
			itemImageMsg.height = (int) (bitmap.getHeight() * scale);
			itemImageMsg.width = (int) (bitmap.getWidth() * scale);
			itemImageMsg.left_margin = (int) width_translate;
			itemImageMsg.right_margin = width - itemImageMsg.left_margin - itemImageMsg.width;
			itemImageMsg.top_margin = 0;
			itemImageMsg.bottom_margin = 0;
			msg.obj = itemImageMsg;
			handler.sendMessage(msg);
		}
		// For the example this gives (0, 100, 479, 499); the -1 makes right and bottom the last
		// covered pixels rather than one past them.
		translate_standard_rect = new RectF(itemImageMsg.left_margin, itemImageMsg.top_margin, width - itemImageMsg.right_margin - 1, height - itemImageMsg.bottom_margin - 1);
	}

	/*
	 * 两点连线的角度
	 */
	private float rotation(MotionEvent event) {
		float degrees = 0;
		try {
			// Angle of the line from the second pointer to the first; with fewer than two pointers
			// the exception is swallowed and 0 is returned.
			double delta_x = (event.getX(0) - event.getX(1));
			double delta_y = (event.getY(0) - event.getY(1));
			double radians = Math.atan2(delta_y, delta_x);
			degrees = (float) Math.toDegrees(radians);
		} catch (Exception e) {

		}
		return degrees;
	}

	/*
	 * 记录Frame边界值
	 */
	public void setFrameData(int l, int t, int r, int b){
		// Frame bounds come from the view's current size.
		fLeft = 0;
		fTop = 0;
		fRight = getWidth();
		fBottom = getHeight();
	}
	
	/*
	 * 获取缩放值
	 */
	private float getScaleData(){
		float[] values = new float[9];
		savedMatrix.getValues(values);
		return values[0];
	}

	/*
	 * 全屏手势感应标识位
	 */
	public void updateReceiveTouchEvent(boolean b){
		receiveTouchEvent = b;
	}
	
	public boolean getReceiveTouchEvent(){
		return receiveTouchEvent;
	}
	
	/*
	 * 触屏响应方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dstRect == null || srcRect == null
				|| realOperatePosArray == null || originalPosArray == null) {
			return false;
		}
		if (receiveTouchEvent) {
	        // Masking with ACTION_MASK removes the pointer index, so ACTION_POINTER_DOWN and
	        // ACTION_POINTER_UP match for any finger.
	        switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	        	savedMatrix.set(matrix);
	            start.set(event.getX(), event.getY());
	            mode = DRAG;
	            drawPicRegion = true;
	            break;
	        case MotionEvent.ACTION_UP:
	        	// Clearing the snap flags makes the next draw use a white outline.
	        	resetTranslate = false;
	        	resetRotateAngel = false;
	        	resetScale = false;
	            // After a drag or pinch, the picture centre is pulled back inside the frame if it
	            // has left it.
	            if (mode == DRAG || mode == ZOOM) {
	            	doPosResetSmall();
				}
	            updateNeedSaveFlag();
	            mode = NONE;
	            // The long-press flag is set by onLongClick and consumed here, when the finger
	            // lifts.
	            if (receiveTouchEvent && isLongPressToUnlock) {
	            	isLongPressToUnlock = false;
	    			handler.sendEmptyMessage(22);
				}
	            break;
	        case MotionEvent.ACTION_POINTER_UP:
	            updateNeedSaveFlag();
	            // Lifting either finger ends the gesture; the remaining finger does nothing until
	            // a new ACTION_DOWN starts a drag.
	            mode = NONE;
	            drawPicRegion = false;
	            break;
	        case MotionEvent.ACTION_POINTER_DOWN:
	            oldDist = spacing(event);
	            oldRotation = rotation(event);
	            // Fingers closer than 10 pixels are ignored for zooming, because a tiny oldDist
	            // would turn small movements into huge scale jumps.
	            if (oldDist > 10f) {
	            	
	                savedMatrix.set(matrix);
	                midPoint(mid, event);
	                mode = ZOOM;
	            }
	            drawPicRegion = true;
	            break;
	        case MotionEvent.ACTION_MOVE:
	        		drawPicRegion = true;
		            if (mode == DRAG) {
		            	if (dstRect == null || srcRect == null
		        				|| realOperatePosArray == null || originalPosArray == null) {
		        			break;
		        		}
		                // Resetting from the snapshot and then applying the total offset since
		                // ACTION_DOWN keeps the drag exact with no accumulated drift.
		                matrix.set(savedMatrix);
		                postTran(event.getX() - start.x, event.getY() - start.y);
		                matrix.mapRect(dstRect, srcRect);
		                matrix.mapPoints(realOperatePosArray, originalPosArray);
		                resetTranslate = positionResetCheck();
		                resetRotateAngel = false;
		                resetScale = false;
		                
		                // Edge snapping runs only when the rounded rotation is a multiple of 90,
		                // because getXMove and getYMove compare axis-aligned edges.
		                if (resetTranslate) {
		                	if (checkPicRotateAngel()) {
		                		resetPosition();
		                		matrix.mapRect(dstRect, srcRect);
				                matrix.mapPoints(realOperatePosArray, originalPosArray);
							}
						}
		            } else if (mode == ZOOM) {
		            	if (dstRect == null || srcRect == null
		        				|| realOperatePosArray == null || originalPosArray == null) {
		        			break;
		        		}
		                float newDist = spacing(event);
		                float rotation = rotation(event) - oldRotation;
		                // For example, fingers moving from 200 to 100 pixels apart give scale 0.5.
		                float scale = newDist / oldDist;
		                
		                if(Math.abs(scale) <= 1){
		                	// dstRect still holds the bounds from the previous move. Shrinking is
		                	// allowed only while the width is above minWidth and growing only
		                	// while it is below maxWidth; outside those limits the matrix keeps
		                	// its last value for this event.
		                	if (dstRect.width() > minWidth) {
								matrix.set(savedMatrix);
				                // Turns of 5 degrees or less since the pinch began are ignored, so
				                // a pure pinch does not twist the picture.
				                if (Math.abs(rotation) > 5f) {
									matrix.postRotate(rotation, mid.x, mid.y);
				                }
				                matrix.postScale(scale, scale, mid.x, mid.y);
							}
		                	
				         }else {
			                	if (dstRect.width() < maxWidth) {
			                		matrix.set(savedMatrix);
			                        if (Math.abs(rotation) > 5f) {
											matrix.postRotate(rotation, mid.x, mid.y);
			                        	}
					                matrix.postScale(scale, scale, mid.x, mid.y);
								}
			            }
		                
		                // Both snaps are checked against the transform just built; rotation is
		                // snapped before scale.
		                resetRotateAngel = rotateResetCheck();
		                resetScale = scaleResetCheck();
		                resetTranslate = false;
		                
		                if (resetRotateAngel) {
		                	resetRotateAngel();
						}
		                if (resetScale) {
		                	resetScale();
						}
		                
		                matrix.mapRect(dstRect, srcRect);
		                matrix.mapPoints(realOperatePosArray, originalPosArray);
		            }
		            break;

		        }
		        // Message 10 is sent after every handled event, whatever the action.
		        handler.sendEmptyMessage(10);
	        invalidate();
	
	        return true;
		}else {
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			}
			return true;
		}
	}
	
	/*
	 * 两点的距离
	 */
	private float spacing(MotionEvent event) {
		float dist = 0;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			// FloatMath.sqrt gives the Euclidean distance; as in rotation, fewer than two pointers
			// gives 0.
			dist = FloatMath.sqrt(x * x + y * y);
		} catch (Exception e) {

		}
		return dist;

	}

	/*
	 * 计算中点
	 */
	private void midPoint(PointF point, MotionEvent event) {
		try {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			// If the second pointer is missing, the exception leaves point unchanged.
			point.set(x / 2, y / 2);
		} catch (Exception e) {

		}
	}

	/*
	 * 获取x方向偏移
	 */
	public float getXGap() {
		return dstRect == null ? 0 : dstRect.left;
	}

	/*
	 * 获取Y方向偏移
	 */
	public float getYGap() {
		return dstRect == null ? 0 : dstRect.top;
	}

	/*
	 * x方向上到标准矩形较近一侧边界的偏移
	 */
	public float getXMove(){
		// Chooses the nearer of the two vertical edges. Example: left edges 5 apart and right
		// edges 11 apart give -5, a shift left by 5. When the right edge is nearer, the result is
		// its distance plus 1 and is always positive.
		float x_move_left = dstRect.left - translate_standard_rect.left;
		float x_move_right = dstRect.right - translate_standard_rect.right;
		float x_move_abs = Math.min(Math.abs(x_move_left), Math.abs(x_move_right));
		float x_move;
		if (x_move_abs == Math.abs(x_move_left)) {
			x_move = -Math.abs(x_move_left);
		}else {
			x_move = Math.abs(x_move_right) + 1;
		}
		
		return x_move;
	}

	/*
	 * y方向上到标准矩形较近一侧边界的偏移
	 */
	public float getYMove(){
		// Same choice on the vertical axis, comparing the top and bottom edges.
		float y_move_top = dstRect.top - translate_standard_rect.top;
		float y_move_bottom = dstRect.bottom - translate_standard_rect.bottom;
		float y_move_abs = Math.min(Math.abs(y_move_top), Math.abs(y_move_bottom));
		float y_move;
		if (y_move_abs == Math.abs(y_move_top)) {
			y_move = -Math.abs(y_move_top);
		}else {
			y_move = Math.abs(y_move_bottom) + 1;
		}
		
		return y_move;
	}
	
	//向标准矩形边界贴边，偏移较大的方向超过10像素时该方向不移动
	private void resetPosition() {
		float x_move = getXMove();
		float y_move = getYMove();
		// The axis with the smaller offset always snaps, and the other snaps only within 10
		// pixels. Example: x_move -5 and y_move 30 give a shift of (-5, 0).
		if (Math.abs(x_move) < Math.abs(y_move)) {
			matrix.postTranslate(x_move, (Math.abs(y_move) <= 10 ? y_move : 0));
		}else if (Math.abs(x_move) > Math.abs(y_move)) {
			matrix.postTranslate((Math.abs(x_move) <= 10 ? x_move : 0), y_move);
		}else {
			matrix.postTranslate(x_move, y_move);
		}
	}

	/*
	 * 拖动时位置校验
	 */
	private boolean positionResetCheck(){
		boolean reset = false;
		if (dstRect != null && translate_standard_rect != null) {
			// Each flag is true when that edge of the picture lies inside the fitted rectangle by
			// at most 10 pixels; for example, a left edge 4 pixels inside sets reset_able_left.
			boolean reset_able_left = dstRect.left > translate_standard_rect.left ? (dstRect.left - translate_standard_rect.left) <= 10 ? true : false : false;
			boolean reset_able_right = dstRect.right < translate_standard_rect.right ? (dstRect.right - translate_standard_rect.right) >= - 10 ? true : false : false;
			boolean reset_able_top = dstRect.top > translate_standard_rect.top ? (dstRect.top - translate_standard_rect.top) <= 10 ? true : false : false;
			boolean reset_able_bottom = dstRect.bottom < translate_standard_rect.bottom ? (dstRect.bottom - translate_standard_rect.bottom) >= - 10 ? true : false : false;
			reset = reset_able_left || reset_able_right || reset_able_top || reset_able_bottom;
		}
		return reset;
	}
	
	/**
	 * 恢复到原始缩放大小
	 */
	private void resetScale() {
		// The scale is posted about the origin, not the picture centre.
		matrix.postScale(getOriginalScale() / getMatrixScale(), getOriginalScale() / getMatrixScale());
	}
	
	/**
	 * 缩放时缩放大小校验
	 */
	private boolean scaleResetCheck() {
		// Example: with a fitted scale of 0.501, any scale from about 0.452 to 0.55 counts as
		// close enough to snap.
		float scale = getMatrixScale();
		return (Math.abs(getOriginalScale() - scale) < 0.05f);
	}

	private void resetRotateAngel() {
		float[] values = new float[9];
		matrix.getValues(values);
		// values[1] is MSKEW_X, which equals -s·sin of the rotation, so this angle is the negative
		// of the visual turn. For a 93-degree turn it is -93, and -93 % 90 = -3 gives a -3 degree
		// turn back to 90.
		float angel = Math.round(Math.atan2(values[1], values[0]) * (180/Math.PI));
		
		if (Math.abs(angel % 90) <= 5) {
			// Within 5 degrees of a multiple of 90, this turns by angle % 90 about the current
			// centre. Within 5 of the next multiple, it turns the rest of the way to that one.
			matrix.postRotate( angel % 90, realOperatePosArray[0], realOperatePosArray[1] );
			
		}else if (Math.abs(angel % 90) >= 85) {

			// Example: an 88-degree turn gives angel -88, and -88 - (-90) = 2 completes the turn
			// to 90.
			matrix.postRotate( angel % 90 - (angel > 0 ? 90 : -90), realOperatePosArray[0], realOperatePosArray[1] );
		
		}
	}
	
	private boolean checkPicRotateAngel(){
		float[] values = new float[9];
		matrix.getValues(values);
		float angel = Math.round(Math.atan2(values[1], values[0]) * (180/Math.PI));
		
		// Uses exact equality on the rounded angle, so 1 degree off an axis already blocks edge
		// snapping during a drag.
		return Math.abs(angel) % 90 == 0 ? true : false;
	}
	
	/**
	 * 旋转时角度校验，接近90度整数倍时需要校正
	 */
	private boolean rotateResetCheck() {
		float[] values = new float[9];
		matrix.getValues(values);
		float angel = Math.round(Math.atan2(values[1], values[0]) * (180/Math.PI));
		
		// True within 5 degrees on either side of any multiple of 90, because % keeps the sign of
		// the angle.
		return (Math.abs(angel %90)<=5 || Math.abs(angel %90)>=85); 
	}

	/*
	 * 图片中心超出边界时向框内恢复
	 */
	private void doPosResetSmall() {
		float mid_x = realOperatePosArray[0];
		float mid_y = realOperatePosArray[1];
		// Each axis is tested alone, and each axis that is out is moved straight to its nearest
		// bound. Example: with fRight 480 and a centre at x 530, the picture slides -50 over 200
		// ms.
		boolean x_out = mid_x < fLeft || mid_x > fRight ? true : false;
		boolean y_out = mid_y < fTop || mid_y > fBottom ? true : false;
		if (x_out && !y_out) {
			if (mid_x < fLeft) {
				postTranDuration(fLeft - mid_x, 0, 200);
			}else if (mid_x > fRight) {
				postTranDuration(fRight - mid_x, 0, 200);
			}
		}else if (!x_out && y_out) {
			if (mid_y < fTop) {
				postTranDuration(0, fTop - mid_y, 200);
			}else if (mid_y > fBottom) {
				postTranDuration(0, fBottom - mid_y, 200);
			}
		}else if (x_out && y_out) {
			if (mid_x < fLeft && mid_y < fTop) {
				postTranDuration(fLeft - mid_x, fTop - mid_y, 200);
			}else if (mid_x < fLeft && mid_y > fBottom) {
				postTranDuration(fLeft - mid_x, fBottom - mid_y, 200);
			}else if (mid_x > fRight && mid_y < fTop) {
				postTranDuration(fRight - mid_x, fTop - mid_y, 200);
			}else if (mid_x > fRight && mid_y > fBottom) {
				postTranDuration(fRight - mid_x, fBottom - mid_y, 200);
			}
		}
	}

	private void updateNeedSaveFlag() {
		// Message 4 is sent when a gesture or a finger ends.
		this.handler.sendEmptyMessage(4);
	}

	public float getMatrixScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		// The length of the first column, which rotation does not change.
		return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
				+ values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
	}

	/**
	 * Running total of the offset the current translate animation has applied so far, so each
	 * frame adds only the new part.
	 */
	float post_tran_tmp_y = 0;
	float post_tran_tmp_x = 0;

	protected void postTranDuration(final float x, final float y,
			final float time) {
		post_tran_tmp_y = 0;
		post_tran_tmp_x = 0;
		final float speedPerMilliSecondY = y / time;
		final float speedPerMilliSecondX = x / time;
		final long start = System.currentTimeMillis();
		// Each frame reposts itself through the handler until the full time has passed. Elapsed
		// time is capped at time, so the final frame lands exactly on (x, y). Example: x = -50
		// over 200 ms is -20 in total by 80 ms.
		handler.post(new Runnable() {
			public void run() {
				long operate_now_time = System.currentTimeMillis();
				float do_operate_time = Math.min(time, operate_now_time - start);
				postTran(speedPerMilliSecondX * do_operate_time
						- post_tran_tmp_x, speedPerMilliSecondY
						* do_operate_time - post_tran_tmp_y);
				DressBgImageView.this.invalidate();
				post_tran_tmp_y = speedPerMilliSecondY * do_operate_time;
				post_tran_tmp_x = speedPerMilliSecondX * do_operate_time;
				if (do_operate_time < time) {
					handler.post(this);
				}
			}
		});
	}

	private void doPostScale(float scale, float x, float y) {
		matrix.set(savedMatrix);
		// Since matrix was just reset, this is the saved scale, and multiplying by scale_d makes
		// the absolute scale equal scale; the reset keeps animation frames from compounding.
		float old_scale = getMatrixScale();
		float scale_d = scale / old_scale;
		matrix.postScale(scale_d, scale_d, x, y);
		invalidate();
	}

	protected void postScaleDuration(final float pScale, final float x, final float y,
			final float time) {
		// Linear change from the current scale to pScale, applied one frame per handler post in
		// the same way as postTranDuration.
		final float increase_speed = (pScale - getMatrixScale()) / time;
		final float old_scale = getMatrixScale();
		final long start_now = System.currentTimeMillis();
		handler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float cur = Math.min(time, now - start_now);
				float target = old_scale + increase_speed * cur;
				doPostScale(target, x, y);
				if (cur < time) {
					handler.post(this);
				}
			}
		});
	}

	/*
	 * 单点拖动
	 */
	private void postTran(float dx, float dy) {
		if (dstRect == null || srcRect == null
				|| realOperatePosArray == null || originalPosArray == null) {
			return;
		}
		// Every translation goes through here so the mapped bounds and the centre point stay in
		// step with the matrix.
		matrix.postTranslate(dx, dy);
		matrix.mapRect(dstRect, srcRect);
		matrix.mapPoints(realOperatePosArray, originalPosArray);
	}

    /*
	 * 长按解除锁屏
	 */
    public void onLongClick(int ex, int ey){
    	// While touch handling is off, a long press prepares a drag from the press point;
    	// ACTION_UP later consumes isLongPressToUnlock once onTouchEvent is handling touches.
    	if (!receiveTouchEvent) {
    		savedMatrix.set(matrix);
            start.set(ex, ey);
            mode = DRAG;
            drawPicRegion = true;
            isLongPressToUnlock = true;
            invalidate();
		}else {
			mode = NONE;
			drawPicRegion = false;
			isLongPressToUnlock = false;
			invalidate();
		}
    }
    
	private int swipeMinDistance;
	private int swipeMaxOffPath;
	private int swipeThresholdVelocity;
	
	private GestureDetector createGestureDetector() {
		// Its callbacks do nothing, so while touch handling is off, touches change nothing in the
		// picture.
		return new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {

			public boolean onSingleTapConfirmed(MotionEvent e) {
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				return false;
			}
			
	        public void onLongPress(MotionEvent e) {
	        }


		});
	}
	
	public void setGestureData(int min, int off, int vel) {
		swipeMinDistance = min;
		swipeMaxOffPath = off;
		swipeThresholdVelocity = vel;
	}
}
