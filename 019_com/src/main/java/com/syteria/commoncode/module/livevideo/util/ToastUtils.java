package com.syteria.commoncode.module.livevideo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tencent.component.utils.Singleton;

/**
 * 对Toast的一个包装
 */
public class ToastUtils {

    /**
     * One Toast is reused for all messages and built from the application context, so an Activity
     * is never held; a null context yields no Toast and nothing is shown.
     */
    private static Singleton<Toast, Context> sToast = new Singleton<Toast, Context>() {

        @Override
        protected Toast create(Context context) {
            if (context == null || context.getApplicationContext() == null) {
                return null;
            }

            return Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
    };

    private static Singleton<Handler, Void> sMainHandler = new Singleton<Handler, Void>() {

        @Override
        protected Handler create(Void param) {
            return new Handler(Looper.getMainLooper());
        }
    };

    public static void show(Context context, CharSequence text) {
        show(Toast.LENGTH_SHORT, context, text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void show(int duration, Context context, CharSequence text) {
        show(duration, context, text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void show(final int duration, Context context, final CharSequence text, final int gravity) {
        // Returns without showing for null or empty text, a null context, or an Activity that
        // fails shouldShow.
        if (text == null || TextUtils.isEmpty(text) || context == null || !shouldShow(context)) {
            return;
        }

        final Context appContext = context.getApplicationContext();

        // Toast must be shown from the main thread, so calls from other threads are posted to a
        // main-looper Handler.
        if (isMainThread()) {
            showImmediately(appContext, text, gravity, duration);
        } else {
            postToUiThread(new Runnable() {

                public void run() {
                    showImmediately(appContext, text, gravity, duration);
                }
            });
        }
    }

    public static void show(Activity activity, CharSequence text) {
        show(Toast.LENGTH_SHORT, activity, text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 如果activity参数在调用这个方法时为null、或者正在销毁，那么这个提示就不会被显示
     */
    public static void show(final int duration, Activity activity, final CharSequence text, final int gravity) {
        if (text == null || TextUtils.isEmpty(text) || !shouldShow(activity)) {
            return;
        }

        final Context appContext = activity.getApplicationContext();

        if (isMainThread()) {
            showImmediately(appContext, text, gravity, duration);
        } else {
            postToUiThread(new Runnable() {

                public void run() {
                    showImmediately(appContext, text, gravity, duration);
                }
            });
        }
    }

    /**
     * Reuses the shared Toast, so a new message replaces the text of one still on screen; any
     * failure while showing is swallowed.
     */
    private static void showImmediately(Context context, CharSequence text, int gravity, int duration) {
        Toast toast = sToast.get(context);
        if (toast != null) {
            try {
                toast.setText(text);
                toast.setDuration(duration);
                toast.setGravity(gravity, toast.getXOffset(), toast.getYOffset());
                toast.show();
            } catch (Throwable e) {
                // 显示失败时忽略
            }
        }
    }

    /**
     * The application context always passes; an Activity context is checked for finishing and
     * decor visibility; other contexts pass.
     */
    private static boolean shouldShow(Context context) {
        boolean result = true;

        if (context == null) {
            result = false;
        } else if (context != context.getApplicationContext()) {
            if (context instanceof Activity) {
                result = shouldShow((Activity) context);
            }
        }

        return result;
    }

    private static boolean shouldShow(Activity activity) {
        //Activity的Decor没绘制之前，mWindow.peekDecorView为null，Toast中的TN会报NPE异常。
        //所以当Activity为空、正在销毁时、Activity的Decor还没绘制出来、或者在被覆盖的状态时，就不显示toast
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        return decorView != null && decorView.getVisibility() == View.VISIBLE;
    }

    private static void postToUiThread(Runnable run) {
        // The main Handler is created lazily once and shared by all posts.
        Handler handler = sMainHandler.get((Void) null);
        handler.post(run);
    }

    private static boolean isMainThread() {
        Looper looper = Looper.getMainLooper();
        return looper != null && looper.getThread() == Thread.currentThread();
    }
}
