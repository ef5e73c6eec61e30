/*
 * Pauses URLDrawable image loading whenever the attached list is moving, whether dragged or flung,
 * and resumes it once the list comes to rest. onScroll does nothing, so only scroll-state changes
 * have any effect.
 */
package unnamed;

import android.widget.AbsListView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.PhotoSelectActivity;

public class AlbumScrollListener implements AbsListView.OnScrollListener {

  /* parent PhotoSelectActivity */
  final PhotoSelectActivity activity;

  public AlbumScrollListener(PhotoSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView lv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      URLDrawable.pause();
    } else {
      URLDrawable.resume();
    }
  }
}
