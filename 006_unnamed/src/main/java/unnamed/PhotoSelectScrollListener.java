/*
 * Applies the photo list's loading policy to the photo-select screen: URLDrawable loading pauses
 * while the list moves and resumes when it is idle or at either end. It also traces every onScroll
 * call when colour-level logging is on.
 */
package unnamed;

import android.widget.AbsListView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.qphone.base.util.QLog;

public class PhotoSelectScrollListener implements AbsListView.OnScrollListener {

	final PhotoSelectActivity activity;
	public PhotoSelectScrollListener(PhotoSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (QLog.isColorLevel()){
			QLog.d("SelectPhotoTrace",2, PhotoSelectActivity.access$000() +",onScrollStateChanged() is called," +
					"scrollState is:" + scrollState + ",time is:" + System.currentTimeMillis());
		}
		// Idle resumes loading, while a touch scroll or a fling pauses it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			URLDrawable.resume();
		}
		else {
			URLDrawable.pause();
		}

	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Same edge test as the photo list. For example, total 30, first 20 and 9 visible gives 29
		// ≥ 29, so loading resumes.
		boolean firstVisableItemAtTopBottom = (firstVisibleItem <= 0) || (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
		if (firstVisableItemAtTopBottom)
		{
			URLDrawable.resume();
		}
		// onScroll fires on every scroll step, so this trace only appears when colour-level
		// logging is enabled.
		if (QLog.isColorLevel()){
			QLog.d("SelectPhotoTrace",2, "onScroll() is called,firstVisibleItem is:" + firstVisibleItem
					+ ",visibleItemCount is:" + visibleItemCount);
		}
	}
}
