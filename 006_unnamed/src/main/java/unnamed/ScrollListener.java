/*
 * Asks the photo view screen for more photos when the list stops or flings near its end.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class ScrollListener implements AbsListView.OnScrollListener 
{
	public ScrollListener(PhotoViewActivity activity) {
		this.activity = activity;
	}
	
	final PhotoViewActivity activity;

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) 
	{
        switch(paramInt)
        {
        default:
            return;
        case 0:
        case 2:
		// States 0 and 2 are idle and fling. getCount includes header and footer rows, so with 30
		// rows a last visible position of 28 or more calls doGetMore.
		if (((ListView)activity.refreshView.getRefreshView()).getLastVisiblePosition() >= -2 + ((ListView)activity.refreshView.getRefreshView()).getCount())
			activity.doGetMore();
        }
	}

};
