package com.syteria.preview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture viewer's pager: the support library's ViewPager, with the drag calls the viewer's
 * image controller makes while an image is panned past its edge (its MODE_FAKEDRAG), and the
 * pager's adapter and page listener under the names the viewer uses.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public static abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
    }

    public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurItem(int item) {
        setCurrentItem(item, false);
    }

    public boolean isDragging() {
        return isFakeDragging();
    }

    public void startDrag() {
        beginFakeDrag();
    }

    public void dragBy(float dx) {
        fakeDragBy(dx);
    }

    /** The last move of the drag, then the pager settles on the nearest page. */
    public void endDrag(float dx) {
        fakeDragBy(dx);
        endFakeDrag();
    }

    /** Ends a drag still going, so the pager settles where it is. */
    public void abortScroll() {
        if (isFakeDragging()) {
            endFakeDrag();
        }
    }

    public void stopScroll() {
        abortScroll();
    }
}
