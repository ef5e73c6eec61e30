/*
 * Moves the activity's whole window up or down in answer to broadcasts that report input-panel and
 * screen geometry. CommentInputControl owns at most one InputPanelChangeReceiver and registers it
 * on the shell activity for INPUT_METHOD_CHANGE_ACTION. Each broadcast yields a translationY that
 * is never positive, and that value is posted to the decor view after a short delay, replacing any
 * update still pending. Registering unlocks the receiver, unregistering locks it so queued updates
 * are dropped, and reset returns the window to zero offset.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommentInputControl {

    /**
     * The decor view of the shell activity, so every translation moves the whole window content
     * rather than a single child.
     */
    View        mMainRootView;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, so repeated register or unregister
     * calls do nothing after the first.
     */
    boolean             mHasRegisterInputPanelChangeListener = false;
    LiveVideoViewController mAttachedActivity;
    InputPanelChangeReceiver        mInputPanelChangeReceiver;
    public static final String INPUT_METHOD_CHANGE_ACTION = "i_change_inputmethod_change";
    public static final String INPUT_METHOD_CHANGE_INPUT_METHOD_HEIGHT = "i_change_inputmethod_height";
    public static final String INPUT_METHOD_CHANGE_INPUT_SHOW = "i_change_inputmethod_show";
    public static final String INPUT_METHOD_CHANGE_PANEL_HEIGHT = "i_change_input_panel_height";
    public static final String INPUT_METHOD_CHANGE_PANEL_TOP_Y = "i_change_input_panel_top_y"; // 面板顶部位置的Y值
    public static final String INPUT_METHOD_CHANGE_SCREEN_HEIGHT = "i_change_screen_height";




    public static void log(String msg){
        FLog.i("CommentInputControl",msg);
    }
    public CommentInputControl(View rootview, LiveVideoViewController attachedActivity)
    {

        // Taken from the controller's shell activity window; the receiver later translates this
        // same view.
        mMainRootView = attachedActivity.getShellActivity().getWindow().getDecorView();
        mAttachedActivity = attachedActivity;

    }

    /**
     * Clears any offset left by the receiver and writes only when the view is actually shifted.
     */
    public void reset(){
        if (ViewHelper.getTranslationY(mMainRootView) !=0) {
            ViewHelper.setTranslationY(mMainRootView,0);
        }
    }

    /**
     * Reads geometry extras from each broadcast and turns them into a delayed vertical translation
     * of the root view, sharing its pending runnable and running flag between calls.
     */
    public static class InputPanelChangeReceiver extends BroadcastReceiver {

        boolean mInputMethod;
        int     mInputMethodHeight;
        int     mInputPanelViewHeight;
        int     mScreenHeight;
        int     mInputPanelTopYPosition;
        /**
         * Extra space kept below the panel; it is added into the translation, so a larger value
         * shifts the window less far up.
         */
        int     mBottomHeight;
        int     mTranslationY;
        private AtomicBoolean mIsTaskRunning;
        private Runnable mRunnable;
        private boolean mLocked = false;


        /**
         * Soft references let the activity and view be reclaimed while the receiver is still
         * registered; onReceive and the runnable then return without acting.
         */
        private SoftReference<Activity> mAttachedActivity;
        private SoftReference<View> mRootView;

        public InputPanelChangeReceiver(Activity activity, View rootView) {
            mAttachedActivity = new SoftReference<Activity>(activity);
            mRootView = new SoftReference<View>(rootView);
            mIsTaskRunning = new AtomicBoolean(false);
        }

        public void setBottomHeight(int bottomheight) {
            this.mBottomHeight = bottomheight;
        }

        /**
         * When true, a runnable that is already posted still runs but leaves the view untouched.
         */
        public void setLocked(boolean locked) {
            this.mLocked = locked;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if ( null == context || null ==  intent) {
                return;
            }

            Activity activity = mAttachedActivity.get();
            // A finishing activity is ignored so no translation is posted to a window that is
            // going away.
            if (null == activity || activity.isFinishing()) {
                log("activity is null or finishing");
                return;
            }

            if (INPUT_METHOD_CHANGE_ACTION.equals(intent.getAction())) {

                // Missing extras read as 0 or false, so a bare broadcast computes from zeros and
                // gives a translation equal to mBottomHeight, clamped to 0 when positive.
                mInputPanelViewHeight = intent.getIntExtra(INPUT_METHOD_CHANGE_PANEL_HEIGHT, 0);
                mInputMethodHeight = intent.getIntExtra(INPUT_METHOD_CHANGE_INPUT_METHOD_HEIGHT, 0);
                mInputMethod = intent.getBooleanExtra(INPUT_METHOD_CHANGE_INPUT_SHOW, false);
                mScreenHeight = intent.getIntExtra(INPUT_METHOD_CHANGE_SCREEN_HEIGHT, 0);
                mInputPanelTopYPosition = intent.getIntExtra(INPUT_METHOD_CHANGE_PANEL_TOP_Y, 0);

                log(String.format("input method =%s,inputMethodHeight=%s,actionPanelViewHeight=%s,screenHeight=%s,inputPanelTopY=%s"
                        , mInputMethod
                        , mInputMethodHeight
                        , mInputPanelViewHeight
                        , mScreenHeight
                        , mInputPanelTopYPosition));

                final View view = mRootView.get();
                if (null == view) {
                    log("view is null");
                    return;
                }

                // Example: panel top 1200, screen 1920, bottom height 100 gives 1200 - 1920 + 100
                // = -620, moving the window 620 px up.
                mTranslationY = mInputPanelTopYPosition - mScreenHeight + mBottomHeight;

                // The window is only ever moved up; with panel top 1900 the sum is +80, which
                // becomes 0 and restores the original position.
                if (mTranslationY > 0) {
                    mTranslationY = 0;
                }



                final int translationY = mTranslationY;

                // Only the latest update should land: a still pending runnable is cancelled
                // before a new one replaces it or the view already sits at the target.
                if (mIsTaskRunning.get()) {
                    if (null != mRunnable) {
                        view.removeCallbacks(mRunnable);
                    }
                    mIsTaskRunning.set(false);
                    mRunnable = null;
                }

                // When the view already sits at the target, nothing is posted and the running flag
                // stays false.
                if (mTranslationY != (int) ViewHelper.getTranslationY(view)) {
                    mIsTaskRunning.set(true);

                    mRunnable = new Runnable() {
                        @Override
                        public void run() {

                            log(String.format("InputPanelChangeReceiver onReceive, mLocked=%s", mLocked));

                            // Locked by unregisterInputPanelChangeListener, so an update queued
                            // just before unregistering is discarded instead of applied.
                            if (mLocked) {

                                mIsTaskRunning.set(false);
                                mRunnable = null;
                            }else {

                                // The view is looked up again because the soft reference may have
                                // been cleared during the delay.
                                final View view = mRootView.get();
                                if (null != view)
                                    ViewHelper.setTranslationY(view, translationY);

                                mIsTaskRunning.set(false);
                                mRunnable = null;
                            }
                        }
                    };

                    // The 100 ms delay lets a quick run of broadcasts collapse into the last one,
                    // since each new broadcast cancels the pending runnable.
                    view.postDelayed(mRunnable, 100);
                }

            }
        }
    }


    /**
     * Unlocks an existing receiver first, then registers only when not registered yet;
     * bottomHeight is applied only on that registering call, so passing a new value while
     * registered has no effect.
     */
    public void registerInputPanelChangeListener(int bottomHeight)
    {

        if(mInputPanelChangeReceiver!=null) {
            mInputPanelChangeReceiver.setLocked(false);
        }

        if(false == mHasRegisterInputPanelChangeListener  && mMainRootView!=null)
        {
            mHasRegisterInputPanelChangeListener = true;
            // The receiver is built once and reused across unregister and register cycles, keeping
            // its last translation state.
            if (mInputPanelChangeReceiver == null){
                mInputPanelChangeReceiver = new InputPanelChangeReceiver(mAttachedActivity.getShellActivity(), mMainRootView);
            }
            mInputPanelChangeReceiver.setBottomHeight(bottomHeight);
            mAttachedActivity.getShellActivity().registerReceiver(mInputPanelChangeReceiver, new IntentFilter(INPUT_METHOD_CHANGE_ACTION));
        }
    }

    /**
     * Locks before unregistering so a runnable already in the view's queue cannot move the window
     * afterwards.
     */
    public void unregisterInputPanelChangeListener() {

        if (mInputPanelChangeReceiver != null) {
            mInputPanelChangeReceiver.setLocked(true);
        }
        if(true == mHasRegisterInputPanelChangeListener  && mMainRootView!=null)
        {
            mHasRegisterInputPanelChangeListener = false;
            if (mInputPanelChangeReceiver!=null) {
                mAttachedActivity.getShellActivity().unregisterReceiver(mInputPanelChangeReceiver);
            }

        }
    }
}
