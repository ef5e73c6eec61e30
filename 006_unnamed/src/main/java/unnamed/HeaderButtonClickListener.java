/*
 * Click handler on the photo view screen that calls openUploadPhoto with 2, like action sheet
 * button 0.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class HeaderButtonClickListener implements View.OnClickListener
{
	public HeaderButtonClickListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;

	public void onClick(View paramView)
	{
		activity.openUploadPhoto(2);
	}
}
