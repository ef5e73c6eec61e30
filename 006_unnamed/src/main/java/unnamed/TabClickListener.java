/*
 * Selects tab 0 or 1 based on the clicked view's Integer tag.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumActivity;

public class TabClickListener implements  View.OnClickListener {
	
	final HomePageAlbumActivity activity;
	
	public TabClickListener(HomePageAlbumActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view)
	{
		// A missing tag throws when unboxed, and tags other than 0 and 1 are ignored.
		int index = (Integer) view.getTag();
		switch (index)
		{
		case 0:
			activity.selectTab(0);
			break;
		case 1:
			activity.selectTab(1);
			break;
		default:
		}
	}

}
