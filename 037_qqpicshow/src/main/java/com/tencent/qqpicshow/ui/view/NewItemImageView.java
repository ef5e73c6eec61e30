/*
 * Shows one bitmap in a View, placed by a Matrix that touch input moves, scales and rotates, and
 * reports selection, taps and removal to a Handler as messages that carry the view's uuid. doInit
 * must run first, because initData builds the bitmap's corner, centre and inner reference points.
 * Each transform re-maps those points into mCurrentPosArray and the bounding box mDstRect, which
 * hit tests, drawing and the bounds check all read. onTouchEvent sends each event one of two ways:
 * ordinary drags and two-finger pinch-rotate work from a saved matrix, while a press on the
 * bottom-right handle turns on isSingleTouchMode, in which moves rotate and scale about the image
 * centre until the finger lifts. A lift that leaves all four inner points outside the frame set by
 * setFrameData asks the handler to delete the view, and a quick tap on an already selected image
 * sends a click message.
 */
package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.model.ItemImageMsg;
import com.tencent.qqpicshow.util.Util;

public class NewItemImageView extends View {
    /**
     * 控制点的编号
     */
    public static final int CONTROL_POINT_LEFT_TOP = 0;

    public static final int CONTROL_POINT_RIGHT_TOP = 1;

    public static final int CONTROL_POINT_RIGHT_BOTTOM = 2;

    public static final int CONTROL_POINT_LEFT_BOTTOM = 3;

    public static final int CONTROL_POINT_MID = 4;

    /**
     * Returned by the hit test when the touch is not on the handle; getTouchControlPointIndex
     * yields only this or 2.
     */
    public static final int CONTROL_POINT_DEFALUT = -1;

    /**
     * 操作的状态
     */
    public static final int OPERATE_TYPE_TRANSLATE = 0;

    public static final int OPERATE_TYPE_SCALE = 1;

    public static final int OPERATE_TYPE_ROTATE = 2;

    public static final int OPERATE_TYPE_SELECT_IMG = 3;

    /**
     * getOperationType reports this for ACTION_UP; in the handle path it ends the gesture and
     * resets isSingleTouchMode, isOnTouch, isInitialized and isNeedSendOperateHistory for the next
     * one.
     */
    public static final int OPERATE_TYPE_UP = 4;

    /**
     * setMatrixTypeAndDoEffect applies no transform for this value and only re-maps the points and
     * bounds, which setImageBitmap relies on.
     */
    public static final int OPERATE_TYPE_DEFAULT = -1;

    /**
     * A view whose uuid equals this value draws only its bitmap, never the border or handle, even
     * while selected.
     */
    public static final String UUID_FRAME = "uuid_frame";

    private Context context;

    private Bitmap mainBmp;

    private Paint rectPaint;

    private Paint borderFrameRect;

    /**
     * 图片本身的位置和宽高
     * 左上
     * 右上
     * 右下
     * 左下
     */
    private float[] mOriginalPosArray;

    /**
     * Limits on the longer side of the transformed image: half and four times the bitmap's longer
     * side, so a 200 x 100 bitmap gets 100 and 800. Both scaling paths skip a shrink below the
     * minimum and a growth above the maximum.
     */
    private float mMinWidth;
    private float mMaxWidth;

    /**
     * 图片当前的位置和宽高
     */
    private float[] mCurrentPosArray;

    /**
     * Image bounds grown by one handle-bitmap size on every side; rebuilt at the start of each
     * onTouchEvent.
     */
    private Rect mTouchEffectRegionRect = new Rect();

    /**
     * Axis-aligned bounding box of the transformed bitmap, so for a rotated image it also covers
     * area outside the corners; isOnPic, getItemImageMsg and the background rectangle use it.
     */
    private RectF mDstRect;

    /**
     * Untransformed bitmap bounds from (0,0) to its width and height; mapped through mMatrix into
     * mDstRect.
     */
    private RectF mSrcRect;

    /**
     * prePivot gathers finger movement in doTranslate and lastPivot keeps its previous value, so
     * their difference is the step to translate by.
     */
    private Point lastPivot;

    private Point prePivot;

    private Point mLastPoint;

    private Point currentPoint = new Point();

    /**
     * The single transform from bitmap to view coordinates that onDraw uses; changes to it are
     * followed by re-mapping the point arrays and mDstRect.
     */
    private Matrix mMatrix;

    /**
     * Target angle for the next rotate step; setMatrixTypeAndDoEffect turns by mPreDegree minus
     * mLastDegree.
     */
    private float mPreDegree;

    /**
     * Angle last turned to in the handle path; the gesture path overwrites it after each event
     * with the angle between the first two pointers, or 0 when they cannot be read.
     */
    private float mLastDegree;

    /**
     * Translation step read by setMatrixTypeAndDoEffect for OPERATE_TYPE_TRANSLATE; doTranslate
     * fills it and deltaY.
     */
    private float deltaX = 0.0f;

    private float deltaY = 0.0f;

    /**
     * Factor for OPERATE_TYPE_SCALE, applied about currentPoint; doScale(MotionEvent) sets it to
     * the ratio of finger-to-centre and handle-to-centre distances.
     */
    private float scale = 1.0f;

    /**
     * Operation chosen for the previous handle-path event; getOperationType falls back to it for
     * actions it does not classify.
     */
    public int mLastOperateType = -1;

    private int controlPointHeight;

    private int controlPointWidth;

    private short curSelectedPointIndex;

    /**
     * Decides whether onDraw adds the border and handle; touch handling changes it on taps, drags
     * and presses outside the image.
     */
    private boolean isSelected = true;

    /**
     * Set again at every handle-path ACTION_UP, so each handle gesture's first rotate step only
     * records a baseline angle instead of turning the image by the handle's absolute angle.
     */
    private boolean isInitialized = true;

    private ItemImageMsg itemImageMsg;

    /**
     * Lets sendOperateHistory fire only once per handle gesture; set again at that gesture's
     * ACTION_UP.
     */
    private boolean isNeedSendOperateHistory = true;

    private String uuid;

    private Handler handler;

    private int mainBmpWidth, mainBmpHeight;

    private Bitmap controlBmp;

    private float mScaleInDetectionView = 1.0f;

    // 是否接收触屏事件
    private boolean receiveTouch = true;

    private float zoom = 1.0f;

    private Paint paint;

    public int itemid;

    private int mPosition = 0;

    private int mType = 0;

    public int current_ctr = -1;

    private String TAG = "newitemimg";

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * When false, onTouchEvent returns false at once, so the view takes no touches.
     */
    public void updateReceiveTouch(boolean receiveTouch) {
        this.receiveTouch = receiveTouch;
    }

    /**
     * Releases both the image and the handle bitmap; afterwards onDraw draws nothing because
     * mainBmp is null, and doInit loads both again.
     */
    public void doRecycle() {
        if (mainBmp != null && !mainBmp.isRecycled()) {
            mainBmp.recycle();
            mainBmp = null;
        }

        if (controlBmp != null && !controlBmp.isRecycled()) {
            controlBmp.recycle();
            controlBmp = null;
        }
        System.gc();
    }

    private PointF mStartPoint;
    private PointF mMidPoint;

    /**
     * Finger spacing and angle captured at ACTION_POINTER_DOWN; each pinch move is measured
     * against them.
     */
    private float mOriginalDistance = 1.0f;
    private float mOldRotatedDegree = 0.0f;

    /**
     * Control point under the current touch, set at the top of every onTouchEvent and again on
     * ACTION_DOWN in getOperationType.
     */
    public int mCurrentPointIndex = -1;

    /**
     * Both constructors only store the context; doInit must be called before the view is touched,
     * drawn or transformed.
     */
    public NewItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewItemImageView(Context context) {
        super(context);
        this.context = context;
        this.setClickable(true);
    }

    private boolean touchon;

    public void setUnSelected() {
        isSelected = false;
    }

    public void setSelected() {
        isSelected = true;
    }

    public boolean getSelectState() {
        return isSelected;
    }

    /**
     * Set by drags and pinches in the gesture path and by every handle-path event, and cleared
     * only at a handle-path ACTION_UP; while false, the next handle event starts a new press.
     */
    private boolean isOnTouch;

    public String getUUID() {
        return uuid;
    }

    /**
     * 用给定的matrix重置
     */
    public void resetMatrix(Matrix matrix) {
        // Replaces the whole transform and re-maps the points and bounds before redrawing; needs
        // doInit first, since the matrix, arrays and rectangles are created there.
        mMatrix.set(matrix);
        mMatrix.mapPoints(mCurrentPosArray, mOriginalPosArray);
        mMatrix.mapRect(mDstRect, mSrcRect);
        invalidate();
    }

    /**
     * 返回当前的位置区域
     */
    public ItemImageMsg getItemImageMsg() {
        // Returns the axis-aligned bounds of the transformed image as left, top, right and bottom;
        // a new object is built on each call and also kept in itemImageMsg.
        itemImageMsg = new ItemImageMsg();
        itemImageMsg.left_margin = mDstRect.left;
        itemImageMsg.top_margin = mDstRect.top;
        itemImageMsg.right_margin = mDstRect.right;
        itemImageMsg.bottom_margin = mDstRect.bottom;
        return itemImageMsg;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Bitmap getMainBmp() {
        return mainBmp;
    }

    /**
     * A null bitmap is ignored and leaves the view uninitialised; otherwise the handle bitmap is
     * decoded from resources and all geometry and paints are built.
     */
    public void doInit(Bitmap bitmap) {
        if (bitmap != null) {
            this.mainBmp = bitmap;
            controlBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.qb_photoedit_pic_control_bar_hover);
            initData();
        }
    }

    private void initData() {
        mainBmpWidth = mainBmp.getWidth();
        mainBmpHeight = mainBmp.getHeight();

        mMinWidth = Math.max(mainBmpWidth, mainBmpHeight) / 2.0f;
        mMaxWidth = Math.max(mainBmpWidth, mainBmpHeight) * 4.0f;

        controlPointWidth = controlBmp.getWidth();
        controlPointHeight = controlBmp.getHeight();

        // Nine points as x,y pairs: the four corners clockwise from top-left at 0–7, the centre at
        // 8–9, then points one sixth in from the top, right, bottom and left edges at 10–17, which
        // checkItemOutBound tests. Halves and sixths use integer division, so a 101 x 60 bitmap
        // has its centre at (50,30).
        mOriginalPosArray = new float[]{0, 0, mainBmpWidth, 0, mainBmpWidth,
                mainBmpHeight, 0, mainBmpHeight, mainBmpWidth / 2,
                mainBmpHeight / 2, mainBmpWidth / 2, mainBmpHeight / 6,
                mainBmpWidth * 5 / 6, mainBmpHeight / 2, mainBmpWidth / 2,
                mainBmpHeight * 5 / 6, mainBmpWidth / 6, mainBmpHeight / 2};
        mCurrentPosArray = mOriginalPosArray.clone();

        mSrcRect = new RectF(0, 0, mainBmpWidth, mainBmpHeight);

        // Stays all zero until the first re-map, so until then hit tests on the bounds find
        // nothing.
        mDstRect = new RectF();

        mMatrix = new Matrix();

        prePivot = new Point(mainBmpWidth / 2, mainBmpHeight / 2);

        lastPivot = new Point(mainBmpWidth / 2, mainBmpHeight / 2);

        mLastPoint = new Point(0, 0);

        mSavedMatrix = new Matrix();

        mStartPoint = new PointF();
        mMidPoint = new PointF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setSubpixelText(true);
        paint.setDither(true);

        rectPaint = new Paint();
        rectPaint.setColor(Color.TRANSPARENT);
        rectPaint.setAntiAlias(true);
        rectPaint.setFilterBitmap(true);
        rectPaint.setSubpixelText(true);
        rectPaint.setDither(true);

        borderFrameRect = new Paint();
        borderFrameRect.setColor(Color.WHITE);
        borderFrameRect.setAntiAlias(true);
        borderFrameRect.setFilterBitmap(true);
        borderFrameRect.setSubpixelText(true);
        borderFrameRect.setDither(true);
    }

    public Matrix getMyMatrix() {
        return mMatrix;
    }

    /**
     * 从外部传进来的缩放
     *
     * @param mScale
     */
    public void doScale(float mScale) {
        // Scales about currentPoint, which is the image centre from the last handle move and (0,0)
        // before any; no redraw is requested here.
        scale = mScale;
        setMatrixTypeAndDoEffect(OPERATE_TYPE_SCALE);
    }

    /**
     * 从外部传进来的旋转
     *
     * @param rotateAngel
     */
    public void doRotate(float rotateAngel) {
        // Turns about the centre by rotateAngel minus mLastDegree, or not at all while
        // isInitialized is set and mLastDegree is 0; mLastDegree is not updated and no redraw is
        // requested.
        mPreDegree = rotateAngel;
        setMatrixTypeAndDoEffect(OPERATE_TYPE_ROTATE);
    }

    /**
     * 设置初始旋转角度
     */
    public void doInitialRotate(float angel) {
        // Turns about the current centre by angel minus mLastDegree without the isInitialized
        // check, so with mLastDegree at 0 an angel of 30 turns the image 30 degrees. Neither
        // mLastDegree nor isInitialized changes, and no redraw is requested.
        mPreDegree = angel;
        mMatrix.postRotate(mPreDegree - mLastDegree,
                mCurrentPosArray[8],
                mCurrentPosArray[9]);
        mMatrix.mapPoints(mCurrentPosArray, mOriginalPosArray);
        mMatrix.mapRect(mDstRect, mSrcRect);
    }

    /**
     * 判断旋转角度是否接近90度的倍数
     * if true 则reset
     */
    private boolean rotateResetCheck() {
        // For rotation θ and scale s the matrix holds s·cosθ in MSCALE_X and −s·sinθ in MSKEW_X,
        // so atan2 gives −θ in whole degrees; the check is true when that lies within 10 degrees
        // of a multiple of 90.
        float[] v = new float[9];
        mMatrix.getValues(v);
        float angel = (float) Math.round(Math.atan2(v[Matrix.MSKEW_X],
                v[Matrix.MSCALE_X]) * (180 / Math.PI));

        if (Math.abs(angel % 90) <= 10 || Math.abs(angel % 90) >= 80) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the transformed centre's x for pos 0 and its y for any other value.
     */
    public float getPostion(int pos) {
        float[] v = new float[9];
        mMatrix.getValues(v);
        if (pos == 0) {
            return mCurrentPosArray[8];
        } else {
            return mCurrentPosArray[9];
        }
    }

    /**
     * Bitmap width times the matrix scale, which is the on-screen length of the top edge whatever
     * the rotation.
     */
    public float getCurrentWidth() {
        return mainBmpWidth * getScaleValue();
    }

    public float getCurrentHeight() {
        return mainBmpHeight * getScaleValue();
    }

    /**
     * Since MSKEW_X holds −s·sinθ, the result is the negative of the accumulated postRotate angle,
     * rounded to whole degrees and within −180 to 180.
     */
    public float getRotateAngel() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        float angel = (float) Math.round(Math.atan2(v[Matrix.MSKEW_X],
                v[Matrix.MSCALE_X]) * (180 / Math.PI));
        return angel;
    }

    /**
     * 将接近90度倍数的旋转角度对齐
     */
    private void resetRotateAngel() {
        // Snaps to the nearest multiple of 90 when within 10 degrees, turning about the centre and
        // adding the same amount to mLastDegree so the next handle step stays in step. Java's %
        // keeps the dividend's sign: an image turned 85 reads −85, so it turns 5 more to 90; one
        // turned 95 reads −95, −95 % 90 is −5, and it turns −5 to 90.
        float[] v = new float[9];
        mMatrix.getValues(v);
        float angel = (float) Math.round(Math.atan2(v[Matrix.MSKEW_X],
                v[Matrix.MSCALE_X]) * (180 / Math.PI));

        if (Math.abs(angel % 90) <= 10) {
            mLastDegree += (angel % 90);
            mMatrix.postRotate(angel % 90, mCurrentPosArray[8],
                    mCurrentPosArray[9]);
        } else if (Math.abs(angel % 90) >= 80) {
            if (angel < 0)
            // 逆时针
            {
                mLastDegree += (90 - Math.abs(angel % 90));
                mMatrix.postRotate(90 - Math.abs(angel % 90),
                        mCurrentPosArray[8], mCurrentPosArray[9]);
            } else
            // 顺时针
            {
                mLastDegree += (Math.abs(angel % 90) - 90);
                mMatrix.postRotate(Math.abs(angel % 90) - 90,
                        mCurrentPosArray[8], mCurrentPosArray[9]);
            }
        }
        mMatrix.mapPoints(mCurrentPosArray, mOriginalPosArray);
        mMatrix.mapRect(mDstRect, mSrcRect);
    }

    /**
     * 按操作类型更新matrix，并重新映射点和区域
     *
     * @param operationType
     */
    private void setMatrixTypeAndDoEffect(int operationType) {
        // The post-operations act in view coordinates on top of the current transform; afterwards
        // the tracked points and bounds are re-mapped from the originals, so they always match the
        // matrix. Other type values only re-map.
        switch (operationType) {
            case OPERATE_TYPE_TRANSLATE: {
                mMatrix.postTranslate(deltaX, deltaY);
                break;
            }
            case OPERATE_TYPE_SCALE: {
                mMatrix.postScale(scale, scale, currentPoint.x,
                        currentPoint.y);
                break;
            }
            case OPERATE_TYPE_ROTATE: {
                // The first rotate after initialisation with no previous angle only clears
                // isInitialized; it rotates by 0. Afterwards the matrix turns by the change from
                // mLastDegree.
                if (isInitialized && mLastDegree == 0.0f) {
                    mMatrix.postRotate(0 /* 旋转角度 */,
                            mCurrentPosArray[8], mCurrentPosArray[9]);
                    isInitialized = false;
                } else {
                    mMatrix.postRotate(mPreDegree - mLastDegree,
                            mCurrentPosArray[8], mCurrentPosArray[9]);
                }
                break;
            }
        }
        mMatrix.mapPoints(mCurrentPosArray, mOriginalPosArray);
        mMatrix.mapRect(mDstRect, mSrcRect);
    }

    private Matrix mSavedMatrix;

    /**
     * 图片的点击判断，用矩形区域代替图片透明区域判断
     *
     * @param x
     * @param y
     */
    private boolean isOnPic(int x, int y) {
        // Tests the axis-aligned bounds, so on a rotated image a touch just outside a corner still
        // counts; isTouchInRegion is the exact test.
        return mDstRect.contains(x, y);
    }

    private long press_start;

    private void sendDeleteImgViewMsg() {
        // Posts message 28 carrying only this view's uuid; onTouchEvent sends it when a lifted
        // touch leaves the image outside the frame. setHandler must have been called before any
        // touch.
        Message msg = handler.obtainMessage();
        msg.what = 28;
        ItemImageMsg tmp = new ItemImageMsg();
        tmp.uuid = uuid;
        msg.obj = tmp;
        handler.sendMessage(msg);
    }

    /**
     * 根据触摸事件判断是什么操作
     *
     * @param event
     */
    private int getOperationType(MotionEvent event) {
        // Classifies handle-path events. ACTION_DOWN gives SELECT_IMG when the touch hits the
        // handle or the bounds and otherwise keeps the previous type; ACTION_UP gives UP;
        // ACTION_MOVE gives SCALE for points 0–3, TRANSLATE for the centre, and otherwise stays
        // SELECT_IMG after a select or becomes TRANSLATE. The action is compared unmasked, so any
        // other action keeps the previous type.
        int evX = (int) event.getX();
        int evY = (int) event.getY();

        int curOper = mLastOperateType;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentPointIndex = getTouchControlPointIndex(evX, evY);

                if (mCurrentPointIndex == CONTROL_POINT_DEFALUT && !isOnPic(evX, evY)) {
                    break;
                }

                curOper = OPERATE_TYPE_SELECT_IMG;
                break;
            case MotionEvent.ACTION_UP:
                curOper = OPERATE_TYPE_UP;
                break;
            case MotionEvent.ACTION_MOVE:

                if (mCurrentPointIndex > -1 && mCurrentPointIndex < 4) {
                    // 缩放
                    curOper = OPERATE_TYPE_SCALE;
                    break;
                } else if (mCurrentPointIndex == CONTROL_POINT_MID) {
                    curOper = OPERATE_TYPE_TRANSLATE;
                    break;
                } else {
                    if (mLastOperateType == OPERATE_TYPE_SELECT_IMG) {
                        curOper = OPERATE_TYPE_SELECT_IMG;
                    } else {
                        // 移动
                        curOper = OPERATE_TYPE_TRANSLATE;
                    }
                    break;
                }
        }

        return curOper;
    }

    private void sendImageClick() {
        // Posts message 8 with this view's uuid; sent for a quick tap on an image that was already
        // selected at the press.
        Message msg = handler.obtainMessage();
        msg.what = 8;
        ItemImageMsg tmp = new ItemImageMsg();
        tmp = new ItemImageMsg();
        tmp.uuid = uuid;
        msg.obj = tmp;
        handler.sendMessage(msg);
    }

    /**
     * 根据相对坐标判断，仅当在控制点在touch区域内时才生效
     *
     * @param evx
     * @param evy
     */
    private int getTouchControlPointIndex(int evx, int evy) {
        // Builds a handle-sized box around the touch and checks whether it holds the bottom-right
        // corner at elements 4 and 5, where drawControlPoints puts the handle. With a 40 x 40
        // handle and that corner at (300,400), a touch at (315,390) gives the box 295–335 by
        // 370–410, which holds it, so 2 is returned. The || binds before ?:, so while
        // isSingleTouchMode is set the result is 2 wherever the touch is.
        Rect tempRegionRect = new Rect(evx - (controlPointWidth / 2), evy
                - (controlPointHeight / 2), evx + controlPointWidth / 2, evy
                + controlPointHeight / 2);
        return tempRegionRect.contains(
                (int) mCurrentPosArray[OPERATE_TYPE_ROTATE * 2],
                (int) mCurrentPosArray[OPERATE_TYPE_ROTATE * 2 + 1]) || this.isSingleTouchMode ? 2
                : -1;
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Distance between pointers 0 and 1; if reading them throws, 0 is returned.
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Midpoint of pointers 0 and 1, written into point; if reading them throws, point keeps
        // its previous value.
        try {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        } catch (Exception e) {

        }

    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    private float rotation(MotionEvent event) {
        // Angle of the line from pointer 1 to pointer 0 in degrees, from atan2 so it lies within
        // −180 to 180; 0 if reading the pointers throws.
        float rotation = 0;
        try {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(delta_y, delta_x);
            rotation = (float) Math.toDegrees(radians);
        } catch (Exception e) {

        }
        return rotation;
    }

    /**
     * DRAG once one finger is down, ZOOM while a second is down, NONE after any lift; after a
     * second finger lifts, the remaining finger moves nothing until a new press.
     */
    private GetureActionType mCurrentMode = GetureActionType.ACTION_NONE;

    public enum GetureActionType {
        ACTION_NONE, ACTION_DRAG, ACTION_ZOOM
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!receiveTouch) {
            return false;
        }

        // Refreshed first because the handle path reads it in this same event.
        mTouchEffectRegionRect
                .set((int) (mDstRect.left - controlPointWidth),
                        (int) (mDstRect.top - controlPointHeight),
                        (int) (mDstRect.right + controlPointWidth),
                        (int) (mDstRect.bottom + controlPointHeight));

        mCurrentPointIndex = getTouchControlPointIndex((int) event.getX(),
                (int) event.getY());
        // Events take the gesture path unless the touch is on the handle or a handle gesture is
        // running; once a handle gesture starts, the else branch handles it to the end.
        if (!isSingleTouchMode && (mCurrentPointIndex != 2)) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:// 手指按下屏幕
                    mSavedMatrix.set(mMatrix);// 记录当前的matrix
                    mStartPoint.set(event.getX(), event.getY());// 开始点
                    mCurrentMode = GetureActionType.ACTION_DRAG;

                    if (isSelected) {
                        press_start = System.currentTimeMillis();
                    } else {
                        press_start = 0;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is a press under 200 ms, with press_start set, that lifts inside the
                    // transformed quadrilateral; isSingleClick then records whether the image was
                    // selected, and isSelected is cleared for the code after the switch to
                    // restore.
                    if (press_start != 0) {
                        if (System.currentTimeMillis() - press_start < 200
                                && isTouchInRegion(new Point((int) mCurrentPosArray[0], (int) mCurrentPosArray[1]),
                                new Point((int) mCurrentPosArray[2], (int) mCurrentPosArray[3]),
                                new Point((int) mCurrentPosArray[4], (int) mCurrentPosArray[5]),
                                new Point((int) mCurrentPosArray[6], (int) mCurrentPosArray[7]),
                                new Point((int) event.getX(), (int) event.getY()))) {
                            if (isSelected) {
                                isSingleClick = true;
                            } else {
                                isSingleClick = false;
                            }
                            isSelected = false;
                        } else {
                            isSingleClick = false;
                        }
                        press_start = 0;
                    } else {
                        isSingleClick = false;
                    }
                    mCurrentMode = GetureActionType.ACTION_NONE;
                    break;
                case MotionEvent.ACTION_POINTER_UP:// 有手指离开屏幕，但屏幕还有触点（手指）
                    // Lifting a finger from a pinch cancels any pending tap, so the last ACTION_UP
                    // of that gesture is not taken as a click.
                    if (mCurrentMode == GetureActionType.ACTION_ZOOM) {
                        press_start = 0;
                    }
                    mCurrentMode = GetureActionType.ACTION_NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:// 当屏幕上已经有触点（手指），再有一个手指按下屏幕

                    // Captures the pinch baseline: finger spacing and angle, the current matrix,
                    // and the midpoint that stays the pivot for the whole pinch.
                    mOriginalDistance = spacing(event);
                    mOldRotatedDegree = rotation(event);

                    mSavedMatrix.set(mMatrix);
                    midPoint(mMidPoint, event);

                    mCurrentMode = GetureActionType.ACTION_ZOOM;

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mCurrentMode == GetureActionType.ACTION_DRAG) {
                        if (mDstRect != null && mSrcRect != null
                                && mCurrentPosArray != null && mOriginalPosArray != null) {
                            // Restarts from the saved matrix and applies the total offset from the
                            // press, so a move from (100,100) to (130,90) translates by (30,−10)
                            // however many events came between.
                            mMatrix.set(mSavedMatrix);
                            float evx = event.getX();
                            float evy = event.getY();
                            float moveX = (evx - mStartPoint.x);// 得到x轴的移动距离
                            float moveY = (evy - mStartPoint.y);// 得到y轴的移动距离

                            postTran(moveX, moveY);
                            // Only a move of at least 10 px on either axis, in either direction,
                            // counts as a real drag.
                            if (Math.abs(moveX) >= 10.0f || Math.abs(moveY) >= 10.0f) {
                                isOnTouch = true;
                                sendImgSelectedStateMsg();
                                isSelected = true;
                            }

                            mMatrix.mapRect(mDstRect, mSrcRect);
                            mMatrix.mapPoints(mCurrentPosArray, mOriginalPosArray);
                        }
                    } else if (mCurrentMode == GetureActionType.ACTION_ZOOM) {

                        isOnTouch = true;
                        sendImgSelectedStateMsg();
                        isSelected = true;

                        if (mDstRect != null && mSrcRect != null
                                && mCurrentPosArray != null && mOriginalPosArray != null) {
                            float newDist = spacing(event);// 获取两点之间的距离

                            // Both changes are taken from the pinch start: spacing 100 at
                            // pointer-down and 150 now gives scale 1.5, and angles 20 then 35 add
                            // 15 degrees, applied about the starting midpoint on the saved matrix.
                            // When a limit blocks the step, the matrix keeps its value from the
                            // previous event.
                            float rotation = rotation(event) - mOldRotatedDegree;
                            float scale = newDist / mOriginalDistance;
                            // Shrinking is ignored once the longer side is below mMinWidth, and
                            // growing once it is above mMaxWidth. Because the check uses the size
                            // from before this event, one step can pass a limit slightly.
                            float curSide = Math.max(
                                    calculateDisByPosData(mCurrentPosArray[0], mCurrentPosArray[1],
                                            mCurrentPosArray[2], mCurrentPosArray[3]),
                                    calculateDisByPosData(mCurrentPosArray[2], mCurrentPosArray[3],
                                            mCurrentPosArray[4], mCurrentPosArray[5]));
                            if (Math.abs(scale) <= 1.0f) {
                                if (curSide >= mMinWidth) {
                                    mMatrix.set(mSavedMatrix);
                                    mMatrix.postRotate(rotation, mMidPoint.x, mMidPoint.y);
                                    mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                                }
                            } else {
                                if (curSide <= mMaxWidth) {
                                    mMatrix.set(mSavedMatrix);
                                    mMatrix.postRotate(rotation, mMidPoint.x, mMidPoint.y);
                                    mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                                }
                            }

                            mMatrix.mapRect(mDstRect, mSrcRect);
                            mMatrix.mapPoints(mCurrentPosArray, mOriginalPosArray);
                        }
                    }
                    break;
            }

            invalidate(); // 重绘图片
            // Records the two-pointer angle after every gesture-path event; it is 0 when pointer 1
            // cannot be read, which lets the isInitialized check pass on the next handle gesture.
            setLastDegree(event);// 将此刻的角度记录下

            // Single-finger presses and lifts decide selection; any multi-pointer event keeps the
            // image selected.
            if (event.getPointerCount() <= 1 && mCurrentMode != GetureActionType.ACTION_ZOOM) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    press_start = 0;
                    // Leaving the frame takes priority over a tap: the delete message is sent and
                    // false is returned.
                    if (checkItemOutBound()) {
                        sendDeleteImgViewMsg();
                        isSingleClick = false;
                        isSelected = false;
                        return false;
                    } else if (isSingleClick
                            && !isTouchInRegion(new Point((int) mCurrentPosArray[0], (int) mCurrentPosArray[1]),
                            new Point((int) mCurrentPosArray[2], (int) mCurrentPosArray[3]),
                            new Point((int) mCurrentPosArray[4], (int) mCurrentPosArray[5]),
                            new Point((int) mCurrentPosArray[6], (int) mCurrentPosArray[7]),
                            new Point((int) event.getX(), (int) event.getY()))) {
                        isSelected = false;
                        return false;
                    } else if (isSingleClick
                            && isTouchInRegion(new Point((int) mCurrentPosArray[0], (int) mCurrentPosArray[1]),
                            new Point((int) mCurrentPosArray[2], (int) mCurrentPosArray[3]),
                            new Point((int) mCurrentPosArray[4], (int) mCurrentPosArray[5]),
                            new Point((int) mCurrentPosArray[6], (int) mCurrentPosArray[7]),
                            new Point((int) event.getX(), (int) event.getY()))) {
                        // A tap on an image that was selected at the press restores the selection
                        // cleared above and reports the click.
                        isSelected = true;
                        sendImageClick();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press outside the quadrilateral deselects, posts empty message 10 and
                    // returns false, so this view does not receive the rest of that gesture.
                    if (!isTouchInRegion(new Point((int) mCurrentPosArray[0], (int) mCurrentPosArray[1]),
                            new Point((int) mCurrentPosArray[2], (int) mCurrentPosArray[3]),
                            new Point((int) mCurrentPosArray[4], (int) mCurrentPosArray[5]),
                            new Point((int) mCurrentPosArray[6], (int) mCurrentPosArray[7]),
                            new Point((int) event.getX(), (int) event.getY()))) {
                        isSelected = false;
                        handler.sendEmptyMessage(10);
                        invalidate();
                        return false;
                    } else {
                        // A press inside selects the image and reports the selection.
                        isSelected = true;
                        sendUpdateViewLevelMsg();
                        sendImgSelectedStateMsg();
                        invalidate();
                    }
                }
            } else {
                isSelected = true;
            }
        } else {
            int evX = (int) event.getX();
            int evY = (int) event.getY();

            // Runs only on the first event of a handle gesture, since isOnTouch is set just below
            // and cleared only at that path's ACTION_UP.
            if (!isOnTouch) {
                if (isSelected) {
                    if (mTouchEffectRegionRect.contains(evX, evY)) {
                        if (getTouchControlPointIndex(evX, evY) == -1) {
                            isTouchInRegion(new Point((int) mCurrentPosArray[0], (int) mCurrentPosArray[1]),
                                    new Point((int) mCurrentPosArray[2], (int) mCurrentPosArray[3]),
                                    new Point((int) mCurrentPosArray[4], (int) mCurrentPosArray[5]),
                                    new Point((int) mCurrentPosArray[6], (int) mCurrentPosArray[7]),
                                    new Point(evX, evY));
                        }
                    }
                } else {
                    if (mDstRect.contains(evX, evY)) {
                        if (getTouchControlPointIndex(evX, evY) == -1) {
                            isTouchInRegion(new Point((int) mCurrentPosArray[0], (int) mCurrentPosArray[1]),
                                    new Point((int) mCurrentPosArray[2], (int) mCurrentPosArray[3]),
                                    new Point((int) mCurrentPosArray[4], (int) mCurrentPosArray[5]),
                                    new Point((int) mCurrentPosArray[6], (int) mCurrentPosArray[7]),
                                    new Point(evX, evY));
                        }
                    }
                }

                // An already selected image may become a tap; an unselected one is reported as
                // selected at once.
                if (isSelected) {
                    press_start = System.currentTimeMillis();
                } else {
                    sendUpdateViewLevelMsg();
                    sendImgSelectedStateMsg();
                    press_start = 0;
                }
            }

            // Sends the matrix as it was before this gesture changed it, once per gesture.
            if (isNeedSendOperateHistory) {
                sendOperateHistory();
                isNeedSendOperateHistory = false;
            }

            isOnTouch = true;
            // Here mCurrentPointIndex is 2 on entry, so a press gives SELECT_IMG and moves give
            // SCALE, that is rotate and then scale about the centre.
            int operType = getOperationType(event);

            switch (operType) {
                case OPERATE_TYPE_TRANSLATE:
                    doTranslate(evX, evY);
                    if (event.getPointerCount() == 1) {
                        isSingleTouchMode = true;
                    } else {
                        isSingleTouchMode = false;
                    }
                    break;
                case OPERATE_TYPE_SCALE:
                    // Rotating about the centre leaves the centre in place, so doScale measures
                    // against the same pivot.
                    rotate(event);
                    doScale(event);
                    if (event.getPointerCount() == 1) {
                        isSingleTouchMode = true;
                    } else {
                        isSingleTouchMode = false;
                    }
                    sendImgSelectedStateMsg();
                    break;
                case OPERATE_TYPE_SELECT_IMG:
                    // The handle press sets isSingleTouchMode, which sends the rest of the gesture
                    // to this path.
                    if (event.getPointerCount() == 1) {
                        isSingleTouchMode = true;
                    } else {
                        isSingleTouchMode = false;
                    }
                    sendImgSelectedStateMsg();
                    break;
            }

            // mLastPoint gives doTranslate its step on the next event.
            mLastPoint.x = evX;
            mLastPoint.y = evY;
            mLastOperateType = operType;

            // The handle gesture ends: flags return to their start state, and the delete check and
            // the tap check of the gesture path are repeated with this path's press_start.
            if (operType == OPERATE_TYPE_UP) {
                isSingleTouchMode = false;
                isInitialized = true;
                isOnTouch = false;
                isNeedSendOperateHistory = true;
                if (checkItemOutBound())
                    sendDeleteImgViewMsg();
                else if (press_start != 0) {
                    if (System.currentTimeMillis() - press_start < 200
                            && isTouchInRegion(new Point((int) mCurrentPosArray[0], (int) mCurrentPosArray[1]),
                            new Point((int) mCurrentPosArray[2], (int) mCurrentPosArray[3]),
                            new Point((int) mCurrentPosArray[4], (int) mCurrentPosArray[5]),
                            new Point((int) mCurrentPosArray[6], (int) mCurrentPosArray[7]),
                            new Point(evX, evY))) {
                        sendImageClick();
                        isSelected = true;
                    }
                    press_start = 0;
                }
            }

            invalidate();
        }
        return true;
    }

    private void sendUpdateViewLevelMsg() {
    }

    // 只是记录角度，不进行旋转
    private void setLastDegree(MotionEvent event) {
        mLastDegree = rotation(event);
    }

    /**
     * Translates on top of the current matrix; its caller restores mSavedMatrix first, so the
     * offset passed is the total since the press.
     */
    private void postTran(float x, float y) {

        if (mDstRect != null && mSrcRect != null && mCurrentPosArray != null
                && mOriginalPosArray != null) {
            mMatrix.postTranslate(x, y);
            mMatrix.mapRect(mDstRect, mSrcRect);
            mMatrix.mapPoints(mCurrentPosArray, mOriginalPosArray);
        }
    }

    /**
     * Set at a gesture-path ACTION_UP when a press under 200 ms inside the image began while it
     * was selected; the code after the switch turns it into a click message.
     */
    private boolean isSingleClick = false;

    /**
     * Sets the frame, in view coordinates, that checkItemOutBound tests.
     */
    public void setFrameData(int l, int t, int r, int b) {
        fLeft = l;
        fTop = t;
        fRight = r;
        fBottom = b;
    }

    // 超出图片边框判断
    private boolean checkItemOutBound() {
        // The image counts as out only when all four inner points, one sixth in from each edge,
        // lie outside the frame. With a 0–480 frame and an unrotated 120 x 120 image whose
        // top-left is at (430,100), the left inner point (450,160) is still inside; at (470,100)
        // it is (490,160) and all four are out.
        Rect r = new Rect(fLeft, fTop, fRight, fBottom);
        if (!r.contains((int) mCurrentPosArray[10],
                (int) mCurrentPosArray[11])
                && !r.contains(
                (int) mCurrentPosArray[12],
                (int) mCurrentPosArray[13])
                && !r.contains(
                (int) mCurrentPosArray[14],
                (int) mCurrentPosArray[15])
                && !r.contains(
                (int) mCurrentPosArray[16],
                (int) mCurrentPosArray[17])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Once a handle press sets this, getTouchControlPointIndex reports the handle for every event,
     * so the rest of that gesture takes the handle path until ACTION_UP clears it.
     */
    private boolean isSingleTouchMode = false;

    /**
     * Frame for checkItemOutBound in view coordinates; these defaults hold until setFrameData is
     * called.
     */
    int fLeft = 0, fTop = 0, fRight = 480, fBottom = 600;

    /**
     * 替换Bitmap时调用，重置matrix
     */
    public void setImageBitmap(Bitmap b) {
        // Needs doInit to have run, since controlBmp and mMatrix are reused; the geometry is
        // rebuilt for the new size as in initData.
        mainBmp = b;
        mainBmpWidth = mainBmp.getWidth();
        mainBmpHeight = mainBmp.getHeight();

        controlPointWidth = controlBmp.getWidth();
        controlPointHeight = controlBmp.getHeight();

        mOriginalPosArray = new float[]{0, 0, mainBmpWidth, 0, mainBmpWidth,
                mainBmpHeight, 0, mainBmpHeight, mainBmpWidth / 2,
                mainBmpHeight / 2, mainBmpWidth / 2, mainBmpHeight / 6,
                mainBmpWidth * 5 / 6, mainBmpHeight / 2, mainBmpWidth / 2,
                mainBmpHeight * 5 / 6, mainBmpWidth / 6, mainBmpHeight / 2};
        mCurrentPosArray = mOriginalPosArray.clone();

        mSrcRect = new RectF(0, 0, mainBmpWidth, mainBmpHeight);

        mDstRect = new RectF();

        prePivot = new Point(mainBmpWidth / 2, mainBmpHeight / 2);

        lastPivot = new Point(mainBmpWidth / 2, mainBmpHeight / 2);

        mLastPoint = new Point(0, 0);

        // 重置matrix
        float[] v = new float[9];
        // The scale is reset to 1 while translation and rotation are kept.
        mMatrix.getValues(v);
        // s is the length of the first column; dividing the 2 x 2 part by it keeps rotation and
        // translation, so scale 2 at 30 degrees becomes scale 1 at 30 degrees.
        float s = (float) Math.sqrt(v[0] * v[0] + v[3] * v[3]);
        v[0] = v[0] / s;
        v[1] = v[1] / s;
        v[3] = v[3] / s;
        v[4] = v[4] / s;
        Matrix m = new Matrix();
        m.setValues(v);
        mMatrix.set(m);

        // Only re-maps, filling the new mDstRect and point arrays; no redraw is requested.
        setMatrixTypeAndDoEffect(OPERATE_TYPE_DEFAULT);
    }

    public void setScaleValueInDetectionView(float scaleValueInDetectionView) {
        this.mScaleInDetectionView = scaleValueInDetectionView;
    }

    public float getScaleValueInDetectionView() {
        return mScaleInDetectionView;
    }

    /**
     * 只回收底图
     */
    public void recycleMainBmp() {
        // Unlike doRecycle this keeps the handle bitmap, so setImageBitmap can supply a new image
        // afterwards.
        if (mainBmp != null && !mainBmp.isRecycled()) {
            mainBmp.recycle();
            mainBmp = null;
        }

        System.gc();
    }

    public float getScaleValue() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        // The scale is the length of the first column, which rotation does not change.
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X]
                + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    /*
     * 判断一个点是否在一个四边形包含的区域内，如果点位于四边形的顶点或边上，也算做点在四边形内
     *
     * @param a 四边形的顶点坐标
     * @param b 四边形的顶点坐标
     * @param c 四边形的顶点坐标
     * @param d 四边形的顶点坐标
     * @param p 待判断的点坐标
     */
    private boolean isTouchInRegion(Point a, Point b, Point c, Point d, Point p) {
        // Sums the four triangles that p forms with each edge and compares the sum with the
        // quadrilateral's area, split along a–c; for a convex shape with corners in order, such as
        // a transformed rectangle, they match only when p is inside or on an edge. For the square
        // (0,0),(10,0),(10,10),(0,10) the area is 100; p=(5,5) gives 4 x 25 = 100, while p=(15,5)
        // gives 25+25+25+75 = 150.
        double dTriangle = triangleArea(a, b, p) + triangleArea(b, c, p)
                + triangleArea(c, d, p) + triangleArea(d, a, p);
        double dQuadrangle = triangleArea(a, b, c) + triangleArea(c, d, a);
        return Util.isDoubleEqual(dTriangle, dQuadrangle);
    }

    /*
	 * 求一个三角形的面积
	 * 
	 * @param a 三角形的顶点坐标
	 * 
	 * @param b 三角形的顶点坐标
	 * 
	 * @param c 三角形的顶点坐标
	 * 
	 * @return 三角形的面积
	 */
    private static double triangleArea(Point a, Point b, Point c) {
        // Shoelace formula: half the absolute cross product, with the products taken in int before
        // the division.
        double result = Math.abs((a.x * b.y + b.x * c.y + c.x * a.y - b.x
                * a.y - c.x * b.y - a.x * c.y) / 2.0);
        return result;
    }

    /**
     * 发送图片选中状态的消息
     */
    private void sendImgSelectedStateMsg() {
        // Posts message 6 with this view's uuid; onTouchEvent sends it on selecting presses, drags
        // past 10 px, pinch moves and handle events.
        Message msg = handler.obtainMessage();
        msg.what = 6;
        ItemImageMsg tmp = new ItemImageMsg();
        tmp.uuid = uuid;
        msg.obj = tmp;
        handler.sendMessage(msg);
    }

    /**
     * 发送操作完成一帧的信息
     */
    private void sendOperateHistory() {
        // The matrix is copied so later changes to mMatrix do not alter the recorded state;
        // operate_type is always 0 here.
        Message msg = handler.obtainMessage();
        msg.what = 16;

        ItemImageMsg imageMsg = new ItemImageMsg();
        imageMsg.operate_type = 0;
        imageMsg.uuid = uuid;

        Matrix new_matrix = new Matrix();
        new_matrix.set(mMatrix);
        imageMsg.matrix = new_matrix;

        msg.obj = imageMsg;
        handler.sendMessage(msg);
    }

    public void doTranslate(int evx, int evy) {

        // The step is the finger's move since mLastPoint: from (100,100) to (110,95) prePivot
        // shifts by (10,−5), and subtracting lastPivot gives deltaX 10 and deltaY −5. onTouchEvent
        // advances mLastPoint, not this method.
        prePivot.x = prePivot.x + (evx - mLastPoint.x);
        prePivot.y = prePivot.y + (evy - mLastPoint.y);

        deltaX = prePivot.x - lastPivot.x;
        deltaY = prePivot.y - lastPivot.y;

        lastPivot.x = prePivot.x;
        lastPivot.y = prePivot.y;

        setMatrixTypeAndDoEffect(OPERATE_TYPE_TRANSLATE);
    }

    private void doScale(MotionEvent event) {

        // The handle index picks its corner pair; an index of −1 gives −2 and fails the range
        // test, which also keeps pointIndex + 1 inside the array.
        int pointIndex = mCurrentPointIndex * 2;
        if (pointIndex >= 0 && pointIndex < mCurrentPosArray.length - 1) {
            float px = mCurrentPosArray[pointIndex];
            float py = mCurrentPosArray[pointIndex + 1];

            float evx = event.getX();
            float evy = event.getY();

            float oppositeX = 0;
            float oppositeY = 0;

            // 以图片中心作为缩放参考点
            if (mCurrentPointIndex < 4 && mCurrentPointIndex >= 0) {
                oppositeX = mCurrentPosArray[8];
                oppositeY = mCurrentPosArray[9];
            } else if (mCurrentPointIndex >= 4) {
                oppositeX = mCurrentPosArray[8];
                oppositeY = mCurrentPosArray[9];
            }

            // The factor is the finger's distance from the centre over the corner's, so the corner
            // follows the finger: a corner 100 px from the centre and a finger 120 px away give
            // 1.2.
            float tmpDis1 = calculateDisByPosData(px, py, oppositeX,
                    oppositeY);
            float tmpDis2 = calculateDisByPosData(evx, evy, oppositeX,
                    oppositeY);

            scale = tmpDis2 / tmpDis1;
            currentPoint.x = (int) (oppositeX);
            currentPoint.y = (int) (oppositeY);

            // 分别求当前的宽和高
            float x_2_0 = (mCurrentPosArray[2] - mCurrentPosArray[0]);
            float y_3_1 = (mCurrentPosArray[3] - mCurrentPosArray[1]);
            float cur_horizontal = (float) Math.sqrt(x_2_0 * x_2_0 + y_3_1
                    * y_3_1);

            float x_2_4 = (mCurrentPosArray[2] - mCurrentPosArray[4]);
            float y_3_5 = (mCurrentPosArray[3] - mCurrentPosArray[5]);
            float cur_vertical = (float) Math.sqrt(x_2_4 * x_2_4 + y_3_5
                    * y_3_5);

            // The limits test the longer of the top side (corner 0 to 1) and the right side (1 to
            // 2) as they stand before this step.
            if (Math.abs(scale) <= 1.0f) {
                if (Math.max(cur_horizontal, cur_vertical) > mMinWidth) {
                    setMatrixTypeAndDoEffect(OPERATE_TYPE_SCALE);
                }

            } else {
                if (Math.max(cur_horizontal, cur_vertical) < mMaxWidth) {
                    setMatrixTypeAndDoEffect(OPERATE_TYPE_SCALE);
                }
            }
        }
    }

    private void rotate(MotionEvent event) {
        // The handle's angle around the centre becomes the target; the matrix turns by its change
        // since the last step and mLastDegree then catches up, so moving from 40 to 50 degrees
        // turns the image 10.
        mPreDegree = calculateRotateAngel(
                new Point((int) event.getX(), (int) event.getY()), new Point(
                        (int) mCurrentPosArray[8], (int) mCurrentPosArray[9]));
        setMatrixTypeAndDoEffect(OPERATE_TYPE_ROTATE);
        mLastDegree = mPreDegree;
    }

    public float calculateRotateAngel(Point p1, Point p2) {
		/*
		 * 旋转角度：垂直向上为0度，右＋，左－
		 */
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        // asin of the x offset over the distance gives −90 to 90 measured from straight up; the
        // lower half is folded out, so straight right is 90, down-right at 45 degrees is 135 and
        // straight down is −180. Near straight down the value jumps between about 180 and −180,
        // and the resulting 360-degree step looks like no turn. Coincident points give NaN and
        // return 0.
        float angle = (float) (Math.asin(tran_x
                / Math.sqrt((tran_x * tran_x + tran_y * tran_y))) * 180 / Math.PI);

        float degree = 0;
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0)
                degree = angle;
            else if (tran_x <= 0 && tran_y <= 0)
                degree = angle;
            else if (tran_x <= 0 && tran_y >= 0)
                degree = -180 - angle;
            else if (tran_x >= 0 && tran_y >= 0)
                degree = 180 - angle;
        }
        return degree;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Nothing is drawn while the bitmap is absent or recycled; uuid is dereferenced when
        // selected, so setUUID must come before the first selected draw.
        if (mainBmp != null && !mainBmp.isRecycled()) {
            canvas.drawBitmap(mainBmp, mMatrix, paint);
            if (isSelected && !uuid.equals(UUID_FRAME)) {
                drawPicBgRegion(canvas);
                drawPicBorder(canvas);
                drawControlPoints(canvas);
            }
        }
    }

    private void drawPicBgRegion(Canvas canvas) {
        canvas.drawRect(mDstRect, rectPaint);
    }

    private void drawPicBorder(Canvas canvas) {
        // Joins the four transformed corners, so unlike mDstRect the border follows the rotation.
        canvas.drawLine(mCurrentPosArray[0], mCurrentPosArray[1],
                mCurrentPosArray[2], mCurrentPosArray[3], borderFrameRect);
        canvas.drawLine(mCurrentPosArray[2], mCurrentPosArray[3],
                mCurrentPosArray[4], mCurrentPosArray[5], borderFrameRect);
        canvas.drawLine(mCurrentPosArray[4], mCurrentPosArray[5],
                mCurrentPosArray[6], mCurrentPosArray[7], borderFrameRect);
        canvas.drawLine(mCurrentPosArray[6], mCurrentPosArray[7],
                mCurrentPosArray[0], mCurrentPosArray[1], borderFrameRect);

    }

    private void drawControlPoints(Canvas canvas) {
        // The handle is centred on the bottom-right corner, the point that
        // getTouchControlPointIndex hit-tests.
        canvas.drawBitmap(controlBmp, mCurrentPosArray[4]
                - controlPointWidth / 2, mCurrentPosArray[5]
                - controlPointHeight / 2, paint);
    }

    private float calculateDis(Point p1, Point p2) {
        // Euclidean distance between integer points, with differences and squares computed in int.
        return (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x)
                + (p1.y - p2.y) * (p1.y - p2.y));
    }

    private float calculateDisByPosData(float x1, float y1, float x2, float y2) {
        // Euclidean distance between float coordinates; used for handle scaling and for the side
        // limits.
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    private boolean matrixCheck() {
        return true;
    }

    public void setPosition(int count) {
        this.mPosition = count;
    }

    public void setType(int type) {
        this.mType = type;
    }

}
