/*
 * Keeps a RecyclerView that uses a LinearLayoutManager paged, so that one item sits at the middle
 * of the viewport, and reports when the centered item changes. attachToRecyclerView checks the
 * view and takes its layout manager. It then installs a combined scroll and fling listener, a
 * layout change listener and an adapter data observer, and snaps to the child nearest the middle.
 * Each snap picks a target position, clamps or rejects it against the window
 * minPosition..itemCount-endOffset-1, and starts a smooth scroll. centerPosition holds the last
 * page reported to the event listener, and helper classes read or change it and the snapping flag
 * through the static accessors.
 */
package com.tencent.widget.pull2refresh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.TraceCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qphone.base.util.QLog;

import unnamed.PagerAdapterDataObserver;
import unnamed.PagerLayoutChangeListener;
import unnamed.PagerScrollFlingListener;
import unnamed.PagerSmoothScroller;

public class PagerSnapHelper {
    private RecyclerViewCompat recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Number of trailing adapter positions that snapping never targets. With 10 items and
     * endOffset 2, the highest allowed position is 7.
     */
    private int endOffset = 0;
    /**
     * Lowest position that a snap may target; it is the inclusive lower bound in
     * isPositionOutOfBounds.
     */
    private int minPosition = 0;
    /**
     * Position last passed to onPagerChanged, or -1 before any report; snapToNext and
     * snapToPrevious step from it, and snapFromFling compares against it.
     */
    private int centerPosition = -1;
    /**
     * Set to true whenever snapToPosition starts a scroll; it is cleared only through
     * accessSetSnapping.
     */
    private boolean snapping = false;
    /**
     * When true, snapToPosition reports the page change as soon as it starts scrolling to an
     * on-screen target, instead of leaving the report to other callers of dispatchPagerChanged.
     */
    private boolean dispatchAfterScroll = false;

    private PagerSnapHelper$PagerEventListener eventListener;
    private PagerScrollFlingListener flingListener;
    private PagerLayoutChangeListener layoutChangeListener;
    /**
     * Created lazily by getOrientationHelper and reset on attach, because each helper is bound to
     * the layout manager it was created for.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * The adapter the observer was registered on; it is kept so unregisterListeners removes the
     * observer from that same adapter even if the RecyclerView's adapter has changed since.
     */
    private RecyclerView.Adapter observedAdapter;

    // Accessors used by the listener classes outside this package.
    public static int accessGetMinPosition(PagerSnapHelper helper) {
        return helper.getMinPosition();
    }

    /**
     * Returns the value it assigned, so a caller can set and use it in one expression;
     * accessSetSnapping does the same.
     */
    public static int accessSetCenterPosition(PagerSnapHelper helper, int centerPosition) {
        helper.centerPosition = centerPosition;
        return centerPosition;
    }

    public static int accessMaxPosition(PagerSnapHelper helper, RecyclerView.LayoutManager layoutManager) {
        return helper.getMaxPosition(layoutManager);
    }

    public static LinearLayoutManager accessLayoutManager(PagerSnapHelper helper) {
        return helper.layoutManager;
    }

    public static PagerLayoutChangeListener accessLayoutChangeListener(PagerSnapHelper helper) {
        return helper.layoutChangeListener;
    }

    public static PagerScrollFlingListener accessFlingListener(PagerSnapHelper helper) {
        return helper.flingListener;
    }

    public static PagerSnapHelper$PagerEventListener accessEventListener(PagerSnapHelper helper) {
        return helper.eventListener;
    }

    public static RecyclerViewCompat accessRecyclerView(PagerSnapHelper helper) {
        return helper.recyclerView;
    }

    public static void accessDispatchPagerChanged(PagerSnapHelper helper, View view, boolean keepData) {
        helper.dispatchPagerChanged(view, keepData);
    }

    public static boolean accessSnapFromFling(PagerSnapHelper helper, LinearLayoutManager layoutManager, float velocityX, float velocityY, int centerPosition) {
        return helper.snapFromFling(layoutManager, velocityX, velocityY, centerPosition);
    }

    public static boolean accessSetSnapping(PagerSnapHelper helper, boolean snapping) {
        helper.snapping = snapping;
        return snapping;
    }

    public static int[] accessCalculateDistanceToCenter(PagerSnapHelper helper, LinearLayoutManager layoutManager, View targetView) {
        return helper.calculateDistanceToCenter(layoutManager, targetView);
    }

    public static int accessCenterPosition(PagerSnapHelper helper) {
        return helper.centerPosition;
    }

    public static int accessMinPosition(PagerSnapHelper helper) {
        return helper.minPosition;
    }

    public static int accessEndOffset(PagerSnapHelper helper) {
        return helper.endOffset;
    }

    /**
     * The cast to LinearLayoutManager in attachToRecyclerView depends on the instanceof check
     * here, so this must run first.
     */
    private void validateRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
            throw new IllegalStateException("PagerSnapHelper can't attach to the RecyclerView before setup Adapter or LayoutManager");
        } else if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("PagerSnapHelper can only attach to the RecyclerView with LinearLayoutManager");
        }
    }

    /**
     * Attaching the view that is already attached does nothing. Passing null removes the listeners
     * from the previous view but leaves layoutManager set.
     */
    public void attachToRecyclerView(@Nullable RecyclerViewCompat recyclerView) {
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                // This must run before the field is overwritten, because unregisterListeners works
                // on this.recyclerView.
                unregisterListeners();
            }

            this.recyclerView = recyclerView;
            if (this.recyclerView != null) {
                validateRecyclerView((RecyclerView) this.recyclerView);
                this.layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                verticalHelper = null;
                horizontalHelper = null;
                registerListeners();
                // The first snap aligns whichever child is currently nearest the middle.
                snapToCenterPosition();
            }
        }
    }

    /**
     * Updates centerPosition and notifies the event listener. It skips views with no holder, with
     * no position, or outside the bounds. When keepData is false, it also skips a view already at
     * centerPosition. With centerPosition 3 and a view at 3, keepData false does nothing and
     * keepData true reports page 3 again.
     */
    private void dispatchPagerChanged(View view, boolean keepData) {
        if (view != null && recyclerView != null && layoutManager != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            int position = layoutManager.getPosition(view);
            if (QLog.isColorLevel()) {
                QLog.d("PagerSnapHelper", 2, "dispatchPagerChanged: position=" + position + ", centerPosition="
                        + centerPosition + ", reset=" + keepData);
            }
            if (viewHolder != null && position != -1 && !(position == centerPosition && !keepData) && !isPositionOutOfBounds(position, layoutManager)) {
                centerPosition = position;
                if (eventListener != null) {
                    // Wraps the callback in a named trace section, so its time shows up separately
                    // in trace output.
                    TraceCompat.beginSection("onPagerChanged");
                    eventListener.onPagerChanged(viewHolder);
                    TraceCompat.endSection();
                }

            }
        }
    }

    /**
     * RecyclerView keeps a single OnFlingListener, so an existing one is treated as a conflict.
     * One PagerScrollFlingListener instance serves as both the scroll listener and the fling
     * listener.
     */
    private void registerListeners() {
        if (recyclerView.getFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        } else {
            flingListener = new PagerScrollFlingListener(this, null);
            layoutChangeListener = new PagerLayoutChangeListener(this, null);
            recyclerView.addOnScrollListener(flingListener);
            recyclerView.setOnFlingListener(flingListener);
            recyclerView.addOnLayoutChangeListener(layoutChangeListener);
            adapterDataObserver = new PagerAdapterDataObserver(this);
            observedAdapter = recyclerView.getAdapter();
            observedAdapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * Removes the scroll, fling and layout change listeners and the adapter observer.
     */
    private void unregisterListeners() {
        recyclerView.removeOnScrollListener(flingListener);
        recyclerView.setOnFlingListener(null);
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            observedAdapter = null;
        }
    }

    /**
     * Returns false when there are no items, no laid-out child, or the nearest child has no
     * position; otherwise it returns the result of snapToPosition.
     */
    private boolean snapFromFling(@NonNull LinearLayoutManager layoutManager, float velocityX, float velocityY, int centerPosition) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return false;
        } else {
            View centerView = findCenterView(layoutManager);
            if (centerView == null) {
                return false;
            }
            int targetPos = layoutManager.getPosition(centerView);
            if (targetPos == -1) {
                return false;
            } else {
                // A positive velocity on the scrolling axis counts as forward (1); zero or
                // negative velocity counts as backward (0).
                int forwardDirection;
                if (layoutManager.canScrollHorizontally()) {
                    forwardDirection = velocityX > 0.0F ? 1 : 0;
                } else {
                    forwardDirection = velocityY > 0.0F ? 1 : 0;
                }

                int minPosition = getMinPosition();
                int maxPosition = getMaxPosition(layoutManager);

                // If the fling left the current page still nearest the middle, or no page has been
                // reported yet, the target moves one page in the fling direction. If a different
                // item is already nearest, that item becomes the target. With centerPosition 4,
                // nearest child 4 and velocityY 1200, the target is 5; with nearest child 5, the
                // target stays 5.
                if (centerPosition == -1 || targetPos == centerPosition) {
                    if (forwardDirection != 0) {
                        targetPos++;
                    } else {
                        targetPos--;
                    }
                }

                // Stepping backward from position 0 gives -1, which is rejected here rather than
                // clamped up to minPosition.
                if (targetPos == -1) {
                    return false;
                } else {
                    // Other out-of-range targets are clamped: with minPosition 1, a target of 0
                    // becomes 1.
                    if (targetPos < minPosition) {
                        targetPos = minPosition;
                    } else if (targetPos > maxPosition) {
                        targetPos = maxPosition;
                    }
                    if (QLog.isColorLevel()) {
                        QLog.d("PagerSnapHelper", 2, "snapFromFling: position=" + targetPos);
                    }
                    return snapToPosition(targetPos);
                }
            }
        }
    }

    /**
     * Steps from centerPosition, so before any page is reported (-1) the next page is 0. Returns
     * true whenever the new position is in bounds.
     */
    public boolean snapToNext() {
        boolean result = false;
        if (recyclerView != null && layoutManager != null) {
            int newPosition = centerPosition + 1;
            if (!isPositionOutOfBounds(newPosition, layoutManager)) {
                snapToPosition(newPosition);
                result = true;
            }
        }
        return result;
    }

    public boolean snapToPrevious() {
        boolean result = false;
        if (recyclerView != null && layoutManager != null) {
            int newPosition = centerPosition - 1;
            if (!isPositionOutOfBounds(newPosition, layoutManager)) {
                snapToPosition(newPosition);
                result = true;
            }
        }
        return result;
    }

    /**
     * Snaps to the child nearest the middle, clamped into bounds by snapToView; returns false when
     * no child is laid out.
     */
    public boolean snapToCenterPosition() {
        boolean result = false;
        if (recyclerView != null && layoutManager != null) {
            View centerView = findCenterView(layoutManager);
            if (centerView != null) {
                if (QLog.isColorLevel()) {
                    QLog.d("PagerSnapHelper", 2, "snapToCenterPosition: findCenterView=" + layoutManager.getPosition(centerView));
                }
                result = snapToView(centerView);
            }
        }
        return result;
    }

    /**
     * Uses layoutManager and recyclerView without null checks, so the helper must already be
     * attached. A target that is not laid out goes through RecyclerView.smoothScrollToPosition,
     * which hands off to the layout manager's own smooth scroll. A target that is laid out uses
     * createSmoothScroller.
     */
    public boolean snapToPosition(int newPosition) {
        boolean result = false;
        if (!isPositionOutOfBounds(newPosition, layoutManager)) {
            View targetView = layoutManager.findViewByPosition(newPosition);
            if (targetView == null) {
                recyclerView.smoothScrollToPosition(newPosition);
                snapping = true;
                result = true;
            } else {
                LinearSmoothScroller scroller = createSmoothScroller(layoutManager);
                scroller.setTargetPosition(newPosition);
                layoutManager.startSmoothScroll(scroller);
                snapping = true;
                result = true;
                // The page change is reported here only for a target that is already laid out; the
                // off-screen branch above never reports it.
                if (dispatchAfterScroll) {
                    dispatchPagerChanged(targetView, false);
                }
            }
        }

        return result;
    }

    /**
     * Unlike snapToPosition, this clamps an out-of-range position into bounds instead of rejecting
     * it. Returns false for a null view or one with no adapter position.
     */
    public boolean snapToView(View targetView) {
        boolean result = false;
        if (targetView != null) {
            int pos = layoutManager.getPosition(targetView);
            if (pos != -1) {
                int minPos = getMinPosition();
                int maxPos = getMaxPosition(layoutManager);
                if (pos < minPos) {
                    pos = minPos;
                } else if (pos > maxPos) {
                    pos = maxPos;
                }

                result = snapToPosition(pos);
            }
        }
        return result;
    }

    /**
     * layoutChangeListener exists only after registerListeners, so this needs an attached view.
     */
    public void addLayoutChangeListener() {
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Returns the signed pixel offsets {x, y} from the middle of the viewport to the target's
     * center; an axis that cannot scroll gets 0. Passing both values to scrollBy brings the
     * target's center onto the middle.
     */
    @NonNull
    private int[] calculateDistanceToCenter(@NonNull LinearLayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getOrientationHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Example: decorated start 100 and measurement 300 give a view middle of 250. With
     * clipToPadding, startAfterPadding 20 and totalSpace 600, the container middle is 320, so the
     * result is -70.
     */
    private int distanceToCenter(@NonNull LinearLayoutManager layoutManager, @NonNull View targetView, OrientationHelper helper) {
        int childStart = helper.getDecoratedStart(targetView);
        int viewMid = childStart + helper.getDecoratedMeasurement(targetView) / 2;
        int containerSip;
        // Without padding clipping, the middle is half of the end edge, which is the middle of the
        // whole view including padding.
        if (!layoutManager.getClipToPadding()) {
            containerSip = helper.getEnd() / 2;
        } else {
            containerSip = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        }

        return viewMid - containerSip;
    }

    /**
     * Scans every attached child and keeps the one whose decorated center is closest to the
     * viewport middle, found with the same formula as distanceToCenter. The strict comparison
     * makes the earlier child win a tie; the method returns null when there are no children.
     */
    @Nullable
    public View findCenterView(LinearLayoutManager layoutManager) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        } else {
            View centerView = null;
            OrientationHelper helper = getOrientationHelper(layoutManager);
            int center;
            if (!layoutManager.getClipToPadding()) {
                center = helper.getEnd() / 2;
            } else {
                center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
            }

            int absClosest = Integer.MAX_VALUE;

            for (int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
                int absDistance = Math.abs(childCenter - center);
                if (absDistance < absClosest) {
                    absClosest = absDistance;
                    centerView = child;
                }
            }

            return centerView;
        }
    }

    /**
     * Chooses the vertical helper whenever the layout manager scrolls vertically, and caches each
     * helper after its first creation.
     */
    @NonNull
    private OrientationHelper getOrientationHelper(LinearLayoutManager layoutManager) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createOrientationHelper(layoutManager, OrientationHelper.VERTICAL);
            }
            helper = verticalHelper;
        } else {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createOrientationHelper(layoutManager, OrientationHelper.HORIZONTAL);
            }
            helper = horizontalHelper;
        }
        return helper;
    }

    /**
     * Both bounds are inclusive. With no items, minPosition 0 and endOffset 0, the maximum is -1,
     * so every position is out of bounds.
     */
    private boolean isPositionOutOfBounds(int newPosition, RecyclerView.LayoutManager layoutManager) {
        int maxPosition = getMaxPosition(layoutManager);
        int minPosition = getMinPosition();
        return newPosition < minPosition || newPosition > maxPosition;
    }

    /**
     * Recomputed from the live item count on every call, so adapter changes take effect
     * immediately.
     */
    private int getMaxPosition(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.getItemCount() - endOffset - 1;
    }

    private int getMinPosition() {
        return minPosition;
    }

    public int getCenterPosition() {
        return centerPosition;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setMinPosition(int minPosition) {
        this.minPosition = minPosition;
    }

    public void setEventListener(PagerSnapHelper$PagerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDispatchAfterScroll(boolean dispatchAfterScroll) {
        this.dispatchAfterScroll = dispatchAfterScroll;
    }

    public boolean isSnapping() {
        return snapping;
    }

    /**
     * Moves the target's center onto the middle at once with scrollBy. It does not animate, set
     * snapping, or report a page change. An offset of zero on both axes skips the scroll.
     */
    public void scrollViewToCenter(View target) {
        if (recyclerView != null && layoutManager != null && target != null) {
            int newPosition = layoutManager.getPosition(target);
            if (!isPositionOutOfBounds(newPosition, layoutManager) && target != null) {
                int[] distances = calculateDistanceToCenter(layoutManager, target);
                if (distances[0] != 0 || distances[1] != 0) {
                    recyclerView.scrollBy(distances[0], distances[1]);
                }
            }
        }

    }

    /**
     * Used only by snapToPosition, and only when the target view is already laid out; subclasses
     * can override it to change how that scroll behaves.
     */
    protected LinearSmoothScroller createSmoothScroller(LinearLayoutManager layoutManager) {
        return new PagerSmoothScroller(this, recyclerView.getContext(), layoutManager);
    }
}
