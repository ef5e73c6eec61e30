/*
 * A GridView that lets the user press and hold an item and move a floating, enlarged snapshot of
 * it to reorder the grid. A press on an item records where the finger sits inside that item, takes
 * a bitmap of it and schedules longPressRunnable after longPressDelay. Sliding off the item or
 * lifting the finger cancels that runnable. While isDragging is set and a floating image exists,
 * each move repositions the image through the WindowManager, and handleMove reports a new target
 * item to orderChangedListener. Lifting the finger ends the drag in finishDrag, which makes the
 * pressed item visible and removes the floating image.
 */
package com.tencent.mobileqq.freshnews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import unnamed.DragLongPressRunnable;
import unnamed.ReorderPreDrawListener;
import unnamed.ReorderAnimatorListener;

public class FreshNewsDragGridView extends GridView
{
    private int downX;
    private int downY;
    private Bitmap dragBitmap;
    private WindowManager.LayoutParams dragParams;
    /**
     * Adapter position of the pressed item, or -1 when the press hit no item; handleMove compares
     * new targets against it.
     */
    private int dragPosition;
    /**
     * Child view under the last press that hit an item; a later press that misses every item
     * leaves it unchanged.
     */
    private View dragView;
    private ImageView dragImage;
    private Handler handler;
    private boolean isDragging;
    private FreshNewsDragGridView$OnItemOrderChangedListener orderChangedListener;
    private Runnable longPressRunnable;
    /**
     * Milliseconds a press must stay on its item before longPressRunnable runs.
     */
    private long longPressDelay = 500L;

    /**
     * Position that can never start a drag or be reported as a target; the default -1 equals what
     * pointToPosition returns for no item.
     */
    public int noPosition = -1;
    /**
     * Distance from the pressed item's top-left corner to the touch point, scaled by 1.2 when
     * placing the enlarged image.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    /**
     * Screen coordinates minus grid coordinates of the press, added to grid coordinates to place
     * the floating image on screen.
     */
    private int rawOffsetY;
    private int rawOffsetX;
    /**
     * Measured once in init and subtracted from every floating image y position.
     */
    private int statusBarHeight;

    private WindowManager windowManager;

    private Vibrator vibrator;
    /**
     * Copy of the value given to setNumColumns, used by animateItems for row boundaries.
     */
    private int numColumns;
    /**
     * When false, handleMove never reports a move.
     */
    private boolean swapEnabled = true;

    /**
     * Each constructor creates the Handler and long press runnable before init, so both exist
     * before any touch arrives.
     */
    public FreshNewsDragGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        handler = new Handler();
        longPressRunnable = new DragLongPressRunnable(this);
        init(paramContext);
    }

    public FreshNewsDragGridView(Context paramContext, AttributeSet paramAttributeSet){
        super(paramContext, paramAttributeSet);
        handler = new Handler();
        longPressRunnable = new DragLongPressRunnable(this);
        init(paramContext);
    }

    public FreshNewsDragGridView(Context paramContext){
        super(paramContext);
        handler = new Handler();
        longPressRunnable = new DragLongPressRunnable(this);
        init(paramContext);
    }

    private void init(Context paramContext){
        this.vibrator = ((Vibrator)paramContext.getSystemService(Context.VIBRATOR_SERVICE));
        this.windowManager = ((WindowManager)paramContext.getSystemService(Context.WINDOW_SERVICE));
        // The status bar height is measured once here and not refreshed later.
        this.statusBarHeight = getStatusBarHeight(paramContext);
    }

    public void setNumColumns(int paramInt)
    {
        super.setNumColumns(paramInt);
        // Kept locally for the row arithmetic in animateItems.
        this.numColumns = paramInt;
    }

    public void setListener(FreshNewsDragGridView$OnItemOrderChangedListener paramOnItemOrderChangedListener){
        // A null listener is ignored here, unlike setOnItemOrderChangedListener, which stores it.
        if (paramOnItemOrderChangedListener != null)
            this.orderChangedListener = paramOnItemOrderChangedListener;
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        switch (paramMotionEvent.getAction())
        {
            // This branch ends the gesture: the pending long press is cancelled, and a drag that
            // has a floating image is finished.
            case 1:
                this.handler.removeCallbacks(this.longPressRunnable);
                if (this.isDragging && this.dragImage != null) {
                    finishDrag();
                    this.isDragging = false;
                }

                break;
            case 0:
                this.downX = ((int)paramMotionEvent.getX());
                this.downY = ((int)paramMotionEvent.getY());
                // Any floating image left from an earlier gesture is removed before the new press
                // is tracked.
                removeDragImage();
                this.dragPosition = pointToPosition(this.downX, this.downY);
                // A press on no item or on noPosition goes straight to GridView, with no long
                // press scheduled and no snapshot taken.
                if (this.dragPosition == -1 || this.dragPosition == this.noPosition) {
                    return super.dispatchTouchEvent(paramMotionEvent);
                }

                this.handler.postDelayed(this.longPressRunnable, this.longPressDelay);
                // Child indices count from the first visible item, so position 10 with first
                // visible position 8 is child 2.
                this.dragView = getChildAt(this.dragPosition - getFirstVisiblePosition());
                this.touchOffsetY = (this.downY - this.dragView.getTop());
                this.touchOffsetX = (this.downX - this.dragView.getLeft());
                // Raw minus local coordinates gives the grid's offset on screen; a press at y 100
                // in the grid and 400 on screen gives 300.
                this.rawOffsetY = ((int)(paramMotionEvent.getRawY() - this.downY));
                this.rawOffsetX = ((int)(paramMotionEvent.getRawX() - this.downX));
                // The snapshot comes from the drawing cache, which is destroyed right after the
                // bitmap is made.
                this.dragView.setDrawingCacheEnabled(true);
                this.dragBitmap = Bitmap.createBitmap(this.dragView.getDrawingCache());
                this.dragView.destroyDrawingCache();
                break;
            case 2:

                int i = (int)paramMotionEvent.getX();
                int j = (int)paramMotionEvent.getY();
                // Leaving the pressed item's bounds before the delay ends cancels the long press,
                // so sliding off the item does not start a drag.
                if (!isPointInView(this.dragView, i, j)) {
                    this.handler.removeCallbacks(this.longPressRunnable);
                }
                // The floating image follows the finger only once isDragging is set and the image
                // exists.
                if ((this.isDragging) && (this.dragImage != null)) {
                    updateDragImage(i, j);
                }

                break;
        }

        // Every event still reaches GridView, so its own scrolling and click handling keep running
        // during a drag.
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    private boolean isPointInView(View paramView, int paramInt1, int paramInt2)
    {
        if (paramView == null) {
            return false;
        }
        Rect localRect = new Rect();
        paramView.getHitRect(localRect);
        return localRect.contains(paramInt1, paramInt2);
    }

    private void showDragImage(Bitmap paramBitmap, int paramInt1, int paramInt2)
    {
        this.dragParams = new WindowManager.LayoutParams();
        // The image is drawn 20 percent larger than the item and half transparent.
        this.dragParams.width = ((int)(paramBitmap.getWidth() * 1.2F));
        this.dragParams.height = ((int)(paramBitmap.getHeight() * 1.2F));
        this.dragParams.alpha = 0.5F;
        this.dragParams.gravity = 51;
        this.dragParams.format = -3;
        // Scaling the offset by the same 1.2 keeps the grabbed point under the finger: with
        // touchOffsetX 50, finger x 200 and rawOffsetX 0, the left edge is at 140, and 60 pixels
        // into the enlarged image is the grabbed point.
        this.dragParams.x = (paramInt1 - (int)(this.touchOffsetX * 1.2F) + this.rawOffsetX);
        this.dragParams.y = (paramInt2 - (int)(this.touchOffsetY * 1.2F) + this.rawOffsetY - this.statusBarHeight);
        this.dragParams.flags = 24;
        this.dragImage = new ImageView(getContext());
        this.dragImage.setImageBitmap(paramBitmap);
        // The image lives in its own window added through the WindowManager, not inside the grid.
        this.windowManager.addView(this.dragImage, this.dragParams);
    }

    private void removeDragImage()
    {
        // Does nothing when no image is shown, so every press can call it.
        if (this.dragImage != null) {
            this.windowManager.removeView(this.dragImage);
            this.dragImage = null;
        }
    }

    private void updateDragImage(int paramInt1, int paramInt2)
    {
        // Same placement formula as showDragImage, so the image keeps its offset from the finger.
        this.dragParams.x = (paramInt1 - (int)(this.touchOffsetX * 1.2F) + this.rawOffsetX);
        this.dragParams.y = (paramInt2 - (int)(this.touchOffsetY * 1.2F) + this.rawOffsetY - this.statusBarHeight);
        this.windowManager.updateViewLayout(this.dragImage, this.dragParams);
        handleMove(paramInt1, paramInt2);
    }

    private void handleMove(int paramInt1, int paramInt2)
    {
        int i = getPositionAt(paramInt1, paramInt2);
        // A move is reported only when the finger is over a different item, that item is not
        // noPosition, and swapping is enabled.
        if ((i != this.dragPosition) && (i != -1) && (this.swapEnabled))
        {
            // The listener receives the move and then onDragFinished with the new position.
            this.orderChangedListener.onItemMoved(this.dragPosition, i);
            this.orderChangedListener.onDragFinished(i);
            // From API 11 the new position goes to a pre-draw listener on the view tree; on older
            // versions dragPosition is updated at once.
            if (Build.VERSION.SDK_INT >= 11)
            {
                ViewTreeObserver localViewTreeObserver = getViewTreeObserver();
                localViewTreeObserver.addOnPreDrawListener(new ReorderPreDrawListener(this, localViewTreeObserver, i));
            }
            else
            {
                this.dragPosition = i;
            }
        }
    }

    private int getPositionAt(int paramInt1, int paramInt2)
    {
        Rect localRect = new Rect();
        // Children are checked from last to first, and only those whose visibility is 0 count.
        for (int i = -1 + getChildCount(); i >= 0; i--)
        {
            View localView = getChildAt(i);
            if (localView.getVisibility() == 0)
            {
                localView.getHitRect(localRect);
                if (localRect.contains(paramInt1, paramInt2))
                {
                    int j = getFirstVisiblePosition() + i;
                    // A hit on noPosition stops the search and returns -1 without checking the
                    // remaining children.
                    if (j != this.noPosition)
                        return j;
                    break;
                }
            }
        }
        return -1;
    }

    private AnimatorSet createSlideAnimator(View paramView, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
    {
        // Both animators end at translation 0, the view's resting place; the start values give the
        // offset the view slides in from.
        ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramView, "translationX", new float[] { paramFloat1, paramFloat2 });
        ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(paramView, "translationY", new float[] { paramFloat3, paramFloat4 });
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(new Animator[] { localObjectAnimator1, localObjectAnimator2 });
        return localAnimatorSet;
    }

    private void animateItems(int paramInt1, int paramInt2)
    {
        // Positions from paramInt1 toward paramInt2, excluding paramInt2 itself, each get one
        // slide.
        boolean bool = paramInt2 > paramInt1;
        List<Animator> localLinkedList = new LinkedList<>();
        if (bool)
        {
            // With three columns, position 2 ends its row, so it starts two widths to the left and
            // one row lower; position 1 starts one width to the right.
            for (; paramInt1 < paramInt2; paramInt1++)
            {
                View localView = getChildAt(paramInt1 - getFirstVisiblePosition());
                // the last item of a row slides in from the end of the previous row
                if ((paramInt1 + 1) % this.numColumns == 0)
                    localLinkedList.add(createSlideAnimator(localView, -(-1 + this.numColumns) * localView.getWidth(), 0.0F, localView.getHeight(), 0.0F));
                else
                    localLinkedList.add(createSlideAnimator(localView, localView.getWidth(), 0.0F, 0.0F, 0.0F));
            }
        }
        else
        {
            // With three columns, position 3 starts a row since (3 + 3) % 3 is 0, so it starts two
            // widths to the right and one row higher; position 4 starts one width to the left.
            for (; paramInt1 > paramInt2; paramInt1--)
            {
                View localView2 = getChildAt(paramInt1 - getFirstVisiblePosition());
                // the first item of a row slides in from the start of the next row
                if ((paramInt1 + this.numColumns) % this.numColumns == 0)
                    localLinkedList.add(createSlideAnimator(localView2, (-1 + this.numColumns) * localView2.getWidth(), 0.0F, -localView2.getHeight(), 0.0F));
                else
                    localLinkedList.add(createSlideAnimator(localView2, -localView2.getWidth(), 0.0F, 0.0F, 0.0F));
            }
        }
        // All slides run together for 300 ms, and ReorderAnimatorListener is attached to the
        // combined set.
        AnimatorSet localAnimatorSet2 = new AnimatorSet();
        localAnimatorSet2.playTogether(localLinkedList);
        localAnimatorSet2.setDuration(300L);
        localAnimatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
        localAnimatorSet2.addListener(new ReorderAnimatorListener(this));
        localAnimatorSet2.start();
    }

    private void finishDrag()
    {
        // The pressed item's view is made visible again, then the listener receives -1 and the
        // floating image is removed.
        View localView = getChildAt(this.dragPosition - getFirstVisiblePosition());
        if (localView != null) {
            localView.setVisibility(View.VISIBLE);
        }
        this.orderChangedListener.onDragFinished(-1);
        removeDragImage();
    }

    /**
     * Like finishDrag, but the listener is not notified.
     */
    public void resetDrag()
    {
        View localView = getChildAt(this.dragPosition - getFirstVisiblePosition());
        if (localView != null) {
            localView.setVisibility(View.VISIBLE);
        }
        removeDragImage();
    }

    /**
     * Needs an Activity context, since the visible frame is read from its window's decor view.
     */
    private static int getStatusBarHeight(Context paramContext) {
        Rect localRect = new Rect();
        ((Activity)paramContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        int i = localRect.top;
        // the visible frame may not be known yet, so read the system dimension instead
        if (i == 0) {
            try {
                // Reads the status_bar_height identifier by reflection from the platform's
                // internal dimension class and resolves it to pixels; on any exception the trace
                // is printed and 0 is returned.
                Object localObject1 = Class.forName("com.android.internal.R$dimen").newInstance();
                int j = Integer.parseInt(Class.forName("com.android.internal.R$dimen").getField("status_bar_height").get(localObject1).toString());
                i = paramContext.getResources().getDimensionPixelSize(j);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return i;

    }

    /**
     * Replaces the listener, storing null as well.
     */
    public void setOnItemOrderChangedListener(FreshNewsDragGridView$OnItemOrderChangedListener paramOnItemOrderChangedListener)
    {
        this.orderChangedListener = paramOnItemOrderChangedListener;
    }
}
