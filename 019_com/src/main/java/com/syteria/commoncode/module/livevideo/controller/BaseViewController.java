/*
 * Gives controllers a base for driving an Activity's screen. The lifecycle, input and result hooks
 * named onShellActivity… mostly do nothing or return false, so subclasses override only what they
 * need. onShellActivityCreate must run before messages are handled or settings are read, because
 * it creates the message handler and loads the per-account preferences. Messages reaching that
 * handler go first to handleMessageImpl and, unless consumed, on to onHandleMessage. Runnables
 * posted through postToUiThread run on a separate handler bound to the main looper, and the
 * animated launch helpers map an animation type to enter, exit and back transitions.
 */
package com.syteria.commoncode.module.livevideo.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.preference.PreferenceManager;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.syteria.component.util.PlatformUtil;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.component.utils.handler.HandlerThreadFactory;

import java.lang.ref.WeakReference;

public abstract class BaseViewController {

    private final String TAG = "BaseViewController";

    /**
     * Set by getRootView and set to null again in onShellActivityDestroy.
     */
    protected View rootView;


    /**
     * May be null; the resource and view helpers below check for that, while the launch helpers
     * rely on their catch blocks instead.
     */
    protected Activity shellActivity;

    /**
     * Animation type codes accepted by startActivityForRusultByAnimation; any other value leaves
     * all four animation ids at -1.
     */
    public static final int ANIMATION_TYPE_DETAIL = 1;

    public static final int ANIMATION_TYPE_PICTURE_VIEWER = 2;

    public static final int ANIMATION_TYPE_HOMEPAGE = 3;

    public static final int ANIMATION_TYPE_PASTER_SET = 4;

    public static final int ANIMATION_TYPE_FROM_PASTER_SET_LIST = 5;

    /**
     * Intent extra keys under which the reverse enter and exit animation ids are stored for the
     * launched activity to read when it closes.
     */
    public static final String BACK_ANIMATION_ENTER = "enter_animation";

    public static final String BACK_ANIMATION_EXIT = "exit_animation";
    /**
     * Captured at construction so isMainThread can compare threads by identity.
     */
    private Thread mMainThread = Looper.getMainLooper().getThread();
    /**
     * Bound to the main looper from construction, so posting works even before
     * onShellActivityCreate, unlike handler below.
     */
    private BaseHandler mMainHandler = new BaseHandler(Looper.getMainLooper());
    /**
     * Null until onShellActivityCreate assigns a StaticHandler; getHandler and getUIHandler both
     * return this field, so both give null before then.
     */
    public BaseHandler handler = null;

    /**
     * Per-account default preferences, loaded in onShellActivityCreate from the application
     * context and login uin; null before that call.
     */
    public SharedPreferences mSetting = null;
    HandlerThread handlerThread = HandlerThreadFactory.getHandlerThread("Qzone_RealTime_HandlerThread");
    Handler mHandler = new Handler(handlerThread.getLooper());

    public BaseViewController(Activity activity) {
        this.shellActivity = activity;
    }

    public BaseHandler getHandler() {
        return handler;
    }

    /** The handler on the main thread, made on the shell activity's create. */
    public BaseHandler getUIHandler() {
        return handler;
    }

    /**
     * Inflates with no parent, so the root element's layout params are not applied. With a null
     * activity it only logs and returns whatever rootView already held, which may be null.
     */
    protected View getRootView(Activity activity, int layoutID) {
        if (activity != null)
            rootView = LayoutInflater.from(activity).inflate(layoutID, null);
        else {
            FLog.e(TAG, "initRootView activity null");
        }
        return rootView;
    }

    public Activity getShellActivity() {
        return shellActivity;
    }

    public void onShellActivityCreate(Activity a, Bundle bundle) {
        // A new StaticHandler is made on each create; it holds this controller only weakly, so
        // pending messages do not keep it alive.
        handler = new StaticHandler(this);
        mSetting = PreferenceManager.getDefaultPreference(LiveVideoEnvPolicy.g().getApplicationContext(),LiveVideoEnvPolicy.g().getLoginUin());
    }

    public void onShellActivityResume(Activity activity) {
    }

    public void onShellActivityWindowFocusChanged(Activity activity, boolean isFocus) {
    }

    public void onShellActivityPause(Activity a) {
    }

    public void onShellActivityStop(Activity a) {
    }

    public void onShellActivityDestroy(Activity a) {
        // Drops the inflated view so it is not held after the activity is destroyed.
        rootView = null;
    }

    public void onShellActivityResult(Activity a, final int requestCode, final int resultCode, Intent data) {
    }

    public void onShellActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    public void onShellActivityRestoreInstanceState(Activity a, Bundle savedInstanceState) {
    }

    public boolean onShellActivityTouchEvent(Activity a, MotionEvent event) {
        return false;
    }

    public boolean dispatchShellActivityTouchEvent(Activity a, MotionEvent ev) {
        return false;
    }

    public void onShellActivityStart(Activity a) {
    }

    public void onHandleMessage(Message msg) {
    }

    public void onEventUIThread(Event event) {

    }

    public void onNetStateChanged(boolean bUpdate) {
    }

    public void shellActivityFinish() {
    }

    public void onShellActivityNewIntent(Activity a, Intent intent) {
    }

    public boolean onShellActivityKeyDown(Activity a, int keyCode, KeyEvent event) {
        return false;
    }

    public void onShellActivityFinish(Activity a) {
    }


    protected Intent getIntent() {
        // Each of these helpers returns null, or 0 for getDimension, when no shell activity is
        // attached instead of throwing.
        return shellActivity == null ? null : shellActivity.getIntent();
    }

    protected String getString(int resId) {
        return shellActivity == null ? null : shellActivity.getString(resId);
    }

    protected Resources getResources() {
        return shellActivity == null ? null : shellActivity.getResources();
    }

    protected float getDimension(int resId) {
        return shellActivity == null ? 0 : shellActivity.getResources().getDimension(resId);
    }


    protected View findViewById(int id) {
        return shellActivity == null ? null : shellActivity.findViewById(id);
    }

    public void startActivity(Intent intent) {
        // Any launch failure, including no matching target or a null shellActivity, is logged at
        // warn level and swallowed, so callers get no signal.
        try {
            shellActivity.startActivity(intent);
        } catch (Exception e) {
            FLog.w(TAG, "", e);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            shellActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            FLog.w(TAG, "", e);
        }
    }

    public void showToast(String text) {
        throw new IllegalStateException("not implemented");
    }

    public void showToast(int resId) {
        throw new IllegalStateException("not implemented");
    }

    public void showNotifyMessage(int resId) {
        // Defaults to bottom, horizontally centered placement.
        showNotifyMessage(resId, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void showNotifyMessage(CharSequence message) {
        showNotifyMessage(message, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void showNotifyMessage(int resId, int gravity) {
        // A resId of 0 is treated as no message and passes null text on rather than looking up
        // resource 0.
        showNotifyMessage(resId == 0 ? null : getString(resId), gravity);
    }

    public void showNotifyMessage(CharSequence message, int gravity) {
        ToastUtils.show(0, getShellActivity(), message, gravity);
    }

    public void startActivityByAnimation(Intent intent, int pushAnimationType) {
        // Passes requestCode -1; on Android a negative request code means no result is delivered
        // back.
        startActivityForRusultByAnimation(intent, -1, pushAnimationType);
    }

    /**
     * Maps a type code to four animation ids, where 0 means no animation for that step. For
     * example, ANIMATION_TYPE_PASTER_SET slides the new screen up from the bottom while the
     * current one stays still (exit 0), and on back slides it down while the screen underneath
     * appears without animation.
     */
    public void startActivityForRusultByAnimation(Intent intent, int requestCode, int animationType) {
        int enterAnim = -1;
        int exitAnim = -1;
        int reverseEnterAnim = -1;
        int reverseExitAnim = -1;
        switch (animationType) {
            case ANIMATION_TYPE_FROM_PASTER_SET_LIST:
                enterAnim = R.anim.qz_comm_slide_in_from_right;
                exitAnim = 0;
                reverseEnterAnim = 0;
                reverseExitAnim = R.anim.qz_comm_slide_out_to_right;
                break;
            case ANIMATION_TYPE_HOMEPAGE:
                enterAnim = R.anim.qz_comm_alpha_fade_in;
                exitAnim = R.anim.qz_comm_alpha_fade_out;
                reverseEnterAnim = R.anim.qz_comm_alpha_fade_in;
                reverseExitAnim = R.anim.qz_comm_alpha_fade_out;
                break;
            case ANIMATION_TYPE_PASTER_SET:
                enterAnim = R.anim.qz_comm_slide_in_from_bottom_short;
                exitAnim = 0;
                reverseEnterAnim = 0;
                reverseExitAnim = R.anim.qz_comm_slide_out_to_bottom_short;
                break;
            case ANIMATION_TYPE_PICTURE_VIEWER:
                enterAnim = R.anim.qz_comm_slide_in_from_right;
                exitAnim = R.anim.qz_comm_slide_out_to_left;
                reverseEnterAnim = R.anim.qz_comm_slide_in_from_left;
                reverseExitAnim = R.anim.qz_comm_slide_out_to_right;
                break;
            case ANIMATION_TYPE_DETAIL:
                enterAnim = R.anim.qz_comm_slide_in_from_right_detail;
                exitAnim = R.anim.qz_comm_stack_push;
                reverseEnterAnim = R.anim.qz_comm_stack_pop;
                reverseExitAnim = R.anim.qz_comm_slide_out_to_right;
                break;
        }
        // For an unknown type all four ids reach the next method as -1.
        startActivityForResultByAnimation(intent, requestCode, enterAnim, exitAnim, reverseEnterAnim, reverseExitAnim);
    }

    public void startActivityByAnimation(Intent intent, int enterAnim, int exitAnim, int reverseEnterAnim,
                                         int reverseExitAnim) {
        startActivityForResultByAnimation(intent, -1, enterAnim, exitAnim, reverseEnterAnim, reverseExitAnim);
    }

    public void startActivityForResultByAnimation(Intent intent, int requestCode, int enterAnim, int exitAnim,
                                                  int reverseEnterAnim, int reverseExitAnim) {
        // PlatformUtil.version() >= 7 gates the animated path; otherwise the launch goes through
        // this class's startActivityForResult with no transitions and no back-animation extras.
        if (PlatformUtil.version() >= 7) {
            intent.putExtra(BACK_ANIMATION_ENTER, reverseEnterAnim);
            intent.putExtra(BACK_ANIMATION_EXIT, reverseExitAnim);

            // start from the top-most parent activity
            Activity activity = getShellActivity();
            // Walks up the chain of parent activities so the launch and the transition happen on
            // the outermost one; getShellActivity must be non-null here.
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            activity.startActivityForResult(intent, requestCode);
            // Called right after the start call, which is when Android applies the override to
            // this launch.
            activity.overridePendingTransition(enterAnim, exitAnim);

        } else {
            this.startActivityForResult(intent, requestCode);
        }
    }

    public final void postToUiThread(Runnable r) {
        mMainHandler.post(r);
    }

    public final void postToUiThreadDelayed(Runnable r, long delayMillis) {
        mMainHandler.postDelayed(r, delayMillis);
    }


    public final void removeCallbacks(Runnable r) {
        mMainHandler.removeCallbacks(r);
    }


    public final boolean isMainThread() {
        return mMainThread == Thread.currentThread();
    }


    public final BaseHandler getMainHandler() {
        return mMainHandler;
    }


    /**
     * Returning true consumes the message so onHandleMessage is skipped; the default false lets
     * every message through.
     */
    protected boolean handleMessageImpl(Message msg) {
        return false;
    }


    /**
     * Static, holding the controller through a WeakReference, so queued messages do not keep the
     * controller, or the activity it references, from being collected.
     */
    static class StaticHandler extends BaseHandler {
        WeakReference<BaseViewController> thisAc = null;

        private StaticHandler(BaseViewController controller) {
            thisAc = new WeakReference<BaseViewController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == thisAc || null == msg) {
                return;
            }

            BaseViewController controller = thisAc.get();
            // Messages are dropped once the controller is collected or its activity is gone or
            // finishing; otherwise handleMessageImpl decides. Messages it does not consume go on
            // to onHandleMessage.
            if (null == controller || controller.getShellActivity() == null
                    || controller.getShellActivity().isFinishing() || controller.handleMessageImpl(msg)) {
                return;
            }
            controller.onHandleMessage(msg);
        }
    }

}
