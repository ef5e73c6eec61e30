/*
 * Pauses URLDrawable image loading while the photo grid is moving. Loading resumes when scrolling
 * stops or when an edge of the list is reached.
 */
package unnamed;

import android.widget.AbsListView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.qphone.base.util.QLog;

public class PhotoListScrollListener implements AbsListView.OnScrollListener{

    final PhotoListActivity activity;

    public PhotoListScrollListener(PhotoListActivity photoListActivity){
        activity = photoListActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        QLog.d("SelectPhotoTrace", PhotoListActivity._access$000() + ",onScrollStateChanged() is called,scrollState is:" + scrollState + ",time is:" + System.currentTimeMillis());
        if(scrollState == SCROLL_STATE_IDLE)
            URLDrawable.resume();
        else
            URLDrawable.pause();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Resumes at the top or near the end even during a scroll. For example, 100 items with
        // first item 90 and 9 visible gives 99 >= 99, so the last cells still load.
        if(firstVisibleItem <= 0 || firstVisibleItem + visibleItemCount >= totalItemCount - 1)
            URLDrawable.resume();
        QLog.d("SelectPhotoTrace", "onScroll() is called,firstVisibleItem is:" + firstVisibleItem + ",visibleItemCount is:" + visibleItemCount);
    }

}
