/*
 * Starts loading more albums when scrolling stops or flings near the end of the album list.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class ListScrollListener implements AbsListView.OnScrollListener
{

	final HomePageAlbumListActivity activity;
	
	public ListScrollListener(HomePageAlbumListActivity activity){
		this.activity=activity;
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{

		// Touch scrolling never triggers loading; only the idle and fling states do.
		case SCROLL_STATE_IDLE:
		case SCROLL_STATE_FLING:
			int last = ((ListView) activity.listView.getRefreshableView()).getLastVisiblePosition();

			// Loading triggers when the last visible position is within two of the count: with 20
			// rows, positions 18 and 19 load more.
			if (last >= ((ListView) activity.listView.getRefreshableView()).getCount() - 2)
			{
				activity.loadMore();
			}
			break;
		default:
			break;
		}
	}

}
