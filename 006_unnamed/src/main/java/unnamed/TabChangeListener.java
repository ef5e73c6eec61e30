/*
 * Forwards each tab change to HomePageAlbumActivity.onTabTagSelected, passing the selected tab's
 * id.
 */
package unnamed;

import android.widget.TabHost;

import com.syteria.ui.homepage.album.HomePageAlbumActivity;

public class TabChangeListener implements TabHost.OnTabChangeListener {

	final HomePageAlbumActivity activity;
	
	public TabChangeListener(HomePageAlbumActivity activity){
		this.activity=activity;
	}

	@Override
	public void onTabChanged(String tabId)
	{
		activity.onTabTagSelected(tabId);
	}
	
	
}
