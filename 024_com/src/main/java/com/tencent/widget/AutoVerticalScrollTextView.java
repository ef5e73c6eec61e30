/*
 * A TextSwitcher that cycles through a string array, showing each entry for a set interval with
 * vertical enter and exit animations. setTextArray shows the first entry and posts a delayed
 * message to a main-looper Handler. handleMessage then advances the index, wrapping to zero, and
 * reposts itself, so switching repeats until release drops the pending message. The interval and
 * duration setters change fields that later cycles read.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import unnamed.VerticalSwitchAnimation;

/**
 * 自动进行Text切换
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements Handler.Callback, ViewSwitcher.ViewFactory {
    /**
     * The only message code used; handleMessage ignores any other code.
     */
    private static final int MSG_TEXT_CHANGED = 9001;

    private Context context;
    private VerticalSwitchAnimation enterAnimation;
    private VerticalSwitchAnimation exitAnimation;

    private Handler handler;
    private String[] textArray;
    /**
     * Read each time a message is posted, so a change takes effect from the next scheduled switch.
     */
    private long switchInterval = 1000L;
    private long animationDuration = 800L;
    /**
     * Index of the shown text, kept within 0..length-1 by the wraparound in handleMessage.
     */
    private int currentIndex;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    private void init() {
        // Bound to the main looper so handleMessage, which calls setText, runs on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);

        // TextSwitcher builds its two child TextViews through makeView here, so this must come
        // before any setText.
        setFactory(this);

        // Both animations read animationDuration here; a later setAnimationTime also updates
        // these existing animations.
        enterAnimation = createAnimation(true, true);
        exitAnimation = createAnimation(false, true);
        setInAnimation(enterAnimation);
        setOutAnimation(exitAnimation);
    }

    /** 设置文字内容 */
    public void setTextArray(String[] textArray) {
        this.textArray = textArray;
        // A null or empty array keeps the previous text and does not start the cycle.
        if (this.textArray != null && this.textArray.length > 0) {
            currentIndex = 0;
            setText(textArray[currentIndex]);

            // The first switch comes one full interval after the first text appears.
            handler.sendEmptyMessageDelayed(MSG_TEXT_CHANGED, switchInterval);
        }
    }

    /** 设置切换间隔（包含动画时间） */
    public void setInterSwitcTime(long switchInterval) {
        this.switchInterval = switchInterval;
    }

    /** 设置动画时间 */
    public void setAnimationTime(long duration) {
        this.animationDuration = duration;
        enterAnimation.setDuration(duration);
        exitAnimation.setDuration(duration);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TEXT_CHANGED:
                if (this.textArray != null && this.textArray.length > 0) {
                    // Puts this view's own animations back if others were set on the switcher,
                    // before setText starts the animated swap.
                    resetAnimations();
                    ++currentIndex;
                    // With three texts the index runs 0, 1, 2, 0, and so on.
                    if (currentIndex >= textArray.length) {
                        currentIndex = 0;
                    }
                    setText(textArray[currentIndex]);
                }

                // Removing before reposting leaves only one switch queued. The loop also reposts
                // when there is no text.
                handler.removeMessages(MSG_TEXT_CHANGED);
                handler.sendEmptyMessageDelayed(MSG_TEXT_CHANGED, switchInterval);
                break;
        }

        return true;
    }


    private VerticalSwitchAnimation createAnimation(boolean isIn, boolean isUp) {
        VerticalSwitchAnimation animation = new VerticalSwitchAnimation(this, isIn, isUp);
        animation.setDuration(animationDuration);
        // The transform is not kept after the animation ends.
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public View makeView() {
        // Both children share this style, so swapped texts look the same, and long text is cut
        // with an ellipsis instead of wrapping.
        TextView view = new TextView(context);
        view.setTextSize(14f);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(Color.parseColor("#777777"));
        return view;
    }

    public void resetAnimations() {
        if (getInAnimation() != enterAnimation) {
            setInAnimation(enterAnimation);
        }
        if (getOutAnimation() != exitAnimation) {
            setOutAnimation(exitAnimation);
        }
    }

    /**
     * Stops the cycle. setTextArray uses the handler without a null check, so do not call it after
     * this.
     */
    public void release() {
        context = null;
        if (handler != null) {
            handler.removeMessages(MSG_TEXT_CHANGED);
            handler = null;
        }
    }
}
