/*
 * Detects a horizontal swipe on one row of a SlideDetectListView and starts a slide on that row.
 * It uses the scroll state kept by ListScrollListener2 and tells the view's slide listener which
 * data row is sliding.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.widget.SlideDetectListView;

public class SlideGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final SlideDetectListView view;
  
  public SlideGestureListener(SlideDetectListView paramSlideDetectListView)
  {
    this.view = paramSlideDetectListView;
  }
  
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    boolean bool1 = true;
    // A slide starts only if the horizontal distance is more than twice the vertical one, the list
    // is at scroll state 0, no slide is running, and the distance is past the touch slop. For
    // example, 30 against 10 with slop 16 passes.
    if ((Math.abs(paramFloat1) > Math.abs(paramFloat2) * 2.0F) && (this.view.scrollState == 0) && (!this.view.sliding) && (Math.abs(paramFloat1) > this.view.touchSlop))
    {
      this.view.slidePosition = SlideDetectListView.findPosition(this.view, this.view.touchPosition);
      this.view.slideView = SlideDetectListView.getChildViewAt(this.view, this.view.slidePosition);
      if (this.view.slideView != null)
      {
        this.view.sliding = true;
        this.view.setPressed(false);
        this.view.slideView.setPressed(false);
        if (SlideDetectListView.getSlideListener(this.view) != null)
        {
          // The index passed on excludes header rows. For example, position 5 with 2 headers gives
          // 3.
          int i = this.view.slidePosition - this.view.getHeaderCount();
          SlideDetectListView.getSlideListener(this.view).onSlide(this.view, this.view.slideView, i);
        }
        this.view.touchPosition = 0;
      }
      else
      {
        // A horizontal swipe with no row under it is still consumed, and the view is flagged to
        // block dispatch.
        this.view.mCheckDispatchBlock = true;
      }
    }
    else
    {
      // A horizontal swipe that is blocked by scrolling or slop still sets the block flag but
      // returns false.
      if (Math.abs(paramFloat1) > Math.abs(paramFloat2) * 2.0F) {
        this.view.mCheckDispatchBlock = true;
      }
      bool1 = false;
    }
    return bool1;
  }
}
