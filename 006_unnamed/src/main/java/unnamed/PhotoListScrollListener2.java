/*
 * Pauses URL drawable loading while the grid is scrolling and resumes it when scrolling goes idle
 * or reaches an edge. Each callback is logged under the SelectPhotoTrace tag.
 */
package unnamed;

import android.widget.AbsListView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.qphone.base.util.QLog;

public class PhotoListScrollListener2 implements AbsListView.OnScrollListener {
    final PhotoListActivity activity;

    public PhotoListScrollListener2(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        QLog.d("SelectPhotoTrace", 2, PhotoListActivity.TAG + "," + "onScrollStateChanged() is called,scrollState is:" + i + ",time is:" + System.currentTimeMillis());
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            URLDrawable.resume();
        else
            URLDrawable.pause();

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Loading also resumes at either end of the list: when the first visible index is 0 or
        // less, or when the visible range reaches the second-to-last item. Example: 10 visible
        // from index 40 of 50 gives 50, which is at least 49.
        if (i <= 0 || i + i1 >= i2 - 1)
            URLDrawable.resume();
        QLog.d("SelectPhotoTrace", 2, "onScroll() is called,firstVisibleItem is:" + i + ",visibleItemCount is:" + i1);
    }

}
