/*
 * Gesture listener that decides when a drag on the list becomes a row slide. A scroll counts as
 * horizontal when the absolute x distance exceeds twice the absolute y distance. If the list is
 * idle, not already sliding and past the touch slop, it finds the row under the touch and marks it
 * sliding and unpressed; otherwise it flags the gesture as failed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.widget.SlideDetectListView;

public class SlideGestureListener extends GestureDetector.SimpleOnGestureListener{
		final SlideDetectListView view;

		public SlideGestureListener(SlideDetectListView view){
			super();
			this.view = view;
		}
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	    {
	    	// a mostly horizontal scroll beyond the touch slop starts sliding the touched row
	    	if ((Math.abs(distanceX) > Math.abs(distanceY) * 2.0F) && (view.scrollState == 0) && (!view.sliding)
	    			&& (Math.abs(distanceX) > view.touchSlop)) {
			    	view.slidePosition = SlideDetectListView.findSlidePosition(view,view.touchPosition);
			    	view.slideView = SlideDetectListView.getSlideChild(view,view.slidePosition);
			    	// With no child at that position the gesture is marked failed instead of
			    	// sliding, though the scroll is still consumed.
			    	if(view.slideView != null){
			    		view.sliding = true;
			    		view.setPressed(false);
			    		view.slideView.setPressed(false);
			    		if(SlideDetectListView.getSlideListener(view) != null){
			    			// The listener gets a position with header rows subtracted. For
			    			// example, slide position 3 with 1 header reports 2.
			    			int position = view.slidePosition - view.getHeaderCount();
		                    SlideDetectListView.getSlideListener(view).onSlideStart(view,view.slideView,position);
			    		}
			    		view.touchPosition = 0;
			    	}else{
			    		view.gestureFailed = true;
			    	}
			    return true;  
			}else if (Math.abs(distanceX) > Math.abs(distanceY) * 2.0F){
		          view.gestureFailed = true;
			}
	      return false;
	    }

	  }
