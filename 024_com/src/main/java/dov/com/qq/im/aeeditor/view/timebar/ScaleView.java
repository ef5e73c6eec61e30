/*
 * A horizontally scrolling time bar that turns touch input into scroll offsets and keeps them
 * matched to times through a ScaleAdapter. onTouchEvent passes each event first to a
 * ScaleGestureDetector, then to a VelocityTracker, and then to down, move and up handlers that
 * share the motionModel state. On release, onUp either snaps back inside the bounds or starts a
 * fling on the Scroller. computeScroll advances the Scroller each frame, refreshes the adapter and
 * calls onMoving or onMoveStop depending on motionModel. A ScaleAdapter must be set before touch
 * or time-based calls, because the bounds and conversions read it directly.
 */
package dov.com.qq.im.aeeditor.view.timebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.RequiresApi;

import unnamed.OnBarMoveListener;
import unnamed.OnMoveByUserListener;
import unnamed.ScaleAdapter;
import unnamed.ScaleGestureListener;

/**
 * 主要作用：<br/>
 * 1.处理触控逻辑；<br/>
 * 2.时间轴的缩放拖动逻辑；<br/>
 * 3.调节时间轴和视频的播放进度，使两者匹配
 */
public class ScaleView extends View {

    private ScaleGestureDetector scaleDetector;
    public ScaleAdapter scaleAdapter;
    /**
     * Shared by the touch handlers and computeScroll: Down then Move while dragging, Zoom after a
     * second finger lands, ComputeScroll or FlingScroll while the Scroller animates, and None when
     * idle.
     */
    private MotionModel motionModel = MotionModel.None;
    /**
     * Written by setScaleAdapter, setCurrTime and onZoomStart, and read by scrollToCurrTime.
     */
    private long currTime; // 当前进度条刻度值
    private Scroller scroller;
    private int lastX; // 记录在下滑或滑动时的x坐标

    /**
     * Initialised at its declaration, which runs before any constructor calls initView, so it is
     * already non-null when the detector is built there.
     */
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(this);
    private VelocityTracker velocityTracker;
    /**
     * Both limits are in pixels per second, scaled for screen density.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private OnBarMoveListener barMoveListener;
    private OnMoveByUserListener moveByUserListener;

    public ScaleView(Context context) {
        super(context);
        initView();
    }


    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        scroller = new Scroller(getContext());
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /* 根据Scroller的值来scroll */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is running, postInvalidate schedules another frame so this method
        // runs again; once it finishes, a snap-back or fling returns to None so the next frame
        // reports onMoveStop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (motionModel == MotionModel.ComputeScroll || motionModel == MotionModel.FlingScroll) {
            motionModel = MotionModel.None;
        }
        if (scaleAdapter == null) {
            return;
        }
        scaleAdapter.refresh();
        if (barMoveListener != null) {
            // onMoveStop fires on every frame that reaches here in None, including frames from
            // smoothScrollToTime; Down, Zoom and ComputeScroll report nothing.
            if (motionModel == MotionModel.None) {
                barMoveListener.onMoveStop(getScrollX());
            } else if (motionModel == MotionModel.Move
                    || motionModel == MotionModel.FlingScroll) {
                barMoveListener.onMoving(getScrollX());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While a pinch is in progress the event skips velocity tracking and the dispatch below.
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            return true;
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger after a zoom only resets the state, with no snap-back or
                // fling.
                if (motionModel == MotionModel.Zoom) {
                    motionModel = MotionModel.None;
                } else {
                    onUp();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 双指以上得放大
                onZoomStart();
                break;
            // Cancel and pointer-up land here, so after a zoom ends the remaining finger's moves
            // are ignored until a new down.
            default:
                motionModel = MotionModel.None;
                break;
        }
        return true;
    }

    private void onDown(MotionEvent event) {
        // Stopping a running fling lets the finger catch the bar where it is.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        motionModel = MotionModel.Down;
        lastX = (int) event.getX();
    }

    /**
     * 更换适配器，并保持当前滚动位置对应的时间
     */
    public void replaceScaleAdapter(ScaleAdapter scaleAdapter) {
        setScaleAdapter(scaleAdapter, getTimeAtScroll());
    }

    /**
     * 双指放大时首先触发本方法，用于记录放大起始时间
     */
    private void onZoomStart() {
        motionModel = MotionModel.Zoom;
        // Records the time at the current scroll position as the second finger lands.
        currTime = getTimeAtScroll();
    }

    private void onUp() {

        // The listener is told before any snap-back or fling starts.
        if (moveByUserListener != null) {
            moveByUserListener.onMoveByUser();
        }

        int destX;
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        motionModel = MotionModel.None;

        // For example, scrollX of -30 gives startScroll(-30, y, 30, -y), which ends at (0, 0) over
        // the Scroller's default duration.
        if (scrollX < 0) {
            motionModel = MotionModel.ComputeScroll;
            scroller.startScroll(scrollX, scrollY, -scrollX, -scrollY);
        } else if (scrollX > getMaxScrollX()) {
            motionModel = MotionModel.ComputeScroll;
            destX = getMaxScrollX();
            scroller.startScroll(scrollX, scrollY, destX - scrollX, -scrollY);
        } else {
            // 处理左右down up滑动
            handleFling(scrollX, scrollY);
        }
    }

    /**
     * 处理滑动
     * @param scrollX
     * @param scrollY
     */
    private void handleFling(int scrollX, int scrollY) {
        final VelocityTracker velocityTracker = this.velocityTracker;
        // Units are pixels per 500 ms, so a 3000 px/s swipe reads as 1500, and that value is what
        // the fling limits are compared against.
        velocityTracker.computeCurrentVelocity(1000 / 2);
        int velocityX = (int) velocityTracker.getXVelocity();
        if (Math.abs(velocityX) > minFlingVelocity
                && Math.abs(velocityX) < maxFlingVelocity) {// 开启fling滑动
            motionModel = MotionModel.FlingScroll;
            int initialX = scrollX;
            int initialY = scrollY;
            // The velocity is negated because a finger moving right should lower scrollX; the
            // fling is bounded to 0 through getMaxScrollX horizontally, with no vertical speed.
            scroller.fling(initialX, initialY, (-velocityX), 0, 0, getMaxScrollX(), 0, getHeight());
            awakenScrollBars(scroller.getDuration());
            invalidate();
        } else { // 速度太快或太慢，都不开启fling滑动
            // No fling: the adapter is refreshed and the stop reported straight away, since
            // computeScroll may not run.
            if (scaleAdapter != null) {
                scaleAdapter.refresh();
            }
            if (barMoveListener != null) {
                barMoveListener.onMoveStop(getScrollX());
            }
        }
    }

    private void onMove(MotionEvent event) {
        if (motionModel == MotionModel.Zoom) { // 放大处理逻辑
            return;
        }
        // Moves count only after a Down or earlier Move, so drags during None, ComputeScroll or
        // FlingScroll are ignored.
        if (motionModel != MotionModel.Down && motionModel != MotionModel.Move) {
            return;
        }
        motionModel = MotionModel.Move;
        int x = (int) event.getX();
        // delta is lastX minus x, so moving the finger left increases scrollX.
        scrollBy(clampScrollDelta(lastX, x), 0);
        lastX = x;
    }

    /** 获取当前滚动位置对应的时间 */
    private long getTimeAtScroll() {
        // When the bar is exactly at the end, this returns the adapter's max time rather than its
        // current time.
        if (getMaxScrollX() == getScrollX()) { // 处理滑动到结尾的情况
            return scaleAdapter.getMaxTime();
        }
        return scaleAdapter.getCurrentTime();
    }

    private void trackVelocity(final MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is recycled here and obtained again lazily by trackVelocity on the next
        // touch.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 进度条的边界处理方法
     */
    private int clampScrollDelta(final int lastX, final int x) {
        // A delta that would cross a bound becomes 0 instead of being clipped; for example,
        // scrollX 95, max 100 and delta 10 give 0, leaving the bar 5 px short.
        int delta = lastX - x;
        if (delta > 0) {
            int maxScrollX = getMaxScrollX();
            if (getScrollX() + delta - maxScrollX > 0) {
                delta = 0;
            }
        } else if (getScrollX() + delta < 0) {
            delta = 0;
        }
        return delta;
    }

    public int getMaxScrollX() {
        // The pixel position of the adapter's max time is the right-hand scroll limit.
        return scaleAdapter.timeToPosition(scaleAdapter.getMaxTime());
    }

    public
    void setScaleAdapter(ScaleAdapter scaleAdapter) {
        // Binds the view and resets currTime to the minimum without scrolling.
        this.scaleAdapter = scaleAdapter;
        this.scaleAdapter.bindView(this);
        currTime = this.scaleAdapter.getMinTime();
    }

    public
    void setScaleAdapter(ScaleAdapter scaleAdapter, long currTime) {
        this.scaleAdapter = scaleAdapter;
        this.scaleAdapter.bindView(this);
        // Resetting to the minimum first means that, if setCurrTime rejects the requested time,
        // currTime still belongs to the new adapter.
        this.currTime = this.scaleAdapter.getMinTime();
        setCurrTime(currTime);
    }

    public void setCurrTime(long timeOffset) {
        // Times outside the adapter's range are ignored silently, leaving scroll and currTime
        // unchanged.
        if (timeOffset < scaleAdapter.getMinTime() || timeOffset > scaleAdapter.getMaxTime()) {
            return;
        }
        currTime = timeOffset;
        scrollToCurrTime();
        scaleAdapter.refresh();
        postInvalidate();
    }


    /**
     * 滚动到currTime对应的位置
     */
    private void scrollToCurrTime() {
        int destX = convertTimeToScrollX(currTime);
        // Keeps the Scroller's current Y and moves only horizontally.
        int scrollY = scroller.getCurrY();
        scrollTo(destX, scrollY);
    }

    /**
     * 根据时间计算出偏移量时间对应的scrollX<br/>
     */
    private int convertTimeToScrollX(long time) {
        // Pixels per unit multiplied by the adapter's scale value for the time, truncated to an
        // int.
        return (int) (scaleAdapter.getPixelPerUnit() * scaleAdapter.timeToScaleValue(time));
    }

    public void setOnBarMoveListener(OnBarMoveListener barMoveListener) {
        this.barMoveListener = barMoveListener;
    }

    /**
     * Static accessor so code holding only the view can reach its bar-move listener.
     */
    public static OnBarMoveListener getBarMoveListener(ScaleView view) {
        return view.barMoveListener;
    }


    /**
     * 平滑滑动到指定时间的位置。
     * @param time  目标时间
     * @param duration  滑动动画时间
     */
    @RequiresApi(api = 16)
    public void smoothScrollToTime(long time, int duration) {
        int destX = scaleAdapter.timeToPosition(time);
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Y is brought back to 0; the animation runs through computeScroll, and motionModel is
        // left unchanged.
        scroller.startScroll(scrollX, scrollY, destX - scrollX, -scrollY, duration);
        postInvalidateOnAnimation();
    }

    /**
     * 立即滑动到这个位置
     * @param time 目标时间
     */
    public void scrollToTime(long time) {
        int destX = scaleAdapter.timeToPosition(time);
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // A zero-length scroll completes on the next computeScroll, which then jumps straight to
        // destX.
        scroller.startScroll(scrollX, scrollY, destX - scrollX, -scrollY, 0);
        postInvalidate();
    }

    public void setMoveByUserListener(OnMoveByUserListener moveByUserListener) {
        this.moveByUserListener = moveByUserListener;
    }
}
