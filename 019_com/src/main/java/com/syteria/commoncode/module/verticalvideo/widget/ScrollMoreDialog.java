/*
 * Shows a full-screen guide dialog with an animation, and closes it on the first touch or after
 * five seconds, whichever comes first. show starts the animation, creates a main-looper Handler if
 * none exists and posts a delayed message; handling that message calls dismiss. dismiss removes
 * the message and drops the Handler, so each show schedules a fresh timer. The caller passes the
 * window size to the constructor, and onStart applies it again together with a transparent
 * background.
 */
package com.syteria.commoncode.module.verticalvideo.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideo.comment.SafeDialog;

import com.syteria.component.util.QZLog;

/**
 * 滑动更多指引dialog，需要自己显示和销毁
 * 侦听触摸事件，触摸后自己销毁；显示一段时间后也会自动销毁
 *
 */
public class ScrollMoreDialog extends SafeDialog implements View.OnTouchListener {
    private final static String TAG = "ScrollMoreDialog";
    private final static int MESSAGE_SCROLL_GUILD_WHAT = 10001;//滑动更多指引消息
    /**
     * If no touch comes within this many milliseconds, the pending message dismisses the dialog.
     */
    private final static int MESSAGE_SCROLL_GUILD_DELAYED = 5000;//滑动更多指引自动关闭的延时(单位毫秒)

    private AnimationDrawable mAnimationDrawable = null;
    /**
     * Created lazily in show and set back to null in dismiss.
     */
    private Handler mScrollMessageHandler = null;

    private int mScreenWidth = -1;
    private int mScreenHeight = -1;

    public ScrollMoreDialog(Context context, int screenWidth, int screenHeight) {
        this(context, R.style.qzone_video_vertical_layer_scroll_more_dialog_full, screenWidth, screenHeight);
    }

    /**
     * Writes the window size into the window attributes here, and also stores it in fields so
     * onStart can apply it again.
     */
    private ScrollMoreDialog(Context context, int theme, int screenWidth, int screenHeight) {
        super(context, theme);

        initializationView();

        Window windows = this.getWindow();

        if (null == windows) {
            QZLog.d(TAG, 2, "ScrollMoreDialog() window == null.");
        } else {
            WindowManager.LayoutParams layoutParams = windows.getAttributes();

            if (null == layoutParams) {
                QZLog.d(TAG, 2, "ScrollMoreDialog() params == null.");
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenHeight;
            }
        }

        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Window windows = this.getWindow();

        if (null == windows) {
            QZLog.d(TAG, 2, "onStart() window == null.");
        } else {
            // Applies the stored size once the dialog starts. A ColorDrawable of color 0 is fully
            // transparent, so only the guide layout is visible.
            windows.setLayout(mScreenWidth, mScreenHeight);
            windows.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void show() {
        // Dismissing first cancels any pending timeout and clears the handler, so the steps below
        // start from a clean state.
        if (isShowing()) {
            this.dismiss();
        }

        if (null == mAnimationDrawable) {
            QZLog.d(TAG, 2, "show() mAnimationDrawable == null.");
        } else {
            mAnimationDrawable.start();
        }

        if (null == mScrollMessageHandler) {
            createScrollMessageHandler();
        }

        // Replaces any earlier timeout message, so at most one is pending.
        sendDelayedMessage(MESSAGE_SCROLL_GUILD_WHAT, MESSAGE_SCROLL_GUILD_DELAYED);

        super.show();
    }

    @Override
    public void dismiss() {
        QZLog.d(TAG, 2, "dismiss()");
        removeMessage(MESSAGE_SCROLL_GUILD_WHAT);
        // Dropping the handler after removing its message means no timeout can fire for a dialog
        // that is already closed.
        mScrollMessageHandler = null;

        // Exceptions from the base dismiss are logged rather than thrown, so both the touch path
        // and the timeout path can call it.
        try {
            super.dismiss();
        } catch (Exception e) {
            QZLog.e(TAG, 2, e);
        }
    }

    private void initializationView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qzone_video_vertical_layer_scroll_more_guide, null, false);
        view.setMinimumHeight(Integer.MAX_VALUE);
        view.setMinimumHeight(Integer.MAX_VALUE);

        setContentView(view);
        // Touches anywhere on the content view reach onTouch.
        view.setOnTouchListener(this);

        ImageView animationImage = (ImageView) view.findViewById(R.id.qzone_video_vertical_layer_scroll_more_guide_animation);
        Drawable drawable = animationImage.getDrawable();

        // The animation is kept only when the layout's image holds an AnimationDrawable; otherwise
        // show just logs and skips starting it.
        if (drawable instanceof AnimationDrawable) {
            mAnimationDrawable = (AnimationDrawable) drawable;
        }
    }

    private void createScrollMessageHandler() {
        // Bound to the main looper so the timeout's dismiss runs on the UI thread.
        mScrollMessageHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                handleViewMessage(msg);
            }

        };
    }

    private void handleViewMessage(Message msg) {
        if (null == msg) {
            QZLog.d(TAG, 2, "handleViewMessage() msg == null.");
            return;
        }

        // Only the timeout message closes the dialog; any other what value is ignored.
        switch (msg.what) {
        case MESSAGE_SCROLL_GUILD_WHAT:
            dismiss();
            break;

        default:
            break;
        }
    }

    private void removeMessage(int what) {
        if (null == mScrollMessageHandler) {
            QZLog.d(TAG, 2, "removeMessage() mScrollMessageHandler == null.");
        } else {
            mScrollMessageHandler.removeMessages(what);
        }
    }

    private void sendDelayedMessage(int what, long delayedTime) {
        removeMessage(what);

        if (null == mScrollMessageHandler) {
            QZLog.d(TAG, 2, "sendMessage() mScrollMessageHandler == null.");
        } else {
            mScrollMessageHandler.sendEmptyMessageDelayed(what, delayedTime);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press dismisses the dialog. Returning false leaves the event unconsumed.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            this.dismiss();
        }

        return false;
    }

}
