/*
 * A list view that, after its own drawing, draws the chat activity's overlay view pinned to the
 * visible area, and reports the delay from a recorded start time to the next draw. The activity
 * link exists only when the context is a ChatActivity; without it, the overlay and report are
 * skipped.
 */
package com.tencent.mobileqq.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.fpsreport.FPSXListView;

public class ChatXListView extends FPSXListView {
    /**
     * Set by setStartTime and cleared after one draw, so each call yields at most one report.
     */
    private boolean timingPending = false;
    private long startTime;

    private ChatActivity chatActivity;

    public ChatXListView(Context context) {
        this(context, null);
    }

    public ChatXListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ChatXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof ChatActivity) {
            chatActivity = (ChatActivity) context;
        }
    }

    /**
     * onDraw subtracts this from SystemClock.uptimeMillis, so it must use that clock: start 1000,
     * draw at 1016, reports 16.
     */
    public void setStartTime(long startTime) {
        this.timingPending = true;
        this.startTime = startTime;
    }

    /** Open to the chat's animations, which lay their own views over the list without a new layout pass. */
    @Override
    public boolean addViewInLayout(android.view.View child, int index, android.view.ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chatActivity != null && chatActivity.overlayView != null) {
            int scrollY = getScrollY();

            chatActivity.overlayView.prepareForDraw();

            // draw the overlay fixed to the visible area of the list
            canvas.save();
            // Offsetting by the scroll keeps the overlay on screen while the list content scrolls
            // beneath it.
            canvas.translate(0, scrollY);
            drawChild(canvas, chatActivity.overlayView, getDrawingTime());
            canvas.restore();
        }
        if (timingPending) {
            long dispatchHeartBeat = SystemClock.uptimeMillis() - startTime;
            if (chatActivity != null) {
                chatActivity.reportDrawDelay(dispatchHeartBeat);
            }
            // Cleared even without an activity, so an old start time is never reported on a later
            // draw.
            timingPending = false;
        }
    }

}
