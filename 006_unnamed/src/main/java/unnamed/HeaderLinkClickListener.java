/*
 * Click handler on the photo view screen that calls openUploadPhoto with 1, like action sheet
 * button 1.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class HeaderLinkClickListener implements View.OnClickListener 
{
	public HeaderLinkClickListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;

	public void onClick(View paramView)
	{
		activity.openUploadPhoto(1);
	}
}
