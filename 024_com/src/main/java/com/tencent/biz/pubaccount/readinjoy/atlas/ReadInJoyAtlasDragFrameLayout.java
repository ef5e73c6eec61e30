/*
 * Decides from single-finger moves whether a drag belongs to this layout, then hands it to an
 * OnSlideListener. onInterceptTouchEvent waits until the finger has moved 5 dp, picks a direction
 * by the larger axis, and records it in dragMode if dragEnabled is set and the listener allows
 * that direction. onTouchEvent reads dragMode to send each later move to onDragDown, onDragUp,
 * onDragLeft or onDragRight with the start and current coordinate. On up or cancel the listener
 * gets onUp with the mode if a drag was active, and dragMode returns to 0.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.biz.qqstory.view.widget.DragFrameLayout;

import unnamed.DisplayUtils;
import unnamed.OnSlideListener;

public class ReadInJoyAtlasDragFrameLayout extends DragFrameLayout
{
    // 0: none, 1: down, 2: left, 4: right, 8: up
    private int dragMode = 0;
    /**
     * Start point of the gesture; it moves to the latest point when a vertical drag is accepted or
     * refused, so reported vertical distances count from where the drag was recognised.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    private OnSlideListener slideListener;

    public ReadInJoyAtlasDragFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListener listener)
    {
        slideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Without a listener, or with more than one pointer, the base class decides alone.
        if (slideListener == null)
        {
            return super.onInterceptTouchEvent(event);
        }

        if (event.getPointerCount() > 1)
        {
            return super.onInterceptTouchEvent(event);
        }

        boolean handle = true;
        int action = event.getAction();
        lastX = event.getX();
        lastY = event.getY();

        if (action == MotionEvent.ACTION_DOWN)
        {
            downX = lastX;
            downY = lastY;
            slideListener.onDown(event);
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            // Manhattan distance from the start point, e.g. 3 px across and 3 px down gives 6; the
            // 5 dp threshold applies only before a mode is chosen.
            float dragDistance = (Math.abs(lastX - downX) + Math.abs(lastY - downY));
            if (dragMode == 0)
            {
                if (dragDistance < DisplayUtils.dpToPx(getContext(), 5))
                {
                    return super.onInterceptTouchEvent(event);
                }
            }

            float deltaY = lastY - downY;
            float deltaX = lastX - downX;

            // Ties between the axes go to the horizontal branch, and once a mode is set, later
            // vertical moves fall through to the base class.
            if (Math.abs(deltaY) > Math.abs(deltaX))
            {
                if (dragMode == 0)
                {
                    if (deltaY > 0)
                    {
                        if ((!dragEnabled) || (!slideListener.canDragDown()))
                        {
                            // A refused vertical drag restarts measurement from here, so the
                            // threshold must be crossed again before another try.
                            downX = lastX;
                            downY = lastY;
                            return super.onInterceptTouchEvent(event);
                        }

                        dragMode = 1;
                    }
                    else
                    {
                        if ((!dragEnabled) || (!slideListener.canDragUp()))
                        {
                            downX = lastX;
                            downY = lastY;
                            return super.onInterceptTouchEvent(event);
                        }
                        dragMode = 8;
                    }

                    downX = lastX;
                    downY = lastY;
                    return handle;
                }
            }
            else
            {
                // Horizontal drags do not move the start point, and the mode is set again on each
                // move, so the direction can switch between left and right.
                if (deltaX < 0)
                {
                    if ((!dragEnabled) || (!slideListener.canDragLeft()))
                    {
                        return super.onInterceptTouchEvent(event);
                    }
                    dragMode = 2;

                    return handle;
                }
                else if (deltaX > 0)
                {
                    if ((!dragEnabled) || (!slideListener.canDragRight()))
                    {
                        return super.onInterceptTouchEvent(event);
                    }
                    dragMode = 4;
                    return handle;
                }
                else
                {
                    // Reached only when both deltas are zero, which can happen only after a mode
                    // is set because the threshold is then skipped.
                    downX = lastX;
                    downY = lastY;
                    dragMode = 0;
                    return super.onInterceptTouchEvent(event);
                }
            }
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            // Clears the mode so the next gesture starts undecided.
            dragMode = 0;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        lastX = event.getX();
        lastY = event.getY();

        if (action == MotionEvent.ACTION_DOWN)
        {
            downX = lastX;
            downY = lastY;
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            // Moves are consumed here only while a mode is active, returning true even without a
            // listener; other events go to the base class.
            if (dragMode == 1)
            {
                if (slideListener != null)
                {
                    slideListener.onDragDown(event, (int) downY, (int) lastY);
                }
                return true;
            }
            else if (dragMode == 8)
            {
                if (slideListener != null)
                {
                    slideListener.onDragUp(event, (int) downY, (int) lastY);
                }
                return true;
            }
            else if (dragMode == 2 || dragMode == 4)
            {
                if (dragMode == 2)
                {
                    if (slideListener != null)
                    {
                        slideListener.onDragLeft((int) downX, (int) lastX);
                        return true;
                    }
                    else
                    {
                        return true;
                    }
                }
                else if (dragMode == 4)
                {
                    if (slideListener != null)
                    {
                        slideListener.onDragRight((int) downX, (int) lastX);
                        return true;
                    }
                    else
                    {
                        return true;
                    }
                }
            }
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            // onUp fires only if a drag was active and receives the mode, so the listener can tell
            // which direction ended.
            if (dragMode != 0)
            {
                if (slideListener != null)
                {
                    slideListener.onUp(event, dragMode);
                }
            }
            dragMode = 0;
        }
        return super.onTouchEvent(event);
    }
}
