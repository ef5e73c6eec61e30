/*
 * Handles a tap on the photo view's empty view. Only while the action button shows the act_fav_add
 * string does it clear the selection, reload photos, leave edit mode and stop refreshing, in that
 * order. Any exception is printed.
 */
package unnamed;

import android.view.View;

import com.syteria.R;

import com.syteria.ui.homepage.album.PhotoViewActivity;

public class EmptyViewClickListener5 implements View.OnClickListener
{
	public EmptyViewClickListener5(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;

	public void onClick(View v) 
	{
		try {
			if(activity.actionButton != null)
			{
				String buttonCaption = activity.getResources().getString(R.string.act_fav_add);
				if(activity.actionButton.getText().toString().equals(buttonCaption))
				{
					activity.clearSelected();
					activity.reloadPhotos();
					activity.setEditing(false);
					activity.stopRefresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
