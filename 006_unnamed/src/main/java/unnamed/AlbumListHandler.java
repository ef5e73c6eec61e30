/*
 * Scrolls the album list screen's selected-image strip horizontally to an x offset equal to the
 * selected grid's layout width. This happens for every message, and the message content is not
 * read.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class AlbumListHandler extends Handler
{

	public AlbumListHandler(HomePageAlbumListActivity activity) {
		this.activity = activity;
	}

	final HomePageAlbumListActivity activity;
	@Override
    public void handleMessage(Message msg) 
    {
    	activity.selectedScroll.scrollTo(activity.selectedGrid.getLayoutParams().width, 0);
    }
}
