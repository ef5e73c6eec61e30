/*
 * Opens the detail page of a recent-photo entry when a list row is tapped. This happens only when
 * the adapter is an AlbumRecentListAdapter and the row's item is a RecentPhotoCacheData.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.ui.homepage.album.AlbumRecentListAdapter;
import com.syteria.ui.homepage.album.HomePageAlbumRecentActivity;
import com.syteria.util.JumpDetailUtil;

public class AlbumItemClickListener2 implements AdapterView.OnItemClickListener
{

	final HomePageAlbumRecentActivity activity;
	
	public AlbumItemClickListener2(HomePageAlbumRecentActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) 
	{
		if(activity.listAdapter == null || !(activity.listAdapter instanceof AlbumRecentListAdapter))
			return;
		
		int count = activity.listView.getRefreshableView().getHeaderViewsCount();
		// Click positions count header rows, so the header count is subtracted to get the adapter
		// index. With 1 header, position 3 is item 2. Header rows give a negative index and
		// positions past the last item fail the range check.
		int index = position - count;
		if(index < 0 || index >= activity.listAdapter.getCount())
			return;
		
    	Object tag = ((AlbumRecentListAdapter)activity.listAdapter).getItem(position - count);
    	if(tag != null && tag instanceof RecentPhotoCacheData)
    	{
    		RecentPhotoCacheData item = (RecentPhotoCacheData)tag;
    		JumpDetailUtil.jumpRecentPhotoListDetail(activity, item, 0L);
    	}
	}

}
