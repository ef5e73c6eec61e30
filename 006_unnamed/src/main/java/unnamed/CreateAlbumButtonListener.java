/*
 * Click handler on the recent album screen that calls openUploadPhoto with 1, the same value the
 * photo view's header link passes.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumRecentActivity;

public class CreateAlbumButtonListener implements android.view.View.OnClickListener 
{

	final HomePageAlbumRecentActivity activity;
	public CreateAlbumButtonListener(HomePageAlbumRecentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) 
	{
		activity.openUploadPhoto(1);
	}
	
}
