/*
 * Drives a drag gesture on a live-end screen. The caller feeds touch events to dispatchTouchEvent,
 * which moves a recommendation panel up over a header by at most the header height plus 22dp. In
 * step with the drag fraction it widens the panel, shrinks and fades the header's host, text,
 * replay and status views, swaps the black and white close icons and fades the title bar. On
 * release or cancel, touchEventsEnded picks an end state from fling speed and distance, or else
 * from how far the panel has moved, and animates every one of these views to the fully raised or
 * the resting state in 100 ms. Item clicks in the recommendation adapter are turned off on touch
 * down and back on when the gesture or its animation ends, and a listener is told when the fully
 * raised animation finishes.
 */
package com.syteria.commoncode.module.livevideo.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.adapter.RecommendListAdapter;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class LiveEndSwipHelper {
    public static String TAG = LiveEndSwipHelper.class.getSimpleName();
    /**
     * Direction codes for touchEventsEnded: 0 animates back to the resting layout and 1 animates
     * to the fully raised panel; dispatchTouchEvent also passes 2 for a downward fling, which
     * takes the resting path.
     */
    private final int LIVE_RECOMMEND_ZOOM_IN = 0;
    private final int LIVE_RECOMMEND_ZOOM_OUT = 1;
    private View mLiveEndContainer;//全部
    private View mLiveEndHeader;//头部
    private View mLiveEndRecommend;//下部分 推荐内容
    private RecyclerView mRecyclerView;//推荐内容RecycleView
    private View mHostLayout;
    private View mTextContentLayout;
    private View mReplayIv;
    private View mCloseBarLayout;
    private View mLiveEndStatusLayout;
    private ImageView mCloseBlackIv;
    private ImageView mCloseWhiteIv;
    private View mTitleBarContent;
    private WeakReference<Context> mContextRef;
    //系统预定义
    int mTouchSlop;
    /**
     * Fling ceiling and floor in pixels per second from ViewConfiguration; the ceiling caps the
     * velocity computed on release and the floor is the least speed that counts as a fling.
     */
    int mMaximumVelocity;
    int mMinimumVelocity;
    /**
     * Least travel since touch down for a release to count as a fling: 25dp scaled by display
     * density, so 75 px at density 3.
     */
    int mFlingDistance;
    int mScreenHeight;
    int mScreenWidth;
    /**
     * Overwritten with the coordinates of each event that passes the first check in
     * dispatchTouchEvent, so during handling they hold the current pointer position.
     */
    private float mDownX = 0;
    private float mDownY = 0;
    /**
     * Position of the previously handled event, saved at the end of dispatchTouchEvent; current
     * minus this is the movement of one event.
     */
    private float mLastMotionX = 0;
    private float mLastMotionY = 0;
    private float deltY = 0;
    private float deltX = 0;
    private float liveEndRecommendTranY = 0;//记录在拖动过程中，mLiveEndRecommend应该移动多少位置
    /**
     * Drag fraction from 0 to 1 used as the evaluator input; reused for the title bar's half-range
     * fraction.
     */
    private float percentY = 0;
    private GridLayoutManager layoutManager;
    /**
     * evaluate(f, a, b) returns a + f * (b - a), the linear blend behind every scale and alpha set
     * during the drag.
     */
    FloatEvaluator mFloatEvaluator = new FloatEvaluator();
    /**
     * Scratch value holding each evaluated scale or alpha before it is applied to the views.
     */
    float tempScale = 0;
    /**
     * Computed once at class initialisation; header height plus this value is the full travel of
     * the recommendation panel.
     */
    private static final int dp22 = ViewUtils.dpToPx(22);//因为头部上下都有留白
    /**
     * Filled in by the runnable posted in the constructor once layout has given the RecyclerView a
     * width; the full-width scale factor is mScreenWidth divided by it.
     */
    private float mRecyclerViewOriginalWidth;//记录RecyclerView原始宽度
    /**
     * Obtained on the first handled event, then reused and cleared in touchEventsEnded.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Y of the ACTION_DOWN; total vertical travel measured from it decides both when a drag starts
     * and whether a release is a fling.
     */
    float mInitialMotionY = 0;
    /**
     * True from the move that crosses the touch slop until the next ACTION_UP or ACTION_CANCEL.
     */
    boolean mIsBeingDragged = false;
    /**
     * When false, dispatchTouchEvent returns at once for every event.
     */
    private boolean mCanSwipe = true;
    private onSwipeChangeListener mOnSwipeChangeListener;

    /**
     * Looks up every animated view under liveQuitContainer and hides the black close icon and the
     * title bar, so the gesture starts from the resting look; the context is held only through a
     * weak reference.
     */
    public LiveEndSwipHelper(Context context, View liveQuitContainer) {
        this.mLiveEndContainer = liveQuitContainer;
        this.mLiveEndHeader = liveQuitContainer.findViewById(R.id.qz_live_video_quit_header);
        this.mLiveEndRecommend = liveQuitContainer.findViewById(R.id.qz_live_video_quit_recommend_layout);
        this.mRecyclerView = (RecyclerView) liveQuitContainer.findViewById(R.id.qz_live_video_quit_recommend_rv);
        this.mHostLayout = liveQuitContainer.findViewById(R.id.live_video_quit_host_layout);
        this.mTextContentLayout = liveQuitContainer.findViewById(R.id.live_video_quit_text_content_layout);
        this.mReplayIv = liveQuitContainer.findViewById(R.id.live_video_quit_cast_replay);
        this.mCloseBarLayout = liveQuitContainer.findViewById(R.id.qz_livevideo_close_bar_layout);
        this.mLiveEndStatusLayout = liveQuitContainer.findViewById(R.id.live_video_quit_status_layout);
        this.mCloseBlackIv = (ImageView) liveQuitContainer.findViewById(R.id.live_video_quit_close_black);
        this.mCloseWhiteIv = (ImageView) liveQuitContainer.findViewById(R.id.live_video_quit_close_white);
        mCloseBlackIv.setAlpha(0);
        this.mTitleBarContent = liveQuitContainer.findViewById(R.id.qz_livevideo_bar_content);
        mTitleBarContent.setAlpha(0);
        mContextRef = new WeakReference<>(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();

        final float density = context.getResources().getDisplayMetrics().density;
        mFlingDistance = (int) (25 * density);

        mScreenHeight = ViewUtils.getScreenHeight();
        mScreenWidth = ViewUtils.getScreenWidth();

        if (mRecyclerView != null) {
            // The cast requires the RecyclerView to use a GridLayoutManager; the downward drag
            // uses it to check that the list is scrolled to its first item.
            layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        }

        if (mRecyclerView != null) {
            // getWidth() returns 0 until the view is laid out, so the width is read in a runnable
            // queued on the view.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerViewOriginalWidth = mRecyclerView.getWidth();
                }
            });
        }
    }


    /**
     * Passes the flag on only when the adapter is a RecommendListAdapter; with another adapter or
     * none, nothing happens.
     */
    private void setClickable(boolean isClickable) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            if (mRecyclerView.getAdapter() instanceof RecommendListAdapter) {
                FLog.i(TAG, "setClickable " + isClickable);
                ((RecommendListAdapter) mRecyclerView.getAdapter()).setClickable(isClickable);
            }
        }
    }

    /**
     * With swiping off, dispatchTouchEvent neither tracks velocity nor moves any view.
     */
    public void setCanSwipe(boolean canSwipe) {
        this.mCanSwipe = canSwipe;
    }

    /**
     * Returns false on every path, so it never reports an event as consumed. A down event flagged
     * as touching a screen edge, or any event while swiping is off, is dropped before velocity
     * tracking.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) || !mCanSwipe) {
            return false;//不拦截任何事件。
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        // 记录当前位置用于位移计算
        mDownX = ev.getX();
        mDownY = ev.getY();
        final int action = ev.getActionMasked();
        FLog.i(TAG, "mDownX:" + mDownX + "|||mDownY:" + mDownY);
        // Full travel of the panel: header height plus 22dp. With a 200 px header and 22dp as 66
        // px, this is 266.
        int translateDistance = mLiveEndHeader.getHeight() + dp22;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸点坐标
                mLastMotionX = mDownX;
                // Start of a gesture: the origin is recorded and item clicks stay off until the
                // release shows whether this was a drag or a tap.
                mInitialMotionY = mLastMotionY = mDownY;
                setClickable(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // 检测是否正在拉动
                if (!mIsBeingDragged) {
                    // xDiff and yDiff are movement since the previous event, while the slop test
                    // below uses travel since ACTION_DOWN.
                    final float xDiff = Math.abs(mDownX - mLastMotionX);
                    final float yDiff = Math.abs(mDownY - mLastMotionY);
                    FLog.i(TAG, "xDiff:" + xDiff + "=======yDiff:" + yDiff);
                    FLog.i(TAG, "mTouchSlop:" + mTouchSlop);
                    Log.e(TAG, "开始了。。。。");
                    // A drag starts once the vertical travel since DOWN exceeds mTouchSlop and the
                    // current vertical motion is at least as large as the horizontal motion.
                    if (Math.abs(mDownY - mInitialMotionY) > mTouchSlop && yDiff >= xDiff) {
                        mIsBeingDragged = true;
                    }
                }
                if (mIsBeingDragged) {
                    // Proposed translation: current translation plus this event's vertical
                    // movement, which is negative when moving up.
                    liveEndRecommendTranY = mLiveEndRecommend.getTranslationY() + mDownY - mLastMotionY;
                    FLog.i(TAG, "liveEndRecommendTranY:" + liveEndRecommendTranY);
                    //初始化的时候mLiveEndRecommend.Y==translateDistance
                    if (mDownY - mLastMotionY < 0) {//上滑
                        //-translateDistance 说明完全隐藏
                        if (Math.abs(liveEndRecommendTranY) <= translateDistance) {
                            // Upward movement is applied only while the proposed translation stays
                            // within translateDistance of rest; a move that would overshoot is
                            // ignored and the panel stays where it was.
                            mLiveEndRecommend.setTranslationY(liveEndRecommendTranY);
                            FLog.i(TAG, "LiveRecommend.getY():" + mLiveEndRecommend.getY());
                            // getY() is the layout top plus translationY, so with the top at
                            // translateDistance, deltY is the distance raised: translationY -133
                            // gives deltY 133 out of 266.
                            deltY = (translateDistance - mLiveEndRecommend.getY()) * 1;//控制Y轴平移的变量值
                            FLog.i(TAG, "deltY:" + deltY);
                            if (deltY >= 0 && deltY <= translateDistance) {//初始状态deltY=0说明，就在初始位置
                                // In that example percentY is 0.5, so panel scaleX is halfway from
                                // 1 to the screen-to-list width ratio (1080/1000 gives 1.04), the
                                // header views get scale and alpha 0.5, and both close icons get
                                // alpha 0.5.
                                percentY = Math.abs(deltY / translateDistance);
                                tempScale = mFloatEvaluator.evaluate(percentY, 1f, mScreenWidth / mRecyclerViewOriginalWidth);
                                FLog.i(TAG, "tempScale:" + tempScale);

                                mLiveEndRecommend.setScaleX(tempScale);
                                //新框架要和mLiveEndRecommend一致变动
                                tempScale = mFloatEvaluator.evaluate(percentY, 1, 0);
                                // The four header views share one value falling from 1 to 0, so
                                // their scale and alpha stay equal; touchEventsEnded reads only
                                // the host's scaleX as the start of all twelve header animations.
                                FLog.i(TAG, "tempScale:" + tempScale);
                                mHostLayout.setScaleX(tempScale);
                                mHostLayout.setScaleY(tempScale);
                                mHostLayout.setAlpha(tempScale);
                                mTextContentLayout.setScaleX(tempScale);
                                mTextContentLayout.setScaleY(tempScale);
                                mTextContentLayout.setAlpha(tempScale);
                                mReplayIv.setScaleX(tempScale);
                                mReplayIv.setScaleY(tempScale);
                                mReplayIv.setAlpha(tempScale);
                                mLiveEndStatusLayout.setScaleX(tempScale);
                                mLiveEndStatusLayout.setScaleY(tempScale);
                                mLiveEndStatusLayout.setAlpha(tempScale);
                                tempScale = mFloatEvaluator.evaluate(percentY, 0, 1);
                                mCloseBlackIv.setAlpha(tempScale);
                                mCloseWhiteIv.setAlpha(1 - tempScale);
                                // translateDistance / 2 is integer division (133 for 266). The
                                // title bar fades in only over the second half: deltY 200 gives
                                // percentY (200 - 133) / 133, about 0.5, so alpha is about 0.5;
                                // below the half it keeps its last alpha.
                                if (deltY >= (translateDistance / 2)) {
                                    percentY = Math.abs((deltY - (translateDistance / 2)) / (translateDistance / 2));
                                    tempScale = mFloatEvaluator.evaluate(percentY, 0, 1);
                                    mTitleBarContent.setAlpha(tempScale);
                                }
                            }
                        }
                    } else {//下滑
                        // Downward movement moves the panel only when the list's first item is
                        // fully visible, that is, when the list is scrolled to the top; otherwise
                        // the panel stays put.
                        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            FLog.i(TAG, "第一个item 可见");
                            // The panel is not moved below its resting translation of 0.
                            if (liveEndRecommendTranY <= 0) {

                                mLiveEndRecommend.setTranslationY(liveEndRecommendTranY);
                                // Here deltY is the distance from fully raised: with the top at
                                // translateDistance it equals translateDistance plus translationY.
                                // So percentY runs from 0 when fully raised to 1 at rest, and each
                                // mapping below reverses the upward one.
                                deltY = (mLiveEndRecommend.getY()) * 1;
                                FLog.i(TAG, "deltY:" + deltY);
                                if (deltY >= 0 && deltY <= translateDistance) {
                                    percentY = Math.abs((deltY) / translateDistance);
                                    FLog.i(TAG, "percentY:" + percentY);
                                    FLog.i(TAG, "mScreenWidth:" + mScreenWidth + ":recycleWidth: "+mRecyclerViewOriginalWidth);
                                    tempScale = mFloatEvaluator.evaluate(percentY, mScreenWidth / mRecyclerViewOriginalWidth, 1);
                                    FLog.i(TAG, "tempScale:" + tempScale);
                                    mLiveEndRecommend.setScaleX(tempScale);

                                    //新框架要和mLiveEndRecommend一致变动
                                    tempScale = mFloatEvaluator.evaluate(percentY, 0, 1);
                                    FLog.i(TAG, "tempScale:" + tempScale);
                                    mHostLayout.setScaleX(tempScale);
                                    mHostLayout.setScaleY(tempScale);
                                    mHostLayout.setAlpha(tempScale);
                                    mTextContentLayout.setScaleX(tempScale);
                                    mTextContentLayout.setScaleY(tempScale);
                                    mTextContentLayout.setAlpha(tempScale);
                                    mReplayIv.setScaleX(tempScale);
                                    mReplayIv.setScaleY(tempScale);
                                    mReplayIv.setAlpha(tempScale);
                                    mLiveEndStatusLayout.setScaleX(tempScale);
                                    mLiveEndStatusLayout.setScaleY(tempScale);
                                    mLiveEndStatusLayout.setAlpha(tempScale);
                                    tempScale = mFloatEvaluator.evaluate(percentY, 1, 0);
                                    mCloseBlackIv.setAlpha(tempScale);
                                    mCloseWhiteIv.setAlpha(1 - tempScale);
                                    if (deltY >= 0 && deltY <= (translateDistance / 2)) {
                                        // The title bar fades out over the first half of the way
                                        // down: deltY 66 of 266 gives percentY 66 / 133, about
                                        // 0.5, and alpha about 0.5; past the half it keeps its
                                        // last alpha.
                                        percentY = Math.abs(deltY / (translateDistance / 2));
                                        tempScale = mFloatEvaluator.evaluate(percentY, 1, 0);//刚开始的时候透明度要是1，然后变成0
                                        mTitleBarContent.setAlpha(tempScale);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.i(TAG, ("MotionEvent.ACTION_UP" + "mIsBeingDragged:" + mIsBeingDragged));
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // 识别速度，使用预设最大值做了限幅
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity in pixels per second, capped at mMaximumVelocity; getYVelocity(0)
                    // reads the pointer whose id is 0.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) mVelocityTracker.getYVelocity(0);
                    // A fling needs total travel since ACTION_DOWN above mFlingDistance and speed
                    // above the platform minimum; a slow or short release lets touchEventsEnded
                    // choose by position instead.
                    if (Math.abs(mDownY - mInitialMotionY) > mFlingDistance && Math.abs(initialVelocity) > mMinimumVelocity) {
                        //速度快并且移动的距离远，让其返回到0点或者全部移动完成
                        FLog.i(TAG, "============滑动后释放的");
                        // Moving down gives 2 and moving up gives 1; a direction of 2 skips the
                        // position check in touchEventsEnded and animates back to rest.
                        int dirction = mDownY - mInitialMotionY > 0 ? 2 : LIVE_RECOMMEND_ZOOM_OUT;
                        FLog.i(TAG, "====ACTION_UP,方向是朝：" + (dirction == 1 ? "上" : "下"));
                        touchEventsEnded(dirction);
                    } else {
                        touchEventsEnded(0);
                    }
                } else {
                    // No drag took place, so this was a tap or a small move: clicks are re-enabled
                    // at once with no animation.
                    setClickable(true);
                }
                break;
        }
        // Saved after each handled event so that the next one measures only its own movement.
        mLastMotionY = mDownY;
        mLastMotionX = mDownX;
        return false;
    }

    /**
     * Snapshots the panel's translation and scaleX, the host's scaleX and the title bar alpha. The
     * host's scaleX serves as the start value for every header view's scale and alpha. All views
     * are then animated together from these values.
     */
    private void touchEventsEnded(int dir) {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }

        float ctranslationY = mLiveEndRecommend.getTranslationY();
        final float currentScaleX = mLiveEndRecommend.getScaleX();

        float htranslationX = mHostLayout.getScaleX();

        float titleContentContentAlpha = mTitleBarContent.getAlpha();
        FLog.i(TAG, "currentScaleX:" + currentScaleX);

        // Same full travel as in dispatchTouchEvent, negative because raising the panel moves it
        // up.
        int fullTran = -mLiveEndHeader.getHeight() - dp22;

        // 没拉动，或者拉到头，不再做效果
        if (ctranslationY == 0f || ctranslationY == fullTran) {
            // A panel exactly at rest or exactly fully raised needs no animation, so clicks are
            // restored and the close icons keep the alphas the drag gave them.
            setClickable(true);
            return;
        }
        // With no fling, position decides. fullTran -266 puts the midpoint at -133, so translation
        // -100 returns to rest (0) and -200 goes fully raised (1). A translation beyond fullTran
        // leaves dir at 0.
        if (dir == 0) { //offsetY小于一半的时候就是缩小，大于一半才是放大
            if (ctranslationY >= (0.5f * fullTran)) {
                dir = LIVE_RECOMMEND_ZOOM_IN;
            } else if (ctranslationY >= fullTran) {
                dir = LIVE_RECOMMEND_ZOOM_OUT;
            }
        }
        FLog.i(TAG, "====方向是朝：" + (dir == 1 ? "上" : "下"));
        // Only 1 raises the panel; 0 and 2 both go to the resting branch.
        if (dir == LIVE_RECOMMEND_ZOOM_OUT) { //全部展开
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mLiveEndRecommend, "translationY", ctranslationY, fullTran);
            // Final panel width scale: screen width over the list's laid-out width, the same end
            // value the drag blends towards.
            final float screenT = mScreenWidth / mRecyclerViewOriginalWidth;//最终的值
            ObjectAnimator tempoutRecommendScaleXAnimator = ObjectAnimator.ofFloat(mLiveEndRecommend, "scaleX", currentScaleX, screenT);
            //新框架和mLiveEndRecommend.Y一致变动

            ObjectAnimator hostScaleXAnimator = ObjectAnimator.ofFloat(mHostLayout, "scaleX", htranslationX, 0);
            // Header views shrink and fade to 0 while the title bar fades in to 1; all fifteen
            // animators start together and share one duration.
            ObjectAnimator hostScaleYAnimator = ObjectAnimator.ofFloat(mHostLayout, "scaleY", htranslationX, 0);
            ObjectAnimator hostAlphaAnimator = ObjectAnimator.ofFloat(mHostLayout, "alpha", htranslationX, 0);
            ObjectAnimator textContentScaleXAnimator = ObjectAnimator.ofFloat(mTextContentLayout, "scaleX", htranslationX, 0);
            ObjectAnimator textContentScaleYAnimator = ObjectAnimator.ofFloat(mTextContentLayout, "scaleY", htranslationX, 0);
            ObjectAnimator textContentAlphaAnimator = ObjectAnimator.ofFloat(mTextContentLayout, "alpha", htranslationX, 0);
            ObjectAnimator replayIvScaleXAnimator = ObjectAnimator.ofFloat(mReplayIv, "scaleX", htranslationX, 0);
            ObjectAnimator replayIvScaleYAnimator = ObjectAnimator.ofFloat(mReplayIv, "scaleY", htranslationX, 0);
            ObjectAnimator replayIvAlphaAnimator = ObjectAnimator.ofFloat(mReplayIv, "alpha", htranslationX, 0);
            ObjectAnimator Status = ObjectAnimator.ofFloat(mLiveEndStatusLayout, "scaleX", htranslationX, 0);
            ObjectAnimator StatusXAnimator = ObjectAnimator.ofFloat(mLiveEndStatusLayout, "scaleY", htranslationX, 0);
            ObjectAnimator StatusAlphaAnimator = ObjectAnimator.ofFloat(mLiveEndStatusLayout, "alpha", htranslationX, 0);
            ObjectAnimator titleBarContentAlphaAnimator = ObjectAnimator.ofFloat(mTitleBarContent, "alpha", titleContentContentAlpha, 1);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationYAnimator).
                    with(tempoutRecommendScaleXAnimator).with(hostScaleXAnimator).with(hostScaleYAnimator).with(hostAlphaAnimator).
                    with(textContentScaleXAnimator).with(textContentScaleYAnimator).with(textContentAlphaAnimator).
                    with(replayIvScaleXAnimator).with(replayIvScaleYAnimator).with(replayIvAlphaAnimator).
                    with(Status).with(StatusXAnimator).with(StatusAlphaAnimator).with(titleBarContentAlphaAnimator);
            // The resting branch uses the same 100 ms duration, so a release snaps quickly in
            // either direction.
            animatorSet.setDuration(100);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The close icons are not among the animators, so their end state is set here;
                    // only this raised path notifies the listener.
                    setClickable(true);
                    mCloseBlackIv.setAlpha(1);
                    mCloseWhiteIv.setAlpha(0);
                    if (mOnSwipeChangeListener != null) {
                        mOnSwipeChangeListener.onRecomPageTotalShow();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        } else { //全部隐藏
            // Resting state: translation 0, panel scale 1, header views at scale and alpha 1,
            // title bar transparent.
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mLiveEndRecommend, "translationY", ctranslationY, 0);
            final float screenT = 1;
            ObjectAnimator tempoutRecommendScaleXAnimator = ObjectAnimator.ofFloat(mLiveEndRecommend, "scaleX", currentScaleX, screenT);//动画持续时间设置短点，
            //新框架和mLiveEndRecommend.Y一致变动

            ObjectAnimator hostScaleXAnimator = ObjectAnimator.ofFloat(mHostLayout, "scaleX", htranslationX, 1f);
            ObjectAnimator hostScaleYAnimator = ObjectAnimator.ofFloat(mHostLayout, "scaleY", htranslationX, 1f);
            ObjectAnimator hostAlphaAnimator = ObjectAnimator.ofFloat(mHostLayout, "alpha", htranslationX, 1f);
            ObjectAnimator textContentScaleXAnimator = ObjectAnimator.ofFloat(mTextContentLayout, "scaleX", htranslationX, 1f);
            ObjectAnimator textContentScaleYAnimator = ObjectAnimator.ofFloat(mTextContentLayout, "scaleY", htranslationX, 1f);
            ObjectAnimator textContentAlphaAnimator = ObjectAnimator.ofFloat(mTextContentLayout, "alpha", htranslationX, 1f);
            ObjectAnimator replayIvScaleXAnimator = ObjectAnimator.ofFloat(mReplayIv, "scaleX", htranslationX, 1f);
            ObjectAnimator replayIvScaleYAnimator = ObjectAnimator.ofFloat(mReplayIv, "scaleY", htranslationX, 1f);
            ObjectAnimator replayIvAlphaAnimator = ObjectAnimator.ofFloat(mReplayIv, "alpha", htranslationX, 1f);
            ObjectAnimator Status = ObjectAnimator.ofFloat(mLiveEndStatusLayout, "scaleX", htranslationX, 1f);
            ObjectAnimator StatusXAnimator = ObjectAnimator.ofFloat(mLiveEndStatusLayout, "scaleY", htranslationX, 1f);
            ObjectAnimator StatusAlphaAnimator = ObjectAnimator.ofFloat(mLiveEndStatusLayout, "alpha", htranslationX, 1f);
            ObjectAnimator titleBarContentAlphaAnimator = ObjectAnimator.ofFloat(mTitleBarContent, "alpha", titleContentContentAlpha, 0f);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationYAnimator).with(tempoutRecommendScaleXAnimator).
                    with(hostScaleXAnimator).with(hostScaleYAnimator).with(hostAlphaAnimator).
                    with(textContentScaleXAnimator).with(textContentScaleYAnimator).with(textContentAlphaAnimator).
                    with(replayIvScaleXAnimator).with(replayIvScaleYAnimator).with(replayIvAlphaAnimator).
                    with(Status).with(StatusXAnimator).with(StatusAlphaAnimator).with(titleBarContentAlphaAnimator);
            animatorSet.setDuration(100);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Clicks come back and the white close icon is shown again, matching the look
                    // set in the constructor; no listener is called on this path.
                    setClickable(true);

                    mCloseBlackIv.setAlpha(0);
                    mCloseWhiteIv.setAlpha(1);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }

    /**
     * A single listener is kept; a later call replaces it, and passing null stops notifications.
     */
    public void setOnSwipeChangeListener(onSwipeChangeListener onSwipeChangeListener) {
        mOnSwipeChangeListener = onSwipeChangeListener;
    }

    /**
     * Callback for the end of the animation that fully raises the recommendation panel.
     */
    public interface onSwipeChangeListener {
        void onRecomPageTotalShow();
    }
}
