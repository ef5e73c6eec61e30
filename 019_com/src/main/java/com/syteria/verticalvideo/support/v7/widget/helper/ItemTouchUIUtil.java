package com.syteria.verticalvideo.support.v7.widget.helper;

import android.graphics.Canvas;
import android.view.View;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks for drawing and resetting one view during a user interaction. onSelected runs when the
 * view becomes active. While it is active, onDraw and onDrawOver run on each RecyclerView draw,
 * and onDrawOver paints above the children. They also run while the view animates back, with
 * isCurrentlyActive false. clearView runs once the view is idle again, so it must undo every
 * change the earlier calls made to the view, since the view keeps them otherwise.
 */
public interface ItemTouchUIUtil {
    /**
     * Called when the given view becomes active.
     *
     * @param view The view which is being dragged by the user.
     */
    void onSelected(View view);

    /**
     * Called when the given view is returned back to the idle state after the
     * interaction with the user is finished. This callback can be used to reset
     * the View to its original state.
     *
     * @param view The View that was in active state.
     */
    void clearView(View view);

    /**
     * Called when the View is in active state, while the RecyclerView draws,
     * and should be used to draw changes to the View.
     *
     * @param c                 The Canvas which RecyclerView is drawing its children
     * @param recyclerView      The RecyclerView to which ItemTouchHelper is attached to
     * @param view              The view which is being interacted by the user
     * @param dX                The amount of horizontal displacement caused by user's action
     * @param dY                The amount of vertical displacement caused by user's action
     * @param actionState       The type of interaction on the View.
     * @param isCurrentlyActive True if this view is currently being controlled by the user or false it is
     *                          simply animating back to its original state.
     */
    void onDraw(Canvas c, RecyclerView recyclerView, View view,
                 float dX, float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Called when the View is in active state, while the RecyclerView draws over
     * its children, and should be used to draw changes to the View.
     *
     * @param c                 The Canvas which RecyclerView is drawing its children
     * @param recyclerView      The RecyclerView to which ItemTouchHelper is attached to
     * @param view              The view which is being interacted by the user
     * @param dX                The amount of horizontal displacement caused by user's action
     * @param dY                The amount of vertical displacement caused by user's action
     * @param actionState       The type of interaction on the View.
     * @param isCurrentlyActive True if this view is currently being controlled by the user or false it is
     *                          simply animating back to its original state.
     */
    void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                     float dX, float dY, int actionState, boolean isCurrentlyActive);
}
