/*
 * Starts an upload on the album list activity, passing 1, on each click; FirstActionClickListener
 * passes 2.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class SecondActionClickListener implements
		View.OnClickListener {

	final HomePageAlbumListActivity activity;
	
	public SecondActionClickListener(HomePageAlbumListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.startUpload(1);
	}

	
	
}
