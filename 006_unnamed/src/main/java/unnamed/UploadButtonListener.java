/*
 * Click handler on the recent album screen that calls openUploadPhoto with 2;
 * CreateAlbumButtonListener passes 1.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAlbumRecentActivity;

public class UploadButtonListener implements android.view.View.OnClickListener 
{
	public UploadButtonListener(HomePageAlbumRecentActivity activity) {
		this.activity = activity;
	}

	final HomePageAlbumRecentActivity activity;

	public void onClick(View paramView)
	{
		activity.openUploadPhoto(2);
	}
}
