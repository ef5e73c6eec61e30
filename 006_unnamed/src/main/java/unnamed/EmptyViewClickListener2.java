/*
 * Opens the new-album flow on the album activity whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumActivity;

public class EmptyViewClickListener2 implements View.OnClickListener {

	final HomePageAlbumActivity activity;
	
	public EmptyViewClickListener2(HomePageAlbumActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.openNewAlbum();
	}

}
