/*
 * Starts an upload on the album list activity, passing 2, each time the view is clicked;
 * SecondActionClickListener passes 1.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class FirstActionClickListener implements
		View.OnClickListener {

	final HomePageAlbumListActivity activity;
	
	public FirstActionClickListener(HomePageAlbumListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.startUpload(2);
	}

}
