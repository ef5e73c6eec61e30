/*
 * Scroll listener that copies each list scroll-state change into the view's scrollState, which the
 * slide gesture check requires to be 0. It also forwards the state to an optional callback;
 * onScroll does nothing.
 */
package unnamed;

import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.AbsListView;

public class SlideScrollListener implements AbsListView.OnScrollListener{
		final SlideDetectListView view;

		public SlideScrollListener(SlideDetectListView view){
			this.view = view;
		}
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		}
		public void onScrollStateChanged(AbsListView view, int scrollState)
	    {
	      this.view.scrollState = scrollState;
	      if (SlideDetectListView.getScrollCallback(this.view) != null)
	        SlideDetectListView.getScrollCallback(this.view).onStateChanged(scrollState);
	    }
	  }
