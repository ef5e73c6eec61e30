/*
 * Records the scroll state of a SlideDetectListView and forwards state changes to that view's own
 * scroll listener, if one is set.
 */
package unnamed;

import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.AbsListView;

public class ListScrollListener2
  implements AbsListView.OnScrollListener
{
  final SlideDetectListView view;
  
  public ListScrollListener2(SlideDetectListView paramSlideDetectListView)
  {
    this.view = paramSlideDetectListView;
  }
  
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
  
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Stored on the view so that SlideGestureListener only starts a slide while this value is 0.
    this.view.scrollState = paramInt;
    if (SlideDetectListView.getScrollListener(this.view) != null) {
      SlideDetectListView.getScrollListener(this.view).onScrollStateChanged(paramInt);
    }
  }
}
