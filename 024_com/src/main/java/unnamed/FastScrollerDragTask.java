/*
 * Deferred start of a fast-scroller thumb drag: when run with the list attached, it begins the
 * drag, places the thumb from the first touch point, and scrolls the list to match the thumb. It
 * then clears the pending flag.
 */
package unnamed;

import com.tencent.widget.FastScroller;

public class FastScrollerDragTask implements Runnable
{
    final FastScroller scroller;
    public FastScrollerDragTask(FastScroller scroller)
    {
        this.scroller = scroller;
    }

    public void run()
    {
        if (this.scroller.list.isAttached)
        {
            this.scroller.beginDrag();
            int viewHeight = this.scroller.list.getHeight();
            // place the thumb near the initial touch point, kept inside the view
            int newThumbY = 10 + (int)this.scroller.initialTouchY - this.scroller.thumbHeight;
            // For example, a touch at 200 with a 100-pixel thumb gives 110, while a touch at 50
            // gives -40, which is clamped to 0.
            if (newThumbY < 0)
                newThumbY = 0;
            else if (newThumbY + this.scroller.thumbHeight > viewHeight)
                newThumbY = viewHeight - this.scroller.thumbHeight;
            this.scroller.thumbY = newThumbY;
            // Fraction is thumb top over its travel range; thumbY 150 in a 1000-high view with a
            // 100 thumb gives 150/900, about 0.17.
            this.scroller.scrollTo((float)this.scroller.thumbY / (viewHeight - this.scroller.thumbHeight));
        }
        // Cleared whether or not the list was attached.
        this.scroller.pendingDrag = false;
    }
}
