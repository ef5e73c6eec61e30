/*
 * Plays one praise animation inside a target view. A background task looks up the praise config
 * and the frame directory for a source id and loads the frames into the view. Back on the UI
 * thread, one rebound spring slides the view in from the left, the frame animation plays, and the
 * same spring slides the view back out. The flags mRunning, mCanceled, mInEndStage and mStop track
 * these stages, and start must be called before anything happens. internalStop does its work at
 * most once per instance, because mStop is never cleared; it resets the view and notifies the
 * listener.
 */
package com.syteria.commoncode.module.livevideo.animation.praise;

import EVBEBEX.Praise;

import android.text.TextUtils;
import android.view.View;

import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.widget.OnDemandDrawable;
import com.syteria.commoncode.module.livevideo.widget.PraiseAnimationView;
import com.nineoldandroids.view.ViewHelper;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class PraiseAnimation {
    private PraiseAnimationView mTargetAnimView;
    private int mContainerWidth;
    private int mContainerHeight;
    /**
     * One spring drives both moves: an end value of 1 slides the view in and an end value of 0
     * slides it out.
     */
    private Spring mEnterSpring;
    private String mSourceId;
    private PraiseManager.PraiseAnimationEntityItem mAnimationItem;
    private boolean mCancelBefore;
    /**
     * Set on every start call, even a null item, and read by isTimeOut.
     */
    private long mStartTime;
    private OnPraiseAnimationListener mPraiseAnimationListener;// 动画状态监听器

    private SpringSystem mSpringSystem;
    private boolean mRunning = false;
    /**
     * Set once the spring rests at 1, so the next rest, after the exit move, is treated as the end
     * of the whole animation.
     */
    private boolean mInEndStage = false;
    private boolean mCanceled = false;
    private boolean mNormalFinish = false;
    /**
     * Guards internalStop so that the listener gets a single end callback however many paths reach
     * it.
     */
    private boolean mStop = false;

    /**
     * Takes height before width.
     */
    public PraiseAnimation(PraiseAnimationView targetView, int height, int width) {
        mTargetAnimView = targetView;
        mContainerHeight = height;
        mContainerWidth = width;
    }

    public void setSourceId(String id) {
        mSourceId = id;
    }

    public void setCanCancelBefore(boolean before) {
        mCancelBefore = before;
    }

    /**
     * The item's sourceId and cancelBefore overwrite anything set earlier through setSourceId or
     * setCanCancelBefore. A null item stops at once without mRunning ever being set, so only
     * onAnimationEnd fires.
     */
    public void start(PraiseManager.PraiseAnimationEntityItem item, int endX, int endY) {
        mStartTime = System.currentTimeMillis();
        if (item == null) {
            internalStop();
            return;
        }
        mRunning = true;
        mAnimationItem = item;
        mSourceId = mAnimationItem.sourceId;
        mCancelBefore = mAnimationItem.cancelBefore;
        // The config lookup and directory listing run on the heavy pool, and view changes and
        // stops are posted back to the UI thread.
        SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // A cancel that arrives before this task runs drops the task silently, because
                // cancel has already called internalStop.
                if (mCanceled) {
                    return;
                }

                if (!canContinue()) {
                    postInternalStop();
                    return;
                }

                Praise praise = RewardGiftService.getInstance().getPraise(mSourceId);
                if (praise != null && praise.animation != null) {
                    String path = RewardGiftService.getInstance().getPraiseAnimResourcePath(mSourceId);
                    if (TextUtils.isEmpty(path)) {
                        PraiseManager.logE(String.format("PraiseAnimation,item=%s, start sourcepath is empty", item));
                        postInternalStop();
                        return;
                    }

                    File dir = new File(path);
                    // File.list returns null when the path is not a directory or cannot be read,
                    // and an empty directory is treated as a failed load as well.
                    String[] ids = dir.isDirectory() ? dir.list() : null;
                    if (ids == null || ids.length <= 0) {
                        PraiseManager.log("PraiseAnimation: start, load failed");
                        postInternalStop();
                        return;
                    }

                    // Only the number of entries is used, and the names are rebuilt by index: a
                    // directory holding 3 files yields image_0.png through image_2.png under it,
                    // whatever the files are actually called.
                    for (int i = 0; i < ids.length; ++i) {
                        ids[i] = getAnimationFileNameByIndex(dir.getPath(), i);
                    }
                        int duration = praise.animation.frame_interval_ms; // ms
                        int repeatCount = praise.animation.play_cnt;
                        mTargetAnimView.loadAnimations(ids, duration, repeatCount,
                                new OnDemandDrawable.OnAnimationListener() {
                                    @Override
                                    public void onDrawableLoaded(List<OnDemandDrawable.AnimationFrame> frames) {
                                    }

                                    @Override
                                    public void onAnimationFrameLoaded(int tableIndex) {

                                    }

                                    // When the frame playback finishes, the exit move starts.
                                    @Override
                                    public void onAnimationFinished() {
                                        playExitAnimation();
                                    }
                                });

                        if (mAnimationItem != null) {
                            if (TextUtils.isEmpty(mAnimationItem.nickName)) {
                                PraiseManager.log("praise animation nickname is null");
                            }
                            if (TextUtils.isEmpty(praise.words)) {
                                PraiseManager.log("praise animation words is null");
                            }
                            mTargetAnimView.setDescriptionInfo(mAnimationItem.uid, mAnimationItem.nickName,
                                    praise.words, mAnimationItem.profileLevel);
                        }

                        // Layout updates and the spring start must happen on the UI thread, after
                        // the frames and description are set.
                        RewardGiftUtil.postRunnableToUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mTargetAnimView != null) {
                                    mTargetAnimView.updateDescriptionView();
                                    mTargetAnimView.updateLayout();
                                    mTargetAnimView.requestLayout();
                                }

                                PraiseAnimation.this.playAnimation(endX, endY);
                            }
                        }, 0);

                } else {
                    postInternalStop();
                }
            }
        });
    }

    /**
     * Shows the target view and starts the enter spring animation.
     */
    private void playAnimation(final int endX, final int endY) {
        if (mCanceled) {
            PraiseManager.log("stage 1 playAnimation animation is already canceled");
            return;
        }
        ViewUtil2.setViewVisible(mTargetAnimView, View.VISIBLE);
        notifyAnimationStart();

        // Called after notifyAnimationStart, so a listener sees start even if the animation then
        // stops here because it timed out.
        mEnterSpring = getEnterAnimation(mTargetAnimView, endX, endY);
        if (!canContinue() || mEnterSpring == null) {
            internalStop();
        } else {
            RewardGiftUtil.postRunnableToUIThread(new Runnable() {
                @Override
                public void run() {
                    // When this enter move comes to rest, onSpringAtRestEx starts the frame
                    // animation.
                    mEnterSpring.setEndValue(1);
                }
            }, 0);
        }
    }

    private void playExitAnimation() {
        if (mCanceled) {
            PraiseManager.log("stage 3 onAnimationFinished animation is already canceled");
            return;
        }

        if (!canContinue() || mEnterSpring == null) {
            internalStop();
        } else {
            // Reversing to 0 slides the view back out; because mInEndStage is set, the following
            // rest ends the animation.
            mEnterSpring.setEndValue(0);
        }
    }

    /**
     * The SpringSystem is created lazily and kept for later calls. Bounciness 7 and speed 7 let
     * the view overshoot its target a little before settling.
     */
    public Spring getEnterAnimation(final View targetView, final int endX, final int endY) {
        if (mSpringSystem == null) {
            mSpringSystem = SpringSystem.create();
        }

        Spring spring = mSpringSystem.createSpring()
                .setSpringConfig(SpringConfig.fromBouncinessAndSpeed(7, 7))
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();

                        if (mTargetAnimView != null) {
                            final int actionbarWidth = mTargetAnimView.getLeft() + mTargetAnimView.getWidth();
                            // With W = left + width, translationX = -W + (endX + W) * value. For
                            // example, left 20, width 200 and endX 50 give W = 220, so value 0
                            // gives -220 (fully off the left edge), value 0.5 gives -85 and value
                            // 1 gives 50. Values above 1 during a bounce push the view past endX.
                            ViewHelper.setTranslationX(mTargetAnimView, -1 * actionbarWidth + (endX + actionbarWidth) * value);
                            ViewUtils.getScreenHeight();
                            // The vertical offset does not depend on the spring value, so the view
                            // moves horizontally only.
                            ViewHelper.setTranslationY(mTargetAnimView, endY - mTargetAnimView.getHeight());
                        }
                    }
                    @Override
                    public void onSpringAtRest(Spring spring) {
                        // spring静止下来，说明动画完成。走到这里
                        onSpringAtRestEx(spring);
                    }

                    @Override
                    public void onSpringActivate(Spring spring) {
                        onSpringActivateEx(spring);
                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {
                        onSpringEndStateChangeEx(spring);
                    }
                });
        // The spring starts at 0, so the enter move begins off screen.
        if (spring != null && spring.getCurrentValue() != 0) {
            spring.setCurrentValue(0);
        }
        return spring;
    }

    /**
     * Runs twice in a normal play. The first rest, at 1, starts the frames. The second rest, after
     * the exit, destroys the spring and stops with normalStop true, which is the only path that
     * reports a normal finish.
     */
    private void onSpringAtRestEx(Spring spring) {
        if (mInEndStage) {
            mInEndStage = false;
            if (mEnterSpring != null) {
                mEnterSpring.setAtRest();
                mEnterSpring.destroy();
                mEnterSpring = null;
            }

            internalStop(true);
        } else {
            if (mCanceled) {
                PraiseManager.log("stage 2: play gif animation is already canceled");
                return;
            }

            if (canContinue()) {
                mTargetAnimView.startAnimation();
            } else {
                internalStop();
            }
        }

        // This check comes after the branch above, so the flag set here affects only the next rest
        // and not the current one.
        if (spring.getCurrentValue() == 1) {
            // stage 3
            mInEndStage = true;
        }
    }

    /**
     * The view is made visible whenever the spring starts moving, including the exit move.
     */
    private void onSpringActivateEx(Spring spring) {
        ViewUtil2.setViewVisible(mTargetAnimView, View.VISIBLE);
    }

    private void onSpringEndStateChangeEx(Spring spring) {
    }

    /**
     * For example, path "/a/b" and index 2 give "/a/b/image_2.png".
     */
    public static String getAnimationFileNameByIndex(String path, int index) {
        return path + "/" + "image_" + index + ".png";
    }

    /**
     * Does nothing unless running. mCanceled is set before internalStop so that onAnimationCancel
     * fires, and so that the pending background task and the stage callbacks return early.
     */
    public void cancel() {
        if (mRunning) {
            mCanceled = true;
            if (mEnterSpring != null) {
                mEnterSpring.setAtRest();
                mEnterSpring.destroy();
            }
            internalStop();
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    public boolean isTimeOut() {
        // 10 * 60 * 1000 = 600000 ms, which is ten minutes from the last start. Once stopped, this
        // is never true, because mRunning is false.
        return mRunning && System.currentTimeMillis() - mStartTime >= 10 * 60 * 1000;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isNormalFinish() {
        return mNormalFinish;
    }

    /**
     * check whether animation can continue execution
     */
    private boolean canContinue() { return mTargetAnimView != null && mRunning && !isTimeOut(); }

    /**
     * Restores the view to hidden, with zero translation and unit scale and alpha, so the next
     * animation starts from a clean view. When canceled, onAnimationCancel fires before
     * onAnimationEnd.
     */
    private void internalStop(boolean normalStop) {
        if (mStop) {
            PraiseManager.log(String.format("PraiseAnimation--internalStop,normal=%s,mCanceled=%s,item=%s,item already stopped", normalStop, mCanceled, mAnimationItem));
            return;
        }
        mStop = true;
        mNormalFinish = normalStop;
        mRunning = false;
        if (mTargetAnimView != null) {
            mTargetAnimView.stopAnimation();
            mTargetAnimView.cleanAnimationDrawable();
            ViewUtil2.setViewVisible(mTargetAnimView, View.GONE);
            if (ViewHelper.getTranslationX(mTargetAnimView) != 0) {
                ViewHelper.setTranslationX(mTargetAnimView, 0);
            }
            if (ViewHelper.getTranslationY(mTargetAnimView) != 0) {
                ViewHelper.setTranslationY(mTargetAnimView, 0);
            }
            if (ViewHelper.getScaleX(mTargetAnimView) != 1) {
                ViewHelper.setScaleX(mTargetAnimView, 1);
            }
            if (ViewHelper.getScaleY(mTargetAnimView) != 1) {
                ViewHelper.setScaleY(mTargetAnimView, 1);
            }
            if (ViewHelper.getAlpha(mTargetAnimView) != 1) {
                ViewHelper.setAlpha(mTargetAnimView, 1);
            }
        }

        if (mCanceled) {
            notifyAnimationCancel();
        }

        notifyAnimationEnd();
    }

    private void internalStop() {
        internalStop(false);
    }

    /**
     * Used from the background task so that stopping and the view reset run on the UI thread.
     */
    private void postInternalStop() {
        RewardGiftUtil.postRunnableToUIThread(new Runnable() {
            @Override
            public void run() {
                internalStop();
            }
        }, 0);
    }

    public String getSourceId() {
        return mSourceId;
    }

    public boolean isCancelBefore() {
        return mCancelBefore;
    }

    private void notifyAnimationStart() {
        if (mPraiseAnimationListener != null) {
            mPraiseAnimationListener.onAnimationStart(this, mSourceId);
        }
    }

    private void notifyAnimationCancel() {
        if (mPraiseAnimationListener != null) {
            mPraiseAnimationListener.onAnimationCancel(this, mSourceId);
        }
    }

    private void notifyAnimationEnd() {
        if (mPraiseAnimationListener != null) {
            mPraiseAnimationListener.onAnimationEnd(this, mSourceId);
        }
    }

    /**
     * Holds a single listener, and a later call replaces it.
     */
    public void setOnPraiseAnimationListener(OnPraiseAnimationListener listener) {
        mPraiseAnimationListener = listener;
    }

    /**
     * 动画状态回调监听器
     */
    public interface OnPraiseAnimationListener {
        /**
         * Fires only after the frames have loaded and playAnimation has been reached, so a failed
         * load never reports a start.
         */
        void onAnimationStart(PraiseAnimation anim, String sourceId);
        /**
         * Always followed by onAnimationEnd.
         */
        void onAnimationCancel(PraiseAnimation anim, String sourceId);
        /**
         * Fires on every stop, whether it is a normal finish, a cancel, a timeout or a failed
         * load; use isNormalFinish and isCanceled to tell them apart.
         */
        void onAnimationEnd(PraiseAnimation anim, String sourceId);
    }
}
