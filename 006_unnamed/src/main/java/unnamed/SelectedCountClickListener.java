/*
 * Click handler that calls confirmSelection on the album list screen, without checking the clicked
 * view or the selection.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumListActivity;

public class SelectedCountClickListener implements View.OnClickListener
{

	public SelectedCountClickListener(HomePageAlbumListActivity activity) {
		this.activity = activity;
	}
	
	final HomePageAlbumListActivity activity;

	public void onClick(View v) 
	{
		activity.confirmSelection();
	}

}
